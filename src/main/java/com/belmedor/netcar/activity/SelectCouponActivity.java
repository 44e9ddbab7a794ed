package com.belmedor.netcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.util.Contects;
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
 * 选择优惠券：列出本单（单价 price 分、张数 count）可用的券，当前所选的券 coupon 标为已选。
 * 选中后以 Contects.RESULT_SELECT_COUPON_FLAG 返回，"model" 为 CouponModel；“不使用”返回空的 "model"。
 */
public class SelectCouponActivity extends BaseActivity {

    TextView noResultView;
    CouponListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netcar_list);
        ((TextView) findViewById(R.id.title_view)).setText("选择优惠券");
        TextView rightBtn = findViewById(R.id.right_btn);
        rightBtn.setText("不使用");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        noResultView = findViewById(R.id.no_result_view);
        CouponModel coupon = (CouponModel) getIntent().getSerializableExtra("coupon");
        adapter = new CouponListAdapter(this);
        adapter.setSelectedId(coupon != null ? coupon.getId() : null);
        ListView listview = findViewById(R.id.listview);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(adapter.getItem(position));
            }
        });
        getCoupons(getIntent().getIntExtra("price", 0), getIntent().getIntExtra("count", 0));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.right_btn) {
            choose(null);
        }
    }

    private void choose(CouponModel model) {
        Intent data = new Intent();
        data.putExtra("model", model);
        setResult(Contects.RESULT_SELECT_COUPON_FLAG, data);
        finish();
    }

    private void getCoupons(int price, int count) {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerNetCarURL.getSelectCouponListParams(price, count), new HttpUtils.HttpCallback() {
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
