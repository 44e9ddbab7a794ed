/*
 * Lists the coupons the user can currently use. onCreate builds the title, the empty-result view
 * and the adapter, then getCoupons shows a loading bar and sends the request. The response goes to
 * ListCallback together with the adapter, the empty-list message and the CouponModel list type.
 */
package com.belmedor.netcar.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.netcar.R;
import com.belmedor.netcar.adapter.CouponListAdapter;
import com.belmedor.netcar.model.CouponModel;
import com.belmedor.netcar.utils.ListCallback;
import com.belmedor.netcar.utils.ServerNetCarURL;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 我的优惠券（“我的”页进入）：列出当前可用的券。
 */
public class MyCouponEnableActivity extends BaseActivity {

    TextView noResultView;
    /**
     * Both fields must be set before getCoupons runs, because the callback is built with them.
     */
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
        // The anonymous TypeToken subclass preserves ArrayList<CouponModel> so Gson can produce
        // typed items.
        HttpUtils.getSington().get(ServerNetCarURL.getCouponListParams(), new ListCallback<>(this, adapter, noResultView, "暂无可用优惠券",
                new TypeToken<ArrayList<CouponModel>>() {
                }.getType()));
    }
}
