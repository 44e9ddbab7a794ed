/*
 * Holds one line still recruiting riders. Besides the route, time and fare it shares with the
 * open-line model, it carries the seat total and booked count that ZMZLineAdapter uses to derive
 * free seats.
 */
package com.belmedor.custom.model;

/**
 * 招募中的定制线路（列表的一项）：busPc 座位数，count 已订人数。
 */
public class ZMZLineModel {
    private String lineOpenId;
    private String lineName;
    private String startStation;
    private String endStation;
    // 发车时间
    private String startTime;
    // 票价（元）
    private String price;
    /**
     * Both counts are ints that default to 0, so a line with neither set shows 0 free seats.
     */
    private int busPc;
    private int count;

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

    public String getPrice() {
        return price;
    }

    public int getBusPc() {
        return busPc;
    }

    public int getCount() {
        return count;
    }
}
