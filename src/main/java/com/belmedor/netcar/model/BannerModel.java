/*
 * Carries one banner's id, title, image address, link target and image size. Title and image
 * address are the only fields that can be changed after it is built.
 */
package com.belmedor.netcar.model;

import java.io.Serializable;

/**
 * 广告图：金额无关，width/height 为图片像素宽高（0 表示未知）
 */
public class BannerModel implements Serializable {
    private String id;
    private String title;
    private String imgUrl;
    private String link;
    private int width;
    private int height;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLink() {
        return link;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
