/*
 * Opens FragmentTransferDetail for a two-line solution and feeds it three plans through setData,
 * reading the text views after each call to check the time and walking-distance formats. Each
 * setData call overwrites the previous texts, so the later plans check only the fields that
 * change.
 */
package com.belmedor.bus.frament;

import android.support.v4.app.FragmentActivity;

import com.belmedor.bus.model.TransferDetailModel;
import com.belmedor.bus.model.TransferModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FragmentTransferDetailTest {

    /**
     * Transfer count and stops are fixed at 1 and 12, so only needTime and walkDistance differ
     * between plans.
     */
    private static TransferDetailModel plan(String needTime, double walkDistance) {
        TransferDetailModel model = new TransferDetailModel();
        model.setNeedTime(needTime);
        model.setWalkDistance(walkDistance);
        model.setTransferCount("1");
        model.setStops("12");
        return model;
    }

    @Test
    public void transferTimeAndDistanceTexts() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TransferModel.SolutionItemsBean bean = new TransferModel.SolutionItemsBean();
        bean.setLineNames(Arrays.asList("1路", "16路"));
        FragmentTransferDetail fragment = FragmentTransferDetail.getIntent(bean);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Minutes over an hour become hours and minutes; walking over 1000 m becomes km with one decimal.
        fragment.setData(plan("135", 1200));
        // 135 minutes is 2 hours and 15 minutes; 1200 m divided by 1000 gives 1.2.
        assertEquals("预计2小时15分钟", fragment.tvNeedTime.getText().toString());
        assertEquals("步行:1.2千米", fragment.tvWalkDistance.getText().toString());
        assertEquals("换乘1次", fragment.tvTransferCount.getText().toString());
        assertEquals("共12站", fragment.tvTransferStops.getText().toString());

        // Exactly 1000 m stays in metres; a fraction of a metre is dropped.
        fragment.setData(plan("45", 1000));
        assertEquals("预计45分钟", fragment.tvNeedTime.getText().toString());
        assertEquals("步行:1000米", fragment.tvWalkDistance.getText().toString());
        fragment.setData(plan("45", 999.9));
        // 999.9 m shows as 999, so the metres are truncated, not rounded.
        assertEquals("步行:999米", fragment.tvWalkDistance.getText().toString());
    }
}
