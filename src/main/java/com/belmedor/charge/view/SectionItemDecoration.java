/*
 * Item decoration for a city list that opens a header band above the first row of each group,
 * where a group is a run of rows whose pinyin starts with the same letter. isFirstOfSection
 * decides from mData which positions start a group. getItemOffsets reserves mSectionHeight above
 * those rows, and onDraw fills that space with a background band and the letter. Positions are
 * looked up directly in mData, so it has to be the same list the adapter shows; setData swaps it
 * when the adapter's data changes.
 */
package com.belmedor.charge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belmedor.charge.model.CityBean;

import java.util.List;

/**
 * 城市列表的分组标题：拼音首字母变化的那一行上方留出一条标题栏，写上这个字母。
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {

    private List<CityBean> mData;
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSectionHeight;

    public SectionItemDecoration(Context context, List<CityBean> data) {
        this.mData = data;
        float density = context.getResources().getDisplayMetrics().density;
        // A 28dp height in pixels; density 3 gives 84px.
        mSectionHeight = (int) (28 * density);
        mBgPaint.setColor(Color.parseColor("#F2F3F5"));
        mTextPaint.setColor(Color.parseColor("#999999"));
        mTextPaint.setTextSize(13 * density);
    }

    public void setData(List<CityBean> data) {
        this.mData = data;
    }

    private String section(int position) {
        // Assumes a non-empty pinyin string and takes its first character as the group key.
        return mData.get(position).getPinyin().substring(0, 1);
    }

    private boolean isFirstOfSection(int position) {
        // Rejects NO_POSITION (-1) and indices outside the list before looking at the previous
        // row; row 0 always starts a group.
        return mData != null && position >= 0 && position < mData.size()
                && (position == 0 || !section(position).equals(section(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, isFirstOfSection(parent.getChildAdapterPosition(view)) ? mSectionHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isFirstOfSection(position)) {
                int bottom = child.getTop();
                c.drawRect(parent.getPaddingLeft(), bottom - mSectionHeight, parent.getWidth() - parent.getPaddingRight(), bottom, mBgPaint);
                // The text baseline sits one third of the header height above the row's top,
                // indented from the padding by half the header height.
                c.drawText(section(position), parent.getPaddingLeft() + mSectionHeight / 2f, bottom - mSectionHeight / 3f, mTextPaint);
            }
        }
    }
}
