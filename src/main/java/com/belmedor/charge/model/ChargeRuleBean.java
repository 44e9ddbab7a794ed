/*
 * One selectable prepaid amount option, with its display text and a checked flag.
 */
package com.belmedor.charge.model;

/**
 * 预付费充电的一个金额选项：price 单位分，showStr 为显示的文字（“充满为止”或金额），checked 为是否选中。
 */
public class ChargeRuleBean {
    private long price;
    private String showStr;
    private boolean checked;

    /**
     * checked is not a constructor argument and starts false, so the caller must mark the chosen
     * option. Nothing here keeps the options mutually exclusive.
     */
    public ChargeRuleBean(long price, String showStr) {
        this.price = price;
        this.showStr = showStr;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getShowStr() {
        return showStr;
    }

    public void setShowStr(String showStr) {
        this.showStr = showStr;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
