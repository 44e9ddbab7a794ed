/*
 * Draws a driving route on the map. addToMap collects one point list: the start marker's position,
 * every step's polyline coordinates, then the end marker's position. It draws that list as a
 * single polyline and adds step, through-station, start and end markers. Every map object it
 * creates is kept in markers or polylines so removeFromMap can take it off again.
 * getMapLatLngBounds reads the points from the latest addToMap, so before that call it covers only
 * the endpoints and through stations. The visibility setters only affect later addToMap calls.
 */
package com.belmedor.netcar.utils.amap;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.netcar.R;
import com.belmedor.netcar.model.StartAndEndMarkerModel;
import com.belmedor.netcar.model.ThroughMarkerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：沿路径画线，并标出起终点和途经站。有效的行程用主题色画线，失效的用灰色。
 */
public class DrivingRouteOverlay {

    private final AMap mAMap;
    private final DrivePath drivePath;
    private final StartAndEndMarkerModel startMarker;
    private final StartAndEndMarkerModel endMarker;
    private final List<ThroughMarkerModel> throughMarkers;

    private boolean nodeIconVisible = true;
    private boolean throughPointIconVisible = true;

    /**
     * Map objects created by addToMap; removeFromMap removes them from the map and empties both
     * lists.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    /**
     * Route coordinates from the latest addToMap, reused by getMapLatLngBounds.
     */
    private final List<LatLng> points = new ArrayList<>();

    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, StartAndEndMarkerModel start,
                               StartAndEndMarkerModel end, List<ThroughMarkerModel> throughMarkers) {
        this.mAMap = amap;
        this.drivePath = path;
        this.startMarker = start;
        this.endMarker = end;
        this.throughMarkers = throughMarkers;
    }

    /**
     * 是否标出路径中每一段的起点。
     */
    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    /**
     * 是否按拥堵情况分色画线；这里的路线不带路况，始终单色。
     */
    public void setIsColorfulline(boolean colorful) {
    }

    /**
     * 是否用纹理贴图画线；这里始终用纯色线。
     */
    public void setIsPicfulline(boolean pic) {
    }

    public void setThroughPointIconVisibility(boolean visible) {
        throughPointIconVisible = visible;
    }

    /**
     * 把路线加到地图上。
     *
     * @param isValid 行程是否有效（无效时线为灰色）
     */
    public void addToMap(boolean isValid) {
        // Only the point list is reset here. Calling addToMap twice without removeFromMap leaves
        // both drawings on the map and both sets of objects in the lists.
        points.clear();
        // The marker positions bracket the step coordinates, so the drawn line starts and ends at
        // the markers rather than at the first and last step coordinates.
        points.add(startMarker.getLatlng());
        for (DriveStep step : drivePath.getSteps()) {
            List<LatLonPoint> line = step.getPolyline();
            // Each step's first coordinate gets a default marker; the empty check avoids get(0) on
            // a step with no polyline.
            if (nodeIconVisible && !line.isEmpty()) {
                markers.add(mAMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(line.get(0)))));
            }
            for (LatLonPoint point : line) {
                points.add(AMapUtil.convertToLatLng(point));
            }
        }
        points.add(endMarker.getLatlng());
        polylines.add(mAMap.addPolyline(new PolylineOptions().addAll(points)
                .color(isValid ? Color.parseColor("#02B8A6") : Color.GRAY).width(18)));
        // A null through-station list is skipped here and in getMapLatLngBounds.
        if (throughPointIconVisible && throughMarkers != null) {
            for (ThroughMarkerModel through : throughMarkers) {
                markers.add(mAMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(through.getPoint()))));
            }
        }
        // Only the start marker gets a custom icon; step, through and end markers use the map's
        // default icon.
        markers.add(mAMap.addMarker(new MarkerOptions().position(startMarker.getLatlng())
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.fragment_home_start_icon))));
        markers.add(mAMap.addMarker(new MarkerOptions().position(endMarker.getLatlng())));
    }

    /**
     * Points are kept after removal, so the bounds still describe the last drawn route.
     */
    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        markers.clear();
        polylines.clear();
    }

    /**
     * 包含起终点、路径和途经站的范围。
     */
    public LatLngBounds getMapLatLngBounds() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(startMarker.getLatlng());
        builder.include(endMarker.getLatlng());
        // After addToMap the points already contain both endpoints. Including them above keeps the
        // builder non-empty when addToMap has not run yet.
        for (LatLng point : points) {
            builder.include(point);
        }
        if (throughMarkers != null) {
            for (ThroughMarkerModel through : throughMarkers) {
                builder.include(AMapUtil.convertToLatLng(through.getPoint()));
            }
        }
        return builder.build();
    }
}
