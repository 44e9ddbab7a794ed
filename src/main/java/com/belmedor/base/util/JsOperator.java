package com.belmedor.base.util;

import android.app.Activity;

/**
 * 网页的 JavaScript 接口对象（以 "JsInteraction" 注入 WebView），持有所在页面。
 * 项目中的网页没有调用它的方法。
 */
public class JsOperator {

    private final Activity activity;

    public JsOperator(Activity activity) {
        this.activity = activity;
    }
}
