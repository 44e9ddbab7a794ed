/*
 * Shows the user's cars fetched from the server and, depending on an int "type" extra, either
 * returns the tapped car to the caller or only displays the list. onCreate binds the views, reads
 * the mode, and installs the adapter and the item-click handler. onResume calls getCarList each
 * time the screen returns to the foreground, so a car added through CarAddActivity (opened from
 * the right title button) appears on return. getCarList fills the shared adapter or swaps the list
 * for the no-data panel. The loading bar opened before the request is closed in onFinished.
 */
package com.belmedor.charge.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.charge.adapter.CarListAdapter;
import com.belmedor.charge.model.CarBean;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.chargenew.R;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import java.util.ArrayList;
import java.util.List;

public class CarListActivity extends BaseActivity {


    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.car_listview)
    ListView carListview;
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tipsView;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;
    @BindView(R.id.right_btn)
    TextView rightBtn;


    //0:车辆选择列表，1：车辆管理列表
    int type = 0;

    /**
     * Single adapter created in onCreate; getCarList replaces its contents and the click handler
     * reads items back from it by position.
     */
    CarListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list);
        ButterKnife.bind(this);
        titleView.setText("车辆列表");
        // A missing extra falls back to 0, the selection mode.
        type = getIntent().getIntExtra("type",0);
        adapter = new CarListAdapter(this);
        carListview.setAdapter(adapter);
        // The no-data panel here offers no refresh action; data reloads only through onResume.
        refreshBtn.setVisibility(View.GONE);
        rightBtn.setText("新增爱车");
        rightBtn.setVisibility(View.VISIBLE);
        carListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only selection mode (0) returns a result; in management mode (1) taps do
                // nothing. The chosen CarBean goes back under the "bean" key with RESULT_OK for
                // the caller's onActivityResult.
                if(type==0){
                    Intent intent = new Intent();
                    intent.putExtra("bean",adapter.getItem(position));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getCarList();
    }

    private void getCarList() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerChargeNewURL.getCarList(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                List<CarBean> list = new Gson().fromJson(result, new TypeToken<ArrayList<CarBean>>() {
                }.getType());
                // A null parse result and an empty array both take the no-data branch; there the
                // adapter keeps whatever it held before and only visibility changes.
                if (list!=null&&list.size()>0){
                    adapter.setList(list);
                    carListview.setVisibility(View.VISIBLE);
                    noResultDataView.setVisibility(View.GONE);
                }else{
                    tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                    tipsView.setText("暂无车辆数据");
                    noResultDataView.setVisibility(View.VISIBLE);
                    carListview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResult) {
                carListview.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                // Status 70001 shows a fixed string resource instead of the server text; every
                // other status shows getMessage().
                if(errorResult.getStatus()== 70001){
                    tipsView.setText(R.string.get_data_error_tips);
                }else {
                    tipsView.setText(errorResult.getMessage());
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
            }
        });
    }

    @OnClick({R.id.right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_btn:
                startActivity(new Intent(this,CarAddActivity.class));
                break;
        }
    }
}
