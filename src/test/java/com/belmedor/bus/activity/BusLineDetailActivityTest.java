package com.belmedor.bus.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.belmedor.base.util.Contects;
import com.belmedor.bus.R;
import com.belmedor.bus.adapter.LineInfoStationListAdapter;
import com.belmedor.bus.dialog.UpDownRemindActicityDialog;
import com.belmedor.bus.model.LineInfoModel;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.testing.Server;
import com.belmedor.tmbus.service.HorizonService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A line's live detail against the stand-in server — stations and nearest station, live
 * buses, the get-on reminder (server) and the get-off reminder (cache, watched by HorizonService);
 * then the rules for choosing direction and station and the reminder switch texts.
 */
@RunWith(RobolectricTestRunner.class)
public class BusLineDetailActivityTest {

    private static final String LINE_INFO = "/waitbus/public/line/static/info";
    private static final String FAVOR = "/waitbus/public/favor";
    private static final String RUNTIME = "/waitbus/public/line/runtime/info";
    private static final String FLIGHTS = "/waitbus/public/line/flights";
    /**
     * Cache key for the get-off station; the value is a StationListBean stored as JSON, which
     * cachedOffStationId parses back.
     */
    private static final String OFF_KEY = "getOffRemindStation";

    /** Direction 0: 火车站 → 人民广场 → 汽车南站; direction 1 runs back with other station ids. */
    private static final String LINES = "["
            + "{\"lineNo\":\"101\",\"isUpDown\":0,\"firstStation\":\"火车站\",\"lastStation\":\"汽车南站\",\"icinfo\":\"06:00-21:00\",\"comfortStatus\":0,\"offLineList\":[],\"stationList\":["
            + "{\"labelNo\":1,\"stationId\":301,\"stationName\":\"火车站\",\"lat\":28.000,\"lng\":113.000},"
            + "{\"labelNo\":2,\"stationId\":302,\"stationName\":\"人民广场\",\"lat\":28.010,\"lng\":113.000},"
            + "{\"labelNo\":3,\"stationId\":303,\"stationName\":\"汽车南站\",\"lat\":28.020,\"lng\":113.000}]},"
            + "{\"lineNo\":\"101\",\"isUpDown\":1,\"firstStation\":\"汽车南站\",\"lastStation\":\"火车站\",\"icinfo\":\"06:30-21:30\",\"comfortStatus\":0,\"offLineList\":[],\"stationList\":["
            + "{\"labelNo\":1,\"stationId\":313,\"stationName\":\"汽车南站\",\"lat\":28.020,\"lng\":113.000},"
            + "{\"labelNo\":2,\"stationId\":312,\"stationName\":\"人民广场\",\"lat\":28.010,\"lng\":113.000},"
            + "{\"labelNo\":3,\"stationId\":311,\"stationName\":\"火车站\",\"lat\":28.000,\"lng\":113.000}]}]";

    /**
     * Two flights, which the tests expect as the 2 in 最近2辆车 and as two grid cells; the first
     * entry's msg and busNo are checked in the grid.
     */
    private static final String RUNTIME_REPLY = "{\"isUse\":1,\"flightList\":["
            + "{\"code\":\"1\",\"msg\":\"即将到站\",\"note\":\"1站/2分钟\",\"display\":\"busNo\",\"busNo\":\"湘B12345\",\"busNoChar\":\"12345\",\"comfortIndex\":5},"
            + "{\"code\":\"2\",\"msg\":\"3站\",\"note\":\"8分钟\",\"display\":\"busNoChar\",\"busNo\":\"湘B67890\",\"busNoChar\":\"67890\",\"comfortIndex\":9}],"
            + "\"busList\":[{\"labelNo\":1,\"onStation\":1}],\"roadList\":[{\"labelNo\":1,\"speed\":1}]}";

