/*
 * Stand-in for com.gyf.immersionbar.ImmersionBar, which is not served by Maven Central: it sets
 * an activity window's bars and keyboard handling as called. Only the members the project calls,
 * and with(Activity), which makes one.
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.content.res.Resources;
import android.view.WindowManager;

public class ImmersionBar {

    private final Activity activity;
    private boolean keyboardEnable;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** With true, the window resizes for the soft keyboard so inputs stay in view. */
    public ImmersionBar keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    /** Applies what was set to the activity's window. */
    public void init() {
        if (keyboardEnable) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /** The height in pixels of the system navigation bar, 0 where the system has none. */
    public static int getNavigationBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
