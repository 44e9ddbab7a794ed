/*
 * Shows a paged coupon list requested with state argument 1 and a page counter. Pull-down restarts
 * from page 1 and pull-up appends the next page. getMyCouponEnableList sends the current page; on
 * success it uses the page number and result size to decide between showing the empty panel,
 * replacing the adapter contents, appending, or toasting that no more data exists. The page
 * counter advances only after a non-empty page arrives, so a failed or empty request asks for the
 * same page next time.
 */
package com.belmedor.charge.activity;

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
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.charge.adapter.ChargeCouponAdapter;
import com.belmedor.charge.model.CouponBean;
import com.belmedor.charge.model.CouponModel;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class ChargeExpiredCouponActivity extends BaseActivity {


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
    UserModel used;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;

    private ChargeCouponAdapter adapter = null;


    /**
     * Next page to request, starting at 1; incremented after each non-empty page and reset by
     * pull-down.
     */
    int number =1;//页码
    int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_expiredcoupon);
        ButterKnife.bind(this);

        // Read once from the app cache when the screen is created.
        used = AppCacheUtil.getUserModel();
        initView();

        couponListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                number = 1;
                // false skips the loading bar, since the pull gesture shows its own indicator.
                getMyCouponEnableList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the current value of number, which already points past the last page
                // shown.
                getMyCouponEnableList(false);
            }
        });

        getMyCouponEnableList(true);
    }

    private void initView() {

        titleView.setText("优惠券");
        adapter = new ChargeCouponAdapter(this);
        couponListview.setAdapter(adapter);
    }

    /**
     * 获取优惠券列表
     */
    private void getMyCouponEnableList(boolean loading) {
        if (loading) {
            showLoadingProgressBar("加载中...");
        }

        // Unlike ChargeCouponActivity, the page number goes in the first argument and the response
        // is an object wrapping the list.
        HttpUtils.getSington().get(ServerChargeNewURL.getMyCouponListParams(number, 1), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                CouponBean bean = new Gson().fromJson(result, CouponBean.class);
                List<CouponModel> list = bean.getList();


                // Trace: page 1 with 10 items replaces the list and sets number to 2. A pull-up
                // returning 4 items appends them and sets number to 3. Another pull-up returning
                // none toasts "没有更多数据" and leaves number at 3.
                if (number == 1 && list.size() == 0) {
                    tipsView.setText(getResources().getString(R.string.get_data_null_tips_disable_coupon));
                    couponListview.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    refreshBtn.setVisibility(View.VISIBLE);
                } else if (number == 1 && list.size() > 0) {
                    number++;
                    adapter.clearList();
                    adapter.setList(list);
                    couponListview.setVisibility(View.VISIBLE);
                    noResultDataView.setVisibility(View.GONE);
                } else if (number != 1 && list.size() == 0) {
                    ToastUtils.showCSToast("没有更多数据");
                } else {
                    number++;
                    adapter.addList(list);
                    couponListview.setVisibility(View.VISIBLE);
                    noResultDataView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onCommonError(ErrorResultModel errorResult) {
                // A failure on the first page replaces the list with the error panel; on later
                // pages the loaded items stay and only a toast shows the message.
                if (number == 1) {
                    couponListview.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);

                    refreshBtn.setText("刷新");
                    if (errorResult.getStatus() == 70001) {
                        tipsView.setText(R.string.get_data_error_tips);
                    } else {
                        tipsView.setText(errorResult.getMessage());
                    }
                } else {
                    ToastUtils.showCSToast(errorResult.getMessage());
                }

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
                // Ends the pull indicator started by either gesture.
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
                // Button and panel taps reload whatever page number holds, with the loading bar
                // shown; after an empty or failed first page that is still 1.
                getMyCouponEnableList(true);
                break;
            case R.id.no_result_data_view:
                getMyCouponEnableList(true);
                break;
        }
    }
}
