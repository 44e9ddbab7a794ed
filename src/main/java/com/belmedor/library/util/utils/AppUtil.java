/*
 * Reads device and app identifiers, returning empty or zero values instead of throwing.
 */
package com.belmedor.library.util.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.belmedor.tmbus.AppContext;

/**
 * 设备与应用信息。
 */
public class AppUtil {

    /**
     * 设备标识（ANDROID_ID），取不到时为空串。
     */
    public static String getImei() {
        // Uses the application-wide context from AppContext rather than a caller's, so no Activity
        // is needed. If that context is null, the result is "".
        Context context = AppContext.getInstance();
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package lookup fails, so callers comparing versions see the
            // lowest value.
            return 0;
        }
    }
}
