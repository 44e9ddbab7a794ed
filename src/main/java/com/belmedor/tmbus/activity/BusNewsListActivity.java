/*
 * Shows one category of news as a paged list. Pages are requested from the server by type, ten
 * items per page. `number` holds the next page to fetch: page 1 replaces the list, later pages
 * append to it, and `number` grows only after a page that has items. Pull-down and the refresh
 * button reset to page 1, and pull-up asks for the next page. An empty result or an error on page
 * 1 swaps the list for a tips panel; on later pages it only toasts.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.adapter.BusNewsListAdapter;
import com.belmedor.tmbus.model.HomeNewsListModel;
import com.belmedor.tmbus.model.NewsModel;
import com.belmedor.tmbus.utils.ServerAppURL;

import org.xutils.common.Callback;

/**
 * 一类资讯（extra "type"，标题为 extra "title"）的分页列表，每页 10 条；有链接的资讯在网页中打开。
 */
public class BusNewsListActivity extends BaseActivity {

    /**
     * Next page to request, not the last one loaded. After pages 1 and 2 load it is 3.
     */
    int number = 1;
    int pageSize = 10;
    String type;

    PullToRefreshListView pullRefreshListView;
    ImageView tipsImageView;
    TextView tipsView;
    TextView refreshBtn;
    LinearLayout noResultDataView;

    BusNewsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list_layout);
        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listView);
        tipsImageView = (ImageView) findViewById(R.id.tips_image_view);
        tipsView = (TextView) findViewById(R.id.tips_view);
        refreshBtn = (TextView) findViewById(R.id.refresh_btn);
        noResultDataView = (LinearLayout) findViewById(R.id.no_result_data_view);
        type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.title_view)).setText(getIntent().getStringExtra("title"));
        adapter = new BusNewsListAdapter(this);
        pullRefreshListView.setAdapter(adapter);
        // Only this first load and the refresh button show the loading bar; pulls rely on the pull
        // widget, which onFinished resets.
        getNewsList(true);
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset before the request so the response is treated as page 1 and replaces the
                // list.
                number = 1;
                getNewsList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // `number` already points past the last loaded page, so no change is needed here.
                getNewsList(false);
            }
        });
        pullRefreshListView.setOnItemClickListener((parent, view, position, id) -> {
            // 列表头占一个位置
            NewsModel model = adapter.getItem(position - 1);
            // Items without a link do nothing when tapped.
            if (!StringUtils.isEmpty(model.getLink())) {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", model.getLink());
                intent.putExtra("title", model.getTitle());
                startActivity(intent);
            }
        });
        refreshBtn.setOnClickListener(v -> {
            number = 1;
            getNewsList(true);
        });
    }

    /**
     * 第 number 页：第 1 页替换列表，以后的页接在后面；有内容才翻到下一页。
     */
    private void getNewsList(boolean is_show_progress) {
        if (is_show_progress) {
            showLoadingProgressBar("加载中...");
        }
        HttpUtils.getSington().get(ServerAppURL.getHomeNewListByType(number, pageSize, type), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // An empty body is handled like an empty list. Example: with pages 1 and 2 loaded,
                // `number` is 3; if page 3 comes back empty the user gets a toast and `number`
                // stays 3, so the next pull-up asks for page 3 again.
                HomeNewsListModel model = StringUtils.isEmpty(data) ? null : new Gson().fromJson(data, HomeNewsListModel.class);
                if (model == null || model.getList() == null || model.getList().size() == 0) {
                    if (number == 1) {
                        showEmpty("暂无新闻", R.mipmap.image_line_bus_no_data);
                    } else {
                        ToastUtils.showCSToast("没有更多数据");
                    }
                    return;
                }
                if (number == 1) {
                    adapter.clearList();
                    adapter.setList(model.getList());
                } else {
                    adapter.addList(model.getList());
                }
                number++;
                // Needed after a page-1 load that follows an earlier empty panel, which hid the
                // list.
                pullRefreshListView.setVisibility(View.VISIBLE);
                noResultDataView.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors on later pages leave the current list as it is, with no message.
                if (number == 1) {
                    showEmpty(getString(R.string.get_data_error_tips), R.mipmap.no_data_icon);
                }
            }

            @Override
            public void onFinished() {
                // Runs after every outcome, so the loading bar and the pull indicator always stop.
                closeLoadingProgressBar();
                pullRefreshListView.onRefreshComplete();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if (number == 1) {
                    // Status 70001 shows the app's generic error text; any other status shows the
                    // server's message.
                    showEmpty(errorResultModel.getStatus() == 70001 ? getString(R.string.get_data_error_tips)
                            : errorResultModel.getMessage(), R.mipmap.no_data_icon);
                } else {
                    ToastUtils.showCSToast(errorResultModel.getMessage());
                }
            }
        });
    }

    /**
     * Hides the list and shows the tips panel; its refresh button is the way back to page 1.
     */
    private void showEmpty(String tips, int image) {
        tipsView.setText(tips);
        tipsImageView.setImageResource(image);
        pullRefreshListView.setVisibility(View.GONE);
        noResultDataView.setVisibility(View.VISIBLE);
        refreshBtn.setVisibility(View.VISIBLE);
    }
}
