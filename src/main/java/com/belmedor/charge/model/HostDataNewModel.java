/*
 * The reply to startCharge. type 10 marks the request as accepted, and its orderNo is the value
 * that checkHostType, getChargeDetail and stopCharge take.
 */
package com.belmedor.charge.model;

/**
 * 启动充电的应答：type 10 为已受理，orderNo 订单号，branchSno 充电枪编号。
 */
public class HostDataNewModel {
    private int type;
    private String orderNo;
    private String branchSno;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBranchSno() {
        return branchSno;
    }

    public void setBranchSno(String branchSno) {
        this.branchSno = branchSno;
    }
}
