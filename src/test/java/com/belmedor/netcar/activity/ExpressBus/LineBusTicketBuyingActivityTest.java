/*
 * Exercises the ticket-buying screen for one shift. setUp serves per-day ticket info and a
 * preorder quote with a coupon, then waits until the calendar shows March 2027. The ticket info
 * holds a unit price and three dates, one sold out. buyTwoDays adds the routes the buy button
 * needs, picks two dates and presses buy. The tests then choose a pay method and check the started
 * screen, toasts and request bodies. Amounts arrive in hundredths: 1250 shows as 12.50元 and 2500
 * as ¥25.00.
 */
package com.belmedor.netcar.activity.ExpressBus;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.belmedor.base.util.Contects;
import com.belmedor.base.widget.KCalendar;
import com.belmedor.netcar.R;
import com.belmedor.netcar.ServerTest;
import com.belmedor.netcar.activity.OrderStatusActivity;
import com.belmedor.netcar.model.LineBusSiteModel;
import com.belmedor.testing.Server;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying express-bus tickets: dates on the calendar, count, price from the server, the
 * unpaid-order check, the pay dialog, the order and its payment.
 */
public class LineBusTicketBuyingActivityTest extends ServerTest {

    private LineBusTicketBuyingActivity activity;
    private KCalendar calendar;

