/*
 * A snapshot of a charge in progress, as returned for getChargeDetail, holding the display values
 * for the station, branch, energy, duration, amount and start time.
 */
package com.belmedor.charge.model;

/**
 * 正在进行的充电：场站、充电枪、已充电量（kWh）、时长（分钟）、金额（分）、开始时间。
 */
public class ChargeDetailNewModel {
    private String orderNo;
    private String stationName;
    private String branchName;
    /**
     * Energy and duration arrive as strings and are not parsed here, so their format is whatever
     * the server sent.
     */
    private String chargeValue;
    private String length;
    /**
     * The amount in fen, held as a long, so 1250 means 12.50 yuan. Divide by 100 only when
     * formatting it for display.
     */
    private long price;
    private String insTime;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    public String getChargeValue() {
        return chargeValue;
    }

    public void setChargeValue(String chargeValue) {
        this.chargeValue = chargeValue;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getInsTime() {
        return insTime;
    }

    public void setInsTime(String insTime) {
        this.insTime = insTime;
    }
}
