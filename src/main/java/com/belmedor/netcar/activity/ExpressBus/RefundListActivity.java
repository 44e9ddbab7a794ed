/*
 * Shows a read-only list of refund records passed in by the starting screen, without any network
 * call. RefundListAdapter renders each record.
 */
package com.belmedor.netcar.activity.ExpressBus;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.netcar.R;
import com.belmedor.netcar.adapter.RefundListAdapter;
import com.belmedor.netcar.model.TradeDetailsModel;

import java.util.List;

/**
 * 快车订单的退票记录：逐笔列出 "refundlist"（TradeDetailsModel.RefundModel），每笔带退票日期的日历。
 */
public class RefundListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netcar_list);
        ((TextView) findViewById(R.id.title_view)).setText("退票记录");
        // The extra is read as Serializable and cast without a check. The sender must put a List
        // of RefundModel under "refundlist", or the cast fails.
        @SuppressWarnings("unchecked")
        List<TradeDetailsModel.RefundModel> list = (List<TradeDetailsModel.RefundModel>) getIntent().getSerializableExtra("refundlist");
        RefundListAdapter adapter = new RefundListAdapter(this);
        // The list comes straight from the intent, so this screen shows exactly what the sender
        // passed.
        adapter.setList(list);
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
    }
}
