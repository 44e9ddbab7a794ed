/*
 * Static access to the login state kept in CacheUtils. It stores the token and the day it was
 * saved, the phone number, and the user profile as Gson JSON. Every call looks up the cache from
 * the AppContext instance, so the application must be created before any method runs. Logout is
 * done by saving an empty token, which also removes the token date, and setting a null user, which
 * removes the "user" entry.
 */
package com.belmedor.base.util;

import com.belmedor.base.model.UserModel;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.tmbus.AppContext;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 登录状态：令牌（AssessTokenAndRefreshTokenModel 的 JSON）、令牌保存的日期、手机号和用户资料，
 * 都存放在 CacheUtils 中。退出登录时保存空令牌、空手机号并删除 "user"。
 */
public class AppCacheUtil {

    public static final String KEY_TOKEN = "loginToken";
    public static final String KEY_TOKEN_DATE = "loginTokenDate";
    public static final String KEY_PHONE = "userPhone";
    public static final String KEY_USER = "user";

    /**
     * Fetched on every call rather than held, which keeps the class free of initialization order.
     */
    private static CacheUtils cache() {
        return CacheUtils.get(AppContext.getInstance());
    }

    /**
     * 保存令牌，并记下保存的日期（yyyy-MM-dd），InitService 据此每天只刷新一次令牌。空令牌即退出登录。
     */
    public static void saveLoginToken(String token) {
        // Null is stored as an empty string, so the token entry is written even on logout.
        cache().put(KEY_TOKEN, token == null ? "" : token);
        if (StringUtils.isEmpty(token)) {
            cache().remove(KEY_TOKEN_DATE);
        } else {
            // Formatted with the device's default time zone, so the saved day is the local
            // calendar day.
            cache().put(KEY_TOKEN_DATE, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        }
    }

    public static String getLoginTokan() {
        return cache().getAsString(KEY_TOKEN);
    }

    /**
     * 令牌最近一次保存的日期（yyyy-MM-dd），没有令牌时为 null。
     */
    public static String getTokenData() {
        return cache().getAsString(KEY_TOKEN_DATE);
    }

    public static void saveUserPhone(String phone) {
        cache().put(KEY_PHONE, phone == null ? "" : phone);
    }

    public static String getUserPhone() {
        return cache().getAsString(KEY_PHONE);
    }

    /**
     * 保存用户资料；null 即删除。
     */
    public static void setUserModel(UserModel userModel) {
        if (userModel == null) {
            cache().remove(KEY_USER);
        } else {
            // The whole profile is replaced on each save. No fields are merged with the cached
            // copy.
            cache().put(KEY_USER, new Gson().toJson(userModel));
        }
    }

    /**
     * 缓存的用户资料，未登录（或已退出）时为 null。
     */
    public static UserModel getUserModel() {
        String json = cache().getAsString(KEY_USER);
        // The empty check covers both a missing key and an empty value, and both mean no user.
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, UserModel.class);
    }
}
