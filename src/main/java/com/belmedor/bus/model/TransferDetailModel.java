/*
 * Serializable summary of one transfer plan. It holds the same four figures as
 * TransferModel.SolutionItemsBean but not the line names.
 */
package com.belmedor.bus.model;

import java.io.Serializable;

/**
 * 换乘方案的概要：所需时间（分钟）、步行距离（米）、换乘次数、站数。
 */
public class TransferDetailModel implements Serializable {
    /**
     * Holds minutes as text. Callers must parse it, and an empty or non-numeric value fails
     * Integer.parseInt.
     */
    private String needTime;
    /**
     * Metres stored as a double, which makes it the only numeric field in this class.
     */
    private double walkDistance;
    private String transferCount;
    private String stops;

    public String getNeedTime() {
        return needTime;
    }

    public void setNeedTime(String needTime) {
        this.needTime = needTime;
    }

    public double getWalkDistance() {
        return walkDistance;
    }

    public void setWalkDistance(double walkDistance) {
        this.walkDistance = walkDistance;
    }

    public String getTransferCount() {
        return transferCount;
    }

    public void setTransferCount(String transferCount) {
        this.transferCount = transferCount;
    }

    public String getStops() {
        return stops;
    }

    public void setStops(String stops) {
        this.stops = stops;
    }
}
