/*
 * A TextView whose isFocused override answers true whatever the real focus state; its three
 * constructors pass straight to TextView, so it can be created from code or from XML layouts.
 */
package com.belmedor.bus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 始终认为自己有焦点的 TextView：ellipsize 为 marquee 时，不需要获得焦点也会滚动显示。
 */
public class FocusedTextView extends TextView {

    public FocusedTextView(Context context) {
        super(context);
    }

    public FocusedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
