/*
 * Holds the access and refresh tokens with their lifetime; only expiresTime can be changed after
 * the object is built.
 */
package com.belmedor.netcar.model;

import java.io.Serializable;

/**
 * 登录令牌：expires 有效期（毫秒），expiresTime 本地算出的到期时间
 */
public class AssessTokenAndRefreshTokenModel implements Serializable {
    private String accessToken;
    private String refreshToken;
    private long expires;
    /**
     * Kept as a String and not derived in this class, so whoever sets it decides its format.
     */
    private String expiresTime;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpires() {
        return expires;
    }

    public String getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(String expiresTime) {
        this.expiresTime = expiresTime;
    }
}
