/*
 * Serializable profile of the logged-in user. AppCacheUtil stores it as Gson JSON under the key
 * "user" and reads it back, and BaseFragment picks it up on attach. The field names are the JSON
 * keys, so renaming a field makes an already-cached value come back as null or 0 until the profile
 * is saved again.
 */
package com.belmedor.base.model;

import java.io.Serializable;

/**
 * 登录用户的资料（/user/user/info 的返回体），登录后以 JSON 缓存在 AppCacheUtil 中。
 */
public class UserModel implements Serializable {
    // 用户 id
    private String id;
    // 登录名（手机号）
    private String username;
    private String nickname;
    /**
     * Contact mobile number, held separately from the login name.
     */
    private String mobile;
    // 头像相对地址，前接 UrlApi.photo_base
    private String imgUrl;
    // 实名认证状态：0 未认证，1 已认证
    private int identityState;
    // 刷脸乘车：0 未开通，1 已开通
    private int faceState;
    // 积分
    private long integral;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIdentityState() {
        return identityState;
    }

    public void setIdentityState(int identityState) {
        this.identityState = identityState;
    }

    public int getFaceState() {
        return faceState;
    }

    public void setFaceState(int faceState) {
        this.faceState = faceState;
    }

    public long getIntegral() {
        return integral;
    }

    public void setIntegral(long integral) {
        this.integral = integral;
    }
}
