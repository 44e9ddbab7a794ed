/*
 * Checks LocationUtil's distance helpers and how getLocationModel picks a fix. The distance cases
 * fix metres as the unit using known spans near 28° N. The fix cases set last-known locations on
 * Robolectric's LocationManager shadow and expect the fix with the latest time to win across
 * providers. They also expect zero coordinates when no fix exists, and a fixed POI name when no
 * geocoder is present.
 */
package com.belmedor.base.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.belmedor.base.model.LocationModel;
import com.belmedor.tmbus.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowLocationManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationUtilTest {

    /** Distances in metres: ~1 km along a meridian, ~1 km along a parallel, symmetric, zero for one point; meterTokm divides by 1000. */
    @Test
    public void distanceIsInMetres() {
        // 0.009° of latitude is about 0.009 × 111.19 km ≈ 1001 m, which is within the 10 m
        // tolerance of 1000.
        double north = LocationUtil.getDistance(28.0, 113.0, 28.009, 113.0);
        assertEquals(1000, north, 10);
        // 0.01° of longitude at 28° N is about 983 m
        double east = LocationUtil.getDistance(28.0, 113.0, 28.0, 113.01);
        // The expected value comes from 0.01 × 111.19 km × cos 28° (about 0.883), which is about
        // 982 m and within 10 m of 983.
        assertEquals(983, east, 10);
        assertEquals(north, LocationUtil.getDistance(28.009, 113.0, 28.0, 113.0), 0.01);
        assertEquals(0, LocationUtil.getDistance(28.0, 113.0, 28.0, 113.0), 0.001);
        // the 500 m up/down reminder threshold (HorizonService)
        double near = LocationUtil.getDistance(28.0, 113.0, 28.004, 113.0);
        // 0.004° of latitude is about 445 m, which falls inside the range (400, 500).
        assertEquals(true, near < 500 && near > 400);
        // 1500 m / 1000 = 1.5 km.
        assertEquals(1.5, LocationUtil.meterTokm(1500), 1e-9);
    }

    /** No fix: latitude and longitude 0. A fix set on the framework's LocationManager: its coordinates, the newest provider's fix winning; no geocoder: a fallback name. */
    @Test
    public void locationModelComesFromTheNewestLastKnownFix() {
        // With no geocoder the address lookup is unavailable, so the POI name checked below must
        // be the fallback.
        ShadowGeocoder.setIsPresent(false);
        LocationManager manager = (LocationManager) AppContext.getInstance().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(manager);
        // Both providers are enabled so that a fix on either one can be read.
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Before any last-known fix is set, both coordinates must be exactly 0.
        assertEquals(0, LocationUtil.getLocationModel().getLat(), 0);
        assertEquals(0, LocationUtil.getLocationModel().getLng(), 0);

        shadow.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 27.83, 113.15, 1000));
        LocationModel model = LocationUtil.getLocationModel();
        assertEquals(27.83, model.getLat(), 1e-9);
        assertEquals(113.15, model.getLng(), 1e-9);
        assertEquals("当前位置", model.getPoiName());

        // The network fix has time 2000, later than the GPS fix at 1000, so it wins even though
        // GPS still holds a fix.
        shadow.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 27.90, 113.20, 2000));
        model = LocationUtil.getLocationModel();
        assertEquals(27.90, model.getLat(), 1e-9);
        assertEquals(113.20, model.getLng(), 1e-9);

        // GPS now holds time 3000, which beats the network's 2000, so the choice follows time and
        // not provider.
        shadow.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 27.95, 113.25, 3000));
        assertEquals(27.95, LocationUtil.getLocationModel().getLat(), 1e-9);
        assertEquals(113.25, LocationUtil.getLocationModel().getLng(), 1e-9);
    }

    private static Location fix(String provider, double lat, double lng, long time) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The time alone decides which provider's fix counts as newest.
        location.setTime(time);
        return location;
    }
}
