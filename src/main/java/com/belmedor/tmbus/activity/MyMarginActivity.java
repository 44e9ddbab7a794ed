/*
 * Adds one FrameLayout per selected CityConfigModel to margin_container. On a fresh start it also
 * adds a FragmentMarginDetail inside each frame. frameIds records the container ids so
 * onSaveInstanceState can store them. On recreation the same ids are reused and no fragments are
 * added, leaving the fragment manager to restore the earlier fragments into containers with
 * matching ids.
 */
package com.belmedor.tmbus.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.CityConfigModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.fragment.FragmentMarginDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的保证金："list" 为服务（CityConfigModel）列表，"serviceType" 为要缴纳或解冻的服务类型。
 * 带 serviceType 打开时只显示该服务，缴纳或解冻后回到调用方；不带时列出每项需保证金的服务。
 */
public class MyMarginActivity extends BaseActivity {

    private final ArrayList<Integer> frameIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_margin);
        ((TextView) findViewById(R.id.title_view)).setText("我的保证金");
        String serviceType = getIntent().getStringExtra("serviceType");
        @SuppressWarnings("unchecked")
        List<CityConfigModel> list = (List<CityConfigModel>) getIntent().getSerializableExtra("list");
        int[] savedIds = savedInstanceState != null ? savedInstanceState.getIntArray("frameIds") : null;
        // Bails out, drawing nothing, when a saved state has no id array or when no list extra
        // arrived.
        if ((savedInstanceState != null && savedIds == null) || list == null) {
            return;
        }
        LinearLayout container = (LinearLayout) findViewById(R.id.margin_container);
        int index = 0;
        for (CityConfigModel model : list) {
            // Example: with no serviceType and amounts 0, 50 and 20, only the second and third
            // models get frames. When serviceType is set, only models of that type match, and the
            // amount is ignored.
            if (serviceType != null ? serviceType.equals(model.getType()) : model.getCertifiedAmount() > 0) {
                FrameLayout frame = new FrameLayout(this);
                if (savedIds != null) {
                    // Stops when the saved array is shorter than the number of matching models, so
                    // the extra models get no frame.
                    if (index >= savedIds.length) {
                        break;
                    }
                    frame.setId(savedIds[index++]);
                    frameIds.add(frame.getId());
                    container.addView(frame);
                    continue;
                }
                // generateViewId gives each frame a distinct runtime id, so several frames can
                // host fragments without clashing.
                frame.setId(android.view.View.generateViewId());
                frameIds.add(frame.getId());
                container.addView(frame);
                getSupportFragmentManager().beginTransaction()
                        .add(frame.getId(), FragmentMarginDetail.getIntent(model, serviceType))
                        .commit();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        int[] ids = new int[frameIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = frameIds.get(i);
        }
        outState.putIntArray("frameIds", ids);
    }
}
