/*
 * Drives the charter-car list screen against a local HTTP server: each test routes canned JSON
 * answers to request paths, builds activities with Robolectric, waits for the network results,
 * then checks what the screens show, which screen each tap starts and which query parameters
 * reached the server. Screens reached from the list are built by the test from the Intent taken
 * with Ui.next, so routes for such a screen must be set before it is built. setUp starts a fresh
 * server per test and tearDown stops it, so routes and recorded requests never carry over between
 * tests.
 */
package com.belmedor.custom.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.custom.R;
import com.belmedor.custom.Ui;
import com.belmedor.custom.model.CharteredCarModel;
import com.belmedor.pulltorefresh.library.PullToRefreshGridView;
import com.belmedor.testing.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.StandInServer;

import static com.belmedor.charge.Charge.to;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The charter cars; a car opens its detail and booking, the order entry opens my orders,
 * both behind the login gate.
 */
@RunWith(RobolectricTestRunner.class)
public class CharteredCarActivityTest {

    /**
     * Path the car list is fetched from; open routes it before building the screen, and the error
     * test reroutes it to change the answers to later reloads.
     */
    private static final String CARS = "/dzgj/interface/charteredBus!getCharteredBus.php";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Routes the given car JSON, builds the list screen through its full lifecycle and returns
     * once the screen has settled, so callers can assert on it whether the answer was a list, an
     * empty list or an error.
     */
    private CharteredCarActivity open(String cars) {
        server.route("GET", CARS, 200, cars);
        CharteredCarActivity activity = Robolectric.buildActivity(CharteredCarActivity.class).setup().get();
        // Exactly one request is expected because the server is fresh for each test; a second
        // request here would mean the screen loaded twice.
        Server.await(() -> server.requests().size() == 1);
        // Either condition ends the wait: rows for a non-empty answer, tip text for an empty one.
        Server.await(() -> ((PullToRefreshGridView) activity.findViewById(R.id.pull_refresh_gridView)).getRefreshableView().getCount() > 0
                || ((TextView) activity.findViewById(R.id.tips_view)).getText().length() > 0);
        return activity;
    }

