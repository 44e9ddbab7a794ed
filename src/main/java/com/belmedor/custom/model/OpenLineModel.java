/*
 * Holds one running commuter line. Its id is a numeric lineId, unlike the string lineOpenId of the
 * other line models.
 */
package com.belmedor.custom.model;

/**
 * 通勤班车已开线路（上班/下班列表的一项）。
 */
public class OpenLineModel {
    /**
     * An int, so an unset id reads as 0. getLineDetails takes a String line id, so this value has
     * to be converted before it can be passed there.
     */
    private int lineId;
    private String lineName;
    private String startStation;
    private String endStation;
    // 发车时间
    private String startTime;

    public int getLineId() {
        return lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public String getStartStation() {
        return startStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public String getStartTime() {
        return startTime;
    }
}
