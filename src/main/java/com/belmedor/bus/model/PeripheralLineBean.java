/*
 * Serializable holder for one nearby line direction and a station on it. It holds the line's
 * number and name, the direction flag, the station's position and name, the end stations, a
 * distance, and a note.
 */
package com.belmedor.bus.model;

import java.io.Serializable;

/**
 * 附近的公交线路及其最近站点。
 */
public class PeripheralLineBean implements Serializable {
    private String lineNo;
    private String lineName;
    private int isUpDown;
    /**
     * labelNo and isUpDown together place the station on the line, matching the fields of the same
     * names in LineInfoModel and its StationListBean.
     */
    private int labelNo;
    private String stationName;
    private String firstStation;
    private String lastStation;
    /**
     * Declared as a double, so a value missing from the source data reads as 0.0, which cannot be
     * told apart from a station at zero distance.
     */
    private double distance;
    private String note;

    public String getLineNo() {
        return lineNo;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public int getIsUpDown() {
        return isUpDown;
    }

    public void setIsUpDown(int isUpDown) {
        this.isUpDown = isUpDown;
    }

    public int getLabelNo() {
        return labelNo;
    }

    public void setLabelNo(int labelNo) {
        this.labelNo = labelNo;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getFirstStation() {
        return firstStation;
    }

    public void setFirstStation(String firstStation) {
        this.firstStation = firstStation;
    }

    public String getLastStation() {
        return lastStation;
    }

    public void setLastStation(String lastStation) {
        this.lastStation = lastStation;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
