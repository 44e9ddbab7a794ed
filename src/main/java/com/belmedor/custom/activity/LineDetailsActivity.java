package com.belmedor.custom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.custom.R;
import com.belmedor.custom.adapter.LineDetailsAdapter;
import com.belmedor.custom.model.LineDetailsModel;
import com.belmedor.custom.util.ServerCustomURL;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制线路详情：extra "lineId"、"status"，列出线路的各站点与到站时间。
 */
public class LineDetailsActivity extends BaseActivity {

    private ListView listView;
    private LinearLayout no_result_data_view;
    private TextView tips_view;
    private LineDetailsAdapter adapter;
    private String lineId;
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_list);
        lineId = getIntent().getStringExtra("lineId");
        status = getIntent().getStringExtra("status");
        ((TextView) findViewById(R.id.title_view)).setText("线路详情");
        listView = (ListView) findViewById(R.id.listview_view);
        adapter = new LineDetailsAdapter(this);
        listView.setAdapter(adapter);
        no_result_data_view = (LinearLayout) findViewById(R.id.no_result_data_view);
        tips_view = (TextView) findViewById(R.id.tips_view);
        no_result_data_view.setOnClickListener(this);
        getLineDetails();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.no_result_data_view) {
            getLineDetails();
        } else {
            super.onClick(v);
        }
    }

    private void getLineDetails() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerCustomURL.getLineDetails(lineId, status), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    List<LineDetailsModel> list = new Gson().fromJson(result, new TypeToken<ArrayList<LineDetailsModel>>() {
                    }.getType());
                    if (list == null || list.size() == 0) {
                        showTips("暂无数据");
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        no_result_data_view.setVisibility(View.GONE);
                        adapter.setList(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showTips("获取线路详情异常，请稍后再试");
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                showTips("获取线路详情异常，请稍后再试");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    private void showTips(String tips) {
        listView.setVisibility(View.GONE);
        no_result_data_view.setVisibility(View.VISIBLE);
        tips_view.setText(tips);
    }
}
