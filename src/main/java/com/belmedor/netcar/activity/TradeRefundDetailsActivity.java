/*
 * Lists the refund records passed in the list extra, one row each, under a fixed title; nothing is
 * fetched.
 */
package com.belmedor.netcar.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.netcar.R;
import com.belmedor.netcar.adapter.MyRefundListAdapter;
import com.belmedor.netcar.model.TradeDetailsModel;

import java.util.List;

/**
 * 拼车订单的退款详情：逐笔列出 "list"（TradeDetailsModel.RefundModel）。
 */
public class TradeRefundDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netcar_list);
        ((TextView) findViewById(R.id.title_view)).setText("退款详情");
        // The cast is unchecked, so the sender must put a list of TradeDetailsModel.RefundModel
        // under this key.
        @SuppressWarnings("unchecked")
        List<TradeDetailsModel.RefundModel> list = (List<TradeDetailsModel.RefundModel>) getIntent().getSerializableExtra("list");
        ((ListView) findViewById(R.id.listview)).setAdapter(new MyRefundListAdapter(this, list));
    }
}
