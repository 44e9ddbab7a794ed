/*
 * Lists the user's coupons under two radio tabs, unused (ticketState 0) and used (1), keeping a
 * separate cache for each. onCreate loads the unused tab. Switching tabs shows that tab's cache if
 * it has items and otherwise fetches from the server. getMyCouponEnableList records which tab it
 * asked for, refreshes that tab's cache and radio-button count from the response, and touches the
 * shared adapter and empty panel only if that tab is still selected. The refresh button and the
 * empty panel both re-fetch the current tab.
 */
package com.belmedor.charge.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.charge.adapter.ChargeCouponAdapter;
import com.belmedor.charge.model.CouponModel;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.chargenew.R;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ChargeCouponActivity extends BaseActivity {


    @BindView(R.id.title_view)
    TextView titleView;

    @BindView(R.id.coupon_listview)
    PullToRefreshListView couponListview;
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tipsView;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.charge_find_activity)
    RadioButton chargeFindActivity;
    @BindView(R.id.charge_find_advisory)
    RadioButton chargeFindAdvisory;
    @BindView(R.id.charge_find_rg)
    RadioGroup chargeFindRg;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;

    private ChargeCouponAdapter adapter = null;


//  0未使用  1已使用
    int ticketState=0;
    /**
     * Per-tab caches filled only by successful non-empty responses; an empty response leaves the
     * old contents and the old count label in place.
     */
    List<CouponModel> couponModelListNoUse=new ArrayList<>();
    List<CouponModel> couponModelListUsed=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_coupon);
        ButterKnife.bind(this);

        initView();


        getMyCouponEnableList();

        chargeFindRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.charge_find_activity) {
                    ticketState=0;

                    // An empty cache means the tab was never loaded or its last answer was empty,
                    // so the server is asked again.
                    if (couponModelListNoUse.size()>0){
                        noResultDataView.setVisibility(View.GONE);
                        couponListview.setVisibility(View.VISIBLE);
                        adapter.setList(couponModelListNoUse);
                        adapter.setOnSelect(ticketState);
                    }else{
                        getMyCouponEnableList();
                    }
                } else {
                    ticketState=1;
                    if (couponModelListUsed.size()>0){
                        noResultDataView.setVisibility(View.GONE);
                        couponListview.setVisibility(View.VISIBLE);
                        adapter.setList(couponModelListUsed);
                        adapter.setOnSelect(ticketState);
                    }else{
                        getMyCouponEnableList();
                    }
                }
            }
        });
    }


    private void initView() {

        titleView.setText("优惠券");
        adapter = new ChargeCouponAdapter(this);
        couponListview.setAdapter(adapter);
    }

    /**
     * 获取优惠券列表，按 ticketState 区分未使用(0)与已使用(1)
     */
    private void getMyCouponEnableList() {

        showLoadingProgressBar("加载中...");
        // Captured before the request so the response is matched to the tab that asked for it.
        // Example: a load starts on tab 0 and the user switches to tab 1 before it returns.
        // requestState 0 differs from ticketState 1, so only couponModelListNoUse and the "未使用"
        // label change, and the list on screen stays as it is.
        final int requestState = ticketState;
        HttpUtils.getSington().get(ServerChargeNewURL.getMyCouponListParams(1,requestState), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                List<CouponModel> list = new Gson().fromJson(result, new TypeToken<ArrayList<CouponModel>>() {

                }.getType());
                if (list != null && list.size() > 0) {
                    if (requestState==ticketState) {
                        adapter.clearList();
                    }

                    // The label shows the sum of every coupon's numb, not the number of rows: numb
                    // values "2" and "3" give "未使用5". Each numb must parse as an int.
                    int count=0;
                    for (CouponModel model:list) {
                      int ticketNum=  Integer.parseInt(model.getNumb());
                      count+=ticketNum;
                    }
                    if (requestState==0){
                        couponModelListNoUse.clear();
                        couponModelListNoUse.addAll(list);
                        chargeFindActivity.setText("未使用"+count);
                    }else{
                        couponModelListUsed.clear();
                        couponModelListUsed.addAll(list);

                        chargeFindAdvisory.setText("已使用"+count);
                    }
                    if (requestState==ticketState) {
                        adapter.setList(list);
                        adapter.setOnSelect(ticketState);
                        couponListview.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    }
                } else if (requestState==ticketState) {
                    tipsView.setText(getResources().getString(R.string.get_data_null_tips_my_coupon));
                    couponListview.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    refreshBtn.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onCommonError(ErrorResultModel errorResult) {
                // Errors switch to the error panel for whichever tab is selected when they arrive;
                // 70001 shows a fixed string, other statuses show the server message.
                couponListview.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);

                refreshBtn.setText("刷新");
                if (errorResult.getStatus() == 70001) {
                    tipsView.setText(R.string.get_data_error_tips);
                } else {
                    tipsView.setText(errorResult.getMessage());
                }

            }

            @Override
            public void onFinished() {
                // Closes the loading bar shown when the request began and ends the list's refresh
                // indicator.
                closeLoadingProgressBar();
                couponListview.onRefreshComplete();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
            }
        });
    }

    @OnClick({R.id.refresh_btn, R.id.no_result_data_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_btn:
                getMyCouponEnableList();
                break;
            case R.id.no_result_data_view:
                getMyCouponEnableList();
                break;
        }
    }
}
