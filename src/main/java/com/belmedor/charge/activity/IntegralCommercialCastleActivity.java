/*
 * Shows the cached user's points total at once and then loads the list of point records from the
 * server into a ListView. onCreate reads the UserModel from AppCacheUtil before any request, so a
 * user model must be in the cache when this screen opens. Failures are reported by toast, and the
 * list is left as it was.
 */
package com.belmedor.charge.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.charge.adapter.IntegralListAdapter;
import com.belmedor.charge.model.IntegralBean;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class IntegralCommercialCastleActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.integral_listview)
    ListView integralListw;

    IntegralListAdapter adapter;

    UserModel userModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_commercial_castle);
        ButterKnife.bind(this);
        titleView.setText("积分记录");
        userModel = AppCacheUtil.getUserModel();
        // The total comes from the cached model and is not updated by the request below.
        tvIntegral.setText(String.valueOf(userModel.getIntegral()));
        adapter = new IntegralListAdapter(this);
        // The adapter is attached before the request starts, so the callback always has one to
        // fill.
        integralListw.setAdapter(adapter);
        getIntegral();
    }

    /**
     * 获取积分列表
     */
    private void getIntegral() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerChargeNewURL.getIntegral(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The parsed reply goes to the adapter with no empty or null check, unlike the
                // other list screens, which switch to a tip view.
                List<IntegralBean> list = new Gson().fromJson(result, new TypeToken<ArrayList<IntegralBean>>() {
                }.getType());
                adapter.setList(list);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // No tip view exists here, so errors are only toasted.
                ToastUtils.showCSToast("加载失败，请稍后重试");
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel result) {
                ToastUtils.showCSToast(result.getMessage());
            }
        });
    }
}
