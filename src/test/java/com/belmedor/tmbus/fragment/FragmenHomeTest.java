/*
 * Drives the home tab of MainActivity against a local HTTP server whose setUp routes answer every
 * request the main screen makes at start-up. home builds a new MainActivity, waits for its tab
 * fragments, and returns the first fragment's view; click and started turn a view click into the
 * class name of the screen it started. The first test walks each home entry and checks where it
 * leads, including the camera-permission path of the QR scan and the page opened from a scanned
 * result. The second test seeds the banner cache with a request time under and then over six hours
 * old and checks whether the banner list is fetched again.
 */
package com.belmedor.tmbus.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belmedor.bus.activity.SearchPoiAndLineActivity;
import com.belmedor.bus.activity.TransferMainActivity;
import com.belmedor.bus.activity.WaitingForAttentionActivity;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.testing.Server;
import com.belmedor.tmbus.AppContext;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.ActivityAnnouncementActivity;
import com.belmedor.tmbus.activity.BusNewsListActivity;
import com.belmedor.tmbus.activity.CaptureNewActivity;
import com.belmedor.tmbus.activity.IntelligentCustomerServiceActivity;
import com.belmedor.tmbus.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab in the main screen: banner, two notices, bus news, the grid's four
 * entries, search, scroll-to-top and the QR scan; then the banner's 6-h cache.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmenHomeTest {

    /**
     * The banner list path, used both as a route and to check whether it was requested.
     */
    private static final String ADVERT = "/user/public/advert/list";
    /**
     * One banner whose id and link are asserted once it is clicked.
     */
    private static final String BANNER = "[{\"id\":\"b1\",\"title\":\"新线路\",\"imgUrl\":\"/img/b1.png\",\"link\":\"http://127.0.0.1/b1.html\"}]";

    private StandInServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        // The service list and version check are answered only so that start-up requests get a
        // reply.
        server.route("GET", "/user/public/serve/list", 200, "[]");
        server.route("GET", "/user/public/versions/latest", 200, "{\"versionCode\":1}");
        server.route("GET", ADVERT, 200, BANNER);
        // Two notices fill both notice rows on the home tab.
        server.route("GET", "/user/public/notice/list", 200, "{\"list\":["
                + "{\"id\":\"n1\",\"title\":\"春节公交调整\",\"instime\":\"2026-12-01 08:30:00\"},"
                + "{\"id\":\"n2\",\"title\":\"3路改道\",\"instime\":\"2026-12-02 17:05:00\"}]}");
        // The second news item has no link, so clicking it later must start nothing.
        server.route("GET", "/user/public/news/list", 200, "{\"list\":["
                + "{\"title\":\"新车上线\",\"simpleDesc\":\"20台新能源车\",\"imgUrl\":\"/img/n1.png\",\"link\":\"http://127.0.0.1/n1.html\"},"
                + "{\"title\":\"站台改造\",\"simpleDesc\":\"五一广场站\"}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each call builds a new MainActivity and replaces the field; it waits for at least three
     * fragments because the tabs are added asynchronously, and index 0 is the home tab.
     */
    private View home() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Server.await(() -> activity.getSupportFragmentManager().getFragments().size() >= 3);
        return activity.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** Clicks and lets the binder's one-click-per-frame guard open again. */
    private String click(View view) {
        // Idling the main looper runs the callback that is posted after the click.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return started();
    }

    private String started() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started or when the intent has no explicit component.
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /**
     * Depth-first search for the first ImageView with a click listener; the banner's images exist
     * only after its data arrives, so callers poll this until it is non-null.
     */
    private static ImageView clickableImage(View view) {
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            return (ImageView) view;
        }
        // The instanceof test sits in the loop condition so leaf views end the search at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView found = clickableImage(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void bannerNoticesNewsGridSearchScrollAndScanOpenTheirScreens() {
        View root = home();
        ListView news = (ListView) root.findViewById(R.id.home_bus_notice);
        // Waits for both the news list and the first notice, which come from separate requests.
        Server.await(() -> news.getAdapter().getCount() == 2 && "春节公交调整".equals(text(root, R.id.tv_notice_title1)));
        // The stored timestamp is shown without its year and seconds.
        assertEquals("12-01 08:30", text(root, R.id.tv_notice_time1));
        assertEquals("3路改道", text(root, R.id.tv_notice_title2));
        assertEquals(View.VISIBLE, root.findViewById(R.id.notice_layout2).getVisibility());
        // Either notice row is reached through notice_layout, which opens the announcement screen.
        assertEquals(ActivityAnnouncementActivity.class.getName(), click(root.findViewById(R.id.notice_layout)));

        // The banner builds its images only after the advert list has loaded.
        Server.await(() -> clickableImage(root.findViewById(R.id.banner)) != null);
        clickableImage(root.findViewById(R.id.banner)).performClick();
        Intent banner = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1/b1.html", banner.getStringExtra("url"));
        // Clicking a banner also reports it to the server under its id, in a request made in the
        // background.
        Server.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("/user/public/advert/b1")));

        // The first news item has a link and opens it in WebActivity.
        news.performItemClick(null, 0, 0);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://127.0.0.1/n1.html", link.getStringExtra("url"));
        // The second item has no link, so no activity is started.
        news.performItemClick(null, 1, 1);
        assertEquals(null, started());

        GridView grid = (GridView) root.findViewById(R.id.traffic_GridView);
        // Four entries; entry i must open screens[i].
        assertEquals(4, grid.getAdapter().getCount());
        String[] screens = {TransferMainActivity.class.getName(), WaitingForAttentionActivity.class.getName(),
                IntelligentCustomerServiceActivity.class.getName(), BusNewsListActivity.class.getName()};
        for (int i = 0; i < 4; i++) {
            grid.performItemClick(null, i, i);
            assertEquals(screens[i], started());
        }
        assertEquals(SearchPoiAndLineActivity.class.getName(), click(root.findViewById(R.id.keyword_view1)));
        // The more button opens the news list with a type and title passed as extras.
        root.findViewById(R.id.tv_bus_news_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals("GJXW", more.getStringExtra("type"));
        assertEquals("公交新闻", more.getStringExtra("title"));

        ScrollView scroll = (ScrollView) root.findViewById(R.id.scrollview);
        // Scrolling down shows the to-top button.
        scroll.scrollTo(0, 500);
        assertEquals(View.VISIBLE, root.findViewById(R.id.id_to_top).getVisibility());
        click(root.findViewById(R.id.id_to_top));
        // The to-top button scrolls back to the top.
        assertEquals(0, scroll.getScrollY());

        // The scan: without the camera, a refusal points to the settings; with it, the scanner
        // opens and an "http" result opens the page.
        root.findViewById(R.id.id_message).performClick();
        // Lets the click's posted work run before the permission answer is delivered.
        shadowOf(Looper.getMainLooper()).idle();
        // The denial is simulated by calling the fragment's handler directly with the request code
        // it uses.
        activity.getSupportFragmentManager().getFragments().get(0).onRequestPermissionsResult(10003,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.permission_title), shadowOf(settings).getTitle().toString());

        // With the permission granted, the click skips the request and starts the scanner straight
        // away.
        shadowOf(AppContext.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        root.findViewById(R.id.id_message).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaptureNewActivity.class.getName(), scan.getComponent().getClassName());
        // 101 with qr_scan_result is what the scanner returns; an http result makes the home tab
        // open the page.
        shadowOf(activity).receiveResult(scan, 101, new Intent().putExtra("qr_scan_result", "http://127.0.0.1/qr"));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1/qr", page.getStringExtra("url"));
        assertEquals("内容", page.getStringExtra("title"));
    }

    @Test
    public void bannerCacheIsReusedUnderSixHoursAndFetchedAgainAfterThem() {
        // The cache stores the banner JSON and the time of the last request, in seconds.
        CacheUtils cache = CacheUtils.get(AppContext.getInstance());
        long now = System.currentTimeMillis() / 1000;
        cache.put("fragmenHomeBanner", BANNER);
        // 21000 s is 5 h 50 min, under the six hours (21600 s) the cache is valid for, so the
        // cached banner is reused.
        cache.put("fragmenHomeRequestTime", String.valueOf(now - 21000));
        home();
        // homeBanCount being written shows that the cached banner was processed.
        Server.await(() -> "1".equals(cache.getAsString("homeBanCount")));
        // No advert request went out while the cache was fresh.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals(ADVERT)));

        // 21700 s is past 21600, so the cache is stale and the list is requested again with
        // count=1 in its query.
        cache.put("fragmenHomeRequestTime", String.valueOf(now - 21700));
        home();
        Server.await(() -> server.requests().stream().anyMatch(r -> r.path.equals(ADVERT) && r.query.contains("count=1")));
    }
}
