/*
 * A vertical LinearLayout that wraps a scrollable view between two text indicators and turns a
 * vertical drag at an edge into a refresh. onInterceptTouchEvent watches each gesture and claims
 * it once startPull sees movement past the touch slop toward an edge the subclass reports as
 * reached. onTouchEvent then sizes the header or footer to the drag distance divided by FRICTION,
 * and on release either calls startRefreshing or collapses the indicators. While mRefreshing is
 * set, every touch is ignored until onRefreshComplete clears it. mConstructed sends addView calls
 * made after construction into the scrollable view.
 */
package com.belmedor.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新 / 上拉加载的容器：里面放一个可滚动的视图（getRefreshableView()）。
 * 在顶部往下拉、在底部往上拉（Mode 允许时），拉过一段距离松手即进入刷新状态并回调监听；
 * 调用 onRefreshComplete() 结束刷新。头尾各有一行文字提示。
 * 布局里写在本视图里面的子视图放进可滚动视图（如 ScrollView 的内容）。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** 允许的拉动方向。 */
    public enum Mode {
        /** 不能拉动。 */
        DISABLED,
        /** 只能在顶部下拉。 */
        PULL_FROM_START,
        /** 只能在底部上拉。 */
        PULL_FROM_END,
        /** 两个方向都可以。 */
        BOTH;

        /**
         * True when pulling down from the top is allowed; the name refers to the header that this
         * pull reveals.
         */
        boolean showHeader() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooter() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * One callback for both directions. startRefreshing prefers it, and each setter clears the
     * other listener kind.
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        /** 顶部下拉松手后。 */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** 底部上拉松手后。 */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Direction of the current gesture. startPull sets it once per gesture; ACTION_DOWN and
     * onRefreshComplete reset it.
     */
    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    /** 提示行的高度随手指移动距离的这个比例变化。 */
    private static final float FRICTION = 2.0f;

    private final T mRefreshableView;
    private final TextView mHeaderView;
    private final TextView mFooterView;
    /**
     * Minimum finger movement before a drag can count as a pull.
     */
    private final int mTouchSlop;
    /**
     * 48 dp in pixels, rounded by adding 0.5 before truncating; a density of 2.0 gives 96 px. This
     * is both the release threshold and the indicator height while refreshing.
     */
    private final int mIndicatorHeight;

    private Mode mMode = Mode.BOTH;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;
    private int mPull = PULL_NONE;
    private float mInitialY;
    /**
     * Stays false through both constructors, so addView calls made during setup reach the
     * LinearLayout itself.
     */
    private boolean mConstructed;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mIndicatorHeight = (int) (48 * getResources().getDisplayMetrics().density + 0.5f);
        mHeaderView = createIndicator(context);
        mFooterView = createIndicator(context);
        // Created after both indicators so addIndicatorsAndView receives all three views; attrs
        // carry the layout's attributes to the scrollable view.
        mRefreshableView = createRefreshableView(context, attrs);
        // 布局里写给本视图的 id、内边距和显隐只属于外层容器
        mRefreshableView.setId(View.NO_ID);
        mRefreshableView.setPadding(0, 0, 0, 0);
        mRefreshableView.setVisibility(View.VISIBLE);
        addIndicatorsAndView(mHeaderView, mRefreshableView, mFooterView);
        // Set only after addIndicatorsAndView. A subclass's super.addView there reaches this
        // class's addView override, which must place the view in the LinearLayout rather than
        // inside the scrollable view.
        mConstructed = true;
    }

    /**
     * 创建可滚动的视图；attrs 为布局里本视图的属性（分隔线、列数等随之生效）。
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 可滚动视图已在顶部。 */
    protected abstract boolean isReadyForPullStart();

    /** 可滚动视图已在底部。 */
    protected abstract boolean isReadyForPullEnd();

    /**
     * 把头尾提示和可滚动视图放进容器；默认依次竖排，列表类改为列表的头尾行。
     */
    protected void addIndicatorsAndView(View header, T refreshableView, View footer) {
        super.addView(header, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 lets the scrollable view fill whatever space the indicators
        // leave.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        lp.weight = 1;
        super.addView(refreshableView, -1, lp);
        super.addView(footer, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView createIndicator(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(14);
        view.setTextColor(Color.parseColor("#666666"));
        // Indicators start hidden; setIndicator shows them whenever it is given a positive height.
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!mConstructed) {
            super.addView(child, index, params);
        } else if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup");
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        // Only one listener is kept; setting either kind clears the other.
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * 结束刷新，收起头尾提示。
     */
    public final void onRefreshComplete() {
        // Collapses both indicators whichever side was active. It is also used to undo a pull
        // released short of the threshold, or a cancelled one.
        mRefreshing = false;
        mPull = PULL_NONE;
        setIndicator(mHeaderView, 0, null);
        setIndicator(mFooterView, 0, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled or refreshing, every event is left to the child.
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The start point is recorded but the event is not intercepted, so the child still
                // receives the down event and taps and scrolls work normally.
                mInitialY = ev.getY();
                mPull = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPull == PULL_NONE) {
                    // The direction is decided once per gesture. Returning true here sends the
                    // rest of the gesture to onTouchEvent.
                    mPull = startPull(ev.getY() - mInitialY);
                }
                return mPull != PULL_NONE;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        // dy is measured from the last ACTION_DOWN and is positive for a downward drag.
        float dy = ev.getY() - mInitialY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 没有子视图接手（如列表为空）时由这里接着判断拉动
                mInitialY = ev.getY();
                mPull = PULL_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPull == PULL_NONE) {
                    mPull = startPull(dy);
                }
                if (mPull == PULL_DOWN) {
                    // The indicator grows at half the finger distance. With a 96 px threshold, a
                    // 192 px drag gives 96 px and the release text. Dragging back above the start
                    // clamps to 0, which hides the header.
                    int h = (int) (Math.max(0, dy) / FRICTION);
                    setIndicator(mHeaderView, h, h >= mIndicatorHeight ? "松开刷新" : "下拉刷新");
                    return true;
                } else if (mPull == PULL_UP) {
                    int h = (int) (Math.max(0, -dy) / FRICTION);
                    setIndicator(mFooterView, h, h >= mIndicatorHeight ? "松开加载" : "上拉加载更多");
                    return true;
                }
                // Movement within the slop, or toward an edge that is not reached, is not consumed
                // and is checked again on the next move.
                return false;
            case MotionEvent.ACTION_UP:
                // This matches the prompt's test because the threshold is an integer, so a release
                // refreshes exactly when the release text is showing.
                if (mPull == PULL_DOWN && dy / FRICTION >= mIndicatorHeight) {
                    startRefreshing(PULL_DOWN);
                } else if (mPull == PULL_UP && -dy / FRICTION >= mIndicatorHeight) {
                    startRefreshing(PULL_UP);
                } else {
                    onRefreshComplete();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                return true;
            default:
                return false;
        }
    }

    /**
     * A pull down needs movement beyond the slop, a mode with a header and the view at its top; a
     * pull up mirrors this at the bottom. With a slop of 16, dy 20 at the top returns PULL_DOWN,
     * while dy 10 returns PULL_NONE.
     */
    private int startPull(float dy) {
        if (dy > mTouchSlop && mMode.showHeader() && isReadyForPullStart()) {
            return PULL_DOWN;
        }
        if (dy < -mTouchSlop && mMode.showFooter() && isReadyForPullEnd()) {
            return PULL_UP;
        }
        return PULL_NONE;
    }

    private void startRefreshing(int pull) {
        // Set before the callbacks, so a listener that calls onRefreshComplete synchronously
        // leaves the view idle.
        mRefreshing = true;
        mPull = pull;
        if (pull == PULL_DOWN) {
            setIndicator(mHeaderView, mIndicatorHeight, "正在刷新...");
            // An OnRefreshListener receives both directions through onRefresh.
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh(this);
            } else if (mOnRefreshListener2 != null) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        } else {
            setIndicator(mFooterView, mIndicatorHeight, "正在加载...");
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh(this);
            } else if (mOnRefreshListener2 != null) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void setIndicator(TextView view, int height, String text) {
        if (text != null) {
            view.setText(text);
        }
        // A null LayoutParams skips resizing but the text and visibility are still updated.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
        // A height of zero means GONE, so a collapsed indicator takes no space.
        view.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
    }
}
