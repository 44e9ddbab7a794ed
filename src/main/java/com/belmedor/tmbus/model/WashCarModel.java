/*
 * Read-only; lat and lng are doubles, so a position the parser leaves unset reads as 0.0 rather
 * than null; content holds HTML, while videoUrl and the two image fields are addresses.
 */
package com.belmedor.tmbus.model;

/**
 * 洗车服务：介绍视频及其封面、介绍（HTML）、图片、地址和位置。
 */
public class WashCarModel {

    private String videoUrl;
    private String videoImg;
    private String content;
    private String imgUrl;
    private String address;
    private double lat;
    private double lng;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
