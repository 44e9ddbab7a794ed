/*
 * The deductions nested under parameters in the startCharge body. Gson writes them under the keys
 * couponsNo and codeValue, and by default leaves out a null couponsNo.
 */
package com.belmedor.charge.model;

/**
 * 启动充电时的抵扣：优惠券券码 couponsNo、积分 codeValue。
 */
public class ParametersBean {
    private String couponsNo;
    /**
     * Defaults to 0 when it is not set.
     */
    private int codeValue;

    public String getCouponsNo() {
        return couponsNo;
    }

    public void setCouponsNo(String couponsNo) {
        this.couponsNo = couponsNo;
    }

    public int getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(int codeValue) {
        this.codeValue = codeValue;
    }
}
