/*
 * Shows a web page in a WebView, taking the url and title from intent extras, with JavaScript, DOM
 * storage and a script bridge named JsInteraction. The WebViewClient turns tel: links into a dial
 * dialog and sets paySuccess when the Alipay success page is requested. The WebChromeClient drives
 * the progress bar, the title and full-screen custom views. The back key and the back button share
 * goBack, which steps through web history until none is left or payment has succeeded, then calls
 * toNext to close the screen, first opening MainActivity or IntroduceActivity when the "tomain"
 * extra is true.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.JsOperator;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.tmbus.R;

public class MainWebActivity extends BaseActivity implements View.OnClickListener {
    private int mHeaderHeight;
    private int mWidth;
    private String url;
    private WebView mWebView;
    private String title;

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_dingzhi_webview_layout);
        initView();
        // The bridge is added before the first loadUrl, so it is present from the first page on.
        mWebView.addJavascriptInterface(new JsOperator(this), "JsInteraction");
        // Downloads are not saved by the WebView; each URL is handed as an ACTION_VIEW intent to
        // whatever app claims it.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        initSettings();
        mWebView.loadUrl(url);
    }

    private void initView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        back_view = (ImageView) findViewById(R.id.back_view);
        back_view.setOnClickListener(this);
        title_view = (TextView) findViewById(R.id.title_view);
        // onReceivedTitle replaces this text with the page's own title only when the title extra
        // was empty or absent.
        title_view.setText(title + "");
        mWebView = (WebView) findViewById(R.id.webView);
        bar = (ProgressBar) findViewById(R.id.myProgressBar);
    }

    private void initSettings() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);//允许JavaScript使用
        settings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        mWebView.setWebChromeClient(mChromeClient);
        mWebView.setWebViewClient(mWebViewClient);
        // Mixed content mode exists from API 21 on, hence the guard; compatibility mode lets HTTPS
        // pages load some HTTP subresources.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Set once the Alipay success URL is seen and never reset, so after that the back action
     * always leaves the screen instead of going back in web history.
     */
    boolean paySuccess = false;

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load rather than proceeding.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("alipay/mobile_success.jsp")) {
                paySuccess = true;
            }
            if (url.startsWith("tel:")) {// 判断是否是电话类型的链接
                showDialog2btn(url.substring(4, url.length()));
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                // 如果是其他普通链接地址进行如下处理
                if (Build.VERSION.SDK_INT < 26) {
                    mWebView.loadUrl(url);
                } else {
                    return false;
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

    };

    private ImageView back_view;
    private TextView title_view;
    private WebChromeClient mChromeClient = new WebChromeClient() {
        // 配置权限 （在WebChromeClinet中实现）
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Grants geolocation to every origin without prompting, and the false third argument
            // means the choice is not retained.
            callback.invoke(origin, true, false);// 注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        private View myView = null;
        private CustomViewCallback myCallback = null;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (myCallback != null) {
                myCallback.onCustomViewHidden();
                myCallback = null;
                return;
            }
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            parent.setBackgroundResource(android.R.color.black);
            parent.removeView(mWebView);
            parent.addView(view, new ViewGroup.LayoutParams(-1, -1));
            myView = view;
            myCallback = callback;
            mChromeClient = this;
        }

        @Override
        public void onHideCustomView() {
            // Does nothing when no custom view is shown; otherwise it puts the WebView back into
            // the parent that held the custom view and restores the normal background color.
            if (myView != null) {
                if (myCallback != null) {
                    myCallback.onCustomViewHidden();
                    myCallback = null;
                }
                ViewGroup parent = (ViewGroup) myView.getParent();
                parent.setBackgroundResource(R.color.dingzhi_background_content);
                parent.removeView(myView);
                parent.addView(mWebView);
                myView = null;
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar becomes GONE. Below 100 only an INVISIBLE bar is made visible again,
            // and the progress value is set in either case.
            if (newProgress == 100) {
                bar.setVisibility(View.GONE);
            } else {
                if (View.INVISIBLE == bar.getVisibility()) {
                    bar.setVisibility(View.VISIBLE);
                }
                bar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String txt) {
            super.onReceivedTitle(view, txt);
            if (TextUtils.isEmpty(title)) {
                title_view.setText("" + txt);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private ProgressBar bar;

    @Override
    public void onResume() {
        super.onResume();
        // Forwarding the lifecycle lets the WebView pause and resume its page processing along
        // with the activity.
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
        }

    }

    /**
     * When "tomain" is true, ISFIRSTLOAD decides the next screen: a missing value or "true" opens
     * IntroduceActivity, and anything else, such as the "false" MainActivity writes, opens
     * MainActivity. The activity finishes in every case.
     */
    void toNext() {
        if (getIntent().getBooleanExtra("tomain", false)) {
            Intent se = new Intent();
            String status = StringUtils.isEmpty(mCache.getAsString(Contects.ISFIRSTLOAD)) ? "true" : mCache.getAsString(Contects.ISFIRSTLOAD);
            if (status.equals("true")) {
                se.setClass(this, IntroduceActivity.class);
            } else {
                se.setClass(this, MainActivity.class);
            }
            startActivity(se);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_view) {
            goBack();
        }
    }

    /**
     * Once paySuccess is set, history is skipped and the screen closes at once; otherwise it
     * closes only when the WebView has no page to go back to.
     */
    public void goBack() {
        if (paySuccess) {
            toNext();
        } else {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                toNext();
            }
        }
    }

    /**
     * The positive button dials the shown number, while the negative button's listener does
     * nothing itself.
     */
    private void showDialog2btn(String phoneNumber) {
        final String phone = phoneNumber;
        new AlertDialog(MainWebActivity.this).builder().setMsg(phoneNumber)
                .setPositiveButton("拨打", getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callPhone(phone);
                    }
                }).setNegativeButton("取消", getResources().getColor(R.color.color_333333), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * 打开拨号界面
     */
    public void callPhone(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent phoneIntent = new Intent("android.intent.action.DIAL");
        phoneIntent.setData(Uri.parse("tel:" + phoneNumber));
        // 启动
        startActivity(phoneIntent);
    }
}
