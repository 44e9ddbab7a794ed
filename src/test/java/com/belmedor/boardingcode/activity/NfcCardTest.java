package com.belmedor.boardingcode.activity;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.belmedor.boardingcode.BoardingTesting;
import com.belmedor.boardingcode.R;
import com.belmedor.testing.Server;

import java.util.ArrayDeque;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The IC card by NFC: reading it with the city's APDUs, recharging it with the server's
 * command, and its annual inspection.
 */
@RunWith(RobolectricTestRunner.class)
public class NfcCardTest {

    /**
     * The card answers its card-number APDU with this number followed by 9000, and the screens
     * show it as is.
     */
    private static final String CARD = "3104000123456789";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        BoardingTesting.signIn(0);
        // The three APDUs select the file, read the card number and read the balance. touch's
        // responses answer them in that order.
        server.route("GET", "/cardOf/getCityApdu", 200, "[{\"type\":\"select\",\"apdu\":\"00A40000023F00\"},"
                + "{\"type\":\"cardNo\",\"apdu\":\"00B0950A08\"},{\"type\":\"balance\",\"apdu\":\"805C000204\"}]");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Parses two hex digits per byte; an odd-length string loses its last digit.
     */
    private static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /** Holds an ISO-DEP card to the phone; the card answers the given APDU responses in turn. */
    private static void touch(ActivityController<? extends Activity> controller, String... responses) {
        // Builds a Tag through its hidden createMockTag factory: four id bytes, a one-entry tech
        // list, an empty extras bundle for that entry, and handle 0.
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ReflectionHelpers.ClassParameter.from(byte[].class, new byte[]{1, 2, 3, 4}),
                ReflectionHelpers.ClassParameter.from(int[].class, new int[]{3}),
                ReflectionHelpers.ClassParameter.from(Bundle[].class, new Bundle[]{new Bundle()}),
                ReflectionHelpers.ClassParameter.from(long.class, 0L));
        // Delivers the tag to the running activity through newIntent, as a discovered card would
        // be.
        controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        // The responses are queued after the intent, because answer reads the activity's isoDep
        // field, which must already hold the card.
        answer(controller.get(), responses);
    }

    private static void answer(Activity activity, String... responses) {
        // Reads the private field by reflection, so renaming the field in the activity breaks
        // these tests.
        IsoDep isoDep = ReflectionHelpers.getField(activity, "isoDep");
        ArrayDeque<byte[]> queue = new ArrayDeque<>();
        Arrays.stream(responses).forEach(r -> queue.add(hex(r)));
        ((ShadowIsoDep) Shadow.extract(isoDep)).setTransceiveResponseQueue(queue);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theCardIsReadAndRechargedWithTheServersCommand() {
        // Three denominations: 10, 20 and 50.
        server.route("GET", "/fusions/queryRechargableMoney", 200, "[{\"price\":\"10\"},{\"price\":\"20\"},{\"price\":\"50\"}]");
        ActivityController<NFCMainActivity> controller = Robolectric.buildActivity(NFCMainActivity.class).setup();
        NFCMainActivity activity = controller.get();
        GridView grid = (GridView) activity.findViewById(R.id.gv_denomination);
        Server.await(() -> grid.getAdapter().getCount() == 3);

        // The balance response 000003E8 is 1000 cents, shown as 10.00元.
        touch(controller, "9000", CARD + "9000", "000003E89000");
        Server.await(() -> text(activity, R.id.tv_card_balance).equals("10.00元"));
        assertEquals(CARD, text(activity, R.id.tv_card_no));

        // Position 1 selects the 20 denomination, sent as money=20.
        grid.performItemClick(null, 1, 1);
        server.route("POST", "/fusions/nfcAccRecharge", 200, "{\"orderNo\":\"R1\"}");
        server.route("POST", "/fusions/nfcRecharge", 200, "{\"command\":\"805200000B\"}");
        // Two status-only answers come first, then the card number, then the new balance: 00000BB8
        // is 3000 cents, shown as 30.00元.
        answer(activity, "9000", "9000", CARD + "9000", "00000BB89000");
        activity.findViewById(R.id.btn_recharge).performClick();
        Server.await(() -> text(activity, R.id.tv_card_balance).equals("30.00元"));
        // The order request carries the card and the chosen amount.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/fusions/nfcAccRecharge")
                && r.body.contains("cardNo=" + CARD) && r.body.contains("money=20")));
        // The recharge request carries the order number and the balance read before recharging:
        // 1000.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/fusions/nfcRecharge")
                && r.body.contains("orderNo=R1") && r.body.contains("balance=1000")));
    }

    @Test
    public void theInspectionIsWrittenToTheCardThenConfirmed() {
        // The card holder's name and validity date, shown after the card is read.
        server.route("GET", "/cardOf/getAnnualCPUCard", 200, "{\"name\":\"李四\",\"validDate\":\"2026-12-31\"}");
        // The command the screen writes to the card when inspection starts.
        server.route("POST", "/cardOf/annualInspection", 200, "{\"command\":\"00DC010404\"}");
        server.route("POST", "/cardOf/annualsurveyFinshConfirm", 200, "");
        ActivityController<NFCCardInspectionActivity> controller = Robolectric.buildActivity(NFCCardInspectionActivity.class).setup();
        NFCCardInspectionActivity activity = controller.get();
        // The same three-step read as on the recharge screen.
        touch(controller, "9000", CARD + "9000", "000003E89000");
        Server.await(() -> text(activity, R.id.tv_inspection_info).contains("2026-12-31"));
        assertEquals(CARD, text(activity, R.id.tv_card_no));

        // A card that refuses the write is not confirmed.
        answer(activity, "6A82");
        activity.findViewById(R.id.btn_inspection).performClick();
        Server.await(() -> "写卡失败，请将卡片贴紧手机背面".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("/cardOf/annualsurveyFinshConfirm")));

        // The card returns data AB followed by 9000, and the confirmation sends that data as
        // result=AB.
        answer(activity, "AB9000");
        activity.findViewById(R.id.btn_inspection).performClick();
        Server.await(() -> "年检成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/cardOf/annualsurveyFinshConfirm")
                && r.body.contains("cardNo=" + CARD) && r.body.contains("result=AB")));
    }
}