    @Test
    public void aCarOpensItsDetailWhereItIsBookedAndTheOrderEntryListsMyOrders() {
        // User id 5 with identity state 1 and a token passes the login gate; the id comes back
        // later as userId in the booking and order queries.
        Ui.login("5", 1, "token");
        CharteredCarActivity activity = open("[{\"id\":\"c1\",\"carName\":\"考斯特\",\"seats\":23,\"price\":\"1200\"},"
                + "{\"id\":\"c2\",\"carName\":\"商务车\",\"seats\":7,\"price\":\"600\"}]");
        GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.pull_refresh_gridView)).getRefreshableView();
        assertEquals(2, grid.getCount());
        // The grid has no header row, so position 1 is the second car and the detail Intent must
        // carry the car with id c2 under the extra model.
        grid.performItemClick(null, 1, 1);
        Intent intent = Ui.next();
        assertEquals(CharteredCarDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("c2", ((CharteredCarModel) intent.getSerializableExtra("model")).getId());

        // Both detail routes are set before the detail screen is built, so any request it sends at
        // creation or on the save tap finds an answer.
        server.route("GET", "/dzgj/interface/charteredBus!getImgPathById.php", 200, "[\"" + server.url() + "/a.png\"]");
        server.route("GET", "/dzgj/interface/charteredBus!addGrouporder.php", 200, "{\"state\":\"true\",\"message\":\"预订成功\"}");
        CharteredCarDetailActivity detail = Robolectric.buildActivity(CharteredCarDetailActivity.class, intent).setup().get();
        // The 7 seats of car c2 shown with the 座 suffix prove the detail reads the passed model.
        assertEquals("7座", ((TextView) detail.findViewById(R.id.tv_seats)).getText().toString());
        ((EditText) detail.findViewById(R.id.ed_user_name)).setText("王五");
        ((EditText) detail.findViewById(R.id.ed_user_phone)).setText("13800138000");
        ((EditText) detail.findViewById(R.id.ed_use_time)).setText("2026-12-20 08:00");
        ((EditText) detail.findViewById(R.id.ed_start_address)).setText("火车站");
        ((EditText) detail.findViewById(R.id.ed_end_address)).setText("机场");
        // The save tap sends the booking; an answer with state true finishes the detail and toasts
        // the server's message.
        Ui.click(detail.findViewById(R.id.save_btn));
        Server.await(detail::isFinishing);
        assertEquals("预订成功", Ui.toast());
        // The loop keeps the last booking request; its query is prefixed with an absolute URL so
        // Uri can split and decode the parameters, including the non-ASCII end address.
        Uri sent = null;
        for (StandInServer.Request r : server.requests()) {
            if (r.path.endsWith("addGrouporder.php")) {
                sent = Uri.parse("http://x/?" + r.query);
            }
        }
        assertEquals("c2", sent.getQueryParameter("carId"));
        assertEquals("5", sent.getQueryParameter("userId"));
        assertEquals("机场", sent.getQueryParameter("endAddress"));

        // The list screen is still alive behind the detail; its Intent was already taken from the
        // queue, so the next one is the order screen's.
        Ui.click(activity.findViewById(R.id.right_btn));
        intent = Ui.next();
        assertEquals(CharteredCarOrderActivity.class.getName(), intent.getComponent().getClassName());
        server.route("GET", "/dzgj/interface/charteredBus!getGrouporderOrder.php", 200,
                "[{\"orderNo\":\"B1\",\"carName\":\"考斯特\",\"state\":\"已确认\"}]");
        CharteredCarOrderActivity orders = Robolectric.buildActivity(CharteredCarOrderActivity.class, intent).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.listview_view);
        Server.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("已确认", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_price)).getText().toString());
        // Of the order-list requests, the last must carry the cached user id 5.
        List<StandInServer.Request> listed = to(server, "GET", "/dzgj/interface/charteredBus!getGrouporderOrder.php");
        assertTrue(listed.get(listed.size() - 1).query.contains("userId=5"));
    }

    @Test
    public void onlyNeitherUserNorTokenSendsToLogin() {
        // The login state is changed only after the list is open, and the taps below give
        // different results, so the gate reads the cache at each tap.
        CharteredCarActivity activity = open("[{\"id\":\"c1\",\"carName\":\"考斯特\",\"seats\":23}]");
        GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.pull_refresh_gridView)).getRefreshableView();

        // No user and an empty token: both the car tap and the order entry start the login screen.
        Ui.login(null, 0, "");
        grid.performItemClick(null, 0, 0);
        assertEquals("com.belmedor.tmbus.activity.LoginByCodeActivity", Ui.started());
        Ui.click(activity.findViewById(R.id.right_btn));
        assertEquals("com.belmedor.tmbus.activity.LoginByCodeActivity", Ui.started());

        // A token without a user passes the gate, as does a user without a token; only when both
        // are missing does the login screen open.
        Ui.login(null, 0, "token");
        grid.performItemClick(null, 0, 0);
        assertEquals(CharteredCarDetailActivity.class.getName(), Ui.started());
        Ui.login("5", 1, "");
        Ui.click(activity.findViewById(R.id.right_btn));
        assertEquals(CharteredCarOrderActivity.class.getName(), Ui.started());
    }

    @Test
    public void noCarsOrAnErrorShowTheirTip() {
        CharteredCarActivity activity = open("[]");
        TextView tips = (TextView) activity.findViewById(R.id.tips_view);
        assertEquals("暂无数据", tips.getText().toString());

        // A 500 with status 70001 shows the generic error tip from resources, while one with
        // status 500 shows the car-specific text; the refresh button and the no-result view each
        // trigger a reload.
        server.route("GET", CARS, 500, "{\"status\":70001,\"message\":\"error\"}");
        Ui.click(activity.findViewById(R.id.refresh_btn));
        Server.await(() -> tips.getText().toString().equals(activity.getString(R.string.get_data_error_tips)));
        server.route("GET", CARS, 500, "{\"status\":500,\"message\":\"error\"}");
        Ui.click(activity.findViewById(R.id.no_result_data_view));
        Server.await(() -> tips.getText().toString().equals("获取车辆数据异常，请稍后再试"));
    }
}
