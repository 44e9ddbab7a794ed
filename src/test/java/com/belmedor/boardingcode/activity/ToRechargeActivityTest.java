/*
 * Tests that the recharge screen pays a card application's fee through the pay type dialog,
 * against a routed local server. setUp starts the server, runs the sign-in and card-service
 * helpers and routes the balance query, and tearDown stops the server. open builds the screen for
 * order T1 with an amount of 20. pay drives the dialog. One test checks that a successful balance
 * payment closes the screen and sends the order, amount and pay type. The other checks that a
 * refusal and two app payments all leave the screen open.
 */
package com.belmedor.boardingcode.activity;

import android.app.Dialog;
import android.content.Intent;

import com.belmedor.boardingcode.BoardingTesting;
import com.belmedor.boardingcode.R;
import com.belmedor.testing.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Paying the fee of a card application through the pay type dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ToRechargeActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        BoardingTesting.signIn(0);
        BoardingTesting.carcodeService(2000, 1);
        // Routed in setUp, so the balance answer of 5000 is in place before open builds the
        // activity.
        server.route("GET", "/account/amount", 200, "{\"balance\":5000}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ToRechargeActivity open() {
        // The order number and money extras are what the first test later finds in the pay request
        // body as orderNo=T1 and money=20.
        Intent intent = new Intent().putExtra("fromType", 5).putExtra("apply_card_money", "20").putExtra("apply_card_orderNo", "T1");
        return Robolectric.buildActivity(ToRechargeActivity.class, intent).setup().get();
    }

    /** Opens the pay type dialog, picks a way (or keeps the balance) and confirms. */
    private void pay(ToRechargeActivity activity, int wayId) {
        // Clears the previous dialog so the wait below can only match the dialog this click opens;
        // without it, a second pay in the same test would match the earlier dialog at once.
        ShadowDialog.reset();
        BoardingTesting.click(activity.findViewById(R.id.btn_to_pay));
        Server.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.belmedor.tmbus.R.id.base_pay_confirm) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A wayId of 0 picks no way and confirms the dialog's default, which the first test shows
        // is sent as payType=3.
        if (wayId != 0) {
            dialog.findViewById(wayId).performClick();
        }
        dialog.findViewById(com.belmedor.tmbus.R.id.base_pay_confirm).performClick();
    }

    @Test
    public void theBalancePaysTheFeeOfThatOrderAsTheServerAnswers() {
        ToRechargeActivity activity = open();
        server.route("POST", "/fusions/pay", 200, "{\"payReturn\":{\"success\":true}}");
        pay(activity, 0);
        Server.await(activity::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The last recorded request is read as the pay call, because the screen has already
        // finished by then; its body holds key=value fields.
        String body = server.requests().get(server.requests().size() - 1).body;
        assertTrue(body, body.contains("orderNo=T1") && body.contains("money=20") && body.contains("payType=3"));
    }

    @Test
    public void onlyAPaidAnswerClosesTheScreen() {
        ToRechargeActivity activity = open();
        server.route("POST", "/fusions/pay", 200, "{\"payReturn\":{\"success\":false,\"message\":\"余额不足\"}}");
        pay(activity, 0);
        // With success false, the server's message becomes the toast and the screen stays open,
        // which the final assertion checks after all three attempts.
        Server.await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));

        // An answer that holds orderInfo but no success flag is handed to a payment app; with no
        // WeChat present, the screen shows a toast instead.
        server.route("POST", "/fusions/pay", 200, "{\"payReturn\":{\"orderInfo\":\"app_id=1\"}}");
        pay(activity, com.belmedor.tmbus.R.id.base_pay_wechat_layout);
        Server.await(() -> ShadowToast.getTextOfLatestToast().contains("尚未安装微信"));

        // Reset so the wait below only sees a toast from the Alipay attempt, which reuses the
        // orderInfo route above.
        ShadowToast.reset();
        pay(activity, com.belmedor.tmbus.R.id.base_pay_alipay_layout);
        Server.await(() -> ShadowToast.getLatestToast() != null);
        assertFalse(activity.isFinishing());
    }
}
