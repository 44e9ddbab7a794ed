/*
 * Exercises three coupon screens against the local test server: the unused and used tabs of
 * ChargeCouponActivity, paging in ChargeExpiredCouponActivity through pull gestures, and
 * CheckSelectChargeCouponActivity returning a picked coupon. Each test routes a coupon path before
 * opening a screen, then waits for the view state that shows the reply was handled. It then
 * inspects the request log through Charge.to. setUp signs in with zero points so that queries
 * carrying the user id can be checked.
 */
package com.belmedor.charge.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belmedor.charge.Charge;
import com.belmedor.charge.model.CouponModel;
import com.belmedor.chargenew.R;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.testing.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static com.belmedor.charge.Charge.COUPONS;
import static com.belmedor.charge.Charge.click;
import static com.belmedor.charge.Charge.drag;
import static com.belmedor.charge.Charge.open;
import static com.belmedor.charge.Charge.text;
import static com.belmedor.charge.Charge.to;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The coupon tabs and their counts, the paged list of used coupons, and picking a coupon
 * for an order.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeCouponTest {

    /**
     * Two coupons: A with ticketState 0 and B with ticketState 2.
     */
    private static final String PAGE = "{\"list\":[{\"ticketCode\":\"A\",\"displayContent\":\"满50减5\",\"activityName\":\"冬季活动\","
            + "\"expirationTime\":\"2026-12-31\",\"ticketAmount\":500,\"ticketState\":0},"
            + "{\"ticketCode\":\"B\",\"displayContent\":\"满100减10\",\"activityName\":\"冬季活动\","
            + "\"expirationTime\":\"2026-12-31\",\"ticketAmount\":1000,\"ticketState\":2}]}";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        Charge.signIn(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ListView list(Activity activity) {
        // The pull-to-refresh wrapper holds the ListView; adapter lookups and item clicks go
        // through getRefreshableView.
        return ((PullToRefreshListView) activity.findViewById(R.id.coupon_listview)).getRefreshableView();
    }

    /** A tab counts the numb of all its coupons; a tab with coupons is not fetched again. */
    @Test
    public void theTabsCountTheirCouponsAndKeepThem() {
        server.route("GET", COUPONS, 200, "[{\"ticketTitle\":\"满减券\",\"useRule\":\"满50可用\",\"expirationTime\":\"2026-12-31\",\"numb\":\"2\"},"
                + "{\"ticketTitle\":\"折扣券\",\"useRule\":\"九折\",\"expirationTime\":\"2027-01-31\",\"numb\":\"3\"}]");
        ChargeCouponActivity activity = open(ChargeCouponActivity.class, null);
        // The unused tab's title sums the numb fields of the reply, 2 + 3 = 5.
        Server.await(() -> text(activity, R.id.charge_find_activity).equals("未使用5"));
        assertTrue(to(server, "GET", COUPONS).get(0).query.contains("ticketState=0"));
        ListView list = list(activity);
        // The first coupon of the reply, 满减券, is read at position 1.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("满减券", text(row, R.id.coupon_name_view));
        assertEquals("2026-12-31到期", text(row, R.id.coupon_date_view));
        assertEquals("2", text(row, R.id.tv_coupon_number));

        server.route("GET", COUPONS, 200, "[{\"ticketTitle\":\"旧券\",\"numb\":\"1\"}]");
        // Opening the used tab, which has no coupons yet, sends a second request with
        // ticketState=1; its single coupon with numb 1 gives the title 已使用1.
        click(activity.findViewById(R.id.charge_find_advisory));
        Server.await(() -> text(activity, R.id.charge_find_advisory).equals("已使用1"));
        assertTrue(to(server, "GET", COUPONS).get(1).query.contains("ticketState=1"));
        click(activity.findViewById(R.id.charge_find_activity));
        // Back on the unused tab the request count stays at 2 and the earlier row is still shown,
        // because that tab already holds coupons.
        assertEquals(2, to(server, "GET", COUPONS).size());
        assertEquals("满减券", text(list.getAdapter().getView(1, null, list), R.id.coupon_name_view));

        server.route("GET", COUPONS, 200, "[]");
        // A new screen given an empty array shows the coupon-specific empty tip instead of a list.
        ChargeCouponActivity empty = open(ChargeCouponActivity.class, null);
        Server.await(() -> empty.findViewById(R.id.no_result_data_view).getVisibility() == View.VISIBLE);
        assertEquals(empty.getString(R.string.get_data_null_tips_my_coupon), text(empty, R.id.tips_view));
    }

    /** Pull up adds the next page, an empty later page only says so, pull down starts again. */
    @Test
    public void usedCouponsArePagedByPullingUpAndDown() {
        server.route("GET", COUPONS, 200, PAGE);
        ChargeExpiredCouponActivity activity = open(ChargeExpiredCouponActivity.class, null);
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.coupon_listview);
        // number is the next page to ask for: it reads 2 once page 1 has arrived, and the
        // following request carries page=2.
        Server.await(() -> activity.number == 2);
        assertTrue(to(server, "GET", COUPONS).get(0).query.contains("page=1&ticketState=1"));

        // Dragging up by 600 px starts the pull-up load of the next page.
        drag(pull, -600);
        Server.await(() -> activity.number == 3);
        assertTrue(to(server, "GET", COUPONS).get(1).query.contains("page=2"));
        assertEquals(4 + 2, list(activity).getAdapter().getCount());

        server.route("GET", COUPONS, 200, "{\"list\":[]}");
        drag(pull, -600);
        // The empty page leaves number at 3 and the six rows in place; only the toast reports it.
        Server.await(() -> ShadowToast.showedToast("没有更多数据"));
        assertEquals(3, activity.number);
        assertEquals(6, list(activity).getAdapter().getCount());

        // Pulling down asks again from page 1; that reply is still the empty list, so the empty
        // tip appears. It is the fourth coupon request, after pages 1, 2 and 3.
        drag(pull, 600);
        Server.await(() -> activity.findViewById(R.id.no_result_data_view).getVisibility() == View.VISIBLE);
        assertTrue(to(server, "GET", COUPONS).get(3).query.contains("page=1"));
        assertEquals(activity.getString(R.string.get_data_null_tips_disable_coupon), text(activity, R.id.tips_view));
    }

    @Test
    public void aTappedCouponIsHandedBackToTheOrder() {
        // The picker asks a path that includes page and size, so PAGE is routed there instead of
        // COUPONS.
        server.route("GET", "/marketing/ticket/page2/1/size/10", 200, PAGE);
        CheckSelectChargeCouponActivity activity = open(CheckSelectChargeCouponActivity.class, new Intent().putExtra("type", 1));
        ListView list = list(activity);
        Server.await(() -> list.getAdapter().getCount() == 4);
        assertTrue(server.requests().get(0).query.contains("userId=U1&ticketState=0&useType=1"));
        View second = list.getAdapter().getView(2, null, list);
        assertEquals("满100减10", text(second, R.id.coupon_name_view));
        assertEquals("已失效", text(second, R.id.status_view));

        // Clicking position 2 picks coupon B. The screen closes with RESULT_OK and the coupon as a
        // serializable extra.
        list.performItemClick(second, 2, 2);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CouponModel picked = (CouponModel) shadowOf(activity).getResultIntent().getSerializableExtra("couponmodel");
        assertEquals("B", picked.getTicketCode());
    }
}
