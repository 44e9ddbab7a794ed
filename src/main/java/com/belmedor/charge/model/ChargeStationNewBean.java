/*
 * A charging station with its position and a distance field that is not part of its identity.
 * compareTo orders stations by distance alone, so sorting a list of stations puts the nearest
 * first.
 */
package com.belmedor.charge.model;

/**
 * 充电站：名称、地址、经纬度（lat、lon）；distance 为离当前位置的距离（千米），由列表页算出，按它由近到远排序。
 */
public class ChargeStationNewBean implements Comparable<ChargeStationNewBean> {
    private String id;
    private String stationName;
    private String address;
    private double lat;
    private double lon;
    /**
     * Stays 0 until the list page sets it, so stations whose distance is unset all compare equal.
     */
    private double distance;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public int compareTo(ChargeStationNewBean o) {
        // Uses Double.compare, so 1.2 against 3.5 returns a negative value and 1.2 sorts first,
        // and NaN gets a fixed place at the end. Two different stations at the same distance
        // return 0, so this order does not match equals.
        return Double.compare(distance, o.distance);
    }
}
