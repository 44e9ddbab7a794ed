/*
 * Shows the user's business charter orders as a paged pull-to-refresh list. The field number is
 * the next page to fetch. onResume, pull-down and the refresh button reset it to 1, while pull-up
 * fetches whatever page it currently holds. A successful response replaces the adapter's rows on
 * page 1 or appends them on later pages, and advances number only when rows arrived. Tapping a row
 * opens the detail screen with that order's id.
 */
package com.belmedor.tmbus.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.BusinessCharterOrderDetailActivity;
import com.belmedor.tmbus.adapter.BusinessCharterOrderListAdapter;
import com.belmedor.tmbus.model.BusinessCharterOrderModel;
import com.belmedor.tmbus.utils.ServerAppURL;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class FragmentBusinessCharterOrder extends BaseFragment implements AdapterView.OnItemClickListener {


    /**
     * Returns a new instance with an empty arguments bundle.
     */
    public static FragmentBusinessCharterOrder getIntent() {
        Bundle args = new Bundle();
        FragmentBusinessCharterOrder fragment = new FragmentBusinessCharterOrder();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @BindView(R.id.pull_refresh_listView)
    PullToRefreshListView pullRefreshListView;
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tipsView;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;
    private BusinessCharterOrderListAdapter adapter = null;
    /**
     * Holds only the most recently fetched page, replaced on each success. The adapter keeps the
     * accumulated rows.
     */
    private List<BusinessCharterOrderModel> mList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frament_order_layout, container, false);
        ButterKnife.bind(this, view);
        initview();
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes onSuccess clear the adapter and replace its rows.
                number = 1;
                getMyOrderList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up does not change number. After page 1 loads, number is already 2, so this
                // fetches page 2.
                getMyOrderList(false);
            }
        });

        return view;
    }

    /**
     * Page numbers are 1-based. pageSize fixes the request at 10 rows per page.
     */
    int number = 1;
    int pageSize = 10;

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including returning from the detail screen, reloads page 1 with the
        // progress bar shown.
        number = 1;
        getMyOrderList(true);
    }

    private void initview() {
        adapter = new BusinessCharterOrderListAdapter(getActivity());
        pullRefreshListView.setOnItemClickListener(this);
        pullRefreshListView.setAdapter(adapter);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reading the row through the parent, rather than indexing mList, gets the row actually
        // displayed. mList holds only the last page.
        BusinessCharterOrderModel item = (BusinessCharterOrderModel) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.setClass(getActivity(), BusinessCharterOrderDetailActivity.class);
        intent.putExtra("orderId", item.getId());
        startActivity(intent);
    }


    //获取商务包车订单数据
    private void getMyOrderList(boolean isShowProgressBar) {
        // Only onResume and the refresh button show the progress bar. Pull gestures rely on the
        // list's own indicator.
        if (isShowProgressBar) {
            showLoadingProgressBar("加载中...");
        }
        HttpUtils.getSington().get(ServerAppURL.getMyBusinessCharterOrderListParams(number, pageSize), new HttpUtils.HttpCallback() {
            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    // The response body is parsed as a JSON array of orders.
                    mList = gson.fromJson(result, new TypeToken<ArrayList<BusinessCharterOrderModel>>() {
                    }.getType());
                    // Trace: page 1 empty shows the empty state. Page 1 with 3 rows replaces the
                    // list and sets number to 2. Page 2 empty shows a toast and leaves number at
                    // 2, so the next pull-up retries page 2. Page 2 with rows appends them and
                    // sets number to 3.
                    if (number == 1 && mList.size() == 0) {
                        tipsView.setText(getResources().getString(R.string.get_data_null_tips_order));
                        pullRefreshListView.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                        refreshBtn.setVisibility(View.VISIBLE);
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                    } else if (number == 1 && mList.size() > 0) {
                        number++;

                        adapter.clearList();
                        adapter.setList(mList);
                        pullRefreshListView.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    } else if (number != 1 && mList.size() == 0) {
                        ToastUtils.showCSToast("没有更多数据");
                    } else {
                        number++;
                        adapter.addList(mList);
                        pullRefreshListView.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    }
                } else {
                    // An empty body shows the empty state whatever page was requested, hiding any
                    // rows already loaded.
                    tipsView.setText(getResources().getString(R.string.get_data_null_tips_order));
                    pullRefreshListView.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    refreshBtn.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                }
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                // Runs after each request ends, so the progress bar and the pull indicator are
                // cleared whether the call succeeded or failed.
                closeLoadingProgressBar();
                pullRefreshListView.onRefreshComplete();
            }

            @Override
            public void onCommonError(ErrorResultModel error) {
                // A page-1 failure replaces the list with an error view. Status 70001 shows a
                // fixed string and any other status shows the server message. Later pages only
                // show a toast and keep the rows already loaded.
                if (number == 1) {
                    pullRefreshListView.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.mipmap.no_data_icon);
                    refreshBtn.setText("刷新");
                    switch (error.getStatus()) {
                        case 70001:
                            tipsView.setText(R.string.get_data_error_tips);
                            break;
                        default:
                            tipsView.setText(error.getMessage());
                            break;
                    }
                } else {
                    ToastUtils.showCSToast(error.getMessage());
                }
            }

        });
    }

    @OnClick({R.id.refresh_btn})
    public void onViewClicked(View view) {

        if (view.getId() == R.id.refresh_btn) {
            // The refresh button restarts from page 1 with the progress bar, the same as onResume.
            number = 1;
            getMyOrderList(true);
        }
    }


}
