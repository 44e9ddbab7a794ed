/*
 * One reservation record, as listed by getReservationList and shown by
 * HistoryReservationListNewAdapter, which joins startTime and endTime with " 至 ".
 */
package com.belmedor.charge.model;

/**
 * 一条充电预约：场站、充电枪、预约的起止时间。
 */
public class ReservationNewModel {
    private String id;
    private String stationName;
    private String branchName;
    /**
     * Both times are raw strings shown as received. Nothing here parses them or checks that the
     * start comes before the end.
     */
    private String startTime;
    private String endTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
