/*
 * A wrapper whose list holds one page of CouponModel entries, as returned for
 * getMyCouponListParamsBySelect.
 */
package com.belmedor.charge.model;

import java.util.List;

/**
 * 分页的优惠券列表。
 */
public class CouponBean {
    private List<CouponModel> list;

    public List<CouponModel> getList() {
        return list;
    }

    public void setList(List<CouponModel> list) {
        this.list = list;
    }
}
