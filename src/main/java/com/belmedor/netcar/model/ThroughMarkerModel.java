/*
 * Immutable marker for an intermediate stop, with all three values fixed in the constructor. point
 * is AMap's search-services LatLonPoint, not the maps LatLng.
 */
package com.belmedor.netcar.model;

import com.amap.api.services.core.LatLonPoint;

/**
 * 途经站标记：type 站点类型，point 站点位置
 */
public class ThroughMarkerModel {
    private int type;
    private String name;
    private LatLonPoint point;

    public ThroughMarkerModel(int type, String name, LatLonPoint point) {
        this.type = type;
        this.name = name;
        this.point = point;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
