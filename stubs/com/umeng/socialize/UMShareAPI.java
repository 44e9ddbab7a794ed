/*
 * Stand-in for com.umeng.socialize.UMShareAPI (the Umeng share SDK), which is not served by Maven
 * Central. No share ever leaves the app here (see ShareAction), so no activity result belongs to
 * one and onActivityResult has nothing to hand on. Only the members the project calls.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
