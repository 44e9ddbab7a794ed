/*
 * Loads page 1 of the user's messages into a list. When the page is empty or the request fails,
 * the list is swapped for a tips panel showing an image and text. The refresh button on that panel
 * repeats the same request. Tapping a row passes the MessageModel as "bean" to one of three detail
 * screens, chosen by its type.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.adapter.MessageListAdapter;
import com.belmedor.tmbus.model.MessageModel;
import com.belmedor.tmbus.utils.ServerAppURL;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息：第一页消息列表；点击按消息类型打开充值详情（type 1）、消费详情（type 2）或普通详情。
 */
public class MyNewsListActivity extends BaseActivity {

    ListView listView;
    LinearLayout noResultDataView;
    ImageView tipsImageView;
    TextView tipsView;
    TextView refreshBtn;
    MessageListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_news_list);
        ((TextView) findViewById(R.id.title_view)).setText("消息中心");
        listView = (ListView) findViewById(R.id.listview_view);
        noResultDataView = (LinearLayout) findViewById(R.id.no_result_data_view);
        tipsImageView = (ImageView) findViewById(R.id.tips_image_view);
        tipsView = (TextView) findViewById(R.id.tips_view);
        refreshBtn = (TextView) findViewById(R.id.refresh_btn);
        adapter = new MessageListAdapter(this);
        listView.setAdapter(adapter);
        // Types 1 and 2 have their own detail screens, and any other type value falls back to
        // CarCodeNewsDetailActivity.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            MessageModel model = adapter.getItem(position);
            Intent intent = new Intent();
            if (model.getType() == 1) {
                intent.setClass(this, CarcodeNewsDetailRechargeActivity.class);
            } else if (model.getType() == 2) {
                intent.setClass(this, CarcodeNewsDetailConsumptionActivity.class);
            } else {
                intent.setClass(this, CarCodeNewsDetailActivity.class);
            }
            // The model travels as an intent extra, so MessageModel must be Serializable or
            // Parcelable for this overload to apply.
            intent.putExtra("bean", model);
            startActivity(intent);
        });
        refreshBtn.setOnClickListener(v -> getMessageList());
        getMessageList();
    }

    //获取消息列表
    private void getMessageList() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerAppURL.getMessageList(1), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String results) {
                // An empty body counts as no data, just like an empty array: both "" and "[]" end
                // in the no-messages tip.
                List<MessageModel> list = StringUtils.isEmpty(results) ? null
                        : new Gson().<List<MessageModel>>fromJson(results, new TypeToken<ArrayList<MessageModel>>() {
                }.getType());
                if (list == null || list.size() == 0) {
                    showTips(R.mipmap.image_line_bus_no_data, "暂无消息");
                } else {
                    // The list is made visible again because an earlier empty or failed load may
                    // have hidden it.
                    adapter.setList(list);
                    listView.setVisibility(View.VISIBLE);
                    noResultDataView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                // Status 70001 shows the app's generic error string, and any other status shows
                // the server's message.
                showTips(R.mipmap.no_data_icon, ex.getStatus() == 70001
                        ? getString(R.string.get_data_error_tips) : ex.getMessage());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showTips(R.mipmap.no_data_icon, getString(R.string.get_data_error_tips));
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

    /**
     * Hides the list and fills the shared panel, so every no-data and error case looks the same
     * apart from image and text.
     */
    private void showTips(int image, String tips) {
        listView.setVisibility(View.GONE);
        noResultDataView.setVisibility(View.VISIBLE);
        tipsImageView.setImageResource(image);
        tipsView.setText(tips);
    }
}
