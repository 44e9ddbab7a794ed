/*
 * Template for screens that show one JSON array in a ListView. Subclasses provide the title,
 * adapter, request URL, Gson list type and error text. onCreate sets up the views and adapter and
 * then calls getList. getList shows a progress bar, requests listUrl(), and either hands the
 * parsed list to the adapter or switches to the tip view through showTips. The list and the tip
 * view are never visible together, because each outcome sets both visibilities.
 */
package com.belmedor.custom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.custom.R;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 定制公交的列表页（线路详情、包车订单）：标题栏下一个列表，取到的数组交给列表；
 * 空或出错时显示提示，点提示重新加载。
 */
public abstract class CustomListActivity<T> extends BaseActivity {

    private ListView listView;
    private LinearLayout no_result_data_view;
    private TextView tips_view;
    private AdapterBase<T> adapter;

    protected abstract String title();

    protected abstract AdapterBase<T> createAdapter();

    /** 列表的请求地址 */
    protected abstract String listUrl();

    /** 列表的 Gson 类型（ArrayList<T>） */
    protected abstract Type listType();

    /** 取列表出错时的提示 */
    protected abstract String errorTips();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_list);
        ((TextView) findViewById(R.id.title_view)).setText(title());
        listView = (ListView) findViewById(R.id.listview_view);
        // createAdapter is called once, before any data arrives; later reloads reuse the same
        // adapter.
        adapter = createAdapter();
        listView.setAdapter(adapter);
        no_result_data_view = (LinearLayout) findViewById(R.id.no_result_data_view);
        tips_view = (TextView) findViewById(R.id.tips_view);
        // The tip view doubles as a retry button.
        no_result_data_view.setOnClickListener(this);
        getList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.no_result_data_view) {
            getList();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Called from onCreate and from taps on the tip view. listUrl() and listType() are evaluated
     * on each call, so subclasses may read intent extras there.
     */
    private void getList() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(listUrl(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Malformed JSON throws into the catch below and shows errorTips().
                    List<T> list = new Gson().fromJson(result, listType());
                    // An empty array, or an empty body that Gson turns into null, shows the fixed
                    // no-data text rather than the subclass's error text.
                    if (list == null || list.size() == 0) {
                        showTips("暂无数据");
                    } else {
                        // Both visibilities are reset because an earlier failure may have left the
                        // list hidden.
                        listView.setVisibility(View.VISIBLE);
                        no_result_data_view.setVisibility(View.GONE);
                        adapter.setList(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showTips(errorTips());
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                showTips(errorTips());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showTips(errorTips());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Closes the progress bar opened at the start of getList.
                closeLoadingProgressBar();
            }
        });
    }

    /**
     * The adapter keeps its old data; it is only hidden behind the tip.
     */
    private void showTips(String tips) {
        listView.setVisibility(View.GONE);
        no_result_data_view.setVisibility(View.VISIBLE);
        tips_view.setText(tips);
    }
}
