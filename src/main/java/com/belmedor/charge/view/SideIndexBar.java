/*
 * Vertical A–Z index strip. It spaces 26 letters evenly over the view's height minus a reserved
 * bottom area and maps a touch's y position to a letter. While a finger is down or moving, the
 * letter under it is shown in an optional overlay TextView and reported to the listener with its
 * index. Any other action hides the overlay. itemHeight is recomputed from the current height and
 * mNavigationBarHeight on every draw and touch, so a new bar height shows on the next redraw.
 */
package com.belmedor.charge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 城市列表右侧的字母索引：按住某个字母时在浮层 TextView 上放大显示它，并回调 onIndexChanged。
 */
public class SideIndexBar extends View {

    public interface OnIndexTouchedChangedListener {
        void onIndexChanged(String index, int position);
    }

    private static final String[] INDEX_ITEMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mNavigationBarHeight;
    private TextView mOverlayTextView;
    private OnIndexTouchedChangedListener mListener;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.parseColor("#666666"));
    }

    /**
     * 底部虚拟导航栏的高度，字母只排在它上方。
     */
    public void setNavigationBarHeight(int height) {
        this.mNavigationBarHeight = height;
    }

    /**
     * Returns this so the overlay and listener setters can be chained.
     */
    public SideIndexBar setOverlayTextView(TextView overlay) {
        this.mOverlayTextView = overlay;
        return this;
    }

    public SideIndexBar setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        this.mListener = listener;
        return this;
    }

    private float itemHeight() {
        // Height 1300 with a 260px bar gives 40px per letter.
        return (getHeight() - mNavigationBarHeight) / (float) INDEX_ITEMS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < INDEX_ITEMS.length; i++) {
            // The baseline sits three quarters of the way down each slot.
            canvas.drawText(INDEX_ITEMS[i], getWidth() / 2f, itemHeight() * (i + 0.75f), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Truncating division: y = 95 with 40px slots gives index 2 (C). y between -40 and 0
            // truncates toward zero to index 0. Touches over the reserved bottom area give index
            // 26 or more and fail the range check below.
            int index = (int) (event.getY() / itemHeight());
            if (index >= 0 && index < INDEX_ITEMS.length) {
                if (mOverlayTextView != null) {
                    mOverlayTextView.setVisibility(VISIBLE);
                    mOverlayTextView.setText(INDEX_ITEMS[index]);
                }
                if (mListener != null) {
                    // Fires on every DOWN and MOVE inside a slot, including repeats of the same
                    // letter.
                    mListener.onIndexChanged(INDEX_ITEMS[index], index);
                }
            }
        } else if (mOverlayTextView != null) {
            mOverlayTextView.setVisibility(GONE);
        }
        // Consuming every event keeps MOVE and UP coming after DOWN.
        return true;
    }
}
