/*
 * Read-only coupon data that is passed between screens as a Serializable extra and shown by
 * CouponListAdapter.
 */
package com.belmedor.netcar.model;

import java.io.Serializable;

/**
 * 优惠券：amount 面额（分），endTime 到期时间（yyyy-MM-dd HH:mm:ss）
 */
public class CouponModel implements Serializable {
    /**
     * Matched against the selected id to mark a row; a null id never matches.
     */
    private String id;
    private String name;
    private int amount;
    private String endTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }

    public String getEndTime() {
        return endTime;
    }
}
