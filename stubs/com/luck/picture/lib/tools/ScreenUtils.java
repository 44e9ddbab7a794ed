/*
 * Stand-in for com.luck.picture.lib.tools.ScreenUtils (PictureSelector), which is not served by
 * Maven Central. Only the member the project calls.
 */
package com.luck.picture.lib.tools;

import android.content.Context;

public class ScreenUtils {

    /** Converts a size in dp to whole pixels with the display's density. */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
