/*
 * A Serializable holder for one car's id, type, plate number and production date. addCar
 * serializes the whole object with Gson, so these field names become the JSON keys sent to the
 * server.
 */
package com.belmedor.charge.model;

import java.io.Serializable;

/**
 * 用户的爱车：车型、车牌号码、生产日期（yyyy-MM-dd HH:mm:ss）。
 */
public class CarBean implements Serializable {
    /**
     * Null until it is assigned. By default Gson leaves out null fields, so a car without an id is
     * sent with no id key.
     */
    private String id;
    private String carType;
    private String carNo;
    /**
     * Kept as a plain string in the yyyy-MM-dd HH:mm:ss form; nothing here parses or checks it.
     */
    private String productDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getProductDate() {
        return productDate;
    }

    public void setProductDate(String productDate) {
        this.productDate = productDate;
    }
}
