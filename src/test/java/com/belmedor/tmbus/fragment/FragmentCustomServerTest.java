/*
 * Checks that the custom-service fragment turns a cached city model into pager tabs. The carpool
 * and charter entries keep their cached order and the ride-code entry is left out. Each test runs
 * against a local test server that is started before it and stopped after it.
 */
package com.belmedor.tmbus.fragment;

import android.support.v4.view.ViewPager;

import com.belmedor.base.util.Contects;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.netcar.fragment.FragmentCarPool;
import com.belmedor.testing.Server;
import com.belmedor.tmbus.AppContext;
import com.belmedor.tmbus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The city's service tabs: one page per carpool, express-bus or charter service of the city,
 * in the city's order, others left out.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentCustomServerTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theCitysServicesBecomeTabsAndTheCharterTabHoldsTheOrderForm() {
        // Three services are cached in this order. The carcode entry in the middle is expected to
        // get no tab, so two pages remain.
        CacheUtils.get(AppContext.getInstance()).put(Contects.CITY_MODEL_KEY, "[{\"type\":\"carpooling\",\"serviceName\":\"拼车\"},"
                + "{\"type\":\"carcode\",\"serviceName\":\"乘车码\"},{\"type\":\"specialcar\",\"serviceName\":\"商务包车\"}]");
        FragmentCustomServer fragment = FragmentBoardingCodeTest.host(FragmentCustomServer.getIntent(true));
        ViewPager pager = (ViewPager) fragment.getView().findViewById(R.id.car_viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("拼车", pager.getAdapter().getPageTitle(0));
        assertEquals("商务包车", pager.getAdapter().getPageTitle(1));
        assertTrue(fragment.fragmentsList.get(0) instanceof FragmentCarPool);
        pager.setCurrentItem(1);
        // Idles the main looper so the work left by the page change runs before the second page's
        // view is read for its order-form button.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(fragment.fragmentsList.get(1).getView().findViewById(R.id.tv_save));
    }
}
