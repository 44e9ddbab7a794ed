/*
 * Serializable holder for one timetable row: a station's id and name, its sequence number, and its
 * expected arrival time as text.
 */
package com.belmedor.bus.model;

import java.io.Serializable;

/**
 * 时刻表的一行：车辆预计到达某站（labelNo 为站序）的时间 arriveTime（"HH:mm"）。
 */
public class BusScheduleModel implements Serializable {
    private int labelNo;
    private int stationId;
    private String stationName;
    /**
     * Stored as text. This class does no parsing or format checking, so callers must parse the
     * value before doing any time arithmetic.
     */
    private String arriveTime;

    public int getLabelNo() {
        return labelNo;
    }

    public void setLabelNo(int labelNo) {
        this.labelNo = labelNo;
    }

    public int getStationId() {
        return stationId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }
}
