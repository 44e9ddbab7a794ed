/*
 * PopupWindow whose two-argument and three-argument showAsDropDown overloads first resize the
 * window to fit below the anchor, then call the platform method.
 */
package com.belmedor.base.widget;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 下拉弹窗：高度为 MATCH_PARENT 时，Android 7.0 起 showAsDropDown 会盖住整屏，这里把高度改为锚点下方剩余的高度。
 */
public class FixedPopupWindow extends PopupWindow {

    public FixedPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        fitHeight(anchor);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        fitHeight(anchor);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    private void fitHeight(View anchor) {
        // API level 24 is Android 7.0; earlier versions keep the height given to the constructor.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Screen height minus the anchor's visible bottom: a 1920px screen with the anchor
            // ending at 300 gives 1620. If the result is not positive, the previous height stays.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            if (h > 0) {
                setHeight(h);
            }
        }
    }
}
