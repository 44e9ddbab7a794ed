package com.belmedor.custom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.custom.R;
import com.belmedor.custom.adapter.CharteredCarOrderAdapter;
import com.belmedor.custom.model.CharteredCarOrderModel;
import com.belmedor.custom.util.ServerCustomURL;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的包车订单：当前用户的包车订单列表。
 */
public class CharteredCarOrderActivity extends BaseActivity {

    private ListView listView;
    private LinearLayout no_result_data_view;
    private TextView tips_view;
    private CharteredCarOrderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_list);
        ((TextView) findViewById(R.id.title_view)).setText("包车订单");
        listView = (ListView) findViewById(R.id.listview_view);
        adapter = new CharteredCarOrderAdapter(this);
        listView.setAdapter(adapter);
        no_result_data_view = (LinearLayout) findViewById(R.id.no_result_data_view);
        tips_view = (TextView) findViewById(R.id.tips_view);
        no_result_data_view.setOnClickListener(this);
        getOrderList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.no_result_data_view) {
            getOrderList();
        } else {
            super.onClick(v);
        }
    }

    private void getOrderList() {
        UserModel user = AppCacheUtil.getUserModel();
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerCustomURL.getCharteredCarOrderList(user == null ? "" : user.getId()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    List<CharteredCarOrderModel> list = new Gson().fromJson(result, new TypeToken<ArrayList<CharteredCarOrderModel>>() {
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
                    showTips("获取包车订单异常，请稍后再试");
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                showTips("获取包车订单异常，请稍后再试");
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
