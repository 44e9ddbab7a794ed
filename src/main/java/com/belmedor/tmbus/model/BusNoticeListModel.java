/*
 * Only getters exist, so values come from parsing a response; per ServerAppURL the same class
 * serves notice details, civilization notices and the civilization introduction.
 */
package com.belmedor.tmbus.model;

import java.io.Serializable;

/**
 * 一条公告：列表项（id、标题、发布时间）和详情（content 为 HTML）共用。
 */
public class BusNoticeListModel implements Serializable {

    private String id;
    private String title;
    private String instime;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getInstime() {
        return instime;
    }

    public String getContent() {
        return content;
    }
}
