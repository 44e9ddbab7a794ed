/*
 * Holds one chartered-car order as read-only text fields. Unlike the car model it is not
 * Serializable, so it cannot be put into an Intent extra or an object cache as a Serializable.
 */
package com.belmedor.custom.model;

/**
 * 我的包车订单（订单列表的一项）。
 */
public class CharteredCarOrderModel {
    private String orderNo;
    private String carName;
    // 用车时间
    private String useTime;
    /**
     * Free-text addresses, which the order row shows joined by an arrow.
     */
    private String startAddress;
    private String endAddress;
    // 订单状态
    private String state;

    public String getOrderNo() {
        return orderNo;
    }

    public String getCarName() {
        return carName;
    }

    public String getUseTime() {
        return useTime;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getState() {
        return state;
    }
}
