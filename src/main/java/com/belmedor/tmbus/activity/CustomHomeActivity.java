/*
 * Lists the "special" line groups from the server as a horizontal strip of titles above a
 * swipeable pager holding one line page per group. onCreate binds the views and links the strip
 * and the pager so that a title click or a swipe leaves both on the same index, kept in
 * showPositionType. It then starts the request. A non-empty JSON array fills the title adapter and
 * fragmentsList, which MyAdapter serves to the pager. An empty body, an empty array or a common
 * error hides both and shows the no-data panel, whose refresh button runs the same request again.
 */
package com.belmedor.tmbus.activity;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.bus.adapter.AllBusLinesTitleListAdapter;
import com.belmedor.bus.model.AllBusLinesBean;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.fragment.FragmentCustomLine;
import com.belmedor.tmbus.utils.ServerAppURL;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class CustomHomeActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bus_viewpager)
    ViewPager busViewpager;
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tipsView;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;

    /**
     * Title strip adapter; both listeners set its selected position so the highlighted title
     * follows the visible page.
     */
    AllBusLinesTitleListAdapter titleAdapter;

    /**
     * Index of the group shown now, written by both listeners and checked against the group count
     * after each load.
     */
    int showPositionType = 0;

    /**
     * One fragment per line group, in response order; MyAdapter reads this list directly, so its
     * order is the page order.
     */
    List<Fragment> fragmentsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_home);
        // Must follow setContentView, because the views are looked up in the inflated layout;
        // every @BindView field is null until then.
        ButterKnife.bind(this);
        titleView.setText("定制服务");

        titleAdapter = new AllBusLinesTitleListAdapter(this);
        recyclerView.setAdapter(titleAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // A title click highlights the title, stores the index and moves the pager, which also
        // fires onPageSelected with the same index.
        titleAdapter.setOnItemClickListener(new AllBusLinesTitleListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                titleAdapter.setmPosition(position);
                showPositionType = position;
                busViewpager.setCurrentItem(showPositionType);
            }
        });

        busViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipe path: keeps the title highlight and the stored index in step with the page
                // the user landed on.
                showPositionType = position;
                titleAdapter.setmPosition(showPositionType);
                busViewpager.setCurrentItem(showPositionType);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Started last so the adapter and both listeners exist before any response arrives.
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
            // Returns a fragment already built in onSuccess rather than creating one, so position
            // must stay below fragmentsList.size().
            return fragmentsList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentsList.size();
        }
    }

    private void getAllBusLinesData() {
        // The progress bar shown here is closed in onFinished.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerAppURL.getCustomHomeLines("special")
                , new HttpUtils.HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty body gets the same no-data panel as an empty array.
                        if (!StringUtils.isEmpty(result)) {
                            // The TypeToken keeps the generic element type, so Gson builds
                            // AllBusLinesBean objects and not raw maps.
                            List<AllBusLinesBean> all = new Gson().fromJson(result, new TypeToken<ArrayList<AllBusLinesBean>>() {
                            }.getType());
                            titleAdapter.setData(all);
                            // A stored index larger than the new group count falls back to the
                            // first page, e.g. index 5 with 3 groups becomes 0.
                            if (showPositionType > all.size())
                                showPositionType = 0;
                            if (all.size() > 0) {
                                for (AllBusLinesBean line : all) {
                                    fragmentsList.add(FragmentCustomLine.getIntent(line.getLines()));
                                }
                                // The limit equals the group count, so with 4 groups up to 4 pages
                                // on each side of the current one stay created instead of being
                                // destroyed while swiping.
                                busViewpager.setOffscreenPageLimit(all.size());
                                // A new adapter is installed on each successful load, so the pager
                                // rebuilds its pages from fragmentsList.
                                busViewpager.setAdapter(new CustomHomeActivity.MyAdapter(getSupportFragmentManager()));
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
                        // Closes the progress bar opened in getAllBusLinesData.
                        closeLoadingProgressBar();
                    }

                    @Override
                    public void onCommonError(ErrorResultModel errorResultModel) {
                        // The error panel uses its own icon and relabels the refresh button,
                        // unlike the no-data case.
                        busViewpager.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                        tipsImageView.setImageResource(R.mipmap.no_data_icon);
                        refreshBtn.setText("刷新");
                        // Status 70001 shows the app's own tip string; any other status shows the
                        // message carried in the error model.
                        if (errorResultModel.getStatus() == 70001) {
                            tipsView.setText(R.string.get_data_error_tips);
                        } else {
                            tipsView.setText(errorResultModel.getMessage());
                        }
                    }
                });
    }

    @OnClick(R.id.refresh_btn)
    public void onViewClicked(View view) {
        // The id check keeps this handler limited to the refresh button if more ids are later
        // bound to it.
        if (view.getId() == R.id.refresh_btn) {
            getAllBusLinesData();
        }
    }
}
