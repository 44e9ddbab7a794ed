/*
 * Stand-in for com.amap.api.services.route.RouteSearch (AMap search SDK).
 * The real artifact (com.amap.api:search 6.9.2) is served but cannot run here: every search goes
 * to AMap's route servers (it answered error 1804, unknown host), and no run may reach any address
 * but the stand-in server; the whole artifact is replaced by this plain stand-in, whose routes are
 * straight lines through the points given. Only the members the project calls.
 *
 * A driving search answers one path: straight legs from the start through the passed-by points
 * to the end, each as long as the great-circle distance between its ends, driven at
 * DRIVE_SPEED; a walking search answers one straight path walked at WALK_SPEED. The answer goes
 * to the listener on the main thread, after the call returns, with code 1000 (success).
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {

    /** Metres per second: 30 km/h, a city drive. */
    static final float DRIVE_SPEED = 30000f / 3600f;
    /** Metres per second: 4.5 km/h, a walk. */
    static final float WALK_SPEED = 4500f / 3600f;

    private static final double EARTH_RADIUS = 6371000.0;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final LatLonPoint from = query.fromAndTo.from;
        final LatLonPoint to = query.fromAndTo.to;
        List<LatLonPoint> points = new ArrayList<>();
        points.add(from);
        if (query.passedByPoints != null) {
            points.addAll(query.passedByPoints);
        }
        points.add(to);
        List<DriveStep> steps = new ArrayList<>();
        float distance = 0;
        for (int i = 0; i + 1 < points.size(); i++) {
            float legDistance = (float) distance(points.get(i), points.get(i + 1));
            steps.add(new DriveStep(Arrays.asList(points.get(i), points.get(i + 1)), legDistance,
                    legDistance / DRIVE_SPEED));
            distance += legDistance;
        }
        DrivePath path = new DrivePath(steps, distance, Math.round(distance / DRIVE_SPEED));
        final DriveRouteResult result = new DriveRouteResult(from, to, Collections.singletonList(path));
        final OnRouteSearchListener l = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onDriveRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        final LatLonPoint from = query.fromAndTo.from;
        final LatLonPoint to = query.fromAndTo.to;
        float distance = (float) distance(from, to);
        WalkPath path = new WalkPath(distance, Math.round(distance / WALK_SPEED));
        final WalkRouteResult result = new WalkRouteResult(from, to, Collections.singletonList(path));
        final OnRouteSearchListener l = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onWalkRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    /** Great-circle distance in metres. */
    static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    /** The start and the end of a search. */
    public static class FromAndTo {

        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    /** A driving search: from and to, the driving mode, the points to pass by, areas and a road to avoid. */
    public static class DriveRouteQuery {

        final FromAndTo fromAndTo;
        final int mode;
        final List<LatLonPoint> passedByPoints;
        final List<List<LatLonPoint>> avoidpolygons;
        final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidpolygons = avoidpolygons;
            this.avoidRoad = avoidRoad;
        }
    }

    /** A walking search. */
    public static class WalkRouteQuery {

        final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    /** Hears the answers of the searches. */
    public interface OnRouteSearchListener {

        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }
}
