/*
 * One recharge option; checked is local selection state that starts false and changes only through
 * setChecked, so a list screen can mark the chosen rule.
 */
package com.belmedor.tmbus.model;

/**
 * 账户充值规则：price 充值金额、discountAmount 赠送金额，单位分；checked 为是否选中。
 */
public class RuleBean {
    private String id;
    /**
     * Cents: price 10000 with discountAmount 500 means paying 100.00 yuan and getting 5.00 yuan
     * extra.
     */
    private long price;
    private long discountAmount;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(long discountAmount) {
        this.discountAmount = discountAmount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
