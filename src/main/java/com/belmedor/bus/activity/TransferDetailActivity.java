/*
 * Shows the transfer solutions from a TransferModel passed in the Intent, one page each, starting
 * on the row the caller selected. A header shows "start → end" and a counter shows "N/M". Each
 * page is a FragmentTransferDetail built from one SolutionItemsBean. A fragment lifecycle callback
 * fills each page with the summary from getDetailModel once that page's view exists. solutionItems
 * is the single source for the page count, the page contents and the counter text.
 */
package com.belmedor.bus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.bus.R;
import com.belmedor.bus.frament.FragmentTransferDetail;
import com.belmedor.bus.model.TransferDetailModel;
import com.belmedor.bus.model.TransferModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 换乘方案详情：起终点，以及查询结果中的每个方案一页（FragmentTransferDetail），从选中的那一行开始。
 * 额外参数：startStationModel、endStationModel（SearchResultModel），bean（整个 TransferModel），position（选中的行）。
 */
public class TransferDetailActivity extends BaseActivity {

    TextView titleView;
    TextView tvStartEnd;
    TextView tvPageIndex;
    ViewPager viewPager;

    SearchResultModel startStationModel;
    SearchResultModel endStationModel;
    /**
     * Starts as an empty list, so a missing "bean" extra or a missing solution list gives zero
     * pages and a blank counter instead of a null.
     */
    List<TransferModel.SolutionItemsBean> solutionItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_detail);
        titleView = findViewById(R.id.title_view);
        tvStartEnd = findViewById(R.id.tv_start_end);
        tvPageIndex = findViewById(R.id.tv_page_index);
        viewPager = findViewById(R.id.transfer_detail_viewPager);
        titleView.setText("方案详情");

        startStationModel = (SearchResultModel) getIntent().getSerializableExtra("startStationModel");
        endStationModel = (SearchResultModel) getIntent().getSerializableExtra("endStationModel");
        TransferModel transferModel = (TransferModel) getIntent().getSerializableExtra("bean");
        // Without a "position" extra, the first page is shown.
        int position = getIntent().getIntExtra("position", 0);
        if (transferModel != null && transferModel.getSolutionItems() != null) {
            solutionItems = transferModel.getSolutionItems();
        }
        // label turns a missing start or end model into "", so the header still renders as " → ".
        tvStartEnd.setText(label(startStationModel) + " → " + label(endStationModel));

        // 每页的视图建好后填入该方案的时间、步行、换乘次数和站数
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                // Runs each time a page view is created, including pages the state adapter
                // rebuilds after dropping them. The page's "bean" argument is converted with
                // getDetailModel and passed to setData. The false flag limits this to fragments
                // managed directly by this activity.
                if (f instanceof FragmentTransferDetail) {
                    TransferModel.SolutionItemsBean bean = (TransferModel.SolutionItemsBean) f.getArguments().getSerializable("bean");
                    ((FragmentTransferDetail) f).setData(getDetailModel(bean));
                }
            }
        }, false);

        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // A new fragment is created for each position; its summary data arrives later
                // through the lifecycle callback above.
                return FragmentTransferDetail.getIntent(solutionItems.get(i));
            }

            @Override
            public int getCount() {
                return solutionItems.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                showPageIndex(i);
            }
        });
        // ViewPager clamps an out-of-range position to the available pages. The counter therefore
        // reads back getCurrentItem instead of trusting the extra, and it is set directly rather
        // than through onPageSelected.
        viewPager.setCurrentItem(position, false);
        showPageIndex(viewPager.getCurrentItem());
    }

    private void showPageIndex(int index) {
        // Index is zero-based. For example, index 1 of 3 solutions shows "方案2/3"; with no
        // solutions the text is empty.
        tvPageIndex.setText(solutionItems.isEmpty() ? "" : "方案" + (index + 1) + "/" + solutionItems.size());
    }

    /**
     * 方案的概要，交给 FragmentTransferDetail.setData 显示。
     */
    public static TransferDetailModel getDetailModel(TransferModel.SolutionItemsBean bean) {
        // Copies the four summary fields from the bean; bean must be non-null.
        TransferDetailModel model = new TransferDetailModel();
        model.setNeedTime(bean.getNeedTime());
        model.setWalkDistance(bean.getWalkDistance());
        model.setTransferCount(bean.getTransferCount());
        model.setStops(bean.getStops());
        return model;
    }

    private static String label(SearchResultModel model) {
        if (model == null) {
            return "";
        }
        // For example, name "A" with nickname "B" gives "A(B)"; an empty nickname gives just "A".
        return TextUtils.isEmpty(model.getNickName()) ? model.getName() : model.getName() + "(" + model.getNickName() + ")";
    }
}
