/*
 * Serializable answer to the unpaid-order check, with a flag and the business type of the pending
 * order.
 */
package com.belmedor.base.model;

import java.io.Serializable;

/**
 * 未支付订单查询：result 为 true 表示有未支付订单，biz 为该订单的业务类型。
 */
public class NoPayOrderModel implements Serializable {
    private boolean result;
    private String biz;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getBiz() {
        return biz;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }
}
