/*
 * Serializable holder for one followed station. It pairs the follow record's own id with the line,
 * the direction, the station's position and name, and the line's end stations, all as plain fields
 * with getters and setters.
 */
package com.belmedor.bus.model;

import java.io.Serializable;

/**
 * 用户关注（收藏）的一个站点：id 为这条关注的 id，其余为线路、方向和站点。
 */
public class AttentionStationModel implements Serializable {
    /**
     * Identifies the follow record itself, separate from lineNo and stationId.
     */
    private String id;
    private String lineNo;
    private String lineName;
    /**
     * The direction flag is stored as an int, and this class neither checks nor interprets its
     * values.
     */
    private int isUpDown;
    private int labelNo;
    /**
     * Declared as an int here but as a String in SearchLineAndStationModel, so values passed
     * between the two types need converting.
     */
    private int stationId;
    private String stationName;
    private String firstStation;
    private String lastStation;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
}
