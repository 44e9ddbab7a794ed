/*
 * Shows the business charter screen: a titled page holding a single FragmentBusinessCharter.
 */
package com.belmedor.tmbus.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.fragment.FragmentBusinessCharter;

/**
 * 商务包车：标题栏下承载下单页 FragmentBusinessCharter。
 */
public class BusinessCharterMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_charter_main);
        ((TextView) findViewById(R.id.title_view)).setText("商务包车");
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new FragmentBusinessCharter()).commit();
        }
    }
}
