/*
 * Holds one business charter order as used for the order list and the order detail, with a getter
 * and setter for every field. detailList reuses BusinessCarTypeModel, where carNum is the number
 * of cars of that type in the order.
 */
package com.belmedor.tmbus.model;

import java.util.List;

/**
 * 商务包车订单：金额单位分，distance 单位米，bizOrderTimeOut 为支付时限（分钟），时间为 yyyy-MM-dd HH:mm:ss；status 0 未受理、1 待支付、2 已拒单、3 已支付、4 已取消、5 已调度、6 已完成。
 */
public class BusinessCharterOrderModel {
    private String id;
    /**
     * An int field, so a newly built order has status 0, the code for not yet accepted.
     */
    private int status;
    private int acceptMode;
    /**
     * Both amounts are cents, so divide by 100 for yuan: payPrice 15800 is 158.00 yuan.
     */
    private long originPrice;
    private long payPrice;
    /**
     * Metres as a double: 23456.0 is 23.456 km.
     */
    private double distance;
    /**
     * Minutes; multiply by 60000 for milliseconds, so 30 becomes 1800000.
     */
    private long bizOrderTimeOut;
    /**
     * In the yyyy-MM-dd HH:mm:ss form these strings parse with a SimpleDateFormat of that pattern,
     * and two of them also compare in time order as plain strings, because every part is
     * zero-padded and runs from year down to second.
     */
    private String systemTime;
    private String orderTime;
    private String paymentNo;
    private String upName;
    private String downName;
    private String startTime;
    private String returnTime;
    private String contacts;
    private String contactPhone;
    private String appendInfo;
    private String phone;
    /**
     * Its items are BusinessCarTypeModel rather than BusinessCarTypePostModel, so each one offers
     * getters such as getModelName and getCarNum for display.
     */
    private List<BusinessCarTypeModel> detailList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAcceptMode() {
        return acceptMode;
    }

    public void setAcceptMode(int acceptMode) {
        this.acceptMode = acceptMode;
    }

    public long getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(long originPrice) {
        this.originPrice = originPrice;
    }

    public long getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(long payPrice) {
        this.payPrice = payPrice;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public long getBizOrderTimeOut() {
        return bizOrderTimeOut;
    }

    public void setBizOrderTimeOut(long bizOrderTimeOut) {
        this.bizOrderTimeOut = bizOrderTimeOut;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public String getUpName() {
        return upName;
    }

    public void setUpName(String upName) {
        this.upName = upName;
    }

    public String getDownName() {
        return downName;
    }

    public void setDownName(String downName) {
        this.downName = downName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getAppendInfo() {
        return appendInfo;
    }

    public void setAppendInfo(String appendInfo) {
        this.appendInfo = appendInfo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<BusinessCarTypeModel> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<BusinessCarTypeModel> detailList) {
        this.detailList = detailList;
    }
}
