/*
 * Holds a street name with the names of its stations. The station list may be null, which
 * SelectStationAdapter shows as a blank count.
 */
package com.belmedor.custom.model;

import java.util.List;

/**
 * 一条街道及其沿街站点（沿街站点列表的一项）。
 */
public class StreetStationModel {
    // 街道名称
    private String street;
    // 站点名称
    private List<String> stations;

    public String getStreet() {
        return street;
    }

    public List<String> getStations() {
        return stations;
    }
}
