package com.belmedor.base.url;

/**
 * The bases and service segments that HttpUrl joins. Every base is the one server address named
 * by the setting {@value #SERVER_PROPERTY} (a system property); its default is the stand-in
 * server on this machine. After {@link #setServer(String)}, HttpUrl.setUrls() rebuilds the URLs.
 */
public class UrlApi {

    public static final String SERVER_PROPERTY = "tmbus.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8090";

    public static String url_base;
    public static String user_base;
    public static String mobile_url_base;
    public static String bus_url_base;
    public static String account_base;
    public static String charge_url_base;
    public static String carcode_url_base;
    public static String url_base_dingzhi;
    // 头像等图片地址，由 HttpUrl.setUrls() 写入
    public static String photo_base;

    public static String user = "/user";
    public static String mobile = "/mobile";
    public static String waitbus = "/waitbus";
    public static String account = "/account";
    public static String appApi = "/appapi";
    public static String appApiNew = "/appapi/v2";
    public static String dingzhi = "/dzgj";
    public static String changShaBankAccount = "/bankaccount";

    static {
        setServer(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER));
    }

    public static void setServer(String server) {
        url_base = server;
        user_base = server;
        mobile_url_base = server;
        bus_url_base = server;
        account_base = server;
        charge_url_base = server;
        carcode_url_base = server;
        url_base_dingzhi = server;
    }
}
