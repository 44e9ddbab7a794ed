/*
 * Drives ChargeOrderDetailActivity against the local test server, from loading an order to paying
 * it. setUp enables the coupon and points rows through the config path and caches a city entry
 * that allows balance pay. openOrder routes the order reply and waits until the model is set and
 * the points row is visible. Payment goes through the pay-type dialog in payWith, or straight to
 * the pay request when deduction records exist. Amounts travel in hundredths and are shown in
 * yuan, so 1000 shows as 10.00元.
 */
package com.belmedor.charge.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belmedor.base.util.Contects;
import com.belmedor.charge.model.CouponModel;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.testing.Server;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.StandInServer;

import static com.belmedor.charge.Charge.AMOUNT;
import static com.belmedor.charge.Charge.BOTH_ENABLED;
import static com.belmedor.charge.Charge.CONFIG;
import static com.belmedor.charge.Charge.ORDER;
import static com.belmedor.charge.Charge.PAY;
import static com.belmedor.charge.Charge.click;
import static com.belmedor.charge.Charge.lastBody;
import static com.belmedor.charge.Charge.open;
import static com.belmedor.charge.Charge.text;
import static com.belmedor.charge.Charge.to;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A charge order — its details and discounts, a coupon and points recomputing the payable
 * amount, copying its id and paying; then the deduction records, the balance check and the unpaid
 * answers of Alipay and WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeOrderDetailActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        // The wait in openOrder depends on the points row becoming visible, which this config
        // reply enables.
        server.route("GET", CONFIG, 200, BOTH_ENABLED);
        // Charging may be paid from the balance in this city.
        CacheUtils.get(RuntimeEnvironment.getApplication()).put(Contects.CITY_MODEL_KEY, "[{\"type\":\"charge\",\"balancePay\":1}]");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the order reply from price, status and the payLogDeduction array. Other amounts are
     * fixed: elecPrice 800, serviceFee 200, discountAmount 150 and serviceDiscountAmount 50.
     */
    private static String order(long price, int status, String deductions) {
        return "{\"id\":\"O1\",\"stationName\":\"东站\",\"chargerName\":\"1号桩\",\"branchName\":\"A枪\","
                + "\"insTime\":\"2026-12-01 08:00:00\",\"creTime\":\"2026-12-01 09:00:00\",\"chargeValue\":\"20.5\",\"length\":\"60\","
                + "\"price\":" + price + ",\"elecPrice\":800,\"serviceFee\":200,\"discountAmount\":150,\"serviceDiscountAmount\":50,"
                + "\"status\":" + status + ",\"useTicket\":true,\"payLogDeduction\":" + deductions + "}";
    }

    private ChargeOrderDetailActivity openOrder(String reply) {
        server.route("GET", ORDER + "O1", 200, reply);
        ChargeOrderDetailActivity activity = open(ChargeOrderDetailActivity.class, new Intent().putExtra("orderNo", "O1"));
        // The wait covers both the order reply (model set) and the points row, so callers can read
        // every text at once.
        Server.await(() -> activity.model != null && activity.jfLayout.getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Pays through the pay-type dialog with the row of the given id. */
    private static void payWith(Activity activity, int row) {
        click(activity.findViewById(R.id.tv_pay));
        // Waits for a showing dialog that holds base_pay_confirm, which marks it as the pay-type
        // dialog.
        Server.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.base_pay_confirm) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The chosen row is clicked before confirm, so the confirm sends that pay type.
        dialog.findViewById(row).performClick();
        dialog.findViewById(R.id.base_pay_confirm).performClick();
    }

    @Test
    public void theOrderIsShownItsDeductionsRecomputeThePayableAmountAndTheBalancePaysIt() {
        ChargeOrderDetailActivity activity = openOrder(order(1000, 0, "[]"));
        assertEquals("订单编号:O1", text(activity, R.id.tv_order_id));
        assertEquals("未支付", text(activity, R.id.tv_order_type));
        assertEquals("10.00元", text(activity, R.id.tv_pay_money));
        assertEquals("电费8.00元     服务费2.00元", text(activity, R.id.tv_server_price));
        // The discount line is discountAmount 150 plus serviceDiscountAmount 50, which is 200
        // hundredths, or -2.00元.
        assertEquals("-2.00元", text(activity, R.id.discount_price));
        assertEquals("10.00元", text(activity, R.id.tv_true_pay_money));
        assertEquals(View.VISIBLE, activity.dkLayout.getVisibility());

        // With no deduction records, the coupon row opens the picker, whose result is fed back
        // through receiveResult.
        click(activity.findViewById(R.id.dk_layout));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckSelectChargeCouponActivity.class.getName(), pick.getComponent().getClassName());
        CouponModel coupon = new CouponModel();
        coupon.setTicketCode("T1");
        coupon.setTicketAmount(300);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("couponmodel", coupon));
        // 1000 minus the 300 coupon leaves 700, shown as ￥7.00元.
        assertEquals("￥7.00元", text(activity, R.id.tv_true_pay_money));
        click(activity.findViewById(R.id.jf_layout));
        Intent points = shadowOf(activity).getNextStartedActivity();
        // The points screen receives the payable amount left after the coupon, 7.00, as money.
        assertEquals("7.00", points.getStringExtra("money"));
        shadowOf(activity).receiveResult(points, Activity.RESULT_OK, new Intent().putExtra("jifennumber", 200));
        // 200 points lower 700 to 500, shown as ￥5.00元.
        assertEquals("￥5.00元", text(activity, R.id.tv_true_pay_money));

        click(activity.findViewById(R.id.iv_copy));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("O1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.showedToast("复制成功"));

        // A balance of 800 covers the payable 500, so choosing the balance row goes on to the pay
        // request.
        server.route("GET", AMOUNT, 200, "{\"balance\":800}");
        server.route("POST", PAY, 200, "{\"payReturn\":{\"success\":true}}");
        payWith(activity, R.id.base_pay_balance_layout);
        Server.await(() -> to(server, "POST", PAY).size() == 1);
        JsonObject body = lastBody(server, "POST", PAY);
        // payType 3 belongs to the balance row, and the body carries the coupon code and the
        // points picked earlier.
        assertEquals("{\"orderId\":\"O1\",\"payType\":3,\"ticketCode\":\"T1\",\"integral\":200}", body.toString());
        // Rerouting the order to status 1 before the reload lets the screen switch to 已支付.
        server.route("GET", ORDER + "O1", 200, order(1000, 1, "[]"));
        // Three seconds after the paid answer the order is loaded again.
        Server.await(() -> {
            // Each poll advances 500 ms, so the three-second delay passes within a few polls.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return text(activity, R.id.tv_order_type).equals("已支付");
        });
        assertTrue(ShadowToast.showedToast("订单支付成功"));
        assertEquals(View.GONE, activity.tvPay.getVisibility());
    }

    /** Types 1–3 replace the amount, 88 and 99 take from it, it stops at 0; records pay at once. */
    @Test
    public void deductionRecordsSetThePayableAmountAndAreSettledWithoutTheDialog() {
        String coupon200 = "{\"dkType\":88,\"dkStatus\":1,\"dkPrice\":200}";
        String settled700 = "{\"dkType\":1,\"dkStatus\":1,\"dkPrice\":700}";
        // Record order matters. With coupon200 first and settled700 second, type 1 replaces the
        // amount, giving 700. With settled700 first, coupon200 then takes 200 from it, giving 500.
        assertEquals("7.00元", text(openOrder(order(1000, 0, "[" + coupon200 + "," + settled700 + "]")), R.id.tv_true_pay_money));
        ChargeOrderDetailActivity activity = openOrder(order(1000, 0, "[" + settled700 + "," + coupon200 + "]"));
        assertEquals("5.00元", text(activity, R.id.tv_true_pay_money));
        assertEquals("已抵扣￥2.00元", text(activity, R.id.tv_dk_type));
        click(activity.findViewById(R.id.dk_layout));
        // When deduction records exist, the coupon row starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        server.route("POST", PAY, 200, "{\"payReturn\":{\"success\":false,\"message\":\"余额不足\"}}");
        // With deduction records the pay button sends the pay request without the dialog, using
        // payType 3, and the failed answer's message appears as a toast.
        click(activity.findViewById(R.id.tv_pay));
        Server.await(() -> ShadowToast.showedToast("余额不足"));
        assertEquals(3, lastBody(server, "POST", PAY).get("payType").getAsInt());

        // Price 500 minus a type-99 deduction of 800 would go below zero, so the payable amount
        // stops at 0.00元.
        ChargeOrderDetailActivity free = openOrder(order(500, 0, "[{\"dkType\":99,\"dkStatus\":1,\"dkPrice\":800}]"));
        assertEquals("0.00元", text(free, R.id.tv_true_pay_money));
        int orders = to(server, "GET", ORDER + "O1").size();
        click(free.findViewById(R.id.tv_pay));
        // A zero amount pays at once and then reloads the order, one more order GET than before
        // the click.
        Server.await(() -> ShadowToast.showedToast("支付成功") && to(server, "GET", ORDER + "O1").size() == orders + 1);
    }

    /** Balance below the amount is refused; Alipay's stand-in and the missing WeChat leave it unpaid. */
    @Test
    public void aShortBalanceIsRefusedAndAlipayAndWechatLeaveTheOrderUnpaid() {
        // The balance of 800 is below the payable 1000, so the balance attempt is refused with a
        // toast.
        ChargeOrderDetailActivity activity = openOrder(order(1000, 0, "[]"));
        server.route("GET", AMOUNT, 200, "{\"balance\":800}");
        payWith(activity, R.id.base_pay_balance_layout);
        Server.await(() -> ShadowToast.showedToast("当前余额无法完成支付"));

        // An orderInfo reply to payType 1 ends in the network-error toast here.
        server.route("POST", PAY, 200, "{\"payReturn\":{\"orderInfo\":\"app_id=1&sign=x\"}}");
        payWith(activity, R.id.base_pay_alipay_layout);
        Server.await(() -> ShadowToast.showedToast("网络连接出错，请稍后再试"));
        assertEquals(1, lastBody(server, "POST", PAY).get("payType").getAsInt());

        payWith(activity, R.id.base_pay_wechat_layout);
        Server.await(() -> ShadowToast.showedToast("我们检测到您尚未安装微信客户端，无法进行支付操作"));
        // There are two pay requests, one for Alipay and one for WeChat; the refused balance
        // attempt sent none.
        assertEquals(2, to(server, "POST", PAY).size());
        // Three seconds pass without a reload, so the order is fetched only once and stays 未支付.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("未支付", text(activity, R.id.tv_order_type));
        assertEquals(1, to(server, "GET", ORDER + "O1").size());
    }
}
