/*
 * Shows one announcement. The item passed by the list screen supplies the title and publish time
 * at once, and the full body is then fetched by the item's id and rendered in a WebView. onCreate
 * reads the extra, configures the WebView and starts the request, and the success callback wraps
 * the returned content in a small HTML page through getFormateHtml. Failures leave the body blank
 * and only close the progress dialog.
 */
package com.belmedor.tmbus.activity;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.BusNoticeListModel;
import com.belmedor.tmbus.utils.ServerAppURL;

import org.xutils.common.Callback;

public class ActivityAnnouncementDetailActivity extends BaseActivity {

    @BindView(R.id.notice_title)
    TextView noticeTitle;
    @BindView(R.id.notice_time)
    TextView noticeTime;
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.notice_webview)
    WebView noticeWebview;

    /**
     * Item taken from the "bean" extra; its id is what getNoticeList requests, so it must be set
     * before that call.
     */
    BusNoticeListModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_detail);
        ButterKnife.bind(this);
        titleView.setText("活动公告");
        // Expects the Serializable extra under "bean" to be a BusNoticeListModel, as sent by
        // ActivityAnnouncementActivity's row click.
        model = (BusNoticeListModel) getIntent().getSerializableExtra("bean");
        noticeTitle.setText(model.getTitle());
        noticeTime.setText("发布时间:" + model.getInstime());
        WebSettings webSettings = noticeWebview.getSettings();
        //设置是否支持JS
        webSettings.setJavaScriptEnabled(true);
        //解决js存储问题
        webSettings.setDomStorageEnabled(true);
        // The page is always fetched from the network, never from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 是否允许webview访问文件
        webSettings.setAllowFileAccess(false);
        // 设置网页是否支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 设置加载优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 是否允许通过js脚本打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 不允许 file url 中的js访问其他 file url 的内容
        webSettings.setAllowFileAccessFromFileURLs(false);
        // The mixed-content setting exists only from Lollipop on; older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        getNoticeList();
    }


    private void getNoticeList(){
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerAppURL.getNoticeDetail(model.getId()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                if (!StringUtils.isEmpty(data)) {
                    Gson gson = new Gson();
                    // This local shadows the field, so the field keeps the list item and only the
                    // returned content is used.
                    BusNoticeListModel model = gson.fromJson(data,BusNoticeListModel.class);
                    // An empty body leaves the WebView untouched.
                    noticeWebview.loadDataWithBaseURL(null, getFormateHtml(model.getContent()), "text/html", "utf-8", null);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }
        });
    }

    private String getFormateHtml(String html) {
        // The style justifies paragraphs and stretches every image to the page width with
        // proportional height. The html argument is inserted as-is, not escaped, so it must
        // already be markup.
        return "<html><head><style type='text/css'>p{text-align:justify;border-style: none;border-top-width: 2px;border-right-width: 2px;border-bottom-width: 2px;border-left-width: 2px;}img{height:auto;width: auto;width:100%;}</style></head><body>"
                + html
                + "</body></html>";
    }

}
