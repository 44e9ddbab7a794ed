/*
 * Serializable holder for one search result that is either a line or a station, told apart by
 * type. Line results use the four line fields, and station results use stationId and stationName.
 */
package com.belmedor.bus.model;

import java.io.Serializable;

/**
 * 搜索结果的一项：type 1 为线路（lineNo、lineName、firstStation、lastStation），
 * type 2 为站点（stationId、stationName）。
 */
public class SearchLineAndStationModel implements Serializable {
    /**
     * Compare getType with these constants. A type of 0 means the field was never set, because
     * ints default to 0.
     */
    public static final int TYPE_LINE = 1;
    public static final int TYPE_STATION = 2;

    private int type;
    private String lineNo;
    private String lineName;
    private String firstStation;
    private String lastStation;
    /**
     * Declared as a String here but as an int in StationLineInfoModel and AttentionStationModel,
     * so opening a station from a search result needs a parse such as Integer.parseInt.
     */
    private String stationId;
    private String stationName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }
}
