/*
 * Stand-in for com.binioter.guideview.DimenUtil (the GuideView library), which is not served by
 * Maven Central. Only the member the project calls: the sp-to-pixel conversion.
 */
package com.binioter.guideview;

import android.content.Context;

public class DimenUtil {

    /** Converts a size in sp to whole pixels with the display's scaled density. */
    public static int sp2px(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scaledDensity + 0.5f);
    }
}