    @Before
    public void setUp() {
        services("[{'type':'fastline','balancePay':1}]");
        // Only the 11th has a count of 0, which is why tapping it is refused in the sold-out test.
        server.route("GET", "/mobile/public/fastlines/ticketInfo", 200, json("{'discountPrice':1250,'validTicketList':["
                + "{'validDate':'2027-03-10','count':5},{'validDate':'2027-03-11','count':0},{'validDate':'2027-03-12','count':5}]}"));
        // The preorder's payAmount 2500 is the ¥25.00 total awaited later, and its coupon name is
        // what the coupon view shows.
        server.route("POST", "/mobile/public/orders/fastline/preorder", 200, json("{'payAmount':2500,'coupon':{'id':'c1','name':'满减券'}}"));
        // The stations are built with Gson from JSON, so the extras are the same serializable
        // model the detail screen passes.
        LineBusSiteModel up = new com.google.gson.Gson().fromJson(json("{'id':'s1','name':'一站','time':'07:00'}"), LineBusSiteModel.class);
        LineBusSiteModel down = new com.google.gson.Gson().fromJson(json("{'id':'s4','name':'四站','time':'07:30'}"), LineBusSiteModel.class);
        Intent intent = intent(LineBusTicketBuyingActivity.class)
                .putExtra("lineNo", "K1").putExtra("id", "F1").putExtra("flight", "07:00")
                .putExtra("upStation", up).putExtra("downStation", down).putExtra("startStation", up).putExtra("endStation", down);
        activity = Robolectric.buildActivity(LineBusTicketBuyingActivity.class, intent).setup().get();
        calendar = activity.findViewById(R.id.calendar);
        // Day taps must wait until the ticket info has moved the calendar to March 2027; before
        // that, day numbers would refer to another month.
        Server.await(() -> calendar.getCalendarMonth() == 3 && calendar.getCalendarYear() == 2027);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Routes a "no unpaid order" answer, a passing precheck, a balance of 10000 (above the 2500
     * due) and an order with id O9. It then picks the 10th and 12th and presses buy once the
     * two-day price has arrived.
     */
    private void buyTwoDays() {
        server.route("GET", "/user/notpayorders", 200, json("{'result':false}"));
        server.route("POST", "/mobile/public/orders/fastline/precheck", 200, "{}");
        server.route("GET", "/account/amount", 200, json("{'balance':10000}"));
        server.route("POST", "/mobile/orders/fastline", 200, json("{'lineId':'FL1','id':'O9'}"));
        day(calendar, 10);
        day(calendar, 12);
        // The total comes from the preorder response, so it is awaited rather than read right
        // after the taps.
        Server.await(() -> text(R.id.total_price_view).equals("¥25.00"));
        activity.findViewById(R.id.buy_btn).performClick();
    }

    @Test
    public void twoDaysArePricedOrderedAndPaidFromTheBalance() {
        server.route("POST", "/mobile/orders/pay", 200, json("{'payReturn':{'success':true}}"));
        // Comes from discountPrice 1250.
        assertEquals("12.50元", text(R.id.price_view));
        buyTwoDays();
        assertEquals("满减券", text(R.id.select_yhq_view));
        // Paying from the balance is sent as payType 3, as the pay body check below shows.
        pay(com.belmedor.tmbus.R.id.base_pay_balance_layout);
        awaitFinish(activity);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertOpened(OrderStatusActivity.class, next);
        assertEquals("O9", next.getStringExtra("orderId"));
        assertTrue(next.getBooleanExtra("show_bottom_dialog", false));
        String order = body("/mobile/orders/fastline");
        // The order lists the chosen dates in calendar order and uses the coupon id c1 from the
        // preorder.
        assertTrue(order, order.contains("\"dates\":[\"2027-03-10\",\"2027-03-12\"]") && order.contains("\"couponId\":\"c1\""));
        String payBody = body("/mobile/orders/pay");
        assertTrue(payBody, payBody.contains("\"orderId\":\"O9\"") && payBody.contains("\"payType\":3"));
    }

    @Test
    public void soldOutDaysAreRefusedATapAgainDropsADayAndTheCountStaysWithinItsLimit() {
        // The 11th has no tickets left, so it is refused with a toast and not selected.
        day(calendar, 11);
        assertEquals("当前日期暂时没有余票", ShadowToast.getTextOfLatestToast());
        day(calendar, 10);
        Server.await(() -> text(R.id.total_price_view).equals("¥25.00"));
        // A second tap on the same day unselects it, which resets the total to ¥0.00 and the
        // coupon prompt.
        day(calendar, 10);
        assertEquals(0, calendar.getSelectData().size());
        assertEquals("¥0.00", text(R.id.total_price_view));
        assertEquals("请选择优惠券", text(R.id.select_yhq_view));

        // The count starts at 1. After this many presses it sits at the maximum, and the one press
        // beyond the maximum shows the limit toast.
        for (int i = 0; i < Contects.FAST_ORDER_TICKET_MAX_ONCE; i++) {
            activity.findViewById(R.id.ride_plus_btn).performClick();
        }
        assertEquals(String.valueOf(Contects.FAST_ORDER_TICKET_MAX_ONCE), text(R.id.ride_counts_view));
        assertEquals("一人限购" + Contects.FAST_ORDER_TICKET_MAX_ONCE + "张", ShadowToast.getTextOfLatestToast());
        // The same number of minus presses stops at 1, never 0.
        for (int i = 0; i < Contects.FAST_ORDER_TICKET_MAX_ONCE; i++) {
            activity.findViewById(R.id.ride_minus_btn).performClick();
        }
        assertEquals("1", text(R.id.ride_counts_view));

        // From March the back button reaches February, but on today's month it stays put, so the
        // calendar goes no earlier than the current month.
        activity.findViewById(R.id.last_month_btn).performClick();
        assertEquals(2, calendar.getCalendarMonth());
        java.time.LocalDate today = java.time.LocalDate.now();
        calendar.showCalendar(today.getYear(), today.getMonthValue());
        activity.findViewById(R.id.last_month_btn).performClick();
        assertEquals(today.getMonthValue(), calendar.getCalendarMonth());
    }

    @Test
    public void alipayAndWechatLeaveTheOrderUnpaidAndAnUnpaidOrderStopsTheBuying() {
        // This pay response carries an order string and no success flag; with it, the Alipay path
        // is expected to end in the network-error toast, not the status screen.
        server.route("POST", "/mobile/orders/pay", 200, json("{'payReturn':{'orderInfo':'app_id=1'}}"));
        buyTwoDays();
        pay(com.belmedor.tmbus.R.id.base_pay_alipay_layout);
        Server.await(() -> "网络连接出错，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));

        // Clears the recorded dialogs so the pay dialog opened next is the latest one.
        ShadowDialog.reset();
        activity.findViewById(R.id.buy_btn).performClick();
        pay(com.belmedor.tmbus.R.id.base_pay_wechat_layout);
        Server.await(() -> "我们检测到您尚未安装微信客户端，无法进行支付操作".equals(ShadowToast.getTextOfLatestToast()));
        // Runs the main looper for five seconds of delayed work; no screen starts, so the order
        // stays unpaid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(activity).getNextStartedActivity());

        ShadowDialog.reset();
        // With an unpaid order reported, buying stops at the alert. The precheck count of 2 shows
        // this third press never reached the precheck.
        server.route("GET", "/user/notpayorders", 200, json("{'result':true,'biz':'fastline'}"));
        activity.findViewById(R.id.buy_btn).performClick();
        assertEquals("检测到您有未支付订单，请先处理未支付订单再进行操作", alert());
        assertEquals(2, server.requests().stream().filter(r -> r.path.equals("/mobile/public/orders/fastline/precheck")).count());
    }

    @Test
    public void sharingNeedsWechatAndThenAsksTheServerForTheLink() {
        // The first press finds no WeChat package and only toasts. Installing a package named
        // com.tencent.mm in the shadow package manager lets the second press open the platform
        // popup.
        activity.findViewById(R.id.share_btn).performClick();
        assertEquals("我们检测到您尚未安装微信客户端, 无法进行分享操作", ShadowToast.getTextOfLatestToast());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        server.route("POST", "/user/shares", 200, json("{'objectId':'F1','appUrl':'/s/1'}"));
        activity.findViewById(R.id.share_btn).performClick();
        GridView platforms = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.city_gridview);
        // The second platform in the grid is sent as toChannel 2, with share type 3 and the line
        // id F1.
        platforms.performItemClick(null, 1, 1);
        Server.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("/user/shares")));
        assertTrue(body("/user/shares").contains("{\"type\":3,\"objectId\":\"F1\",\"toChannel\":2}"));
    }
}
