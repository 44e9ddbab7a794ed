/*
 * Checks that the key-value cache from CacheUtils.get(context) stores strings and serializable
 * objects under their keys, lets a later put replace a value, and drops only the key that is
 * removed. Each step calls CacheUtils.get(context) again, so the assertions pass only if values
 * persist across separate get calls on the same application context.
 */
package com.belmedor.library.util.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CacheUtilsTest {

    @Test
    public void keepsStringsAndObjectsUnderTheirKeysUntilRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        // An unset key reads as null; the remove check at the end expects this same result.
        assertNull(CacheUtils.get(context).getAsString("number"));

        CacheUtils.get(context).put("number", "2");
        CacheUtils.get(context).put("qrcode17", "[{\"time\":30}]");
        // What one screen stores another reads (CitySelectActivity -> ChargeStationListNewActivity).
        CacheUtils.get(context).put("SELECTCITY", new ArrayList<>(Arrays.asList("泰安", "370900")));

        assertEquals("2", CacheUtils.get(context).getAsString("number"));
        assertEquals("[{\"time\":30}]", CacheUtils.get(context).getAsString("qrcode17"));
        // getAsObject returns a list equal to the stored ArrayList; assertEquals compares element
        // by element, so the returned object need not be the same instance.
        assertEquals(Arrays.asList("泰安", "370900"), CacheUtils.get(context).getAsObject("SELECTCITY"));

        // A second put under an existing key replaces the value instead of keeping the first one.
        CacheUtils.get(context).put("number", "3");
        assertEquals("3", CacheUtils.get(context).getAsString("number"));

        CacheUtils.get(context).remove("number");
        assertNull(CacheUtils.get(context).getAsString("number"));
        // Removing one key leaves the others in place: "qrcode17" still reads back after "number"
        // is gone.
        assertEquals("[{\"time\":30}]", CacheUtils.get(context).getAsString("qrcode17"));
    }
}
