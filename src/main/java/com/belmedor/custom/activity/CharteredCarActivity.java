/*
 * Shows charter vehicles in a two-column grid and sends the user to an order list or a vehicle
 * detail screen. onCreate calls initView, which binds the views and click listeners, and then
 * getCharteredCarList, which shows a progress indicator and issues a GET request. The HTTP
 * callback parses the JSON into mList and shows either the grid or the no-result panel, and
 * onFinished closes the indicator. Tapping that panel or its refresh button repeats the request.
 * The order-list button and grid taps first pass a shared login check.
 */
package com.belmedor.custom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.custom.R;
import com.belmedor.custom.adapter.CharteredCarListAdapter;
import com.belmedor.custom.model.CharteredCarModel;
import com.belmedor.custom.util.ServerCustomURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshGridView;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 包车页面
 */

public class CharteredCarActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ImageView back_view;
    private TextView title_view;
    /**
     * Replaced wholesale by each successful parse; the same list reference is then handed to the
     * adapter through setList.
     */
    List<CharteredCarModel> mList = new ArrayList<>();
    CharteredCarListAdapter adapter;
    /**
     * 下拉刷新GridView
     */
    PullToRefreshGridView pull_refresh_gridView;
    /** 没有返回数据 */
    private LinearLayout no_result_data_view;
    ImageView tipsImageView;
    /** 提示文本 */
    private TextView tips_view;
    /** 刷新 */
    private TextView refresh_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chartered_car);

        // initView must run before the request, because every callback writes to the grid, the
        // panel and the tip views it binds.
        initView();
        getCharteredCarList();
    }
    private TextView right_btn;

    private void initView() {
        back_view = (ImageView) findViewById(R.id.back_view);
        back_view.setOnClickListener(this);
        title_view = (TextView) findViewById(R.id.title_view);
        title_view.setText("商务用车预订");

        right_btn = (TextView) findViewById(R.id.right_btn);
        right_btn.setText("包车订单");
        right_btn.setBackgroundColor(getResources().getColor(R.color.transparent));
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setTextColor(getResources().getColor(R.color.white));
        right_btn.setOnClickListener(this);

        pull_refresh_gridView = (PullToRefreshGridView)findViewById(R.id.pull_refresh_gridView);
        // Columns are set on the inner GridView returned by getRefreshableView, not on the
        // pull-to-refresh wrapper.
        pull_refresh_gridView.getRefreshableView().setNumColumns(2);
        adapter = new CharteredCarListAdapter(this);
        pull_refresh_gridView.setAdapter(adapter);
        // Pull gestures are off, so the only ways to reload are tapping the no-result panel or the
        // refresh button.
        pull_refresh_gridView.setMode(PullToRefreshBase.Mode.DISABLED);
        pull_refresh_gridView.setOnItemClickListener(this);
        no_result_data_view = (LinearLayout) findViewById(R.id.no_result_data_view);
        tips_view = (TextView) findViewById(R.id.tips_view);
        refresh_btn = (TextView) findViewById(R.id.refresh_btn);
        tipsImageView = (ImageView)findViewById(R.id.tips_image_view);

        no_result_data_view.setOnClickListener(this);
        refresh_btn.setOnClickListener(this);
    }

    private void getCharteredCarList() {
        // Paired with closeLoadingProgressBar in onFinished, so the indicator opened here is
        // dismissed by the request's final callback.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerCustomURL.getCharteredCarList(),new HttpUtils.HttpCallback(){

            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds CharteredCarModel objects rather than untyped maps. A parse failure
                    // jumps to the catch block and shows the error tip.
                    mList = gson.fromJson(result, new TypeToken<ArrayList<CharteredCarModel>>() {
                    }.getType());
                    // A null or zero-length result counts as no data. The adapter is not cleared
                    // here, so older rows stay in it while the grid is hidden.
                    if (null == mList || mList.size() == 0) {
                        pull_refresh_gridView.setVisibility(View.GONE);
                        no_result_data_view.setVisibility(View.VISIBLE);
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                        tips_view.setText("暂无数据");
                    } else {
                        pull_refresh_gridView.setVisibility(View.VISIBLE);
                        no_result_data_view.setVisibility(View.GONE);
                        adapter.setList(mList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure shows the same panel and text as a transport error, but the
                    // image is set before the visibility changes.
                    tipsImageView.setImageResource(R.mipmap.no_data_icon);
                    pull_refresh_gridView.setVisibility(View.GONE);
                    no_result_data_view.setVisibility(View.VISIBLE);
                    tips_view.setText("获取车辆数据异常，请稍后再试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                pull_refresh_gridView.setVisibility(View.GONE);
                no_result_data_view.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                tips_view.setText("获取车辆数据异常，请稍后再试");
            }

            @Override
            public void onCommonError(ErrorResultModel errModel) {
                pull_refresh_gridView.setVisibility(View.GONE);
                no_result_data_view.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);

                // Only status 70001 gets the string-resource message; every other status falls
                // back to the generic vehicle-data error text.
                if(errModel.getStatus()==70001){
                    tips_view.setText(R.string.get_data_error_tips);
                }else {
                    tips_view.setText("获取车辆数据异常，请稍后再试");
                }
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_view) {
            finish();
        } else if (id == R.id.right_btn) {
            // The user is redirected to the code-login route only when both the cached user model
            // and the token are missing. Either one alone is enough to continue.
            if (AppCacheUtil.getUserModel() == null && StringUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity");
                return;
            }
            Intent intent = new Intent(this,CharteredCarOrderActivity.class);
            startActivity(intent);
        } else if (id == R.id.no_result_data_view || id == R.id.refresh_btn) {
            // The empty panel and the refresh button share this path, so each tap sends a new
            // request with its own progress indicator.
            getCharteredCarList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Same login rule as the order button. The tapped item is not read until the check passes.
        if (AppCacheUtil.getUserModel() == null && StringUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
            ToastUtils.showCSToast("请登录");
            ArouterJumpUtil.jump("/main/LoginByCodeActivity");
            return;
        }
        // The item comes from the adapter at the tapped position. The detail screen receives it
        // under the extra key "model".
        CharteredCarModel model = (CharteredCarModel)adapterView.getItemAtPosition(i);
        Intent intent = new Intent(this,CharteredCarDetailActivity.class);
        intent.putExtra("model",model);
        startActivity(intent);
    }
}
