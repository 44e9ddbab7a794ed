/*
 * Shows short or long toasts through the context from AppContext.getInstance(), so callers need no
 * Context of their own.
 */
package com.belmedor.library.util.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.belmedor.tmbus.AppContext;

/**
 * 通过应用上下文弹出提示。
 */
public class ToastUtils {

    /**
     * 屏幕中间的短提示。
     */
    public static void showCSToast(String msg) {
        Toast toast = Toast.makeText(AppContext.getInstance(), msg, Toast.LENGTH_SHORT);
        // Zero x and y offsets with CENTER gravity place the toast exactly at the middle of the
        // screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 长提示；center 为 true 时显示在屏幕中间，否则在默认位置（底部）。
     */
    public static void showCLToast(String msg, boolean center) {
        Toast toast = Toast.makeText(AppContext.getInstance(), msg, Toast.LENGTH_LONG);
        // When center is false no gravity is set, so the system's default toast position is used.
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
