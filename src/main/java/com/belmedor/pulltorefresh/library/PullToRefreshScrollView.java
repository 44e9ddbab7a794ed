/*
 * ScrollView variant that judges the edges from the scroll offset and the height of the first
 * child.
 */
package com.belmedor.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 下拉刷新的 ScrollView；布局里写在本视图里面的子视图是 ScrollView 的内容。
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView view = getRefreshableView();
        View content = view.getChildAt(0);
        // An empty ScrollView counts as being at the bottom.
        if (content == null) {
            return true;
        }
        // At the bottom once scrolled by the content height minus the inner visible height. For
        // example, content of 1500 and a view of 1000 with 20 padding on each side gives 1500 -
        // 960 = 540. Content shorter than the view gives a negative bound, so it always counts as
        // the bottom.
        return view.getScrollY() >= content.getHeight() - (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom());
    }
}
