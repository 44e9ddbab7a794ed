/*
 * Loads the current city's bus lines grouped by category and shows them as a horizontal title
 * strip above a ViewPager. Each category gets one FragmentBusLine page. Tapping a title and
 * swiping a page both write showPositionType and update the other view, keeping them in step. An
 * empty reply or a server error replaces both with a tips panel, whose refresh button reloads
 * everything and keeps the current selection when it still exists.
 */
package com.belmedor.bus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.util.Contects;
import com.belmedor.bus.R;
import com.belmedor.bus.adapter.AllBusLinesTitleListAdapter;
import com.belmedor.bus.frament.FragmentBusLine;
import com.belmedor.bus.model.AllBusLinesBean;
import com.belmedor.bus.util.ServerBusURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部线路：上方是线路类别的标题条，下方 ViewPager 每个类别一页 FragmentBusLine，
 * 标题条和页面通过 showPositionType 保持一致。
 */
public class AllBusLinesActivity extends BaseActivity {
    TextView titleView;
    RecyclerView recyclerView;
    ViewPager busViewpager;
    ImageView tipsImageView;
    TextView tipsView;
    TextView refreshBtn;
    LinearLayout noResultDataView;

    AllBusLinesTitleListAdapter titleAdapter;

    /**
     * 选中的类别，标题条和页面共用。
     */
    int showPositionType = 0;

    List<Fragment> fragmentsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_bus_lines);
        titleView = (TextView) findViewById(R.id.title_view);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        busViewpager = (ViewPager) findViewById(R.id.bus_viewpager);
        tipsImageView = (ImageView) findViewById(R.id.tips_image_view);
        tipsView = (TextView) findViewById(R.id.tips_view);
        refreshBtn = (TextView) findViewById(R.id.refresh_btn);
        noResultDataView = (LinearLayout) findViewById(R.id.no_result_data_view);
        // The refresh button is routed through onClick, which reloads the data.
        refreshBtn.setOnClickListener(this);
        titleView.setText("全部线路");

        titleAdapter = new AllBusLinesTitleListAdapter(this);
        recyclerView.setAdapter(titleAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // A horizontal layout makes the category titles a scrollable strip.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        titleAdapter.setOnItemClickListener(new AllBusLinesTitleListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The highlight is updated first, then the page. The resulting onPageSelected sets
                // the same position again, which is harmless.
                titleAdapter.setmPosition(position);
                showPositionType = position;
                busViewpager.setCurrentItem(showPositionType);
            }
        });

        busViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipe path: this keeps the title highlight in step with the page.
                showPositionType = position;
                titleAdapter.setmPosition(showPositionType);
            }
        });

        getAllBusLinesData();
    }

    /**
     * 线路页面的Adapter
     */
    private class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentsList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentsList.size();
        }
    }

    /**
     * 获取全部线路，每个类别一页
     */
    private void getAllBusLinesData() {
        // The loading bar is closed in onFinished on success and on common errors.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerBusURL.getAllBusLines(Contects.getCurrentCityCode()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                List<AllBusLinesBean> all = null;
                // An empty body is treated like an empty list and leads to the no-data panel.
                if (!StringUtils.isEmpty(result)) {
                    all = new Gson().fromJson(result, new TypeToken<ArrayList<AllBusLinesBean>>() {
                    }.getType());
                }
                if (all != null && all.size() > 0) {
                    titleAdapter.setData(all);
                    // The selection is kept across reloads but reset when out of range. For
                    // example, position 3 with only 2 categories falls back to 0.
                    if (showPositionType >= all.size()) {
                        showPositionType = 0;
                    }
                    titleAdapter.setmPosition(showPositionType);
                    // The list is cleared first so that a refresh rebuilds the pages instead of
                    // appending duplicates.
                    fragmentsList.clear();
                    for (AllBusLinesBean line : all) {
                        fragmentsList.add(FragmentBusLine.getIntent(line.getLines()));
                    }
                    // The offscreen limit equals the page count, so every category page stays
                    // alive while switching.
                    busViewpager.setOffscreenPageLimit(all.size());
                    busViewpager.setAdapter(new MyAdapter(getSupportFragmentManager()));
                    // This runs after setAdapter, so the index is valid for the new page set.
                    busViewpager.setCurrentItem(showPositionType);
                    recyclerView.setVisibility(View.VISIBLE);
                    busViewpager.setVisibility(View.VISIBLE);
                    noResultDataView.setVisibility(View.GONE);
                } else {
                    tipsView.setText("没有线路信息");
                    busViewpager.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    refreshBtn.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                busViewpager.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
                refreshBtn.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                // Status 70001 shows a fixed string resource instead of the server's message.
                if (errorResultModel.getStatus() == 70001) {
                    tipsView.setText(R.string.get_data_error_tips);
                } else {
                    tipsView.setText(errorResultModel.getMessage());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.refresh_btn) {
            getAllBusLinesData();
        }
    }
}
