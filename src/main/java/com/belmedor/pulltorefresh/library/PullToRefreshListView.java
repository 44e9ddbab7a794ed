/*
 * List variant that places the indicators inside the ListView as header and footer rows rather
 * than around it, so they scroll with the list content.
 */
package com.belmedor.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * 下拉刷新的 ListView。头尾提示是列表的头行和尾行，所以点击回调的 position 比数据下标大 1
 * （用 parent.getItemAtPosition(position) 或 adapter.getItem(position - 1) 取数据）。
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context, attrs);
    }

    @Override
    protected void addIndicatorsAndView(View header, ListView listView, View footer) {
        // The false flag makes these rows non-selectable, so taps on the indicators do not reach
        // the item-click listener.
        listView.addHeaderView(wrap(header), null, false);
        listView.addFooterView(wrap(footer), null, false);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        lp.weight = 1;
        // This goes through the base addView, which still puts the list into this layout because
        // construction has not finished.
        super.addView(listView, -1, lp);
    }

    /** 列表的头尾行里收起（GONE）的视图不占高度，所以包一层 FrameLayout。 */
    private View wrap(View indicator) {
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return frame;
    }
}
