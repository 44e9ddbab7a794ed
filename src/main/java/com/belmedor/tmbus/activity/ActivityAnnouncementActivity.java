/*
 * Shows the announcement list one page at a time, fetching each page from the server and feeding
 * it to a list adapter. onCreate binds the views, loads page 1 with a progress dialog and installs
 * the pull-down, pull-up and row-click handlers, and the refresh button restarts at page 1.
 * getNoticeList requests the page held in number, and its callback fills the list, appends to it,
 * or swaps in the empty or error view. Tapping a row opens the detail screen with the tapped item
 * as an extra.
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
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.adapter.ActivityAnnouncementListAdapter;
import com.belmedor.tmbus.model.ActivityAnnouncementModel;
import com.belmedor.tmbus.utils.ServerAppURL;

import org.xutils.common.Callback;

public class ActivityAnnouncementActivity extends BaseActivity {

    /**
     * Page number for the next request. It is reset to 1 for a full reload and raised only after a
     * non-empty page arrives, so pulling up repeats the same page until the server returns items.
     */
    int number = 1;
    int pageSize = 10;

    @BindView(R.id.pull_refresh_listView)
    PullToRefreshListView pullRefreshListView;
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tipsView;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;

    ActivityAnnouncementListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list_layout);
        ButterKnife.bind(this);
        titleView.setText("活动公告");
        adapter = new ActivityAnnouncementListAdapter(this);
        pullRefreshListView.setAdapter(adapter);
        getNoticeList(true);
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarting at page 1 makes the success callback clear the adapter instead of
                // appending to it.
                number = 1;
                getNoticeList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getNoticeList(false);
            }
        });
        // The click position is reduced by one before indexing the adapter, so position 1 opens
        // adapter item 0.
        pullRefreshListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, ActivityAnnouncementDetailActivity.class);
            intent.putExtra("bean", adapter.getItem(position - 1));
            startActivity(intent);
        });
    }

    /**
     * 内容分页
     */
    private void getNoticeList(boolean is_show_progress) {
        // Only the first load and the refresh button show the dialog; pull gestures rely on the
        // list's own refresh indicator, which onFinished stops.
        if (is_show_progress) {
            showLoadingProgressBar("加载中...");
        }
        HttpUtils.getSington().get(ServerAppURL.getNoticeList(number, pageSize), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                if (!StringUtils.isEmpty(data)) {
                    Gson gson = new Gson();
                    ActivityAnnouncementModel model = gson.fromJson(data, ActivityAnnouncementModel.class);
                    // Four cases on page number and item count: an empty first page shows the
                    // no-data view, a non-empty first page replaces the list, an empty later page
                    // only shows a toast, and a non-empty later page appends. number goes up only
                    // in the two non-empty cases, e.g. after page 1 returns 10 items the next
                    // pull-up asks for page 2.
                    if (number == 1 && model.getList().size() == 0) {
                        tipsView.setText("暂无公交消息");
                        pullRefreshListView.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                        refreshBtn.setVisibility(View.VISIBLE);
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                    } else if (number == 1 && model.getList().size() > 0) {
                        number++;
                        adapter.clearList();
                        adapter.setList(model.getList());
                        pullRefreshListView.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    } else if (number != 1 && model.getList().size() == 0) {
                        // number is left unchanged here, so the next pull-up asks for this same
                        // page again.
                        ToastUtils.showCSToast("没有更多数据");
                    } else {
                        number++;
                        adapter.addList(model.getList());
                        pullRefreshListView.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    }
                } else {
                    // An empty body shows the no-data view whichever page was requested, hiding
                    // items already loaded.
                    tipsView.setText("暂无公交消息");
                    pullRefreshListView.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    refreshBtn.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // No answer, or one that cannot be read, fails as onCommonError does: page 1 shows
                // the error tip, later pages keep their items.
                if (number == 1) {
                    pullRefreshListView.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    // The error view uses a different image from the empty view and relabels the
                    // refresh button.
                    tipsImageView.setImageResource(R.mipmap.no_data_icon);
                    refreshBtn.setText("刷新");
                    tipsView.setText(R.string.get_data_error_tips);
                } else {
                    ToastUtils.showCSToast(getString(R.string.get_data_error_tips));
                }
            }

            @Override
            public void onFinished() {
                // Runs after success and after error alike, so the progress dialog and the pull
                // indicator are closed in every outcome.
                closeLoadingProgressBar();
                pullRefreshListView.onRefreshComplete();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if (number == 1) {
                    pullRefreshListView.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.mipmap.no_data_icon);
                    refreshBtn.setText("刷新");
                    // Status 70001 shows the generic error tip; any other status shows the
                    // server's own message text.
                    if (errorResultModel.getStatus() == 70001) {
                        tipsView.setText(R.string.get_data_error_tips);
                    } else {
                        tipsView.setText(errorResultModel.getMessage());
                    }
                } else {
                    ToastUtils.showCSToast(errorResultModel.getMessage());
                }
            }
        });
    }

    @OnClick(R.id.refresh_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_btn:
                // Same reset as pull-down, but loaded with the progress dialog shown.
                number = 1;
                getNoticeList(true);
                break;
        }
    }
}
