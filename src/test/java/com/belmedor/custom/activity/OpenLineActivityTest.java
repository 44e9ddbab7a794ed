/*
 * Checks the commuter line screen, whose two pager pages load their lines from one path with query
 * type=0 and type=1, and the line detail screen a tapped line opens. One route answers both page
 * requests with the same single line, so both lists reach the same count. The detail screen is
 * built from the Intent the tap started, with its station route set beforehand.
 */
package com.belmedor.custom.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.custom.R;
import com.belmedor.custom.Ui;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.testing.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The commuter lines, to work and off work; a line opens its details.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenLineActivityTest {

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
     * Returns the inner ListView of a page's pull list; the page must already have its view.
     */
    private static ListView list(Fragment page) {
        return ((PullToRefreshListView) page.getView().findViewById(R.id.pull_refresh_listView)).getRefreshableView();
    }

    @Test
    public void bothTabsListTheLinesAndALineOpensItsStations() {
        server.route("GET", "/dzgj/interface/shuttleBus!queryYKTopenLine.php", 200,
                "[{\"lineId\":7,\"lineName\":\"通勤7线\",\"startStation\":\"火车站\",\"endStation\":\"高新区\",\"startTime\":\"7:30\"}]");
        OpenLineActivity activity = Robolectric.buildActivity(OpenLineActivity.class).setup().get();
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        // A count of 3 for one line on each page includes the rows the pull list adds, which also
        // puts the line at row 1 for the tap below.
        Server.await(() -> pages.size() == 2 && list(pages.get(0)).getCount() == 3 && list(pages.get(1)).getCount() == 3);
        List<String> queries = new ArrayList<>();
        for (StandInServer.Request r : server.requests()) {
            queries.add(r.query);
        }
        // Both pages must have sent their own request, one per type value.
        assertTrue(queries.contains("type=0") && queries.contains("type=1"));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.car_viewPager);
        assertEquals("下班", pager.getAdapter().getPageTitle(1));

        list(pages.get(1)).performItemClick(null, 1, 1);
        Intent intent = Ui.next();
        assertEquals(LineDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The Intent carries lineId 7 as a string, and status 1 for the second, off-work page.
        assertEquals("7", intent.getStringExtra("lineId"));
        assertEquals("1", intent.getStringExtra("status"));

        server.route("GET", "/dzgj/interface/shuttleBus!lxDetailList.php", 200,
                "[{\"stationName\":\"火车站\",\"arriveTime\":\"7:30\"},{\"stationName\":\"高新区\",\"arriveTime\":\"8:10\"}]");
        LineDetailsActivity details = Robolectric.buildActivity(LineDetailsActivity.class, intent).setup().get();
        ListView stations = (ListView) details.findViewById(R.id.listview_view);
        Server.await(() -> stations.getAdapter().getCount() == 2);
        // Each station is shown with its 1-based number, so row 1 reads 2. followed by its name.
        assertEquals("2. 高新区", ((TextView) stations.getAdapter().getView(1, null, stations).findViewById(R.id.tv_title)).getText().toString());
        StandInServer.Request last = server.requests().get(server.requests().size() - 1);
        // The detail screen's request passes the Intent's lineId and status as its query, in that
        // order.
        assertEquals("lineId=7&status=1", last.query);
    }
}
