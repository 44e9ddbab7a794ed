/*
 * Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (the Umeng share SDK), which is not served by
 * Maven Central. Only the platforms the project names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
