/*
 * Stand-in for com.amap.api.services.route.DriveRouteResult (AMap search SDK): the answer to a
 * driving search.
 * The real artifact (com.amap.api:search 6.9.2) is served but cannot run here: every search goes
 * to AMap's route servers (it answered error 1804, unknown host), and no run may reach any address
 * but the stand-in server; the whole artifact is replaced by this plain stand-in, whose routes are
 * straight lines through the points given. Only the members the project calls.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveRouteResult {

    private final LatLonPoint startPos;
    private final LatLonPoint targetPos;
    private final List<DrivePath> paths;

    DriveRouteResult(LatLonPoint startPos, LatLonPoint targetPos, List<DrivePath> paths) {
        this.startPos = startPos;
        this.targetPos = targetPos;
        this.paths = paths;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }
}
