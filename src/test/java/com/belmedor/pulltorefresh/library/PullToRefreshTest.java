/*
 * Drives PullToRefreshListView and PullToRefreshScrollView inside a plain Activity with synthetic
 * touch streams. newList lays the list out at 480×800 and records each refresh callback as down or
 * up in calls, which the first test reads after every drag. A refresh must be ended with
 * onRefreshComplete before another pull counts. The other two tests check that item positions
 * include the header row, and that a child added the way a layout adds it lands inside the inner
 * ScrollView.
 */
package com.belmedor.pulltorefresh.library;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

    /**
     * The refresh listener writes here. JUnit builds a new instance for each test, so the list
     * starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    private PullToRefreshListView newList(Activity activity) {
        PullToRefreshListView view = new PullToRefreshListView(activity);
        activity.setContentView(view);
        // Measuring and laying out give the view a 480×800 size. Without this, a touch at (240,
        // 400) would fall outside its zero-size bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
        return view;
    }

    /** A finger goes down at y=400, moves by dy in steps, and lifts. */
    private static void drag(View view, float dy) {
        // All events share the down time t, and moves come 10 ms apart, each a tenth of dy
        // further. For example, dy=300 gives y=430, 460 … 700, and the lift lands at 400+dy.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 400, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 240, 400 + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 240, 400 + dy, 0));
    }

    @Test
    public void pullingAtTheEdgesRefreshesAsTheModeAllowsUntilComplete() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView view = newList(activity);

        // Paged lists set no mode: pull-down reloads page 1, pull-up loads the next page.
        drag(view, 300);
        assertEquals(Arrays.asList("down"), calls);
        assertTrue(view.isRefreshing());
        // While refreshing a second pull starts nothing.
        drag(view, 300);
        assertEquals(1, calls.size());
        view.onRefreshComplete();
        assertFalse(view.isRefreshing());
        // A negative dy drags upward. With the earlier refresh completed, this fires
        // onPullUpToRefresh once.
        drag(view, -300);
        assertEquals(Arrays.asList("down", "up"), calls);
        view.onRefreshComplete();

        // A short pull is not a refresh.
        drag(view, 40);
        // The 40 px drag leaves calls at its two entries.
        assertEquals(2, calls.size());

        // Pull-down only (FragmentBus, FragmentExpressBus) and disabled lists.
        view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // PULL_FROM_START ignores an upward drag, and DISABLED ignores even a downward one, so
        // neither adds an entry.
        drag(view, -300);
        assertEquals(2, calls.size());
        view.setMode(PullToRefreshBase.Mode.DISABLED);
        drag(view, 300);
        assertEquals(2, calls.size());
    }

    @Test
    public void itemPositionsCountTheHeaderRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView view = newList(activity);
        view.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        // An array lets the lambda record the position and item, because a lambda can only change
        // elements of an effectively final local.
        final Object[] clicked = new Object[2];
        view.setOnItemClickListener((parent, row, position, id) -> {
            clicked[0] = position;
            clicked[1] = parent.getItemAtPosition(position);
        });
        // Callers read adapter.getItem(position - 1) or parent.getItemAtPosition(position).
        ListView list = view.getRefreshableView();
        // Position 2 is the second adapter item because position 0 is the header row.
        // getItemAtPosition counts the header as well and so yields b.
        list.performItemClick(null, 2, 0);
        assertEquals(2, clicked[0]);
        assertEquals("b", clicked[1]);
    }

    @Test
    public void scrollViewHoldsTheContentWrittenInsideItInALayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshScrollView view = new PullToRefreshScrollView(activity);
        TextView content = new TextView(activity);
        // The inflater adds a layout's children this way.
        view.addView(content, -1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ScrollView scroll = view.getRefreshableView();
        assertSame(scroll, content.getParent());
        assertEquals(1, scroll.getChildCount());
    }
}
