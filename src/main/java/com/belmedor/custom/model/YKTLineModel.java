/*
 * Holds one open custom line, with its route, departure time and fare all as strings. It has the
 * same fields as ZMZLineModel except the seat counts.
 */
package com.belmedor.custom.model;

/**
 * 已开通的定制线路（列表的一项），lineOpenId 用于购买。
 */
public class YKTLineModel {
    private String lineOpenId;
    private String lineName;
    private String startStation;
    private String endStation;
    // 发车时间
    private String startTime;
    // 票价（元）
    private String price;

    public String getLineOpenId() {
        return lineOpenId;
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

    /**
     * The fare is text; the display adds the currency sign without parsing it.
     */
    public String getPrice() {
        return price;
    }
}
