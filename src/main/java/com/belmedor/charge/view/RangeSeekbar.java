/*
 * Custom view that draws a horizontal scale of text marks with two cursors, and moves the right
 * cursor to the nearest mark when a touch ends. xOf maps a mark index to an x position and is
 * shared by drawing and touch handling. On ACTION_UP, onTouchEvent finds the closest mark, clamps
 * it through setmRightCursorIndex, then reports the clamped index and its text to the listener.
 * Nothing in this class moves the left cursor, so it stays at index 0 and onLeftCursorChanged is
 * not called here.
 */
package com.belmedor.charge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 距离刻度条：刻度文字 mTextArray（千米），左游标固定在第一格，右游标拖到哪一格就回调 onRightCursorChanged。
 */
public class RangeSeekbar extends View {

    public interface OnCursorChangeListener {
        void onLeftCursorChanged(int location, String textMark);

        void onRightCursorChanged(int location, String textMark);
    }

    private CharSequence[] mTextArray = {"2", "4", "6", "8", "10"};
    private int mLeftCursorIndex = 0;
    /**
     * Starts on the last mark, so the highlighted range first spans the whole scale.
     */
    private int mRightCursorIndex = mTextArray.length - 1;
    private OnCursorChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekbar(Context context) {
        this(context, null);
    }

    public RangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setmListener(OnCursorChangeListener listener) {
        this.mListener = listener;
    }

    public CharSequence[] getmTextArray() {
        return mTextArray;
    }

    public int getmRightCursorIndex() {
        return mRightCursorIndex;
    }

    public void setmRightCursorIndex(int index) {
        // Clamps into [mLeftCursorIndex, length - 1]; with five marks and the left cursor at 0,
        // index 9 becomes 4 and -2 becomes 0.
        mRightCursorIndex = Math.max(mLeftCursorIndex, Math.min(index, mTextArray.length - 1));
        invalidate();
    }

    private float xOf(int index) {
        // Splits the inner width into length + 1 equal units so the marks sit one unit in from
        // each padded edge; width 600, no padding and five marks give unit 100, xOf(0) = 100 and
        // xOf(4) = 500.
        float unit = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) (mTextArray.length + 1);
        return getPaddingLeft() + unit * (index + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing is layered: the full track first, then the selected segment and two 14px circles
        // in a second colour over it, then the labels at 85% of the height.
        float lineY = getHeight() * 0.35f;
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        mPaint.setStrokeWidth(6);
        canvas.drawLine(xOf(0), lineY, xOf(mTextArray.length - 1), lineY, mPaint);
        mPaint.setColor(Color.parseColor("#1E88E5"));
        canvas.drawLine(xOf(mLeftCursorIndex), lineY, xOf(mRightCursorIndex), lineY, mPaint);
        canvas.drawCircle(xOf(mLeftCursorIndex), lineY, 14, mPaint);
        canvas.drawCircle(xOf(mRightCursorIndex), lineY, 14, mPaint);
        mPaint.setColor(Color.parseColor("#333333"));
        for (int i = 0; i < mTextArray.length; i++) {
            canvas.drawText(mTextArray[i].toString(), xOf(i), getHeight() * 0.85f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            // Linear search for the mark closest to the touch x; the comparison is strict, so a
            // tie keeps the lower index.
            for (int i = 1; i < mTextArray.length; i++) {
                if (Math.abs(xOf(i) - event.getX()) < Math.abs(xOf(nearest) - event.getX())) {
                    nearest = i;
                }
            }
            setmRightCursorIndex(nearest);
            if (mListener != null) {
                mListener.onRightCursorChanged(mRightCursorIndex, mTextArray[mRightCursorIndex].toString());
            }
        }
        // Consuming every action keeps the gesture's events coming, so the ACTION_UP that moves
        // the cursor is delivered.
        return true;
    }
}
