/*
 * Holds one chartered vehicle as a value object with getters only. Because it is Serializable, it
 * can travel in an Intent extra or go into a Java-serialization store.
 */
package com.belmedor.custom.model;

import java.io.Serializable;

/**
 * 商务包车的一种车辆（车辆列表的一项），作为 extra "model" 交给详情页。
 */
public class CharteredCarModel implements Serializable {
    private String id;
    // 车型名称
    private String carName;
    // 座位数
    private int seats;
    // 参考价格（元）
    private String price;
    // 车辆图片地址
    private String imgPath;
    // 说明
    private String remark;

    public String getId() {
        return id;
    }

    public String getCarName() {
        return carName;
    }

    /**
     * A primitive int, so a seat count that was never set reads as 0.
     */
    public int getSeats() {
        return seats;
    }

    public String getPrice() {
        return price;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getRemark() {
        return remark;
    }
}
