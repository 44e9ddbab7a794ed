/*
 * One shape serves two replies. The exchange rule from getIntegralConfig fills factor and note,
 * and each record from getIntegral fills integral, note and creTime; the fields a reply does not
 * fill keep their defaults.
 */
package com.belmedor.charge.model;

/**
 * 积分兑换规则（factor 每积分抵扣的元数，note 规则说明），也是一条积分记录（integral 变动、note 说明、creTime 时间）。
 */
public class IntegralBean {
    /**
     * Yuan per point, so a factor of 0.01 makes 300 points worth 3 yuan.
     */
    private double factor;
    private String note;
    private long integral;
    private String creTime;

    public double getFactor() {
        return factor;
    }

    public void setFactor(double factor) {
        this.factor = factor;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getIntegral() {
        return integral;
    }

    public void setIntegral(long integral) {
        this.integral = integral;
    }

    public String getCreTime() {
        return creTime;
    }

    public void setCreTime(String creTime) {
        this.creTime = creTime;
    }
}
