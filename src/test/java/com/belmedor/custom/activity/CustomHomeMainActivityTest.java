/*
 * Exercises the custom-bus home screen, whose pager holds the FragmentYKTLine, FragmentZMZLine and
 * FragmentNotice pages, each loading its own list from a local HTTP server. setUp routes good
 * answers for all three paths before any test builds the screen, and a test may override a route
 * before calling open or building the screen itself. Helpers find a page fragment by type, reach
 * its list view and count requests per path, so tests can check rows, item taps and the Intents
 * they start, and which taps stay behind the login, verification and free-seat checks.
 */
package com.belmedor.custom.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.activity.WebByStrActivity;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.custom.R;
import com.belmedor.custom.Ui;
import com.belmedor.custom.frament.FragmentNotice;
import com.belmedor.custom.frament.FragmentYKTLine;
import com.belmedor.custom.frament.FragmentZMZLine;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.testing.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The custom-bus home with its tabs and entries, buying a seat on a line, the notices.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomHomeMainActivityTest {

    /**
     * The three list paths; count compares their request totals before and after a tab switch.
     */
    private static final String YKT = "/dzgj/interface/shuttleBus!queryYkOpenLine.php";
    private static final String ZMZ = "/dzgj/interface/shuttleBus!queryZMOpenLine.php";
    private static final String NOTICE = "/dzgj/interface/notices!list.php";

    private StandInServer server;
    /**
     * Set by open or by a test that builds the screen itself; page and list read it, so they must
     * run after one of those.
     */
    private CustomHomeMainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        server.route("GET", YKT, 200, "[{\"lineOpenId\":\"12\",\"lineName\":\"定制1线\",\"startStation\":\"火车站\",\"endStation\":\"高新区\"}]");
        server.route("GET", ZMZ, 200, "[{\"lineOpenId\":\"20\",\"lineName\":\"招募2线\",\"busPc\":40,\"count\":40},"
                + "{\"lineOpenId\":\"21\",\"lineName\":\"招募3线\",\"busPc\":40,\"count\":38}]");
        server.route("GET", NOTICE, 200, "[{\"title\":\"停运通知\",\"message\":\"<p>元旦停运</p>\"}]");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits until all three lists are filled: 1 open line, 2 recruiting lines, and 3 rows for the
     * single notice, a count that includes the rows the notice's pull list adds around its item.
     */
    private void open() {
        activity = Robolectric.buildActivity(CustomHomeMainActivity.class).setup().get();
        Server.await(() -> list(FragmentYKTLine.class).getCount() == 1 && list(FragmentZMZLine.class).getCount() == 2
                && list(FragmentNotice.class).getCount() == 3);
    }

    /**
     * Returns the first fragment of the given type the activity's fragment manager holds, and
     * fails the test with the type's name if none is attached.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private ListView list(Class<? extends Fragment> type) {
        Fragment f = page(type);
        // Before a page has created its view, an empty new ListView is returned so the wait in
        // open reads a count of 0 instead of failing on null.
        if (f.getView() == null) {
            return new ListView(activity);
        }
        android.view.View v = f.getView().findViewById(R.id.pull_refresh_listView);
        // The row view may be a pull list, whose inner ListView holds the adapter, or a plain
        // ListView.
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    /**
     * Counts requests whose path equals the given path exactly; the query is not part of the
     * match.
     */
    private int count(String path) {
        int n = 0;
        for (StandInServer.Request r : server.requests()) {
            if (r.path.equals(path)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Binds a fresh row from the adapter and reads its line name, which checks what the adapter
     * shows without scrolling the list.
     */
    private static String line(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_line_name)).getText().toString();
    }

    @Test
    public void tabsShowTheLinesAndNoticesReloadWhenSwitchedToAndEntriesOpenTheirScreens() {
        open();
        assertEquals("定制1线", line(list(FragmentYKTLine.class), 0));
        // Row 1 of the recruiting list is its second line.
        assertEquals("招募3线", line(list(FragmentZMZLine.class), 1));

        ViewPager pager = (ViewPager) activity.findViewById(R.id.car_viewPager);
        assertEquals("招募中", pager.getAdapter().getPageTitle(1));
        // Switching to the recruiting tab must send one more request to its path, so that page
        // reloads each time it is shown.
        int before = count(ZMZ);
        pager.setCurrentItem(1);
        Server.await(() -> count(ZMZ) == before + 1);

        Ui.click(activity.findViewById(R.id.tv_open_line));
        assertEquals(OpenLineActivity.class.getName(), Ui.started());
        Ui.click(activity.findViewById(R.id.tv_travel_survey));
        assertEquals(TravelSurveyActivity.class.getName(), Ui.started());
        Ui.click(activity.findViewById(R.id.tv_chartered_car));
        assertEquals(CharteredCarActivity.class.getName(), Ui.started());
    }

    @Test
    public void aVerifiedUserTappingAnOpenedLineOpensItsPurchasePage() {
        // The login is cached before the screen opens, so the tap below passes every check.
        Ui.login("5", 1, "token");
        open();
        ListView lines = list(FragmentYKTLine.class);
        lines.performItemClick(null, 0, 0);
        Intent intent = Ui.next();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The purchase URL is the shared buy address with lineOpenId 12 from the tapped line and
        // id 5 from the cached user.
        assertEquals(HttpUrl.url_line_buy + "?lineOpenId=12&id=5", intent.getStringExtra("url"));
        assertEquals("购买", intent.getStringExtra("title"));
    }

    @Test
    public void aRecruitingLineNeedsALoginAVerifiedNameAndAFreeSeat() {
        open();
        ListView lines = list(FragmentZMZLine.class);

        // Unlike the charter gate, here a missing user or a missing token each sends to login; the
        // steps run in order, each changing the cache and tapping again.
        Ui.login(null, 0, "token");
        lines.performItemClick(null, 0, 0);
        assertEquals("com.belmedor.tmbus.activity.LoginByCodeActivity", Ui.started());

        Ui.login("5", 1, "");
        lines.performItemClick(null, 1, 1);
        assertEquals("com.belmedor.tmbus.activity.LoginByCodeActivity", Ui.started());

        // Identity state 0 with user and token sends to the verification screen instead.
        Ui.login("5", 0, "token");
        lines.performItemClick(null, 1, 1);
        assertEquals("com.belmedor.tmbus.activity.VerifiedActivity", Ui.started());

        Ui.login("5", 1, "token");
        lines.performItemClick(null, 0, 0);
        assertNull(Ui.started());
        assertEquals("该线路已无余座, 请订阅其他线路", Ui.toast());

        lines.performItemClick(null, 1, 1);
        assertEquals(HttpUrl.url_line_buy + "?lineOpenId=21&id=5", Ui.next().getStringExtra("url"));
    }

    @Test
    public void aNoticeOpensItsText() {
        open();
        // The pull list's header row comes first, so the first notice is row 1.
        list(FragmentNotice.class).performItemClick(null, 1, 1);
        // The title sent is the fixed 公告信息, and the notice's HTML message is passed unchanged
        // under str.
        Intent intent = Ui.next();
        assertEquals(WebByStrActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("公告信息", intent.getStringExtra("title"));
        assertEquals("<p>元旦停运</p>", intent.getStringExtra("str"));
    }

    /**
     * Reads a page's tip text; the page's view must exist, so callers wait for it first.
     */
    private String tips(Class<? extends Fragment> type) {
        return ((TextView) page(type).getView().findViewById(R.id.tips_view)).getText().toString();
    }

    @Test
    public void emptyRefusedAndBrokenAnswersShowTheirTips() {
        // Each page gets its own failure: an empty list, a 500 with status 70001, and a 500 with
        // status 500 whose message the notice page shows as is.
        server.route("GET", YKT, 200, "[]");
        server.route("GET", ZMZ, 500, "{\"status\":70001,\"message\":\"login\"}");
        server.route("GET", NOTICE, 500, "{\"status\":500,\"message\":\"公告维护中\"}");
        // Built directly because open would wait for rows that never arrive.
        activity = Robolectric.buildActivity(CustomHomeMainActivity.class).setup().get();
        // The notice page's view is checked first because tips dereferences getView, which is null
        // until that page is created.
        Server.await(() -> page(FragmentNotice.class).getView() != null && !tips(FragmentYKTLine.class).isEmpty()
                && !tips(FragmentZMZLine.class).isEmpty() && !tips(FragmentNotice.class).isEmpty());
        assertEquals("暂无数据", tips(FragmentYKTLine.class));
        assertEquals(activity.getString(R.string.get_data_error_tips), tips(FragmentZMZLine.class));
        assertEquals("公告维护中", tips(FragmentNotice.class));

        // A truncated JSON body with status 200 gives the line-specific error text, unlike the
        // empty list's tip.
        server.route("GET", YKT, 200, "{\"broken\"");
        Ui.click(page(FragmentYKTLine.class).getView().findViewById(R.id.refresh_btn));
        Server.await(() -> tips(FragmentYKTLine.class).equals("获取已开通数据异常，请稍后再试"));
    }
}
