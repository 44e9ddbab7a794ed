/*
 * Holds one hour of picker data, the middle level of the day, hour and minute tree.
 */
package com.belmedor.base.widget.NetTimePicker;

import java.io.Serializable;
import java.util.List;

/**
 * 时间选择器的一个小时：hour 为取值（如 "7"），content 为显示文字（如“7时”），list 为这一小时可选的分钟。
 */
public class HourItem implements Serializable {
    private String hour;
    private String content;
    /**
     * A null or empty list leaves the minute column with one blank entry, and getSelectedString
     * then returns an empty string.
     */
    private List<MinuteItem> list;

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<MinuteItem> getList() {
        return list;
    }

    public void setList(List<MinuteItem> list) {
        this.list = list;
    }
}
