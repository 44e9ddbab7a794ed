/*
 * Measures the handle first, gives the content the height that remains, and reports the sum as its
 * own height.
 */
package com.belmedor.netcar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * 高度随内容而定的抽屉（竖直方向）：SlidingDrawer 本身要求固定高度，这里按把手和内容的高度量出自身高度，
 * 并把两者的高度（像素）记在 handleHeight、contentHeight 中。
 */
public class WrapSlidingDrawer extends SlidingDrawer {

    public int contentHeight;
    public int handleHeight;

    public WrapSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        View handle = getHandle();
        View content = getContent();
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);
        handleHeight = handle.getMeasuredHeight();
        // The content gets at most the height left after the handle. For example, a 600 px spec
        // with a 100 px handle caps the content at 500 px. A parent height of 0 is treated as no
        // limit.
        content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(heightSize - handleHeight, 0),
                heightSize == 0 ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST));
        contentHeight = content.getMeasuredHeight();
        // The width is taken from the spec size whatever its mode.
        setMeasuredDimension(widthSize, handleHeight + contentHeight);
    }
}
