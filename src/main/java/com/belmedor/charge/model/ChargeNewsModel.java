/*
 * A plain holder for one charging news item: id, title, short summary and image path, with no
 * logic.
 */
package com.belmedor.charge.model;

/**
 * 充电资讯：标题、摘要、图片路径。
 */
public class ChargeNewsModel {
    private String id;
    private String title;
    private String simpleDesc;
    /**
     * A path string as received; nothing here turns it into a full address or checks it.
     */
    private String imgUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSimpleDesc() {
        return simpleDesc;
    }

    public void setSimpleDesc(String simpleDesc) {
        this.simpleDesc = simpleDesc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
