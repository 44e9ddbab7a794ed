/*
 * Supplies the top and bottom checks for list-type refreshable views, using the visible children
 * and adapter positions. It also forwards adapter and item-click setup to the inner list.
 */
package com.belmedor.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 列表类（ListView、GridView）的下拉刷新容器：到顶、到底按首末行是否完整露出判断，
 * 列表的常用方法转给里面的列表。
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        T view = getRefreshableView();
        // No children, as with an empty or not yet laid-out list, counts as being at the top, so a
        // pull down may start.
        if (view.getChildCount() == 0) {
            return true;
        }
        View first = view.getChildAt(0);
        // The first row's top must be at or below the top padding, so position 0 that is partly
        // scrolled away does not count.
        return view.getFirstVisiblePosition() == 0 && first.getTop() >= view.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T view = getRefreshableView();
        int count = view.getChildCount();
        if (count == 0) {
            return true;
        }
        View last = view.getChildAt(count - 1);
        // Both conditions are needed: the last item by position must be visible, and its bottom
        // must lie above the bottom padding, so a partly shown last row does not count.
        return view.getLastVisiblePosition() == view.getCount() - 1
                && last.getBottom() <= view.getHeight() - view.getPaddingBottom();
    }
}
