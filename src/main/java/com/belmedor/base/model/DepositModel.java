/*
 * Serializable deposit requirement for one service type. It holds two amounts in fen, the deposit
 * to pay and the minimum balance, with plain accessors.
 */
package com.belmedor.base.model;

import java.io.Serializable;

/**
 * 某项服务的保证金要求（分）。
 */
public class DepositModel implements Serializable {
    private String serviceType;
    // 需缴纳的保证金
    private long certifiedAmount;
    // 使用服务所需的最低余额
    private long lowestAmount;

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public long getCertifiedAmount() {
        return certifiedAmount;
    }

    public void setCertifiedAmount(long certifiedAmount) {
        this.certifiedAmount = certifiedAmount;
    }

    public long getLowestAmount() {
        return lowestAmount;
    }

    public void setLowestAmount(long lowestAmount) {
        this.lowestAmount = lowestAmount;
    }
}
