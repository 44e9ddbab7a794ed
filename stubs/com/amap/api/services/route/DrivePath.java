/*
 * Stand-in for com.amap.api.services.route.DrivePath (AMap search SDK): one driving path, its
 * legs, its length and its time.
 * The real artifact (com.amap.api:search 6.9.2) is served but cannot run here: every search goes
 * to AMap's route servers (it answered error 1804, unknown host), and no run may reach any address
 * but the stand-in server; the whole artifact is replaced by this plain stand-in, whose routes are
 * straight lines through the points given. Only the members the project calls.
 */
package com.amap.api.services.route;

import java.util.List;

public class DrivePath {

    private final List<DriveStep> steps;
    private final float distance;
    private final long duration;

    DrivePath(List<DriveStep> steps, float distance, long duration) {
        this.steps = steps;
        this.distance = distance;
        this.duration = duration;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }
}
