/*
 * Shows the coupons the server returns for a given price and ticket count, marks the coupon passed
 * in as selected, and ends with a result that carries the chosen coupon or none. onCreate reads
 * the extras, gives the adapter the current coupon's id, and then starts the request. The response
 * goes to ListCallback together with the adapter, the empty-state view and the no-coupon text.
 * Both a list tap and the right button go through choose, the only place the result is set.
 */
package com.belmedor.netcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.util.Contects;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.netcar.R;
import com.belmedor.netcar.adapter.CouponListAdapter;
import com.belmedor.netcar.model.CouponModel;
import com.belmedor.netcar.utils.ListCallback;
import com.belmedor.netcar.utils.ServerNetCarURL;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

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
        // A missing coupon extra gives a null id, which matches no row in CouponListAdapter, so
        // nothing is marked as selected.
        adapter.setSelectedId(coupon != null ? coupon.getId() : null);
        ListView listview = findViewById(R.id.listview);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is the deserialized CouponModel itself, so it is sent back whole as the
                // Serializable extra.
                choose(adapter.getItem(position));
            }
        });
        // Missing extras default to 0, so the request is then made with zero price and zero count.
        getCoupons(getIntent().getIntExtra("price", 0), getIntent().getIntExtra("count", 0));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.right_btn) {
            // A null model still sets the result code, which lets the caller tell "no coupon"
            // apart from simply backing out.
            choose(null);
        }
    }

    private void choose(CouponModel model) {
        Intent data = new Intent();
        data.putExtra("model", model);
        // The result code is the coupon flag rather than RESULT_OK, so the caller must check for
        // that flag.
        setResult(Contects.RESULT_SELECT_COUPON_FLAG, data);
        finish();
    }

    private void getCoupons(int price, int count) {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerNetCarURL.getSelectCouponListParams(price, count), new ListCallback<>(this, adapter, noResultView, "暂无可用优惠券",
                new TypeToken<ArrayList<CouponModel>>() {
                }.getType()));
    }
}
