/*
 * Custom View that draws a month grid and turns taps into callbacks. buildCells fills three
 * parallel 42-entry arrays (date string, day number, month offset) for the shown month, starting
 * on the Sunday on or before the 1st. onDraw and clickCell both read these arrays, and selectData
 * and availableData, matched by the yyyy-MM-dd string, decide circles, colours and count labels.
 * Every change of year or month goes through showCalendar, so the arrays are rebuilt before the
 * next draw or tap. Row heights are fixed in dp, while the width comes from the parent.
 */
package com.belmedor.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belmedor.base.model.DateModel;
import com.belmedor.tmbus.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 月历：一行星期（日 ~ 六）加 6 行日期，日期格式 yyyy-MM-dd，月份从 1 起。
 * <ul>
 * <li>选中的日期（setSelectData / addSelectData）画成实心圆。</li>
 * <li>setAvailableData 给出可选日期后，其余日期变灰；点可选日期回调其 DateModel（带 count），点其余日期回调 count 为 -1
 * 的 DateModel。showCount 为 true 时可选日期下方显示余票（余N / 售罄）。未设置可选日期时每天都可点（count 为 0）。</li>
 * <li>setContinuity(true) 时首尾空格显示上月、下月的日期（灰色），点它们翻到那个月。</li>
 * <li>lastMonth / nextMonth 翻月并回调 OnCalendarDateChangedListener；showCalendar 只跳转不回调。</li>
 * </ul>
 */
public class KCalendar extends View {

