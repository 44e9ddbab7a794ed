/*
 * Serializable amount the user has paid toward one service type's deposit, in fen. An amount of 0
 * means none is paid.
 */
package com.belmedor.base.model;

import java.io.Serializable;

/**
 * 用户在某项服务上已缴纳的保证金（分），大于 0 表示已缴纳。
 */
public class MarginDetailModel implements Serializable {
    private String serviceType;
    private long amount;

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}
