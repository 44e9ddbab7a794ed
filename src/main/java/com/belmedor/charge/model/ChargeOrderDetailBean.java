/*
 * The full detail of one charging order, as returned for getOrderDetail1. It records where and
 * when the charge happened, how much energy and time it took, the amounts split into electricity
 * and service parts with their discounts, and the list of deductions already applied. Every amount
 * is a long in fen, so 1850 is 18.50 yuan. Only status 0 (unpaid) is defined here. The class has
 * getters and setters only, so any total must be worked out by the caller.
 */
package com.belmedor.charge.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 充电订单详情，金额单位为分；status 0 未支付；payLogDeduction 为抵扣记录。
 */
public class ChargeOrderDetailBean {
    private String id;
    private String stationName;
    private String chargerName;
    private String branchName;
    /**
     * insTime and creTime are two separate timestamps kept as strings; nothing here parses or
     * orders them.
     */
    private String insTime;
    private String creTime;
    private String chargeValue;
    private String length;
    /**
     * The total in fen. Nothing here derives it from the electricity, service and discount fields
     * below or checks it against them.
     */
    private long price;
    private long elecPrice;
    private long serviceFee;
    /**
     * Two discounts in fen kept apart, the second one named for the service fee.
     */
    private long discountAmount;
    private long serviceDiscountAmount;
    /**
     * 0 is also the int default, so a reply with no status key reads as unpaid.
     */
    private int status;
    /**
     * Defaults to false when the key is missing from the reply.
     */
    private boolean useTicket;
    /**
     * Starts as an empty list, so an order whose reply has no payLogDeduction key can still be
     * iterated without a null check. Calling setPayLogDeduction with null replaces that empty
     * list.
     */
    private List<PayLogDeductionBean> payLogDeduction = new ArrayList<>();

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

    public String getChargerName() {
        return chargerName;
    }

    public void setChargerName(String chargerName) {
        this.chargerName = chargerName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getInsTime() {
        return insTime;
    }

    public void setInsTime(String insTime) {
        this.insTime = insTime;
    }

    public String getCreTime() {
        return creTime;
    }

    public void setCreTime(String creTime) {
        this.creTime = creTime;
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

    public long getElecPrice() {
        return elecPrice;
    }

    public void setElecPrice(long elecPrice) {
        this.elecPrice = elecPrice;
    }

    public long getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(long serviceFee) {
        this.serviceFee = serviceFee;
    }

    public long getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(long discountAmount) {
        this.discountAmount = discountAmount;
    }

    public long getServiceDiscountAmount() {
        return serviceDiscountAmount;
    }

    public void setServiceDiscountAmount(long serviceDiscountAmount) {
        this.serviceDiscountAmount = serviceDiscountAmount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isUseTicket() {
        return useTicket;
    }

    public void setUseTicket(boolean useTicket) {
        this.useTicket = useTicket;
    }

    public List<PayLogDeductionBean> getPayLogDeduction() {
        return payLogDeduction;
    }

    public void setPayLogDeduction(List<PayLogDeductionBean> payLogDeduction) {
        this.payLogDeduction = payLogDeduction;
    }
}