    private StandInServer server;
    private BusLineDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        server.route("GET", LINE_INFO, 200, LINES);
        server.route("GET", FAVOR, 200, "{\"upClockStatus\":false,\"waitBusStatus\":false}");
        server.route("POST", FAVOR, 200, "{}");
        server.route("DELETE", FAVOR, 200, "{}");
        server.route("GET", RUNTIME, 200, RUNTIME_REPLY, true);
        // The flights route answers a single flight, so a station chosen by tapping shows 最近1辆车.
        server.route("GET", FLIGHTS, 200, "[{\"code\":\"4\",\"note\":\"08:30\"}]", true);
        // Overwritten before each test so that no get-off station from an earlier test is left in
        // the cache.
        CacheUtils.get(RuntimeEnvironment.getApplication()).put(OFF_KEY, "");
        // Next to 人民广场 (labelNo 2 in direction 0).
        Server.locate(28.0101, 113.0001);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private BusLineDetailActivity open(Integer labelNo, Integer isUpDown) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusLineDetailActivity.class);
        intent.putExtra("lineNo", "101");
        intent.putExtra("name", "101路");
        if (labelNo != null) {
            intent.putExtra("labelNo", labelNo);
        }
        if (isUpDown != null) {
            intent.putExtra("isUpDown", isUpDown);
        }
        // setup runs the activity through create, start and resume, so the screen has already
        // started its requests when the test begins waiting.
        ActivityController<BusLineDetailActivity> controller = Robolectric.buildActivity(BusLineDetailActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    private LineInfoStationListAdapter stations() {
        return (LineInfoStationListAdapter) ((RecyclerView) activity.findViewById(R.id.lv_line_info_station)).getAdapter();
    }

    private List<String> stationNames() {
        List<String> names = new ArrayList<>();
        // The adapter list is null until the line info has been parsed, so an empty list is
        // returned instead of a NullPointerException.
        if (stations().getList() != null) {
            for (LineInfoModel.StationListBean bean : stations().getList()) {
                names.add(bean.getStationName());
            }
        }
        return names;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void awaitLoaded() {
        // The text check comes first, so checked, which walks the adapter list without a null
        // check, only runs once the nearest station is shown; both checks are needed because the
        // favourite state comes from its own route.
        Server.await(() -> text(R.id.tv_lest_station).startsWith("距 ") && checked() != null);
    }

    /** The station whose reminder and favourite state came back from the server. */
    private LineInfoModel.StationListBean checked() {
        for (LineInfoModel.StationListBean bean : stations().getList()) {
            // A station only has a stationType after the favourite reply, so the first non-null
            // one is the station that the reminders apply to.
            if (bean.getStationType() != null) {
                return bean;
            }
        }
        return null;
    }

    private List<StandInServer.Request> requests(String method, String path) {
        List<StandInServer.Request> found = new ArrayList<>();
        // Iterates over a copy of the recorded list rather than the server's own list while the
        // screen may still be sending requests.
        for (StandInServer.Request request : new ArrayList<>(server.requests())) {
            if (request.method.equals(method) && request.path.equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    private StandInServer.Request last(String method, String path) {
        List<StandInServer.Request> found = requests(method, path);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static JsonObject body(StandInServer.Request request) {
        return new JsonParser().parse(request.body).getAsJsonObject();
    }

    private String cachedOffStationId() {
        String json = CacheUtils.get(RuntimeEnvironment.getApplication()).getAsString(OFF_KEY);
        LineInfoModel.StationListBean bean = new Gson().fromJson(json, LineInfoModel.StationListBean.class);
        // Gson gives null for a missing or blank value, so this returns null when no get-off
        // reminder is stored.
        return bean == null ? null : String.valueOf(bean.getStationId());
    }

    private static void clickDialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(com.belmedor.tmbus.R.id.base_alert_msg)).getText().toString();
    }

    @Test
    public void showsFirstDirectionPicksNearestStationAndFillsLiveBuses() {
        // A labelNo of -1 and no direction: the first direction is shown and the station is chosen
        // by location, which gives 人民广场 next to the point set in setUp.
        open(-1, null);
        awaitLoaded();

        assertEquals("火车站", text(R.id.tv_line_start_site));
        assertEquals("汽车南站", text(R.id.tv_line_end_site));
        assertEquals(Arrays.asList("火车站", "人民广场", "汽车南站"), stationNames());
        assertEquals("距 人民广场 最近2辆车", text(R.id.tv_lest_station));
        // The runtime query carries the chosen direction and station: isUpDown=0, and labelNo=2
        // for 人民广场.
        assertTrue(last("GET", RUNTIME).query.contains("isUpDown=0"));
        assertTrue(last("GET", RUNTIME).query.contains("labelNo=2"));

        GridView grid = activity.findViewById(R.id.last_three_grid_view);
        assertEquals(2, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("即将到站", ((TextView) first.findViewById(R.id.tv_bus_state)).getText().toString());
        assertEquals("湘B12345", ((TextView) first.findViewById(R.id.tv_busNo)).getText().toString());
    }

    @Test
    public void getOnReminderIsStoredOnTheServer() {
        open(-1, null);
        awaitLoaded();

        activity.findViewById(R.id.tv_geton).performClick();
        Server.await(() -> last("POST", FAVOR) != null);

        JsonObject sent = body(last("POST", FAVOR));
        assertEquals(0, sent.get("type").getAsInt());
        // 302 is 人民广场's stationId in direction 0; direction 1 would have sent 312.
        assertEquals(302, sent.get("stationId").getAsInt());
        assertEquals("上车提醒已开启", text(R.id.tv_tip1));
        assertEquals("车辆1站后到达人民广场", text(R.id.tv_tip2));
    }

    @Test
    public void getOffReminderIsCachedAndFiredByHorizonServiceWithin500m() {
        Application app = RuntimeEnvironment.getApplication();
        open(-1, null);
        awaitLoaded();

        activity.findViewById(R.id.tv_getoff).performClick();
        // Get-off keeps the selected station, 302, in the cache instead of sending it to the
        // server.
        assertEquals("302", cachedOffStationId());
        assertEquals("下车提醒已开启", text(R.id.tv_tip1));
        assertEquals("将在到达人民广场前为你提醒", text(R.id.tv_tip2));
        assertTrue(requests("POST", FAVOR).isEmpty());

        // The app is in the background; the device is still about 11 km away.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        // A cached-importance process entry under the app's own package name puts the app in the
        // background for the service.
        process.processName = app.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        // The station lies at 28.010, so 28.11 is 0.1 degree of latitude away, roughly 11.1 km;
        // the first tick must leave the reminder stored.
        Server.locate(28.11, 113.0);
        ServiceController<HorizonService> service = Robolectric.buildService(HorizonService.class).create();
        ShadowLooper.idleMainLooper();
        assertEquals("302", cachedOffStationId());
        // Clears the activities started so far, so the next started activity read below can only
        // be the reminder dialog.
        shadowOf(app).clearNextStartedActivities();

        // About 300 m before the station: the next tick, 10 s later, fires the reminder.
        Server.locate(28.0073, 113.0);
        // Ten seconds of main-looper time reach the next tick; from 28.0073 the station is 0.0027
        // degree of latitude away, about 0.0027 × 111 km ≈ 300 m.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        Intent broadcast = null;
        // Keeps the last broadcast with the refresh action, so the one sent by the fired reminder
        // is the one checked.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (Contects.REFRESHUPDOWNTYPE.equals(sent.getAction())) {
                broadcast = sent;
            }
        }
        assertEquals(2, broadcast.getIntExtra("type", -1));
        // Firing the reminder also removes the cached station.
        assertNull(cachedOffStationId());
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(UpDownRemindActicityDialog.class.getName(), dialog.getComponent().getClassName());
        UpDownRemindActicityDialog remind = Robolectric.buildActivity(UpDownRemindActicityDialog.class, dialog).setup().get();
        assertEquals("您即将到达人民广场\n请做好下车准备", ((TextView) remind.findViewById(R.id.txt_msg)).getText().toString());
        // The line screen re-checks its station and clears the get-off box.
        Server.await(() -> !((CheckBox) activity.findViewById(R.id.tv_getoff)).isChecked());
        service.destroy();
    }

    /**
     * Choosing direction and station: a requested direction and station are shown as asked (a
     * missing direction gives the first entry, see the first test); switching direction shows the
     * other entry at the station nearest to me; tapping a station selects it.
     */
    @Test
    public void requestedDirectionAndStationThenSwitchToNearestOnOtherDirection() {
        // 28.0201 is next to 汽车南站 at 28.020, but the requested station, labelNo 2 in direction 1,
        // still decides what is shown: 人民广场.
        Server.locate(28.0201, 113.0);
        open(2, 1);
        awaitLoaded();
        assertEquals(Arrays.asList("汽车南站", "人民广场", "火车站"), stationNames());
        assertEquals("距 人民广场 最近2辆车", text(R.id.tv_lest_station));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_line_info_up_down).getVisibility());

        // Switching to direction 0 picks the station nearest the location, not the previous one:
        // 汽车南站, with labelNo 3.
        activity.findViewById(R.id.image_line_info_up_down).performClick();
        Server.await(() -> text(R.id.tv_lest_station).contains("汽车南站"));
        assertEquals(Arrays.asList("火车站", "人民广场", "汽车南站"), stationNames());
        assertEquals("火车站", text(R.id.tv_line_start_site));
        assertTrue(last("GET", RUNTIME).query.contains("isUpDown=0"));
        assertTrue(last("GET", RUNTIME).query.contains("labelNo=3"));

        // Tapping a station selects it: its nearest buses are asked for and named after it.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView list = activity.findViewById(R.id.lv_line_info_station);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tapped 火车站 has labelNo 1 in direction 0, and the single flight from the flights
        // route gives 最近1辆车.
        Server.await(() -> text(R.id.tv_lest_station).equals("距 火车站 最近1辆车"));
        assertTrue(last("GET", FLIGHTS).query.contains("labelNo=1"));
    }

    /**
     * Reminder texts when one reminder replaces the other on the same station, and the banner's
     * countdown.
     */
    @Test
    public void switchingReminderOnTheSameStationAsksFirst() {
        open(-1, null);
        awaitLoaded();

        // Get-off is cached here; the get-on reminder asks, then clears the cache and is sent.
        activity.findViewById(R.id.tv_getoff).performClick();
        // Both clicks are on the same station, 人民广场, so the second one opens a confirmation dialog
        // before the switch.
        activity.findViewById(R.id.tv_geton).performClick();
        assertEquals("上车提醒已切换到人民广场", text(R.id.tv_tip1));
        assertEquals("您已开启本站 人民广场 的下车提醒，确认切换到上车提醒吗？", dialogMessage());
        // Running the looper starts the banner countdown; the pattern accepts any second from 5
        // down to 1.
        ShadowLooper.idleMainLooper();
        assertTrue(text(R.id.tv_countdown).matches("[1-5]秒后关闭"));
        // From now on the server holds the get-on reminder.
        server.route("GET", FAVOR, 200, "{\"upClockStatus\":true,\"waitBusStatus\":false}");
        clickDialogButton(com.belmedor.tmbus.R.id.base_alert_pos);
        assertNull(cachedOffStationId());
        Server.await(() -> checked().getStationType().isUpClockStatus());
        assertEquals(0, body(last("POST", FAVOR)).get("type").getAsInt());

        // With get-on on, the get-off reminder asks, then caches the station and deletes get-on.
        activity.findViewById(R.id.tv_getoff).performClick();
        assertEquals("下车提醒已切换到人民广场", text(R.id.tv_tip1));
        assertEquals("您已开启本站 人民广场 的上车提醒，确认切换到下车提醒吗？", dialogMessage());
        clickDialogButton(com.belmedor.tmbus.R.id.base_alert_pos);
        assertEquals("302", cachedOffStationId());
        // The DELETE is waited for because it arrives after the click returns; its type=0 matches
        // the get-on type posted earlier.
        Server.await(() -> last("DELETE", FAVOR) != null);
        assertTrue(last("DELETE", FAVOR).query.contains("type=0"));

        // Five more seconds of looper time run the banner countdown out, after which the banner is
        // hidden.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_reminder).getVisibility());
    }
}
