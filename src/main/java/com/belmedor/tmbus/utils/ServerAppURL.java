package com.belmedor.tmbus.utils;

import com.belmedor.base.url.HttpUrl;

import org.xutils.http.RequestParams;

import java.io.File;

/**
 * 主程序（首页、我的）的请求地址，建在 HttpUrl 中同名的地址上。
 */
public class ServerAppURL {

    // ---- account: 登录、令牌、个人资料、设置 ----

    /**
     * 刷新令牌（POST）：用旧的 accessToken 和 refreshToken 换一对新的。
     */
    public static RequestParams getRefreshTokenParams(String accessToken, String refreshToken) {
        RequestParams params = new RequestParams(HttpUrl.url_refresh_token);
        params.addBodyParameter("accessToken", accessToken);
        params.addBodyParameter("refreshToken", refreshToken);
        return params;
    }

    /**
     * 城市的企业参数（ComponyPropertyModel 数组）。
     */
    public static RequestParams getPropertiesParams(String cityCode) {
        RequestParams params = new RequestParams(HttpUrl.url_get_properties_params);
        params.addQueryStringParameter("cityCode", cityCode);
        return params;
    }

    /**
     * 系统参数（JSON 对象）。
     */
    public static String getPropertiesSystemParams() {
        return HttpUrl.url_get_properties_system_params;
    }

    /**
     * 当前用户资料（UserModel）。
     */
    public static String getUserInfo() {
        return HttpUrl.url_user_info;
    }

    /**
     * 发送验证码：{0} 手机号，{1} 用途（login 登录）。
     */
    public static String getCodeParams(String phone, String type) {
        return HttpUrl.url_get_code.replace("{0}", phone).replace("{1}", type);
    }

    /**
     * 手机号加验证码登录（POST），返回 AssessTokenAndRefreshTokenModel。
     */
    public static RequestParams getLoginParams(String phone, String code) {
        RequestParams params = new RequestParams(HttpUrl.url_login);
        params.addBodyParameter("username", phone);
        params.addBodyParameter("code", code);
        return params;
    }

    /**
     * 修改密码（PUT）。
     */
    public static RequestParams getUpdatePassParams(String oldPassword, String newPassword) {
        RequestParams params = new RequestParams(HttpUrl.url_update_pass);
        params.addBodyParameter("oldPassword", oldPassword);
        params.addBodyParameter("newPassword", newPassword);
        return params;
    }

    /**
     * 上传头像（POST，multipart 的 file）。
     */
    public static RequestParams getUpUserImgParams(File file) {
        RequestParams params = new RequestParams(HttpUrl.url_up_user_img);
        params.setMultipart(true);
        params.addBodyParameter("file", file);
        return params;
    }

    /**
     * 修改昵称（PUT）。
     */
    public static RequestParams getChangeNicknameParams(String nickname) {
        RequestParams params = new RequestParams(HttpUrl.url_change_user_nickname);
        params.addBodyParameter("nickname", nickname);
        return params;
    }

    /**
     * 实名认证（POST）：姓名和身份证号。
     */
    public static RequestParams getUserVerifiedParams(String name, String idCard) {
        RequestParams params = new RequestParams(HttpUrl.url_user_verified);
        params.addBodyParameter("name", name);
        params.addBodyParameter("idCard", idCard);
        return params;
    }

    /**
     * 注销账号（DELETE）。
     */
    public static RequestParams getUserLogOffParams() {
        return new RequestParams(HttpUrl.url_user_log_off);
    }
}
