/*
 * Read-only feedback thread: content opens it and replyList holds the later exchanges, each
 * ReplyModel marking who wrote it.
 */
package com.belmedor.tmbus.model;

import java.util.List;

/**
 * 一条意见反馈（/feedbacks）：反馈内容与回复列表。state 为 2 时反馈已结束，不能再回复。
 */
public class FeedBackModel {
    private String id;
    private String content;
    private int state;
    private String createTime;
    private List<ReplyModel> replyList;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getState() {
        return state;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<ReplyModel> getReplyList() {
        return replyList;
    }
}
