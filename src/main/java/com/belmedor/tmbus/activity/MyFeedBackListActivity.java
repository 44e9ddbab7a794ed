/*
 * Lists the user's feedback entries from the server in a ListView, and tapping one opens
 * FeedBackDetailActivity with that entry's id and state. The list reloads without a loading bar on
 * every onResume, so coming back from the detail screen refreshes it, and the refresh button
 * reloads it with a loading bar. A blank response, an empty list or a server error each swap the
 * list for the no-result panel.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.adapter.FeedBackListAdapter;
import com.belmedor.tmbus.model.FeedBackModel;
import com.belmedor.tmbus.utils.ServerAppURL;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class MyFeedBackListActivity extends BaseActivity {


    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.pull_refresh_listView)
    ListView pullRefreshListView;
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tipsView;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;
    FeedBackListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_feedback_layout);
        ButterKnife.bind(this);
        titleView.setText("我的反馈");
        adapter = new FeedBackListAdapter(this);
        pullRefreshListView.setAdapter(adapter);
        // position indexes the adapter directly, since no header views are added to this ListView.
        pullRefreshListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this,FeedBackDetailActivity.class);
            intent.putExtra("id",adapter.getItem(position).getId());
            intent.putExtra("state",adapter.getItem(position).getState());
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // false keeps the loading bar hidden for these automatic reloads.
        getNoticeList(false);
    }

    //获取反馈列表
    private void getNoticeList(boolean isShow) {
        if (isShow) {
            showLoadingProgressBar("加载中...");
        }
        HttpUtils.getSington().get(ServerAppURL.getFeedBackList(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String results) {
                // A blank body and an empty JSON array both lead to the same empty state with the
                // refresh button visible. A non-empty list replaces the adapter's content and
                // shows the list again.
                if (!StringUtils.isEmpty(results)) {
                    List<FeedBackModel> lineModelList = new Gson().fromJson(results, new TypeToken<ArrayList<FeedBackModel>>() {
                    }.getType());
                    if (lineModelList.size() == 0) {
                        tipsView.setText("暂无反馈消息");
                        pullRefreshListView.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                        refreshBtn.setVisibility(View.VISIBLE);
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                    } else {
                        adapter.setList(lineModelList);
                        pullRefreshListView.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    }
                } else {
                    tipsView.setText("暂无反馈消息");
                    pullRefreshListView.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    refreshBtn.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                }
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                // Server errors show the no-data icon and relabel the refresh button. Status 70001
                // shows the fixed error string resource, and any other status shows the server's
                // message.
                pullRefreshListView.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                refreshBtn.setText("刷新");
                if (ex.getStatus() == 70001) {
                    tipsView.setText(R.string.get_data_error_tips);
                } else {
                    tipsView.setText(ex.getMessage());
                }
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

    @OnClick(R.id.refresh_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_btn:
                getNoticeList(true);
                break;
        }
    }
}
