/*
 * Shows the current user's usable coupons in a paged pull-to-refresh list. When opened with type
 * 1, it returns the tapped coupon to the caller. The field number holds the next page to request:
 * the first load and a pull-down fetch page 1, a pull-up fetches whatever page number points at,
 * and number advances only after a page with data arrives. Each response either fills or extends
 * the adapter or switches to the no-data layout. That layout's refresh button and background both
 * retry with a loading dialog.
 */
package com.belmedor.charge.activity;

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
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.charge.adapter.CheckSelectChargeCouponAdapter;
import com.belmedor.charge.model.CouponBean;
import com.belmedor.charge.model.CouponModel;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

import org.xutils.common.Callback;

import java.io.Serializable;
import java.util.List;

/**
 * 选择优惠券界面
 */
public class CheckSelectChargeCouponActivity extends BaseActivity {
    //标题显示控件
    @BindView(R.id.title_view)
    TextView titleView;
    //优惠列表信息
    @BindView(R.id.coupon_listview)
    PullToRefreshListView couponListview;
    //提示显示图片
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    //提示信息
    @BindView(R.id.tips_view)
    TextView tipsView;
    //刷新按钮
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    //查询无数据界面总布局
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;

    //优惠券列表页面需要的adapter
    private CheckSelectChargeCouponAdapter adapter = null;

    /**
     * Cached user; its id selects whose coupons are queried.
     */
    UserModel used;

    //请求页码
    int number = 1;
    //每页大小
    int pageSize = 10;
    //页面类型，为1时点击条目返回所选优惠券
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_select_charge_coupon);
        ButterKnife.bind(this);
        used = AppCacheUtil.getUserModel();

        // Any value other than 1, including the default 0 when the extra is absent, makes item
        // taps do nothing.
        type = getIntent().getIntExtra("type", 0);

        initView();
        //开始查询可使用优惠券的列表
        getMyCouponEnableList(true);

        couponListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Pull-down restarts paging, so the response replaces the list instead of
                // appending to it.
                number = 1;
                getMyCouponEnableList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Pull-up reuses number, which already points one page past the last page loaded.
                getMyCouponEnableList(false);
            }
        });

        couponListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //点击以后就返回当前选择的优惠券信息
                if (type == 1) {
                    Intent intent = new Intent();
                    // The click position is one higher than the adapter index, so i - 1 picks the
                    // tapped coupon. It is cast to Serializable to travel in the intent.
                    intent.putExtra("couponmodel", (Serializable) adapter.getItem(i - 1));
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });
    }

    /**
     * 界面初始化
     */
    private void initView() {
        titleView.setText("优惠券");
        adapter = new CheckSelectChargeCouponAdapter(this);
        couponListview.setAdapter(adapter);
    }


    /**
     * 获取当前可以使用的优惠券
     */
    private void getMyCouponEnableList(boolean isShowDialog) {
        // Pull-to-refresh callers pass false; the initial load and the retry targets pass true.
        if (isShowDialog) {
            showLoadingProgressBar("加载中...");
        }

        //优惠券查询规则：根据用户编号查询，查询当前用户下可用的优惠券
        HttpUtils.getSington().get(ServerChargeNewURL.getMyCouponListParamsBySelect(number, pageSize, used.getId(),0,1), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                List<CouponModel> couponModels = gson.fromJson(result, CouponBean.class).getList();

                // There are four outcomes by page and size. An empty first page shows the no-data
                // layout, a filled first page replaces the list, an empty later page only shows a
                // toast, and a filled later page is appended. For example, after pages 1 and 2
                // load, number is 3, and an empty page 3 leaves it at 3.
                if (number == 1 && couponModels.size() == 0) {
                    tipsView.setText(getResources().getString(R.string.get_data_null_tips_my_coupon));
                    couponListview.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    refreshBtn.setVisibility(View.VISIBLE);
                } else if (number == 1 && couponModels.size() > 0) {
                    // Because number advances only on data, the next pull-up asks for page 2, and
                    // a pull-up after an empty page repeats that page.
                    number++;
                    // Clearing first drops the items loaded before a pull-down refresh.
                    adapter.clearList();
                    adapter.setList(couponModels);

                    couponListview.setVisibility(View.VISIBLE);
                    noResultDataView.setVisibility(View.GONE);

                } else if (number != 1 && couponModels.size() == 0) {
                    ToastUtils.showCSToast("没有更多数据");
                } else {
                    number++;
                    adapter.addList(couponModels);
                    couponListview.setVisibility(View.VISIBLE);
                    noResultDataView.setVisibility(View.GONE);

                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // An error on a later page changes nothing, so the coupons already loaded stay
                // visible.
                if (number == 1) {
                    couponListview.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    refreshBtn.setText("刷新");
                    refreshBtn.setVisibility(View.VISIBLE);
                    tipsView.setText(R.string.get_data_error_tips);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs after both success and failure, so the dialog and the pull indicator always
                // stop.
                closeLoadingProgressBar();
                couponListview.onRefreshComplete();
            }

            @Override
            public void onCommonError(ErrorResultModel err) {
                if (number == 1) {
                    couponListview.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    refreshBtn.setText("刷新");
                    // Status 70001 gets the generic error text; any other status shows the
                    // server's own message.
                    if (err.getStatus() == 70001) {
                        tipsView.setText(R.string.get_data_error_tips);
                    } else {
                        tipsView.setText(err.getMessage());

                    }
                } else {
                    // Past page 1 the list stays, and the message is only shown as a toast.
                    ToastUtils.showCSToast(err.getMessage());
                }
            }
        });
    }

    /**
     * The no-data layout appears only while number is 1, so either retry reloads the first page.
     */
    @OnClick({R.id.refresh_btn, R.id.no_result_data_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_btn:
                getMyCouponEnableList(true);
                break;
            case R.id.no_result_data_view:
                getMyCouponEnableList(true);
                break;
            default:
                break;
        }
    }

}
