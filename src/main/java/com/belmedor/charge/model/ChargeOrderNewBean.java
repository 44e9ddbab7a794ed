/*
 * One row of the charging order list: id, creation time, total amount in fen and a status code.
 */
package com.belmedor.charge.model;

/**
 * 充电订单列表的一行：price 单位分；status 0 未支付，1 已支付，2 已退款，3 已失效。
 */
public class ChargeOrderNewBean {
    private String id;
    private String insTime;
    private long price;
    /**
     * 0 is also the int default, so a row with no status key reads as unpaid; no other values are
     * mapped here.
     */
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInsTime() {
        return insTime;
    }

    public void setInsTime(String insTime) {
        this.insTime = insTime;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
