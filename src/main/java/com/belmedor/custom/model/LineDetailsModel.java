/*
 * Holds one stop of a line: its name and the time the bus reaches it, both as text.
 */
package com.belmedor.custom.model;

/**
 * 线路详情的一站（线路详情列表的一项）。
 */
public class LineDetailsModel {
    private String stationName;
    // 到站时间
    private String arriveTime;

    public String getStationName() {
        return stationName;
    }

    public String getArriveTime() {
        return arriveTime;
    }
}
