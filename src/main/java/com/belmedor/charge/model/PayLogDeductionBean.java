/*
 * One deduction line on an order, with a type code, a status and an amount in fen;
 * ChargeOrderDetailBean holds a list of these.
 */
package com.belmedor.charge.model;

/**
 * 订单的一条抵扣记录：dkType 1~3 已结算金额，88 优惠券，99 积分；dkStatus 1 已抵扣；dkPrice 单位分。
 */
public class PayLogDeductionBean {
    private int dkType;
    private int dkStatus;
    /**
     * 500 here is 5.00 yuan. Only rows with dkStatus 1 count as applied.
     */
    private long dkPrice;

    public int getDkType() {
        return dkType;
    }

    public void setDkType(int dkType) {
        this.dkType = dkType;
    }

    public int getDkStatus() {
        return dkStatus;
    }

    public void setDkStatus(int dkStatus) {
        this.dkStatus = dkStatus;
    }

    public long getDkPrice() {
        return dkPrice;
    }

    public void setDkPrice(long dkPrice) {
        this.dkPrice = dkPrice;
    }
}
