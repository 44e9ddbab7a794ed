package com.belmedor.charge.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belmedor.charge.model.CarBean;
import com.belmedor.charge.model.CouponModel;
import com.belmedor.chargenew.R;
import com.belmedor.testing.Server;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.StandInServer;

import static com.belmedor.charge.Charge.AMOUNT;
import static com.belmedor.charge.Charge.BOTH_ENABLED;
import static com.belmedor.charge.Charge.CONFIG;
import static com.belmedor.charge.Charge.HOST_TYPE;
import static com.belmedor.charge.Charge.START;
import static com.belmedor.charge.Charge.click;
import static com.belmedor.charge.Charge.lastBody;
import static com.belmedor.charge.Charge.open;
import static com.belmedor.charge.Charge.text;
import static com.belmedor.charge.Charge.to;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Prepaid charging — balance, amount, coupon and points, start, the charger-state polling
 * that opens the running charge, and topping up; then the amount limits and the polling outcomes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeRechargeActivityTest {

    /**
     * Started fresh for each test in setUp and stopped in tearDown, so routes and recorded
     * requests never carry over between tests.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        server.route("GET", AMOUNT, 200, "{\"balance\":10000}");
        server.route("GET", CONFIG, 200, BOTH_ENABLED);
        // Every start returns order C1 on branch B7, so the status route for HOST_TYPE + "C1"
        // decides how polling ends.
        server.route("POST", START, 200, "{\"type\":10,\"orderNo\":\"C1\",\"branchSno\":\"B7\"}");
        // The device location the screen sees; the last polling case moves it to 0,0 to show what
        // follows without a fix.
        Server.locate(28.0, 113.0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the charge screen for branch B7 and a default car. It blocks until the balance model
     * is set and the points row is visible, so callers can type and click without racing the
     * startup requests. A lowmoney of 0 or less leaves the extra out, so the screen's own minimum
     * applies.
     */
    private ChargeRechargeActivity openRecharge(long lowmoney) {
        Intent intent = new Intent();
        if (lowmoney > 0) {
            intent.putExtra("lowmoney", lowmoney);
        }
        intent.putExtra("branchSno", "B7");
        CarBean car = new CarBean();
        car.setCarNo("湘A12345");
        intent.putExtra("carBeanDefaul", car);
        ChargeRechargeActivity activity = open(ChargeRechargeActivity.class, intent);
        Server.await(() -> activity.accountAmountModel != null && activity.jfLayout.getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Setting the text fires the field's watchers, which recompute the payable amount and the pay
     * button state.
     */
    private static void type(Activity activity, String amount) {
        ((EditText) activity.findViewById(R.id.et_recharge_input_money)).setText(amount);
    }

    /**
     * Traces one full payment. ￥50 is chosen from the grid, a 500-fen coupon takes it to ￥45.00,
     * and 300 points worth ￥3.00 take it to ￥42.00. The start body then carries 4200 together with
     * the coupon code and the 300 points.
     */
    @Test
    public void aChosenAmountLessCouponAndPointsStartsTheChargeAndItsDetailsOpenOnceRunning() {
        // Status 4 is the outcome after which the details screen opens.
        server.route("GET", HOST_TYPE + "C1", 200, "{\"status\":4}");
        ChargeRechargeActivity activity = openRecharge(1000);
        assertEquals("￥100.00元", text(activity, R.id.tv_my_money));
        // A lowmoney of 1000 fen is shown as a minimum of 10 yuan.
        assertEquals("充电金额必须大于10", ((EditText) activity.findViewById(R.id.et_recharge_input_money)).getHint().toString());

        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The grid has to be measured and laid out before its view holders exist; until then
        // findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 480, 800);
        // Adapter position 2 is the 50-yuan option.
        View fifty = grid.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("50元", text(fifty, R.id.cb_money));
        fifty.performClick();
        assertTrue(activity.payBtn.isEnabled());
        assertEquals("￥50.00元", text(activity, R.id.tv_true_pay_money));

        click(activity.findViewById(R.id.dk_layout));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckSelectChargeCouponActivity.class.getName(), pick.getComponent().getClassName());
        // The coupon picker is started with type 1.
        assertEquals(1, pick.getIntExtra("type", 0));
        CouponModel coupon = new CouponModel();
        coupon.setTicketCode("T1");
        coupon.setTicketAmount(500);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("couponmodel", coupon));
        // The 500-fen coupon is worth 5 yuan: 50.00 - 5.00 = 45.00.
        assertEquals("￥45.00元", text(activity, R.id.tv_true_pay_money));

        click(activity.findViewById(R.id.jf_layout));
        Intent points = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckJiFenActivity.class.getName(), points.getComponent().getClassName());
        // The points picker receives the amount still due after the coupon, as a two-decimal
        // string.
        assertEquals("45.00", points.getStringExtra("money"));
        shadowOf(activity).receiveResult(points, Activity.RESULT_OK, new Intent().putExtra("jifennumber", 300));
        // 300 points show as ￥3.00, so 45.00 - 3.00 = 42.00 remains to pay.
        assertEquals("￥3.00元", text(activity, R.id.tv_jf_money));
        assertEquals("￥42.00元", text(activity, R.id.tv_true_pay_money));

        click(activity.findViewById(R.id.pay_btn));
        // Waits for exactly one status poll and for the screen to finish, which together mean
        // status 4 was seen and the details screen was launched.
        Server.await(() -> to(server, "GET", HOST_TYPE + "C1").size() == 1 && activity.isFinishing());
        JsonObject body = lastBody(server, "POST", START);
        assertEquals("湘A12345", body.get("carNo").getAsString());
        assertEquals("B7", body.get("branchSno").getAsString());
        // 4200 is 42.00 yuan in fen, the amount left after the coupon and the points.
        assertEquals("{\"index\":3,\"data\":\"4200\"}", body.get("chargeType").toString());
        assertEquals("{\"couponsNo\":\"T1\",\"codeValue\":300}", body.get("parameters").toString());
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChargingDetailsNewActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("C1", details.getStringExtra("orderNo"));
        assertEquals("B7", details.getStringExtra("branchSno"));
    }

    /**
     * Opens the running-charge screen directly for order C1, then checks its fields and the stop
     * request.
     */
    @Test
    public void theRunningChargeShowsItsDetailsAndStops() {
        server.route("GET", "/appapi/v2/sweepcharging/C1", 200, "{\"orderNo\":\"C1\",\"stationName\":\"东站\",\"branchName\":\"A枪\","
                + "\"chargeValue\":\"12.5\",\"length\":\"35\",\"price\":1860,\"insTime\":\"2026-12-17 08:00:00\"}");
        server.route("POST", "/appapi/v2/sweepcharging/stop/C1", 200, "{}");
        ChargingDetailsNewActivity activity = open(ChargingDetailsNewActivity.class,
                new Intent().putExtra("orderNo", "C1").putExtra("branchSno", "B7"));
        Server.await(() -> text(activity, R.id.tv_station_name).equals("东站"));
        assertEquals("A枪", text(activity, R.id.tv_branch_name));
        assertEquals("12.5kwh", text(activity, R.id.tv_power_number));
        assertEquals("35分钟", text(activity, R.id.tv_charge_long));
        // A price of 1860 fen is shown as 18.60元.
        assertEquals("18.60元", text(activity, R.id.tv_pay_money));

        click(activity.findViewById(R.id.tv_stop));
        Server.await(() -> ShadowToast.showedToast("已结束充电"));
        // After stopping, the details endpoint is requested a second time.
        Server.await(() -> to(server, "GET", "/appapi/v2/sweepcharging/C1").size() == 2);
    }

    /** Strictly above lowmoney (100 fen without the extra) and no more than the balance. */
    @Test
    public void theAmountMustBeAboveTheMinimumAndWithinTheBalance() {
        // Without the lowmoney extra, "1" does not clear the minimum. "100" is 10000 fen, equal to
        // the balance, and is still allowed.
        ChargeRechargeActivity activity = openRecharge(0);
        type(activity, "1");
        assertFalse(activity.payBtn.isEnabled());
        type(activity, "100");
        assertTrue(activity.payBtn.isEnabled());
        assertEquals("￥100.00元", text(activity, R.id.tv_true_pay_money));
        // 101 yuan is 10100 fen, above the 10000-fen balance.
        type(activity, "101");
        assertFalse(activity.payBtn.isEnabled());
        assertTrue(ShadowToast.showedToast("余额不足"));
        type(activity, "20");
        click(activity.findViewById(R.id.jf_layout));
        // 2500 points are worth ￥25.00, more than the ￥20 typed, so the payable amount is floored
        // at zero and a warning toast is shown.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("jifennumber", 2500));
        assertEquals("￥0.00元", text(activity, R.id.tv_true_pay_money));
        assertTrue(ShadowToast.showedToast("您抵扣的金额大于需支付的金额，请确认!"));

        // The top-up link starts its screen through the application, so the check reads the
        // application's started-activity queue rather than the activity's.
        click(activity.findViewById(R.id.tv_charge));
        assertEquals("com.belmedor.tmbus.activity.AccountBalanceActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Before the balance is known nothing can be paid.
        server.route("GET", AMOUNT, 400, "{\"status\":70001,\"message\":\"忙\"}");
        // Counts the balance requests so far, so the wait below matches only the new screen's
        // request.
        int asked = to(server, "GET", AMOUNT).size();
        ChargeRechargeActivity early = open(ChargeRechargeActivity.class, new Intent().putExtra("branchSno", "B7"));
        Server.await(() -> to(server, "GET", AMOUNT).size() == asked + 1);
        // Runs the queued main-thread work so the failed balance response is fully handled before
        // typing.
        shadowOf(Looper.getMainLooper()).idle();
        type(early, "50");
        assertFalse(early.payBtn.isEnabled());
    }

    /** 1 and 5 stop polling with a toast, another status asks again 5 s later, no fix asks nothing. */
    @Test
    public void pollingEndsOnFailureKeepsGoingWhileStartingAndWaitsForAFix() {
        // Each failing status runs on a fresh screen. Ten seconds of idle time is longer than the
        // 5 s re-poll delay, so a single poll proves that polling stopped.
        String[][] cases = {{"1", "启动失败"}, {"5", "启动异常"}};
        for (String[] c : cases) {
            server.route("GET", HOST_TYPE + "C1", 200, "{\"status\":" + c[0] + "}");
            ChargeRechargeActivity activity = openRecharge(0);
            int before = to(server, "GET", HOST_TYPE + "C1").size();
            type(activity, "50");
            click(activity.findViewById(R.id.pay_btn));
            Server.await(() -> ShadowToast.showedToast(c[1]));
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            assertEquals(before + 1, to(server, "GET", HOST_TYPE + "C1").size());
            // The screen stays open, as no details screen was reached.
            assertFalse(activity.isFinishing());
        }

        server.route("GET", HOST_TYPE + "C1", 200, "{\"status\":2}");
        ChargeRechargeActivity starting = openRecharge(0);
        int before = to(server, "GET", HOST_TYPE + "C1").size();
        type(starting, "50");
        click(starting.findViewById(R.id.pay_btn));
        Server.await(() -> to(server, "GET", HOST_TYPE + "C1").size() == before + 1);
        // Advancing 5 s lets the delayed re-poll fire, which gives a second status request.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Server.await(() -> to(server, "GET", HOST_TYPE + "C1").size() == before + 2);
        // Stops the still-running poll so it sends no more requests during the next case.
        starting.pollingUtil.endPolling(starting.powerRunnable);

        Server.locate(0, 0);
        ChargeRechargeActivity unlocated = openRecharge(0);
        type(unlocated, "50");
        click(unlocated.findViewById(R.id.pay_btn));
        // This test has made four starts: the two failing cases, the status-2 case and this one.
        // The start request still goes out without a fix.
        Server.await(() -> to(server, "POST", START).size() == 4);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // The status count has not moved past the status-2 case, so without a fix nothing is
        // polled and nothing is opened.
        assertEquals(before + 2, to(server, "GET", HOST_TYPE + "C1").size());
        assertNull(shadowOf(unlocated).getNextStartedActivity());
    }
}
