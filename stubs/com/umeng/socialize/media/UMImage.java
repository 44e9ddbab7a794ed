/*
 * Stand-in for com.umeng.socialize.media.UMImage (the Umeng share SDK), which is not served by
 * Maven Central: a picture attached to a share. Only the constructor the project calls.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
