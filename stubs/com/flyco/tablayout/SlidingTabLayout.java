/*
 * Stand-in for com.flyco.tablayout.SlidingTabLayout (FlycoTabLayout), which is not served by
 * Maven Central. A scrollable row of tabs named by the ViewPager adapter's page titles: a tap on a
 * tab turns the pager to its page, and the pager's page (turned by a tap or a swipe) is the
 * selected tab, drawn in the select colour with the indicator under it. Only the members the
 * project calls.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentTab;
    private float tabWidthDp = -1;
    private float indicatorWidthDp = -1;
    private int textSelectColor = 0xFF333333;
    private int textUnselectColor = 0xFF999999;
    private int indicatorColor = 0xFF333333;
    private int underlineColor;
    private boolean underline;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs only reach the HorizontalScrollView constructor; the library reads its tl_ XML
     * attributes (colours, widths, text size and the like) from them, and this stub ignores them,
     * so every style comes from the defaults below or the setters.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The width of every tab, in dp. */
    public void setTabWidth(float tabWidth) {
        this.tabWidthDp = tabWidth;
        updateTabStyles();
    }

    /** The width of the indicator under the selected tab, in dp. */
    public void setIndicatorWidth(float indicatorWidth) {
        this.indicatorWidthDp = indicatorWidth;
        invalidate();
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        updateTabStyles();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    /** A thin line along the bottom of the whole row, in this colour. */
    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        this.underline = true;
        invalidate();
    }

    /** Makes one tab per page of the pager's adapter (set before), titled by getPageTitle. */
    public void setViewPager(ViewPager vp) {
        this.viewPager = vp;
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                updateTabStyles();
                scrollToCurrentTab();
            }
        });
        currentTab = vp.getCurrentItem();
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager without an adapter gives a row with no tabs here, whereas the library's
        // setViewPager throws IllegalStateException when the pager or its adapter is null.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab);
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        int pad = dp(10);
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
            tab.setPadding(pad, 0, pad, 0);
            LinearLayout.LayoutParams lp = tabWidthDp > 0
                    ? new LinearLayout.LayoutParams(dp(tabWidthDp), LinearLayout.LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            tab.setLayoutParams(lp);
        }
        invalidate();
    }

    private void scrollToCurrentTab() {
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        if (underline) {
            paint.setColor(underlineColor);
            canvas.drawRect(getPaddingLeft(), height - 1, tabsContainer.getWidth() + getPaddingLeft(), height, paint);
        }
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            float left = tab.getLeft();
            float right = tab.getRight();
            if (indicatorWidthDp > 0) {
                float w = Math.min(dp(indicatorWidthDp), right - left);
                left = left + (right - left - w) / 2;
                right = left + w;
            }
            paint.setColor(indicatorColor);
            canvas.drawRect(getPaddingLeft() + left, height - dp(2), getPaddingLeft() + right, height, paint);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
