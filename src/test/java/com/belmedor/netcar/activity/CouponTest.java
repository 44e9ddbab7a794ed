/*
 * Checks the two coupon screens against the test server. MyCouponEnableActivity lists the user's
 * coupons. SelectCouponActivity lists the coupons for an order's price and count, marks the
 * current one, and returns the pick as the "model" extra with RESULT_SELECT_COUPON_FLAG. The lists
 * load asynchronously, so each test waits on the adapter count before it reads any rows.
 */
package com.belmedor.netcar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belmedor.base.util.Contects;
import com.belmedor.netcar.R;
import com.belmedor.netcar.ServerTest;
import com.belmedor.netcar.model.CouponModel;
import com.belmedor.testing.Server;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My usable coupons, and the coupon picker, which returns the chosen coupon as "model" (or
 * none).
 */
public class CouponTest extends ServerTest {

    /**
     * Two coupons whose amounts are in cents: 500 is shown as ¥5.00.
     */
    private static final String COUPONS = json("[{'id':'c1','name':'满20减5','amount':500},"
            + "{'id':'c2','name':'立减3元','amount':300}]");

    @Test
    public void myCouponsAreListed() {
        server.route("GET", "/mobile/coupons", 200, COUPONS);
        MyCouponEnableActivity activity = Robolectric.buildActivity(MyCouponEnableActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        Server.await(() -> list.getAdapter().getCount() == 2);
        // Rows are built straight from the adapter's getView, without laying out the ListView.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("满20减5", text(row, R.id.coupon_name_view));
        assertEquals("¥5.00", text(row, R.id.coupon_amount_view));
    }

    @Test
    public void theChosenCouponIsReturnedAndNoneCanBeChosen() {
        server.route("GET", "/mobile/orders/coupons", 200, COUPONS);
        CouponModel current = new Gson().fromJson(json("{'id':'c2','name':'立减3元'}"), CouponModel.class);
        Intent start = intent(SelectCouponActivity.class)
                .putExtra("coupon", current).putExtra("price", 1000).putExtra("count", 2);
        SelectCouponActivity activity = Robolectric.buildActivity(SelectCouponActivity.class, start).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        Server.await(() -> list.getAdapter().getCount() == 2);
        // The price and count from the intent are sent as query parameters of the coupon request.
        assertTrue(server.requests().get(0).query.contains("price=1000") && server.requests().get(0).query.contains("count=2"));
        // Only the row for the current coupon, c2 at position 1, shows the selected mark.
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.coupon_selected_view).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.coupon_selected_view).getVisibility());

        // Clicking row 0 returns coupon c1 and finishes the picker.
        list.performItemClick(null, 0, 0);
        assertEquals(Contects.RESULT_SELECT_COUPON_FLAG, shadowOf(activity).getResultCode());
        assertEquals("c1", ((CouponModel) shadowOf(activity).getResultIntent().getSerializableExtra("model")).getId());
        assertTrue(activity.isFinishing());

        // A second picker is built from the same intent. Its right button returns the same result
        // code with no "model" extra, meaning no coupon was chosen.
        SelectCouponActivity none = Robolectric.buildActivity(SelectCouponActivity.class, start).setup().get();
        none.findViewById(R.id.right_btn).performClick();
        assertEquals(Contects.RESULT_SELECT_COUPON_FLAG, shadowOf(none).getResultCode());
        assertNull(shadowOf(none).getResultIntent().getSerializableExtra("model"));
    }
}
