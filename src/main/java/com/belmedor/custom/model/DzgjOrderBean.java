/*
 * Holds one custom-bus order as read-only fields, with the status code kept as a raw int.
 */
package com.belmedor.custom.model;

/**
 * 定制公交订单（订单列表的一项）。status：0 未付款、1 已付款、2 申请退款、3 已退款、4 用户取消订单、5 支付超时。
 */
public class DzgjOrderBean {
    // 订单号
    private String corderNo;
    // 发车时间
    private String startTime;
    // 车牌号
    private String busNum;
    /**
     * A plain int with no range check, so codes outside the documented set pass through unchanged.
     * If never set, it reads as 0, the same as the first documented code.
     */
    private int status;
    // 支付金额（元）
    private String payMoney;
    private String startAddress;
    private String endAddress;

    public String getCorderNo() {
        return corderNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getBusNum() {
        return busNum;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Money is kept as a string, so this class does no rounding or arithmetic on it.
     */
    public String getPayMoney() {
        return payMoney;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }
}
