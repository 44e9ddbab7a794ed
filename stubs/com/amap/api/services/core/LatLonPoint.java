/*
 * Stand-in for com.amap.api.services.core.LatLonPoint (AMap search SDK): a point of a search.
 * The real artifact (com.amap.api:search 6.9.2) is served but cannot run here: every search goes
 * to AMap's route servers (it answered error 1804, unknown host), and no run may reach any address
 * but the stand-in server; the whole artifact is replaced by this plain stand-in, whose routes are
 * straight lines through the points given. Only the members the project calls.
 */
package com.amap.api.services.core;

public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
