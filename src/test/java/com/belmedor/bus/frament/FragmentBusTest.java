/*
 * Hosts the fragment in a bare FragmentActivity, routes the nearby-lines path on the local test
 * server, and waits until the list or the error tip reflects the reply. The first test feeds two
 * lines and checks the row texts, distance in metres and kilometres, the extras of the detail
 * intent that a row click starts, and the all-lines entry. The second test sets no location and
 * answers 400 with status 70001. Each test must call showBusTab, since tearDown drives the
 * controller it stores.
 */
package com.belmedor.bus.frament;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.bus.R;
import com.belmedor.bus.activity.AllBusLinesActivity;
import com.belmedor.bus.activity.BusLineDetailActivity;
import com.belmedor.testing.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bus tab's nearby lines for the device's location (DES reply), its error tip, and its
 * entries.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentBusTest {

    /**
     * Both tests route this path and read the query of its first request.
     */
    private static final String NEAR = "/waitbus/public/line/near";

    private StandInServer server;
    private ActivityController<FragmentActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Started before each test and stopped in tearDown only after the activity has been
        // destroyed.
        server = Server.start();
    }

    @After
    public void tearDown() {
        // Pausing sends the message that cancels the shared (static) refresh timer; run it.
        controller.pause().stop().destroy();
        // Idling the main looper runs the queued cancel message before the server stops.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Hosts a FragmentBus and lets its first load (100 ms after resume) go out. */
    private View showBusTab() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentBus fragment = new FragmentBus();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        // Advancing the main looper by 100 ms releases the delayed first load; a shorter step
        // would leave the request unsent.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return fragment.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void nearbyLinesAreListedAndOpenTheirLineAndEntriesOpenTheirScreens() {
        Server.locate(28.19, 112.98);
        // The first line has a note and distance 1260, the second no note and distance 320, so
        // both distance forms and a row without a note are covered.
        server.route("GET", NEAR, 200, "[{\"lineNo\":\"101\",\"lineName\":\"1路\",\"isUpDown\":1,\"labelNo\":5,"
                + "\"stationName\":\"火车站\",\"firstStation\":\"东站\",\"lastStation\":\"西站\",\"distance\":1260,\"note\":\"2站/4分钟\"},"
                + "{\"lineNo\":\"116\",\"lineName\":\"16路\",\"isUpDown\":0,\"labelNo\":2,"
                + "\"stationName\":\"五一广场\",\"firstStation\":\"南站\",\"lastStation\":\"北站\",\"distance\":320}]", true);
        View root = showBusTab();
        ListView list = (ListView) root.findViewById(R.id.lv_peripheral_line);
        // The adapter count reaching 2 shows that the reply has been parsed; the request log and
        // the views are read only after this.
        Server.await(() -> list.getAdapter().getCount() == 2);

        assertTrue(server.requests().get(0).query.contains("lat=28.19"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.near_line_layour).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.no_result_data_view).getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("1路", text(row, R.id.tv_line_name));
        assertEquals("东站 → 西站", text(row, R.id.tv_line_direction));
        // 1260 m shows as 1.3千米, rounded to one decimal, while 320 m stays 320米.
        assertEquals("最近站点：火车站  1.3千米", text(row, R.id.tv_station_name));
        assertEquals("2站/4分钟", text(row, R.id.tv_note));
        assertEquals("最近站点：五一广场  320米", text(list.getAdapter().getView(1, null, list), R.id.tv_station_name));

        // Clicking the row built by getView starts the line detail screen, with lineNo, name,
        // labelNo and isUpDown taken from the first line.
        row.performClick();
        Intent line = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(BusLineDetailActivity.class.getName(), line.getComponent().getClassName());
        assertEquals("101", line.getStringExtra("lineNo"));
        assertEquals("1路", line.getStringExtra("name"));
        assertEquals(5, line.getIntExtra("labelNo", -1));
        assertEquals(1, line.getIntExtra("isUpDown", -1));

        root.findViewById(R.id.tv_all_bus_lines).performClick();
        assertEquals(AllBusLinesActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** No location fix yet: the tab still asks, for 0, 0. */
    @Test
    public void withoutAFixItAsksForZeroesAndStatus70001ShowsTheDataErrorTip() {
        // A 400 answer whose body holds status 70001 must lead to the data-error tip, not to an
        // empty list.
        server.route("GET", NEAR, 400, "{\"status\":70001,\"message\":\"服务忙\"}");
        View root = showBusTab();
        Server.await(() -> root.findViewById(R.id.no_result_data_view).getVisibility() == View.VISIBLE);

        // With Server.locate never called, the query carries lat=0.0&lng=0.0.
        assertTrue(server.requests().get(0).query.contains("lat=0.0&lng=0.0"));
        assertEquals(root.getContext().getString(R.string.get_data_error_tips), text(root, R.id.tips_view));
        assertEquals(View.GONE, root.findViewById(R.id.near_line_layour).getVisibility());
    }
}
