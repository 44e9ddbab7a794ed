/*
 * Writes info-level log lines, either under a fixed tag or under a tag the caller passes.
 */
package com.belmedor.library.util.utils;

import android.util.Log;

/**
 * 日志输出。
 */
public class TMLogUtil {

    private static final String TAG = "TMBus";

    public static void i(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.i.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
