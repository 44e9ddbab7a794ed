/*
 * Hosts the express bus home screen. It binds and sets the title with ButterKnife, then places a
 * FragmentExpressBus in R.id.fragment_layout, and that fragment supplies the screen's content.
 */
package com.belmedor.netcar.activity.ExpressBus;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.netcar.R;
import com.belmedor.netcar.fragment.FragmentExpressBus;

/**
 * 快线
 */

public class ExpressBusHomeActivity extends BaseActivity{

    @BindView(R.id.title_view)
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_bus_home);
        // Binding must happen before titleView is used, because the field stays null until then.
        ButterKnife.bind(this);
        //快线首页
        titleView.setText("快车");

        FragmentManager fm = getSupportFragmentManager();

        FragmentExpressBus mFragment = new FragmentExpressBus();

        // The fragment is added only on a fresh start. After recreation, the FragmentManager
        // restores the fragment already added, so adding it again would stack a second copy.
        if (savedInstanceState == null) fm.beginTransaction().add(R.id.fragment_layout, mFragment).commit();

    }
}
