/*
 * The start status of a charging pile, fetched through checkHostType for one order; the status
 * codes are listed on the class.
 */
package com.belmedor.charge.model;

/**
 * 充电桩启动状态：1 启动失败，4 充电中，5 启动异常。
 */
public class HostTypeNewModel {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
