/*
 * Immutable share-target entry built in code rather than parsed: all four values come from the
 * constructor and only getters follow, so platRes can hold an Android icon resource id.
 */
package com.belmedor.netcar.model;

/**
 * 分享平台：platType 0 微信好友、1 微信朋友圈；platRes 图标资源
 */
public class SharePlatformModel {
    private String id;
    private int platType;
    private String platName;
    private int platRes;

    public SharePlatformModel(String id, int platType, String platName, int platRes) {
        this.id = id;
        this.platType = platType;
        this.platName = platName;
        this.platRes = platRes;
    }

    public String getId() {
        return id;
    }

    public int getPlatType() {
        return platType;
    }

    public String getPlatName() {
        return platName;
    }

    public int getPlatRes() {
        return platRes;
    }
}