    /**
     * Fired only by lastMonth, nextMonth or a tap on an adjacent-month cell; the month is 1-based.
     */
    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }

    public interface OnCalendarClickListener {
        /**
         * row and col index the date grid (0-5, 0-6), not counting the weekday header.
         */
        void onCalendarClick(int row, int col, DateModel dateModel);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 6;
    private static final int COLS = 7;

    private int calendarYear;
    private int calendarMonth;
    private boolean continuity = false;
    private boolean showCount = false;
    /**
     * Entries are matched only by getValidDate. getSelectData returns this list itself, so a
     * caller's changes to it show after the next redraw.
     */
    private List<DateModel> selectData = new ArrayList<>();
    /**
     * null means no restriction and every day is enabled. An empty list is different: it greys out
     * every day.
     */
    private List<DateModel> availableData = null;

    private OnCalendarDateChangedListener onCalendarDateChangedListener;
    private OnCalendarClickListener onCalendarClickListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Converts dp to px for every size below; density 3 makes a 48dp row 144px.
     */
    private final float density;

    /** 每个格子的日期，下标 row * 7 + col；月份偏移：-1 上月、0 本月、1 下月 */
    private final String[] cellDates = new String[ROWS * COLS];
    private final int[] cellDays = new int[ROWS * COLS];
    private final int[] cellMonthOffset = new int[ROWS * COLS];

    private int colorText;
    private int colorDisabled;
    private int colorOther;
    private int colorSelected;
    private int colorWeek;
    private int colorSoldOut;

    public KCalendar(Context context) {
        this(context, null);
    }

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        fillPaint.setStyle(Paint.Style.FILL);
        colorText = context.getResources().getColor(R.color.baseui_text_dark);
        colorDisabled = context.getResources().getColor(R.color.baseui_calendar_disabled);
        colorOther = context.getResources().getColor(R.color.baseui_calendar_other_month);
        colorSelected = context.getResources().getColor(R.color.baseui_title_bar);
        colorWeek = context.getResources().getColor(R.color.baseui_text_gray);
        colorSoldOut = context.getResources().getColor(R.color.baseui_calendar_sold_out);
        Calendar today = Calendar.getInstance();
        calendarYear = today.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so +1 stores January as 1; every Calendar.set below subtracts
        // 1 again.
        calendarMonth = today.get(Calendar.MONTH) + 1;
        // Built here so that a draw or tap before any showCalendar call already has cells.
        buildCells();
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
        this.onCalendarDateChangedListener = listener;
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.onCalendarClickListener = listener;
    }

    public int getCalendarYear() {
        return calendarYear;
    }

    public int getCalendarMonth() {
        return calendarMonth;
    }

    /**
     * 当前显示的年月，格式 yyyy-MM。
     */
    public String getCalendarYearAndMonth() {
        // %04d and %02d zero-pad, so month 3 is written as 03.
        return String.format(Locale.CHINA, "%04d-%02d", calendarYear, calendarMonth);
    }

    /**
     * 显示某年某月（month 从 1 起）。
     */
    public void showCalendar(int year, int month) {
        calendarYear = year;
        calendarMonth = month;
        // Neither selections nor available dates are cleared, so they still mark any matching
        // cells in the new month.
        buildCells();
        invalidate();
    }

    public void lastMonth() {
        moveMonth(-1);
    }

    public void nextMonth() {
        moveMonth(1);
    }

    private void moveMonth(int offset) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time of day, and day 1 is set so that adding a month never
        // clips the day. Offset 1 from month 12 gives month 1 of the next year.
        c.clear();
        c.set(calendarYear, calendarMonth - 1, 1);
        c.add(Calendar.MONTH, offset);
        showCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
        if (onCalendarDateChangedListener != null) {
            // The listener receives the fields after showCalendar has updated them.
            onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth);
        }
    }

    /**
     * 是否在首尾空格显示上月、下月的日期。
     */
    public void setContinuity(boolean continuity) {
        this.continuity = continuity;
        // buildCells always fills the adjacent-month cells; this flag only decides whether onDraw
        // shows them and clickCell reacts to them.
        invalidate();
    }

    public void setSelectData(List<DateModel> list) {
        // The caller's list is copied, so later changes to the argument do not affect the
        // calendar.
        selectData = list == null ? new ArrayList<DateModel>() : new ArrayList<>(list);
        invalidate();
    }

    public List<DateModel> getSelectData() {
        return selectData;
    }

    public void addSelectData(DateModel dateModel) {
        // Adds only when no entry has the same date string, but redraws either way.
        if (indexOf(selectData, dateModel.getValidDate()) < 0) {
            selectData.add(dateModel);
        }
        invalidate();
    }

    public void deleteSelectData(DateModel dateModel) {
        int index;
        // Removes every entry with that date, including duplicates that setSelectData may have
        // copied in.
        while ((index = indexOf(selectData, dateModel.getValidDate())) >= 0) {
            selectData.remove(index);
        }
        invalidate();
    }

    /**
     * 可选的日期（带余票数 count）；showCount 为 true 时在日期下显示余票。
     */
    public void setAvailableData(List<DateModel> list, boolean showCount) {
        // null is stored as an empty list, which greys out every day. After the first call,
        // availableData never returns to null.
        availableData = list == null ? new ArrayList<DateModel>() : new ArrayList<>(list);
        this.showCount = showCount;
        invalidate();
    }

    private static int indexOf(List<DateModel> list, String date) {
        // Also covers availableData before setAvailableData has been called.
        if (list == null || date == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (date.equals(list.get(i).getValidDate())) {
                return i;
            }
        }
        return -1;
    }

    private static String format(int year, int month, int day) {
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
    }

    private void buildCells() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(calendarYear, calendarMonth - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday, so the result is the number of leading previous-month
        // cells: a month starting on a Wednesday gives 3.
        int firstWeekDay = c.get(Calendar.DAY_OF_WEEK) - 1; // 0 = 周日
        int daysInMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Steps back to the Sunday that opens the first row. 42 cells always suffice, because the
        // longest case is 6 leading days + 31 = 37.
        c.add(Calendar.DAY_OF_MONTH, -firstWeekDay);
        for (int i = 0; i < ROWS * COLS; i++) {
            int y = c.get(Calendar.YEAR);
            int m = c.get(Calendar.MONTH) + 1;
            int d = c.get(Calendar.DAY_OF_MONTH);
            cellDates[i] = format(y, m, d);
            cellDays[i] = d;
            // With firstWeekDay 3 and 30 days: cells 0-2 get -1, cells 3-32 get 0 and cells 33-41
            // get 1.
            if (i < firstWeekDay) {
                cellMonthOffset[i] = -1;
            } else if (i >= firstWeekDay + daysInMonth) {
                cellMonthOffset[i] = 1;
            } else {
                cellMonthOffset[i] = 0;
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private float headerHeight() {
        return 32 * density;
    }

    private float cellWidth() {
        // getWidth() is 0 before layout, which makes every cell 0 wide.
        return getWidth() / (float) COLS;
    }

    private float cellHeight() {
        return 48 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // Without a width limit the view uses 320dp.
            width = (int) (320 * density);
        }
        // The 32dp header plus six 48dp rows gives 320dp; resolveSize then lets the parent's
        // constraint cap it.
        int height = (int) (headerHeight() + ROWS * cellHeight());
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cw = cellWidth();
        float ch = cellHeight();
        float hh = headerHeight();

        textPaint.setTextSize(14 * density);
        textPaint.setColor(colorWeek);
        for (int col = 0; col < COLS; col++) {
            // ascent is negative, so subtracting half of (descent + ascent) puts the text's visual
            // middle on the given y.
            canvas.drawText(WEEK[col], cw * col + cw / 2, hh / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }

        for (int i = 0; i < ROWS * COLS; i++) {
            int row = i / COLS;
            int col = i % COLS;
            float cx = cw * col + cw / 2;
            float top = hh + ch * row;
            String date = cellDates[i];
            boolean inMonth = cellMonthOffset[i] == 0;
            // Adjacent-month cells are skipped unless continuity is on. Even then they are never
            // circled or given a count, because both need inMonth.
            if (!inMonth && !continuity) {
                continue;
            }
            int availableIndex = indexOf(availableData, date);
            boolean selected = inMonth && indexOf(selectData, date) >= 0;
            boolean showCountText = inMonth && showCount && availableIndex >= 0;
            // With a count label, the day number moves up to 42% of the row height, and the label
            // sits at 75%.
            float dayY = showCountText ? top + ch * 0.42f : top + ch / 2;

            if (selected) {
                fillPaint.setColor(colorSelected);
                // The radius is half the smaller cell side minus 3dp: cells 120px wide and 144px
                // tall at density 3 give 60 - 9 = 51px.
                canvas.drawCircle(cx, top + ch / 2, Math.min(cw, ch) / 2 - 3 * density, fillPaint);
            }

            int dayColor;
            // The checks run in order: other-month grey comes first, then white for a selected day
            // on its circle, then grey for unavailable days.
            if (!inMonth) {
                dayColor = colorOther;
            } else if (selected) {
                dayColor = 0xFFFFFFFF;
            } else if (availableData != null && availableIndex < 0) {
                dayColor = colorDisabled;
            } else {
                dayColor = colorText;
            }
            textPaint.setTextSize(15 * density);
            textPaint.setColor(dayColor);
            canvas.drawText(String.valueOf(cellDays[i]), cx, dayY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);

            if (showCountText) {
                int count = availableData.get(availableIndex).getCount();
                // A positive count shows the remaining count, 0 shows sold out, and a negative
                // count shows nothing.
                String countText = count > 0 ? "余" + count : (count == 0 ? "售罄" : "");
                textPaint.setTextSize(10 * density);
                textPaint.setColor(selected ? 0xFFFFFFFF : (count > 0 ? colorWeek : colorSoldOut));
                canvas.drawText(countText, cx, top + ch * 0.75f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Consuming DOWN is needed to receive the matching UP.
                return true;
            case MotionEvent.ACTION_UP:
                // Only the UP position picks the cell, so a press that ends on another cell clicks
                // that cell.
                float y = event.getY() - headerHeight();
                if (y < 0 || getWidth() == 0) {
                    return true;
                }
                // At density 3 the header is 96px and rows are 144px, so a tap at y 400 gives (400
                // - 96) / 144 = 2, the third row.
                int row = (int) (y / cellHeight());
                int col = (int) (event.getX() / cellWidth());
                // Excludes taps below the sixth row or past the right edge.
                if (row >= 0 && row < ROWS && col >= 0 && col < COLS) {
                    // performClick runs before the cell handling, so click listeners and
                    // accessibility see the tap first.
                    performClick();
                    clickCell(row, col);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        // Overridden only to pair with the call in onTouchEvent; it behaves as the View's own
        // method.
        return super.performClick();
    }

    private void clickCell(int row, int col) {
        int i = row * COLS + col;
        // Adjacent-month taps never reach the click listener. With continuity on, they page the
        // month and fire the date-changed listener through moveMonth.
        if (cellMonthOffset[i] != 0) {
            if (continuity) {
                moveMonth(cellMonthOffset[i]);
            }
            return;
        }
        if (onCalendarClickListener == null) {
            return;
        }
        String date = cellDates[i];
        DateModel model;
        if (availableData == null) {
            // Without availability data every day is reported with count 0.
            model = new DateModel(date, 0);
        } else {
            int index = indexOf(availableData, date);
            // The stored DateModel itself is passed on, so the listener receives the same object
            // held in availableData.
            model = index >= 0 ? availableData.get(index) : new DateModel(date, -1);
        }
        onCalendarClickListener.onCalendarClick(row, col, model);
    }
}
