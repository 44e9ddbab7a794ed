/*
 * Write-only: only setters exist, so its values are read back only by serialization, as when Gson
 * writes the detailList of SaveBusinessCarTypeModel and each field name becomes a JSON key.
 */
package com.belmedor.tmbus.model;

/**
 * 下单与预估时提交的一种车型：车型、车辆数与总座位数。
 */
public class BusinessCarTypePostModel {
    private String modelId;
    private String modelName;
    private int carNum;
    private int peopleNum;

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setCarNum(int carNum) {
        this.carNum = carNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }
}
