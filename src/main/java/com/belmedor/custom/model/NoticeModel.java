/*
 * Holds one notice as three text fields. The list rows show title and createTime, and message is
 * exposed only through its getter.
 */
package com.belmedor.custom.model;

/**
 * 定制公交公告（列表的一项），message 为公告正文（HTML）。
 */
public class NoticeModel {
    private String title;
    private String message;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getCreateTime() {
        return createTime;
    }
}
