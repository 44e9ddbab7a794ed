/*
 * Fills the civilized-service screen from two independent GET requests that onCreate starts
 * together. One reply is a single notice object whose HTML content goes into the WebView. The
 * other is a JSON array of notices that goes to the list adapter. One loading indicator covers
 * both requests, and the shared Back callback turns errors into toasts and closes the indicator in
 * onFinished.
 */
package com.belmedor.tmbus.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.adapter.ActivityAnnouncementListAdapter;
import com.belmedor.tmbus.model.BusNoticeListModel;
import com.belmedor.tmbus.utils.ServerAppURL;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 文明服务：文明乘车的介绍（HTML）和文明乘车公告的列表。
 */
public class CivilizedServiceActivity extends BaseActivity {

    WebView civilizedWebview;
    ActivityAnnouncementListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_civilized_service);
        ((TextView) findViewById(R.id.title_view)).setText("文明服务");
        civilizedWebview = (WebView) findViewById(R.id.civilized_webview);
        adapter = new ActivityAnnouncementListAdapter(this);
        ((ListView) findViewById(R.id.notice_listview)).setAdapter(adapter);
        // The indicator is shown once for both requests, and whichever request finishes first
        // closes it in its onFinished.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerAppURL.getCivilization(), new Back() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    BusNoticeListModel model = new Gson().fromJson(result, BusNoticeListModel.class);
                    // The HTML is loaded as a utf-8 string, and the null base URL gives it no
                    // origin against which relative links could resolve.
                    civilizedWebview.loadDataWithBaseURL(null, model.getContent(), "text/html", "utf-8", null);
                }
            }
        });
        HttpUtils.getSington().get(ServerAppURL.getCivilizedData(), new Back() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    // The anonymous TypeToken keeps the ArrayList element type, so Gson builds
                    // BusNoticeListModel items rather than generic maps.
                    List<BusNoticeListModel> list = new Gson().fromJson(result, new TypeToken<ArrayList<BusNoticeListModel>>() {
                    }.getType());
                    adapter.setList(list);
                }
            }
        });
    }

    /**
     * Gives both requests the same failure handling: a server error shows the server's message,
     * and a network failure shows a fixed retry hint. Cancellation is ignored.
     */
    private abstract class Back implements HttpUtils.HttpCallback {

        @Override
        public void onCommonError(ErrorResultModel errorResultModel) {
            ToastUtils.showCSToast(errorResultModel.getMessage());
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            ToastUtils.showCSToast("加载失败，请检查网络后重试");
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {
            closeLoadingProgressBar();
        }
    }
}
