/*
 * Serializable snapshot of a position: raw coordinates plus the names resolved for it. Any string
 * field may be null when the lookup gave no value, since nothing here fills defaults.
 */
package com.belmedor.base.model;

import java.io.Serializable;

/**
 * 当前位置：经纬度，以及反查得到的地点名（poiName）、所在区域/街道（aoiName）和城市。
 */
public class LocationModel implements Serializable {
    private double lat;
    private double lng;
    /**
     * Name of the nearest point of interest.
     */
    private String poiName;
    private String aoiName;
    private String city;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
