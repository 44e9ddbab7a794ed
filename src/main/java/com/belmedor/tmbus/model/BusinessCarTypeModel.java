/*
 * Every field has a setter, so the same class serves the car type list, the selection dialog where
 * carNum changes, and the detailList of a charter order.
 */
package com.belmedor.tmbus.model;

/**
 * 商务包车的车型：价格单位分，beginDistance、kiloBase 单位米，carNum 为所选（或订单中的）车辆数。
 */
public class BusinessCarTypeModel {
    private String id;
    private String modelName;
    private String modelSpec;
    /**
     * peopleNum is a String here but an int in BusinessCarTypePostModel, so copying it across
     * needs Integer.parseInt, which throws NumberFormatException on empty or non-numeric text.
     */
    private String peopleNum;
    /**
     * Whole cents: beginPrice 30000 is 300.00 yuan, and overPrice is counted the same way.
     */
    private long beginPrice;
    private long overPrice;
    /**
     * With metres, beginDistance 50000 is 50 km and kiloBase 1000 is 1 km.
     */
    private long beginDistance;
    private long kiloBase;
    /**
     * Starts at 0 on a new object and changes only through setCarNum.
     */
    private int carNum;
    private String modelImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelSpec() {
        return modelSpec;
    }

    public void setModelSpec(String modelSpec) {
        this.modelSpec = modelSpec;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public long getBeginPrice() {
        return beginPrice;
    }

    public void setBeginPrice(long beginPrice) {
        this.beginPrice = beginPrice;
    }

    public long getOverPrice() {
        return overPrice;
    }

    public void setOverPrice(long overPrice) {
        this.overPrice = overPrice;
    }

    public long getBeginDistance() {
        return beginDistance;
    }

    public void setBeginDistance(long beginDistance) {
        this.beginDistance = beginDistance;
    }

    public long getKiloBase() {
        return kiloBase;
    }

    public void setKiloBase(long kiloBase) {
        this.kiloBase = kiloBase;
    }

    public int getCarNum() {
        return carNum;
    }

    public void setCarNum(int carNum) {
        this.carNum = carNum;
    }

    public String getModelImage() {
        return modelImage;
    }

    public void setModelImage(String modelImage) {
        this.modelImage = modelImage;
    }
}
