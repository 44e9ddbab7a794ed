/*
 * Mutable holder for one endpoint marker: its type, its label and its position. It uses the AMap
 * maps LatLng type, while ThroughMarkerModel uses the search-services LatLonPoint, so the two
 * models do not share a position type.
 */
package com.belmedor.netcar.model;

import com.amap.api.maps.model.LatLng;

/**
 * 路线起终点标记：type 0 拼车、1 快车
 */
public class StartAndEndMarkerModel {
    private int type;
    private String stationName;
    private LatLng latlng;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public LatLng getLatlng() {
        return latlng;
    }

    public void setLatlng(LatLng latlng) {
        this.latlng = latlng;
    }
}
