package com.belmedor.tmbus.utils;

/**
 * 主程序（首页、我的）的请求地址，建在 HttpUrl 中同名的地址上。
 */
public class ServerAppURL {

}
