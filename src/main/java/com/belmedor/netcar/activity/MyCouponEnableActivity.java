package com.belmedor.netcar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.adapter.CouponListAdapter;
import com.belmedor.netcar.model.CouponModel;
import com.belmedor.netcar.utils.ServerNetCarURL;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券（“我的”页进入）：列出当前可用的券。
 */
public class MyCouponEnableActivity extends BaseActivity {

    TextView noResultView;
    CouponListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netcar_list);
        ((TextView) findViewById(R.id.title_view)).setText("我的优惠券");
        noResultView = findViewById(R.id.no_result_view);
        adapter = new CouponListAdapter(this);
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
        getCoupons();
    }

    private void getCoupons() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerNetCarURL.getCouponListParams(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                List<CouponModel> list = StringUtils.isEmpty(result) ? null
                        : new Gson().<List<CouponModel>>fromJson(result, new TypeToken<ArrayList<CouponModel>>() {
                }.getType());
                adapter.setList(list);
                noResultView.setText("暂无可用优惠券");
                noResultView.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onCommonError(ErrorResultModel errorBean) {
                noResultView.setText(errorBean.getStatus() == 70001 ? getString(R.string.get_data_error_tips) : errorBean.getMessage());
                noResultView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showCSToast("网络异常，请检查后重试");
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
}
