/*
 * Grid layout manager with no behaviour of its own; it only passes the span count, orientation and
 * reverse flag to GridLayoutManager.
 */
package com.belmedor.base.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 网格布局；放在 ScrollView 中时随内容撑开全部行（RecyclerView 的 wrap_content 自动测量）。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
