/*
 * The charging mode sent in startCharge, which Gson writes under the keys index and data. data
 * stays a string even when it holds an amount in fen.
 */
package com.belmedor.charge.model;

/**
 * 启动充电的方式：index 3 为按金额充电，data 为金额（分）。
 */
public class ChargeTypeBean {
    private int index;
    private String data;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
