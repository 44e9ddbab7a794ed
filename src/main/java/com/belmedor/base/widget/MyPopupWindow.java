/*
 * Wraps a given content view in a full-screen, focusable popup with a transparent background and a
 * fixed animation style, so the content layout alone decides where its panel appears.
 */
package com.belmedor.base.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belmedor.tmbus.R;

/**
 * 铺满屏幕的弹窗：内容布局自己决定面板的位置（一般贴在底部），背景透明，可获得焦点，返回键关闭。
 * 调用方用 showAtLocation(view, Gravity.NO_GRAVITY, 0, 0) 显示。
 */
public class MyPopupWindow extends PopupWindow {

    public MyPopupWindow(Context context, View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background, even a fully transparent one, is what lets PopupWindow handle
        // outside touches and the back key.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.basePopupWindowAnimation);
    }
}
