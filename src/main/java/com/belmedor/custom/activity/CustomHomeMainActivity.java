/*
 * Home screen for custom bus. Three entry views start other activities, and a ViewPager holds
 * three fragments with tab titles, bound to a SlidingTabLayout. fragments is a field so the
 * page-change listener can find the selected page and call its CutScreenRefresh.
 */
package com.belmedor.custom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.adapter.MyPagerAdapter;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.custom.R;
import com.belmedor.custom.frament.FragmentNotice;
import com.belmedor.custom.frament.FragmentYKTLine;
import com.belmedor.custom.frament.FragmentZMZLine;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制公交首页：页签 已开通（FragmentYKTLine）、招募中（FragmentZMZLine）、公告（FragmentNotice），
 * 切换到的页签重新加载；入口 通勤班车（OpenLineActivity）、出行调查（TravelSurveyActivity）、
 * 商务包车（CharteredCarActivity）。
 */
public class CustomHomeMainActivity extends BaseActivity {

    /**
     * Same order as the titles built in onCreate, so a list index equals the ViewPager position.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_home_main);
        ((TextView) findViewById(R.id.title_view)).setText("定制公交");
        findViewById(R.id.tv_open_line).setOnClickListener(this);
        findViewById(R.id.tv_travel_survey).setOnClickListener(this);
        findViewById(R.id.tv_chartered_car).setOnClickListener(this);

        List<String> titles = new ArrayList<>();
        fragments.add(new FragmentYKTLine());
        titles.add("已开通");
        fragments.add(new FragmentZMZLine());
        titles.add("招募中");
        // FragmentNotice is created through its factory method with argument 2.
        fragments.add(FragmentNotice.getIntent(2));
        titles.add("公告");
        viewPager = (ViewPager) findViewById(R.id.car_viewPager);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // A limit equal to the page count keeps all three fragments alive, so switching tabs does
        // not recreate them; refreshing comes from the listener below.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Each page is cast to BaseFragment, so any fragment added above has to extend it;
            // ViewPager does not call onPageSelected for the initial page 0.
            @Override
            public void onPageSelected(int position) {
                ((BaseFragment) fragments.get(position)).CutScreenRefresh();
            }
        });
        ((SlidingTabLayout) findViewById(R.id.tl_3)).setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_open_line) {
            startActivity(new Intent(this, OpenLineActivity.class));
        } else if (id == R.id.tv_travel_survey) {
            startActivity(new Intent(this, TravelSurveyActivity.class));
        } else if (id == R.id.tv_chartered_car) {
            startActivity(new Intent(this, CharteredCarActivity.class));
        } else {
            // Other ids fall back to BaseActivity's click handling.
            super.onClick(v);
        }
    }
}
