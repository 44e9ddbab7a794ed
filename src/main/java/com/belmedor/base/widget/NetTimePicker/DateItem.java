/*
 * Holds one day of picker data as a serializable bean, and TimePicker uses it for its date column.
 */
package com.belmedor.base.widget.NetTimePicker;

import java.io.Serializable;
import java.util.List;

/**
 * 时间选择器的一天（出发时间接口的数组元素）：date 为 yyyy-MM-dd，content 为显示文字（如“今天”），list 为当天可选的小时。
 */
public class DateItem implements Serializable {
    private String date;
    private String content;
    /**
     * TimePicker labels this day with content, falling back to date, and a null or empty list here
     * leaves the hour column with one blank entry.
     */
    private List<HourItem> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<HourItem> getList() {
        return list;
    }

    public void setList(List<HourItem> list) {
        this.list = list;
    }
}
