/*
 * Builds a LocationModel for the device's position. It takes the newest last-known fix across all
 * enabled providers and reverse-geocodes it with the platform Geocoder. The result is cached in
 * two static fields, so a repeated call with the same fix skips the geocoder lookup. getDistance
 * and meterTokm are standalone distance helpers.
 */
package com.belmedor.base.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.belmedor.base.model.LocationModel;
import com.belmedor.tmbus.AppContext;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 当前位置：取系统 LocationManager 各个已启用定位源中最新的一次定位，
 * 地点名、区域和城市由系统 Geocoder 反查（查不到时地点名为“当前位置”）。
 */
public class LocationUtil {

    /**
     * Together with lastModel this is the cache: a fix with the same time, latitude and longitude
     * as this one returns lastModel unchanged.
     */
    private static Location lastLocation;
    private static LocationModel lastModel;

    /**
     * 最新的定位；没有任何定位（或没有定位权限）时经纬度为 0。
     */
    public static synchronized LocationModel getLocationModel() {
        Location location = getLastKnownLocation(AppContext.getInstance());
        if (location == null) {
            // A fresh empty model is returned and the cache is left as it is, so the next real fix
            // is still geocoded.
            return new LocationModel();
        }
        if (lastModel != null && lastLocation != null && lastLocation.getTime() == location.getTime()
                && lastLocation.getLatitude() == location.getLatitude()
                && lastLocation.getLongitude() == location.getLongitude()) {
            return lastModel;
        }
        LocationModel model = new LocationModel();
        model.setLat(location.getLatitude());
        model.setLng(location.getLongitude());
        Address address = reverseGeocode(AppContext.getInstance(), location);
        if (address != null) {
            model.setPoiName(address.getFeatureName());
            // The area prefers the sub-locality and falls back to the street name when that is
            // null.
            model.setAoiName(address.getSubLocality() != null ? address.getSubLocality() : address.getThoroughfare());
            model.setCity(address.getLocality());
        }
        // This also covers an address that has no feature name, not only a failed lookup.
        if (model.getPoiName() == null) {
            model.setPoiName("当前位置");
        }
        lastLocation = location;
        lastModel = model;
        return model;
    }

    private static Location getLastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location newest = null;
        try {
            // getProviders(true) lists only enabled providers, and the fix with the larger
            // timestamp wins: a gps fix at time 1000 beats a network fix at 900.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            // 未授予定位权限：视为没有定位
            return null;
        }
        return newest;
    }

    private static Address reverseGeocode(Context context, Location location) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // Geocoder errors and empty results all become null, which leaves the place fields
            // unset.
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * 两点间的距离（米）。
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        // distanceBetween writes the distance in metres, as a float, into results[0].
        return results[0];
    }

    /**
     * 米换算为千米。
     */
    public static double meterTokm(double meter) {
        return meter / 1000.0;
    }
}
