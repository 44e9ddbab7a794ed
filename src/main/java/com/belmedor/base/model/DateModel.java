/*
 * Serializable calendar day whose identity is its validDate string alone. Because of that, sets
 * and list lookups treat entries with different counts as the same day.
 */
package com.belmedor.base.model;

import java.io.Serializable;

/**
 * 日历上的一天：validDate 为 yyyy-MM-dd，count 为当天可购/已购票数（-1 表示无可显示的票）。
 * 两个 DateModel 日期相同即视为同一天（日历选择、取消选择按日期比较）。
 */
public class DateModel implements Serializable {
    private String validDate;
    private int count;

    public DateModel() {
    }

    public DateModel(String validDate) {
        this.validDate = validDate;
    }

    public DateModel(String validDate, int count) {
        this.validDate = validDate;
        this.count = count;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DateModel)) {
            return false;
        }
        // Only validDate is compared. Two models with the same date and counts 3 and -1 are equal,
        // and two models with null dates are also equal.
        String other = ((DateModel) o).validDate;
        return validDate == null ? other == null : validDate.equals(other);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field as equals, so HashSet and HashMap lookups by day stay
        // consistent with equals.
        return validDate == null ? 0 : validDate.hashCode();
    }
}
