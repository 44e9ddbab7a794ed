/*
 * Shows one order type's orders as a paged list in a pull-to-refresh view. The type comes from the
 * "type" argument. Each page is fetched with HttpUtils from ServerAppURL, parsed by Gson into
 * MyOrderModel, and passed to MyOrderListAdapter. The page counter number is shared by every
 * trigger. onResume, pull-down and the refresh button reset it to 1, pull-up fetches its current
 * value, and it goes up only after a non-empty page arrives. Tapping a row opens
 * OrderStatusActivity with that order's id.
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
import com.belmedor.netcar.activity.OrderStatusActivity;
import com.belmedor.netcar.model.MyOrderModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.adapter.MyOrderListAdapter;
import com.belmedor.tmbus.utils.ServerAppURL;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class FragmentCarpoolOrder extends BaseFragment implements AdapterView.OnItemClickListener {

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
    /**
     * The adapter holds every row loaded so far. mList only holds the page that was parsed most
     * recently.
     */
    private MyOrderListAdapter adapter = null;
    private List<MyOrderModel> mList = new ArrayList<>();

    /**
     * Holds the next page to request. A non-empty first page moves it from 1 to 2, so the next
     * pull-up asks for page 2 with pageSize 10.
     */
    int number = 1;
    int pageSize = 10;
    int type = 1;

    /**
     * Stores type under "type" in the arguments. onCreateView reads that key with getArguments(),
     * so building the fragment another way without arguments leads to a null getArguments() there.
     */
    public static FragmentCarpoolOrder getIntent(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        FragmentCarpoolOrder indexFragment = new FragmentCarpoolOrder();
        indexFragment.setArguments(bundle);
        return indexFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frament_order_layout, container, false);
        ButterKnife.bind(this, view);

        // type must be read before initview, because the adapter copies it through setType.
        type = getArguments().getInt("type");

        initview();

        // OnRefreshListener2 separates the two gestures: pull-down restarts at page 1, and pull-up
        // continues from the current page. Both load without the loading dialog.
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                number = 1;
                getMyOrderList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMyOrderList(false);
            }
        });
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each return to this fragment reloads from page 1 and shows the dialog, which replaces
        // the rows shown before.
        number = 1;
        getMyOrderList(true);
    }

    /**
     * 初始化控件
     */
    private void initview() {
        adapter = new MyOrderListAdapter(getActivity());
        adapter.setType(type);
        pullRefreshListView.setOnItemClickListener(this);
        pullRefreshListView.setAdapter(adapter);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read back from the adapter view, so it is the MyOrderModel the adapter
        // returns for that position.
        MyOrderModel myOrderModel = (MyOrderModel) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.setClass(getActivity(), OrderStatusActivity.class);
        intent.putExtra("orderId", myOrderModel.getId());
        startActivity(intent);
    }

    /**
     * 获取我的订单列表
     */
    private void getMyOrderList(boolean isShowProgress) {
        // The dialog is shown only for explicit loads, and onFinished closes it again.
        if (isShowProgress)
            showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerAppURL.getMyOrderListParams(type, number, pageSize), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    // Each response replaces mList instead of extending it. The four branches
                    // below then decide whether to reset, append or report.
                    mList = gson.fromJson(result, new TypeToken<ArrayList<MyOrderModel>>() {
                    }.getType());
                    // Trace: a page 1 request returning 10 orders resets the adapter and sets
                    // number to 2. If page 2 then returns 0, only a toast appears and number stays
                    // 2, so the next pull-up asks for page 2 again. If page 2 returns 4, they are
                    // appended and number becomes 3.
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
                    // An empty body shows the no-data view whatever the page number is, which also
                    // hides rows loaded from earlier pages.
                    tipsView.setText(getResources().getString(R.string.get_data_null_tips_order));
                    pullRefreshListView.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    refreshBtn.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                }
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                // On page 1 an error replaces the list with the error view and a refresh button.
                // On later pages only a toast appears, so the loaded rows stay visible.
                if (number == 1) {
                    pullRefreshListView.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.mipmap.no_data_icon);
                    refreshBtn.setText("刷新");
                    // Status 70001 shows a fixed string resource; any other status shows the
                    // server's message.
                    if (ex.getStatus() == 70001) {
                        tipsView.setText(R.string.get_data_error_tips);
                    } else {
                        tipsView.setText(ex.getMessage());
                    }
                } else {
                    ToastUtils.showCSToast(ex.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            // Runs after the outcome callbacks, so it closes the dialog if one is open and stops
            // the pull indicator for every result.
            @Override
            public void onFinished() {
                closeLoadingProgressBar();
                pullRefreshListView.onRefreshComplete();
            }
        });
    }


    /**
     * The refresh button restarts at page 1 and shows the dialog.
     */
    @OnClick(R.id.refresh_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_btn:
                number = 1;
                getMyOrderList(true);
                break;
        }
    }
}
