/*
 * Shows a fixed HTML string from the "str" extra in a WebView with JavaScript turned off, under
 * the title from the "title" extra.
 */
package com.belmedor.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.belmedor.tmbus.R;

/**
 * 显示一段 HTML 文字（公告、说明）：extra "title" 为标题，"str" 为 HTML 内容。
 */
public class WebByStrActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_by_str_layout);
        String title = getIntent().getStringExtra("title");
        String str = getIntent().getStringExtra("str");
        ((TextView) findViewById(R.id.title_view)).setText(TextUtils.isEmpty(title) ? "" : title);
        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(false);
        // Uses null for both the base URL and the history URL. A null "str" becomes an empty
        // string, so an empty page loads.
        mWebView.loadDataWithBaseURL(null, str == null ? "" : str, "text/html", "utf-8", null);
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
