/*
 * Builds a tabbed pager with one page per service in the city's service list. initView maps each
 * known service type to a page fragment and a tab title. addBusinessCharter then attaches an
 * adapter, sizes the tabs to the screen and links the SlidingTabLayout to the ViewPager.
 * fragmentsList and mTitles are filled together, so entry i of one always matches entry i of the
 * other. Instances come from getIntent, because onCreateView reads the title-height flag from the
 * arguments.
 */
package com.belmedor.tmbus.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.belmedor.base.adapter.MyPagerAdapter;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.model.CityConfigModel;
import com.belmedor.base.util.Contects;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.netcar.fragment.FragmentCarPool;
import com.belmedor.netcar.fragment.FragmentExpressBus;
import com.belmedor.tmbus.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentCustomServer extends BaseFragment {
    @BindView(R.id.tl_slidingtablayout)
    SlidingTabLayout tl_3;

    @BindView(R.id.car_viewPager)
    ViewPager viewPager;
    /**
     * Tab titles, index-aligned with fragmentsList; both lists are cleared and rebuilt on every
     * initView call, so repeated calls never leave stale pages.
     */
    public List<String> mTitles = new ArrayList<>();
    List<Fragment> fragmentsList = new ArrayList<>();
    List<CityConfigModel> cityConfigModelList;
    private MyPagerAdapter mAdapter;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    Unbinder unbinder;
    /**
     * Overwritten from the arguments in onCreateView, so this initial true has no effect once the
     * view exists.
     */
    boolean setTitleHeight = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Stores the flag under "setTitleHeight" in the arguments; onCreateView calls getArguments()
     * with no null check, so a fragment built with the plain constructor has no arguments to read.
     */
    public static FragmentCustomServer getIntent(boolean setTitleHeight) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("setTitleHeight", setTitleHeight);
        FragmentCustomServer fragmentCustomerServer = new FragmentCustomServer();
        fragmentCustomerServer.setArguments(bundle);
        return fragmentCustomerServer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_server, container, false);
        // The Unbinder is kept so onDestroyView can drop the bound view references.
        unbinder = ButterKnife.bind(this, view);
        setTitleHeight = getArguments().getBoolean("setTitleHeight");
        // BaseFragment's setHeight is applied to the title layout only when the caller asked for
        // it.
        if (setTitleHeight) {
            setHeight(titleLayout);
        }
        // Must run after ButterKnife.bind, because addBusinessCharter uses viewPager and tl_3.
        initView();
        tl_3.setTextSelectColor(getActivity().getResources().getColor(R.color.title_bar_color));
        tl_3.setIndicatorColor(getActivity().getResources().getColor(R.color.title_bar_color));
        tl_3.setTextUnselectColor(getActivity().getResources().getColor(R.color.color_090504));
        tl_3.setUnderlineColor(getActivity().getResources().getColor(R.color.title_bar_color));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the binding throws IllegalStateException if unbound a second
        // time.
        unbinder.unbind();
    }

    /**
     * A type matching none of the three constants adds neither a page nor a title, which keeps the
     * lists aligned. For example, types [carpooling, unknown, fastline] give two pages with the
     * first and third titles. The list's size() is read, so getServeList must return a list.
     */
    protected void initView() {
        cityConfigModelList = Contects.getServeList();
        fragmentsList.clear();
        mTitles.clear();
        // Both branches reach addBusinessCharter; with an empty list it does nothing, because
        // fragmentsList stays empty.
        if (cityConfigModelList.size() > 0) {
            for (int i = 0; i < cityConfigModelList.size(); i++) {
                CityConfigModel configModel = cityConfigModelList.get(i);
                if (configModel.getType().equals(Contects.carpooling)) {
                    fragmentsList.add(new FragmentCarPool());
                    mTitles.add(configModel.getServiceName());
                } else if (configModel.getType().equals(Contects.fastline)) {
                    fragmentsList.add(new FragmentExpressBus());
                    mTitles.add(configModel.getServiceName());
                } else if (configModel.getType().equals(Contects.specialcar)) {
                    fragmentsList.add(new FragmentBusinessCharter());
                    mTitles.add(configModel.getServiceName());
                }
            }
            addBusinessCharter();
        } else {
            addBusinessCharter();
        }
    }

    /**
     * Setup runs only when at least one page exists, so mTitles is non-empty and the divisor below
     * is at least 1.
     */
    public void addBusinessCharter() {
        if (fragmentsList.size() > 0) {
            mAdapter = new MyPagerAdapter(getChildFragmentManager(), fragmentsList, mTitles);
            viewPager.setAdapter(mAdapter);
            // at most four tabs share the screen width
            int screenWidth = 0;
            // Tab count is capped at four for sizing. For example, on a 1080 px screen, 3 tabs
            // give 360 px each, while 6 tabs give 270 px each and the rest lie past the screen
            // edge.
            if (mTitles.size() < 4) {
                screenWidth = mTitles.size();
            } else {
                screenWidth = 4;
            }
            int xuncha = screenWidth;
            int spw = ScreenUtils.getScreenWidth(getActivity()) / (xuncha);
            tl_3.setTabWidth(ScreenUtils.px2dp(getActivity(), spw));
            float indics = ScreenUtils.px2dp(getActivity(), spw);
            // The indicator is drawn 60 dp narrower than the tab it sits under.
            tl_3.setIndicatorWidth(indics - 60);
            tl_3.setViewPager(viewPager);
            viewPager.setCurrentItem(0);
            // Keeps every page other than the current one loaded; with a single page the value is
            // 0, which ViewPager raises to its minimum of 1.
            viewPager.setOffscreenPageLimit(fragmentsList.size() - 1);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


        }
    }


}
