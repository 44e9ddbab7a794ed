/*
 * Covers MyOrderListActivity and BusinessCharterOrderDetailActivity against a local test server,
 * using the view and payment helpers shared from WalletTest. The list tests route order pages by
 * URL path and wait until the pull-to-refresh list holds the expected rows. They then read the
 * rows or the no-data panel. The charter tests route one order detail, read its countdown, price
 * and car count, then drive the pay dialog. The server's request log shows which page numbers,
 * categories and pay calls were sent.
 */
package com.belmedor.tmbus.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.Contects;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.charge.Charge;
import com.belmedor.netcar.activity.OrderStatusActivity;
import com.belmedor.netcar.model.MyOrderModel;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.testing.Server;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.BusinessCharterOrderDetailActivity;
import com.belmedor.tmbus.activity.CarcodeOderDetailActivity;
import com.belmedor.tmbus.activity.MyOrderListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static com.belmedor.tmbus.wallet.WalletTest.click;
import static com.belmedor.tmbus.wallet.WalletTest.path;
import static com.belmedor.tmbus.wallet.WalletTest.payWith;
import static com.belmedor.tmbus.wallet.WalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order lists and the charter order's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String carpool(String id, String from) {
        // payAmount 1250 is shown as ¥12.50 and status 1 as 待验票. from names the first station and
        // 西站 the last.
        return "{\"id\":\"" + id + "\",\"status\":1,\"payAmount\":1250,\"line\":{\"name\":\"K1\",\"status\":40,"
                + "\"stations\":[{\"station\":{\"name\":\"" + from + "\"}},{\"station\":{\"name\":\"西站\"}}]}}";
    }

    /**
     * Starts the list with the caller's category as the fromType extra. Passing null leaves the
     * extra unset.
     */
    private static MyOrderListActivity open(String fromType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderListActivity.class).putExtra("fromType", fromType);
        return Robolectric.buildActivity(MyOrderListActivity.class, intent).setup().get();
    }

    private static ListView list(MyOrderListActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_listView)).getRefreshableView();
    }

    private static int rows(MyOrderListActivity activity) {
        ListView list = list(activity);
        // Counts data rows only, subtracting list headers and footers. A list with no adapter yet
        // counts as zero rows.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void theOrderListOpensOnTheCallersCategoryAndEachRowOpensItsDetail() {
        server.route("GET", path(HttpUrl.url_get_my_order_list_params), 200, "[" + carpool("O1", "东站") + "]");
        MyOrderListActivity activity = open(Contects.fastline);
        Server.await(() -> rows(activity) == 1);
        // The first data row sits after the header views.
        int first = list(activity).getHeaderViewsCount();
        View row = list(activity).getAdapter().getView(first, null, list(activity));
        assertEquals("东站", text(row, R.id.item_start_station_name));
        assertEquals("¥12.50", text(row, R.id.discount_price_view));
        assertEquals("待验票", text(row, R.id.status_view));
        // Opening on Contects.fastline sends type=2 in the first list request.
        assertTrue(server.requests().get(0).query.contains("type=2"));
        list(activity).performItemClick(row, first, first);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderStatusActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("O1", detail.getStringExtra("orderId"));

        // The ride-code tab loads its own list from a separate endpoint into order_list_view.
        server.route("GET", path(HttpUrl.url_get_carcode_order_list), 200,
                "[{\"tradeType\":0,\"TRADETIME\":\"2026-12-01 08:00:00\",\"PAYSTATE\":\"已支付\",\"TRADEFARE\":250}]");
        click(activity.findViewById(R.id.tab_carcode));
        ListView codes = activity.findViewById(R.id.order_list_view);
        Server.await(() -> codes.getCount() == 1);
        // Clicking its first row passes that row's record as the bean extra to the ride-code
        // detail.
        codes.performItemClick(null, 0, 0);
        Intent code = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarcodeOderDetailActivity.class.getName(), code.getComponent().getClassName());
        assertTrue(code.getSerializableExtra("bean") != null);
    }

    @Test
    public void pagesReplaceThenAppendAndEmptyOrFailedFirstPagesShowThePanel() {
        String url = path(HttpUrl.url_get_my_order_list_params);
        server.route("GET", url, 200, "[" + carpool("O1", "东站") + "]");
        MyOrderListActivity activity = open(null);
        Server.await(() -> rows(activity) == 1);
        server.route("GET", url, 200, "[" + carpool("O2", "南站") + "]");
        PullToRefreshListView pull = activity.findViewById(R.id.pull_refresh_listView);
        // Dragging up by 300 loads the next page, number=2, and appends it, giving two rows.
        Charge.drag(pull, -300);
        Server.await(() -> rows(activity) == 2);
        assertTrue(server.requests().get(1).query.contains("number=2"));
        // Dragging down reloads page 1 and replaces the list. The route now answers O2, so the
        // single remaining row is O2.
        Charge.drag(pull, 300);
        Server.await(() -> rows(activity) == 1 && server.requests().size() == 3);
        assertTrue(server.requests().get(2).query.contains("number=1"));
        assertEquals("O2", ((MyOrderModel) list(activity).getItemAtPosition(list(activity).getHeaderViewsCount())).getId());

        server.route("GET", url, 200, "[]");
        // An empty first page shows the no-data panel with the order tip text.
        click(activity.findViewById(R.id.tab_fastline));
        View panel = activity.findViewById(R.id.no_result_data_view);
        Server.await(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.get_data_null_tips_order), text(panel, R.id.tips_view));

        server.route("GET", url, 500, "{\"status\":500,\"message\":\"服务繁忙\"}");
        // A failed first page shows the server's message in the panel and hides the list.
        click(activity.findViewById(R.id.refresh_btn));
        Server.await(() -> "服务繁忙".equals(text(activity.findViewById(R.id.no_result_data_view), R.id.tips_view)));
        assertEquals(View.GONE, activity.findViewById(R.id.pull_refresh_listView).getVisibility());
    }

    private static String charter(int status, String systemTime) {
        // payPrice 12345 shows as ￥123.45, and the two detail rows add up to 2 + 3 = 5 cars.
        // orderTime 10:00 plus bizOrderTimeOut 15 gives a 10:15 deadline, which is measured
        // against the systemTime the caller passes.
        return "{\"id\":\"B1\",\"status\":" + status + ",\"acceptMode\":1,\"originPrice\":20000,\"payPrice\":12345,\"distance\":2500,"
                + "\"bizOrderTimeOut\":15,\"orderTime\":\"2026-12-17 10:00:00\",\"systemTime\":\"" + systemTime + "\","
                + "\"upName\":\"东站\",\"downName\":\"西站\",\"startTime\":\"2026-12-18 08:00\",\"contacts\":\"张三\",\"contactPhone\":\"13800138000\","
                + "\"detailList\":[{\"modelName\":\"中巴\",\"carNum\":2},{\"modelName\":\"大巴\",\"carNum\":3}]}";
    }

    @Test
    public void theCharterOrderCountsDownToItsPayDeadlineAndTheBalanceIsCheckedBeforePaying() {
        // The detail URL has its {0} slot filled with the order id. path() drops the host and
        // query so the route matches.
        String detail = path(HttpUrl.url_get_my_business_charter_order_detail_params.replace("{0}", "B1"));
        server.route("GET", detail, 200, charter(1, "2026-12-17 10:05:00"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessCharterOrderDetailActivity.class).putExtra("orderId", "B1");
        BusinessCharterOrderDetailActivity activity = Robolectric.buildActivity(BusinessCharterOrderDetailActivity.class, intent).setup().get();
        View page = activity.getWindow().getDecorView();
        Server.await(() -> text(page, R.id.tv_pay_left_time).startsWith("剩余支付时间"));
        // systemTime 10:05 leaves 10:15 - 10:05 = 10 minutes, shown as 10:00.
        assertEquals("剩余支付时间 10:00", text(page, R.id.tv_pay_left_time));
        assertEquals("待支付", text(page, R.id.tv_order_type));
        assertEquals("￥123.45", text(page, R.id.tv_pay_money));
        assertEquals("已选择5辆车", text(page, R.id.tv_car_type));

        // balancePay 1 on the specialcar service offers balance pay in the dialog.
        CacheUtils.get(RuntimeEnvironment.getApplication()).put(Contects.CITY_MODEL_KEY, "[{\"type\":\"specialcar\",\"balancePay\":1}]");
        // A zero balance is refused with its own toast.
        server.route("GET", path(HttpUrl.url_accounto_amount), 200, "{\"balance\":0}");
        click(activity.findViewById(R.id.tv_pay));
        payWith(R.id.base_pay_balance_layout);
        assertTrue(ShadowToast.showedToast("当前余额为0，无法支付"));
        // 10000 is below payPrice 12345, so this balance is refused too.
        server.route("GET", path(HttpUrl.url_accounto_amount), 200, "{\"balance\":10000}");
        click(activity.findViewById(R.id.tv_pay));
        payWith(R.id.base_pay_balance_layout);
        assertTrue(ShadowToast.showedToast("当前余额无法完成支付"));
        // Neither refusal reaches the charter pay URL.
        for (StandInServer.Request r : server.requests()) {
            assertTrue(r.path, !r.path.equals(path(HttpUrl.url_get_business_order_pay_url)));
        }

        activity.finish();
    }

    @Test
    public void aCharterOrderPastItsPayDeadlineIsAskedForAgainOnlyAfterTheInterval() {
        String detail = path(HttpUrl.url_get_my_business_charter_order_detail_params.replace("{0}", "B1"));
        // systemTime 10:20 is past the 10:15 deadline, yet the order still shows 待支付.
        server.route("GET", detail, 200, charter(1, "2026-12-17 10:20:00"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessCharterOrderDetailActivity.class).putExtra("orderId", "B1");
        BusinessCharterOrderDetailActivity activity = Robolectric.buildActivity(BusinessCharterOrderDetailActivity.class, intent).setup().get();
        Server.await(() -> "待支付".equals(text(activity.getWindow().getDecorView(), R.id.tv_order_type)));
        Server.idle(500);
        // After 500 ms of idling the detail has been requested only once, so no repeat request
        // follows the expired countdown straight away.
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals(detail)).count());
        activity.finish();
    }
}
