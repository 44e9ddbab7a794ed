/*
 * Holds one minute of picker data, the leaf level of the picker tree.
 */
package com.belmedor.base.widget.NetTimePicker;

import java.io.Serializable;

/**
 * 时间选择器的一个分钟：minute 为取值（如 "30"），content 为显示文字（如“30分”）。
 */
public class MinuteItem implements Serializable {
    private String minute;
    /**
     * Used only as the column label, and TimePicker shows minute when it is empty.
     */
    private String content;

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
