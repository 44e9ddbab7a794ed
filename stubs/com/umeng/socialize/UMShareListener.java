/*
 * Stand-in for com.umeng.socialize.UMShareListener (the Umeng share SDK), which is not served by
 * Maven Central: the callbacks of one share, as the project implements them.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
