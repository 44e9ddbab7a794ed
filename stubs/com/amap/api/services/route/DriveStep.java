/*
 * Stand-in for com.amap.api.services.route.DriveStep (AMap search SDK): one leg of a driving
 * path, here the straight line between two of the points searched.
 * The real artifact (com.amap.api:search 6.9.2) is served but cannot run here: every search goes
 * to AMap's route servers (it answered error 1804, unknown host), and no run may reach any address
 * but the stand-in server; the whole artifact is replaced by this plain stand-in, whose routes are
 * straight lines through the points given. Only the members the project calls.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveStep {

    private final List<LatLonPoint> polyline;
    private final float distance;
    private final float duration;

    DriveStep(List<LatLonPoint> polyline, float distance, float duration) {
        this.polyline = polyline;
        this.distance = distance;
        this.duration = duration;
    }

    /** The points of this leg, in order. */
    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public float getDuration() {
        return duration;
    }
}
