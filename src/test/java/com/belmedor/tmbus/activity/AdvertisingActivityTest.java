/*
 * Tests the splash screen AdvertisingActivity against a routed advert-list endpoint and the shared
 * CacheUtils store. Each test starts a fresh server in setUp and stops it in tearDown, launches
 * the splash with a launcher intent, and reads the next started activity to see where it went. The
 * cache keys advertisingPng, advCount, advertisingRequestTime and ISFIRSTLOAD decide whether the
 * banner is fetched, shown from cache or cleared. They also decide whether the splash goes to the
 * introduction or to the main screen.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belmedor.base.util.Contects;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.testing.Server;
import com.belmedor.tmbus.AppContext;
import com.belmedor.tmbus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash's banner (fetched or from its 6-h cache), its link and skip,
 * and the choice between the introduction on the first run and the main screen after it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingActivityTest {

    private static final String ADVERT = "/user/public/advert/list";
    /**
     * BANNER is also the exact text the cache must hold after a fetch, so the cache is compared
     * with it as a string.
     */
    private static final String BANNER = "[{\"id\":\"a1\",\"title\":\"春运\",\"imgUrl\":\"/img/a1.png\",\"link\":\"http://127.0.0.1/a1.html\"}]";

    private StandInServer server;
    private CacheUtils cache;

    @Before
    public void setUp() throws Exception {
        // Server.start also reopens ButterKnife's click filter, so bound clicks such as the banner
        // and the skip respond in every test.
        server = Server.start();
        cache = CacheUtils.get(AppContext.getInstance());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AdvertisingActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(AdvertisingActivity.class, intent).setup().get();
    }

    private long advertRequests() {
        // Counts only requests whose path is exactly ADVERT.
        return server.requests().stream().filter(r -> r.path.equals(ADVERT)).count();
    }

    private static String next(AdvertisingActivity splash) {
        // Consumes the next started intent, so a second call sees the one after it. It fails if
        // nothing was started.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void fetchedBannerIsShownCachedAndItsLinkOpensTheWebPageOnTheWayToTheMainScreen() {
        server.route("GET", ADVERT, 200, BANNER);
        AdvertisingActivity splash = launch();
        // Once the fetched banner is shown, the body must be stored under advertisingPng with
        // advCount 1, and the first request must have sent count=0.
        Server.await(() -> splash.ivBackground.getVisibility() == View.VISIBLE);
        assertEquals(BANNER, cache.getAsString("advertisingPng"));
        assertEquals("1", cache.getAsString("advCount"));
        assertTrue(server.requests().get(0).query.contains("count=0"));

        // Tapping the banner must open MainWebActivity with the banner's link as url and tomain
        // true, and must finish the splash.
        splash.ivBackground.performClick();
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/a1.html", web.getStringExtra("url"));
        assertTrue(web.getBooleanExtra("tomain", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstRunGoesToTheIntroductionWhoseLastPageOpensTheMainScreen() {
        // An empty answer clears the cached banner and leaves at once; no ISFIRSTLOAD yet means
        // the first run.
        cache.put("advertisingPng", BANNER);
        server.route("GET", ADVERT, 200, "[]");
        AdvertisingActivity splash = launch();
        Server.await(() -> splash.isFinishing());
        assertEquals(IntroduceActivity.class.getName(), next(splash));
        assertEquals("", cache.getAsString("advertisingPng"));

        IntroduceActivity intro = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
        ViewPager pager = (ViewPager) intro.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        View start = null;
        // Each page child of the pager has its own tv_start. The loop keeps the visible one, which
        // after setCurrentItem(2) is expected on the last page.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.tv_start);
            start = button.getVisibility() == View.VISIBLE ? button : start;
        }
        start.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void bannerCacheYoungerThanSixHoursIsReusedAndAnOlderOneIsFetchedAgain() {
        // ISFIRSTLOAD set to false marks a later run, so the splash leaves for MainActivity
        // instead of the introduction.
        cache.put(Contects.ISFIRSTLOAD, "false");
        cache.put("advertisingPng", BANNER);
        long now = System.currentTimeMillis() / 1000;
        // 21000 s is 5 h 50 min ago, inside the six hours, so the cached banner is shown and no
        // advert request is made.
        cache.put("advertisingRequestTime", String.valueOf(now - 21000));
        AdvertisingActivity splash = launch();
        Server.await(() -> splash.ivBackground.getVisibility() == View.VISIBLE);
        assertEquals(0, advertRequests());
        // Skip leaves for the main screen after the first run.
        splash.tvTime.performClick();
        Server.await(() -> splash.isFinishing());
        assertEquals(MainActivity.class.getName(), next(splash));

        // Left alone, the countdown leaves once.
        AdvertisingActivity waited = launch();
        Server.await(() -> waited.isFinishing());
        // Another 2.5 s of looper time passes after finishing. The first intent must be
        // MainActivity, and the second read must find nothing.
        Server.idle(2500);
        assertEquals(MainActivity.class.getName(), next(waited));
        assertNull(shadowOf(waited).getNextStartedActivity());

        // 21700 s is 6 h 1 min 40 s ago, past the six hours, so the splash requests the list
        // again. Once that request is counted, no activity has been started yet.
        cache.put("advertisingRequestTime", String.valueOf(now - 21700));
        server.route("GET", ADVERT, 200, BANNER);
        AdvertisingActivity again = launch();
        Server.await(() -> advertRequests() == 1);
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
