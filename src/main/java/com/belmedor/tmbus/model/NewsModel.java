/*
 * Read-only news item; because link may be empty, code that opens it should test for null or empty
 * first, and imgUrl is a separate image address.
 */
package com.belmedor.tmbus.model;

import java.io.Serializable;

/**
 * 一条资讯：标题、简介、图片，link 为外部链接（可为空）。
 */
public class NewsModel implements Serializable {

    private String title;
    private String simpleDesc;
    private String imgUrl;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getSimpleDesc() {
        return simpleDesc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }
}
