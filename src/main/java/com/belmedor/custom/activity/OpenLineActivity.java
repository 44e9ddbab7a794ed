/*
 * Commute-bus screen with two fragment pages, work-bound and home-bound, shown in a ViewPager and
 * linked to a SlidingTabLayout. onCreate relies on ButterKnife.bind(this) having set titleView,
 * tl_3 and viewPager before they are used.
 */
package com.belmedor.custom.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.adapter.MyPagerAdapter;
import com.belmedor.custom.R;
import com.belmedor.custom.frament.FragmentOpenLineAM;
import com.belmedor.custom.frament.FragmentOpenLinePM;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 通勤班车已开线路：页签 上班（FragmentOpenLineAM）、下班（FragmentOpenLinePM）。
 */
public class OpenLineActivity extends BaseActivity {

    ImageView back_view;
    TextView titleView;
    SlidingTabLayout tl_3;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_line);
        // Runs after setContentView so the views exist when they are bound.
        ButterKnife.bind(this);
        titleView.setText("通勤班车");

        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        fragments.add(new FragmentOpenLineAM());
        titles.add("上班");
        fragments.add(new FragmentOpenLinePM());
        titles.add("下班");
        // The titles list matches the fragment order, giving the tabs their labels.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, titles));
        tl_3.setViewPager(viewPager);
    }

    /**
     * Every view routed here closes the screen; the view is not checked.
     */
    public void onViewClicked(View view) {
        finish();
    }
}
