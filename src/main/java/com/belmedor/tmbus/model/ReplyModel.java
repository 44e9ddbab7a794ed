/*
 * Read-only reply; userType decides the side, and any value other than 0 or 1 matches neither
 * side.
 */
package com.belmedor.tmbus.model;

/**
 * 反馈里的一条对话：userType 0 为客服，1 为用户本人。
 */
public class ReplyModel {
    private String content;
    private String createTime;
    private int userType;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getUserType() {
        return userType;
    }
}
