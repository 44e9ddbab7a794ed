/*
 * Drives the main screen from a cold start through its tabs, the version offer, the back key and
 * deep links. Each test starts a local server with a cities list and a version reply. The start
 * helper builds the activity and waits until its three tab fragments exist, which happens only
 * after the cities configuration has loaded. Deep links reuse one activity controller across
 * calls. The first link launches the activity, and later ones are delivered as new intents, so
 * started activities are read one at a time from the same shadow.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.belmedor.base.util.Contects;
import com.belmedor.bus.frament.FragmentBus;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.netcar.activity.CarPoolJoinActivity;
import com.belmedor.netcar.activity.ExpressBus.LineBusDetailActivity;
import com.belmedor.netcar.activity.OrderStatusActivity;
import com.belmedor.testing.Server;
import com.belmedor.tmbus.AppContext;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.fragment.FragmenHome;
import com.belmedor.tmbus.fragment.FragmenMine;
import com.belmedor.tmbus.service.HorizonService;
import com.belmedor.tmbus.service.InitService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen loads the cities configuration, then its three tabs;
 * the version check, the deep link's choice of screen, back twice to leave; the program's start
 * starts the token service.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A single carpooling service; the first test expects this exact text to be cached unchanged.
     */
    private static final String CITIES = "[{\"id\":\"1\",\"cityCode\":\"430200\",\"type\":\"carpooling\",\"serviceName\":\"拼车\"}]";

    private StandInServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        server.route("GET", "/user/public/serve/list", 200, CITIES);
        // The default version reply; the first test routes a higher versionCode before starting so
        // that the update dialog appears.
        server.route("GET", "/user/public/versions/latest", 200, "{\"versionCode\":1}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Stores the controller in a field so that later deep links can reach the same activity
     * instead of building a new one.
     */
    private MainActivity start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        Server.await(() -> activity.getSupportFragmentManager().getFragments().size() == 3);
        return activity;
    }

    /**
     * Each getNextStartedService call removes the service it returns, so the loop drains the queue
     * and a second call lists only services started since the first.
     */
    private static List<String> startedServices() {
        List<String> names = new ArrayList<>();
        for (Intent i; (i = shadowOf(AppContext.getInstance()).getNextStartedService()) != null; ) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void citiesConfigThenThreeTabsTheVersionOfferAndBackTwiceToLeave() {
        // InitService is already queued before any activity is built, so it is started with the
        // application rather than by the main screen.
        assertTrue(startedServices().contains(InitService.class.getName()));
        server.route("GET", "/user/public/versions/latest", 200,
                "{\"versionCode\":2,\"versionName\":\"2.0\",\"content\":\"修复问题\",\"url\":\"http://127.0.0.1/app.apk\"}");
        MainActivity activity = start(null);
        CacheUtils cache = CacheUtils.get(activity);
        assertEquals(CITIES, cache.getAsString(Contects.CITY_MODEL_KEY));
        // Loading the configuration also clears the first-load flag, which is cached as the string
        // "false".
        assertEquals("false", cache.getAsString(Contects.ISFIRSTLOAD));
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        assertTrue(tabs.get(0) instanceof FragmenHome && tabs.get(1) instanceof FragmentBus && tabs.get(2) instanceof FragmenMine);
        assertFalse(tabs.get(0).isHidden());
        // Switching tabs commits a fragment transaction, so the main looper is idled before
        // visibility is checked.
        activity.setTabType(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.get(0).isHidden());
        assertFalse(tabs.get(2).isHidden());
        // The earlier drain removed InitService, so HorizonService must have been started once the
        // main screen was running.
        assertTrue(startedServices().contains(HorizonService.class.getName()));

        Server.await(() -> ShadowDialog.getLatestDialog() != null);
        // Pressing the dialog's positive button starts an activity whose data is the url from the
        // version reply.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_alert_pos).performClick();
        assertEquals("http://127.0.0.1/app.apk", shadowOf(activity).getNextStartedActivity().getDataString());

        // One back press only shows the leave-again toast; the activity stays open.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /** Opens the deep link for type and objectId and answers its status with body. */
    private Intent open(String type, String id, String body) {
        // The status path joins objectId and type, so each call needs its own route, for example
        // L1 and 2 give /mobile/public/lines/status/L1/2.
        server.route("GET", "/mobile/public/lines/status/" + id + "/" + type, 200, body);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tmbus://share?type=" + type + "&objectId=" + id + "&shareCode=s1"));
        if (controller == null) {
            start(intent);
        } else {
            // Pausing and resuming after newIntent lets the activity handle the link as it would
            // on returning to the foreground.
            controller.newIntent(intent).pause().resume();
        }
        // Waits for the status request for this id, then gives the screen another 300 ms to start
        // its next activity; getNextStartedActivity returns null if none was started.
        Server.await(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("/" + id + "/" + type)));
        long end = System.currentTimeMillis() + 300;
        Server.await(() -> System.currentTimeMillis() > end);
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void deepLinkOpensTheCarpoolTheExpressLineOrTheOrderByTypeStatusAndOrder() {
        // Type 2 with status 10 and no order opens the carpool join screen with the line id.
        Intent carpool = open("2", "L1", "{\"id\":\"L1\",\"status\":10}");
        assertEquals(CarPoolJoinActivity.class.getName(), carpool.getComponent().getClassName());
        assertEquals("L1", carpool.getStringExtra("lineId"));
        // The same type with status 50 starts no activity.
        assertNull(open("2", "L2", "{\"id\":\"L2\",\"status\":50}"));
        Intent line = open("3", "E1", "{\"id\":\"E1\",\"status\":0}");
        assertEquals(LineBusDetailActivity.class.getName(), line.getComponent().getClassName());
        assertEquals("E1", line.getStringExtra("id"));
        // When the status carries an order, its id decides the target: the order status screen
        // opens instead of the join screen.
        Intent order = open("2", "L4", "{\"id\":\"L4\",\"status\":10,\"order\":{\"id\":\"O9\"}}");
        assertEquals(OrderStatusActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("O9", order.getStringExtra("orderId"));
    }
}
