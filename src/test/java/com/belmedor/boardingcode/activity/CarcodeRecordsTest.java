/*
 * Checks how ride records are shown, both on the detail screen and as rows in the record list.
 * Each record is built from JSON whose amounts are in cents. The detail screen receives its record
 * through the "bean" extra, while the adapter is filled through setList and its rows are built
 * with getView. Trade type 13 is labelled as a face ride and type 11 as a monthly fee. Every other
 * type tried here falls back to the bus-ride label.
 */
package com.belmedor.boardingcode.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.adapter.CarcodeOrderListAdapter;
import com.belmedor.boardingcode.model.CarcodeOrderBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * A ride record's detail and the rows of the record list, labelled by trade type.
 */
@RunWith(RobolectricTestRunner.class)
public class CarcodeRecordsTest {

    /**
     * Gson fills the bean from JSON, so the keys must match the bean's serialized names. The cent
     * amounts give the values the tests expect: 150 becomes 1.50, 200 becomes 2.00 and 50 becomes
     * 0.50. Only the trade type and pay state vary between calls.
     */
    private static CarcodeOrderBean bean(int tradeType, String payState) {
        return new Gson().fromJson("{\"TRADEFARE\":150,\"ORDERMONEY\":200,\"PREFERENCEMONEY\":50,\"LINECODE\":\"8路\",\"VEHICLECODE\":\"湘A1\","
                + "\"TRADENO\":\"N1\",\"PAYSTATE\":\"" + payState + "\",\"tradeType\":" + tradeType + "}", CarcodeOrderBean.class);
    }

    /**
     * The cast throws ClassCastException if the id points to a view that is not a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailShowsTheRecordInYuan() {
        // With trade type 13, the ride branch shows the line row, the discount row and the order
        // amount.
        CarcodeOderDetailActivity ride = Robolectric.buildActivity(CarcodeOderDetailActivity.class,
                new Intent().putExtra("bean", bean(13, "已支付"))).setup().get();
        assertEquals("¥1.50", text(ride, R.id.pay_money));
        assertEquals("¥2.00", text(ride, R.id.order_money));
        assertEquals("¥0.50", text(ride, R.id.free_money));
        assertEquals("刷脸乘车", text(ride, R.id.pay_status));
        assertEquals("湘A1", text(ride, R.id.get_on_bus_no));
        assertEquals(View.VISIBLE, ride.findViewById(R.id.layout_get_on_line).getVisibility());

        // With trade type 11, the fee branch hides the order amount, the discount and every
        // boarding row: line, time and order number.
        CarcodeOderDetailActivity fee = Robolectric.buildActivity(CarcodeOderDetailActivity.class,
                new Intent().putExtra("bean", bean(11, "已支付"))).setup().get();
        assertEquals("月费扣款", text(fee, R.id.pay_status));
        for (int id : new int[]{R.id.order_money, R.id.free_layout, R.id.layout_get_on_line, R.id.layout_get_on_time, R.id.layout_get_on_order}) {
            assertEquals(View.GONE, fee.findViewById(id).getVisibility());
        }
    }

    @Test
    public void recordLabelsFollowTheTradeType() {
        // The types array pairs with the titles array by index. Types 0, 6 and 99 all get the
        // default bus-ride title.
        int[] types = {0, 6, 13, 11, 99};
        String[] titles = {"公交乘车", "公交乘车", "刷脸乘车", "月费扣款", "公交乘车"};
        List<CarcodeOrderBean> list = new ArrayList<>();
        for (int type : types) {
            // Only type 11 is unpaid, so that row is the one whose status colour is checked at the
            // end of the test.
            list.add(bean(type, type == 11 ? "未支付" : "已支付"));
        }
        CarcodeOrderListAdapter adapter = new CarcodeOrderListAdapter(RuntimeEnvironment.getApplication());
        adapter.setList(list);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < types.length; i++) {
            View row = adapter.getView(i, null, parent);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.tv_order_title)).getText().toString());
            // List rows show the fare without the ¥ sign that the detail screen adds.
            assertEquals("1.50", ((TextView) row.findViewById(R.id.tv_order_money)).getText().toString());
        }
        int red = RuntimeEnvironment.getApplication().getResources().getColor(R.color.color_ff0000);
        // Row 3 is the unpaid type-11 record, and its status text is drawn in the color_ff0000
        // resource.
        assertEquals(red, ((TextView) adapter.getView(3, null, parent).findViewById(R.id.tv_order_type)).getCurrentTextColor());
    }
}
