/*
 * In-app browser for the "url" extra. The title view shows the "title" extra and falls back to the
 * page's own title when that extra is empty. The WebViewClient keeps http and https navigation
 * inside the WebView and hands every other scheme to the system. The WebChromeClient drives the
 * progress bar and the title. The title-bar back button and the hardware back key both step back
 * through the page history before closing. The WebView's resume, pause and destroy follow the
 * activity's lifecycle.
 */
package com.belmedor.base.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belmedor.tmbus.R;

/**
 * 网页：extra "url" 为地址，"title" 为标题（为空时用网页自己的标题）。
 * http(s) 链接在本页打开，其他链接（tel:、支付应用等）交给系统；返回键先在网页历史中后退。
 */
public class WebActivity extends BaseActivity {

    private WebView mWebView;
    private ProgressBar bar;
    private TextView titleView;
    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_layout);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        titleView = (TextView) findViewById(R.id.title_view);
        // Starts blank when no title is given; onReceivedTitle fills it in later.
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        bar = (ProgressBar) findViewById(R.id.myProgressBar);
        mWebView = (WebView) findViewById(R.id.webView);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE sends every load to the network, so pages always reflect the server's
        // current content.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMixedContentMode exists only from API 21. Compatibility mode lets an https page load
        // some http sub-resources.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    // Returning false lets the WebView itself load http and https links in this
                    // page.
                    return false;
                }
                // Other schemes go to the system as ACTION_VIEW. When no app can handle one, the
                // exception is only logged, and true is still returned so the WebView does not try
                // to load that scheme.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hidden at 100 and shown again below 100, so the bar reappears for each new
                // navigation.
                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);
                } else {
                    bar.setVisibility(View.VISIBLE);
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String txt) {
                super.onReceivedTitle(view, txt);
                // The page title is used only when no title extra was given.
                if (TextUtils.isEmpty(title)) {
                    titleView.setText(txt);
                }
            }
        });
        // With no url, the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    private void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Replaces BaseActivity.onClick, so back_view goes back through the page history instead of
     * closing at once.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_view) {
            goBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only while there is history to go back to. Otherwise the default
        // handling runs, which finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy, so the WebView is released while the activity is still
        // alive.
        mWebView.destroy();
        super.onDestroy();
    }
}
