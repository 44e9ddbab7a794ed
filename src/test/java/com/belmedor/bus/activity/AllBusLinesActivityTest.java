/*
 * Tests that the all-lines screen loads its groups from the line list route and shows one pager
 * page per group, with a title strip above. Each page lists its group's lines, and tapping a line
 * opens BusLineDetailActivity with that line's number and name. The server is started before each
 * test and stopped after it. lineNames reads a page's line names by binding each adapter row.
 */
package com.belmedor.bus.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.bus.R;
import com.belmedor.testing.Server;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * All lines, one page per group under a title strip; a line opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class AllBusLinesActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> lineNames(Fragment page) {
        ListView list = (ListView) page.getView().findViewById(R.id.bus_lines_listview);
        List<String> names = new ArrayList<>();
        // Rows are built straight from the adapter instead of being read from the list's children,
        // so every row is counted whether or not the list has been laid out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_line_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void groupsAndLinesAreShownAndALineOpensItsDetail() {
        server.route("GET", "/waitbus/public/line/list", 200,
                "[{\"name\":\"常规线路\",\"lines\":[{\"lineNo\":\"101\",\"lineName\":\"1路\"},{\"lineNo\":\"102\",\"lineName\":\"2路\"}]},"
                        + "{\"name\":\"夜班线路\",\"lines\":[{\"lineNo\":\"901\",\"lineName\":\"夜1路\"}]}]");
        AllBusLinesActivity activity = Robolectric.buildActivity(AllBusLinesActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.bus_viewpager);
        // Both page fragments must exist before their views can be read, not just the adapter; the
        // count of 2 matches the two groups in the route reply.
        Server.await(() -> pager.getAdapter() != null && activity.getSupportFragmentManager().getFragments().size() == 2);

        RecyclerView titles = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertEquals(2, titles.getAdapter().getItemCount());
        // The count comes from the adapter, but the first title is read from the strip's first
        // child view.
        assertEquals("常规线路", ((TextView) titles.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The fragment order is expected to follow the group order: page 0 holds the regular lines
        // and page 1 the night line.
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        assertEquals("[1路, 2路]", lineNames(pages.get(0)).toString());
        assertEquals("[夜1路]", lineNames(pages.get(1)).toString());

        ListView lines = (ListView) pages.get(0).getView().findViewById(R.id.bus_lines_listview);
        // Position 1 on the first page is 2路, so the detail intent must carry its lineNo 102 and
        // its lineName as name.
        lines.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusLineDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("102", intent.getStringExtra("lineNo"));
        assertEquals("2路", intent.getStringExtra("name"));
    }
}
