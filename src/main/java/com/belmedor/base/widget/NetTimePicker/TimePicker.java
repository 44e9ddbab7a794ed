/*
 * Drives three NumberPicker columns from a day, hour and minute tree. setData fills the date
 * column and then calls fillHours, which refills the hours for the current day and in turn calls
 * fillMinutes for the current hour. Listeners on the date and hour columns repeat this cascade
 * from the level that changed and reset the lower columns to their first entry. The current*
 * helpers map picker values back into the tree and clamp each index to its list size.
 * getSelectedString builds its result from raw hour and minute values, not from the labels shown.
 */
package com.belmedor.base.widget.NetTimePicker;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 日期、小时、分钟三列的时间选择器，数据来自 setData。换日期时小时列换成当天的小时，换小时时分钟列换成该小时的分钟。
 * getSelectedString：显示日期列时为 “日期 时:分”（如 "2024-03-05 7:30"），不显示日期列时为 “时:分”。
 */
public class TimePicker extends LinearLayout {

    private final NumberPicker datePicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;

    private List<DateItem> data = new ArrayList<>();
    /**
     * When false, the date column is hidden and currentDate always reads the first day, whatever
     * value datePicker holds.
     */
    private boolean ifShowData = true;
    /**
     * Initial hour and minute positions are used only by setData, and any refill triggered by the
     * user starts again at position 0.
     */
    private int hourPosition = 0;
    private int minutePosition = 0;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        datePicker = newPicker(context);
        hourPicker = newPicker(context);
        minutePicker = newPicker(context);
        // Weights of 1.5, 1 and 1 give the date column the widest share of the row.
        addView(datePicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.5f));
        addView(hourPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(minutePicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        datePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new day can have a different hour list, so hours and minutes are both rebuilt
                // and reset to their first entry.
                fillHours(0, 0);
            }
        });
        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillMinutes(0);
            }
        });
    }

    private static NumberPicker newPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus stops the picker's inner text field from taking focus, so a
        // tap does not open the soft keyboard.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    /**
     * 是否显示日期列（默认显示）。
     */
    public void setIfShowData(boolean ifShowData) {
        this.ifShowData = ifShowData;
        datePicker.setVisibility(ifShowData ? VISIBLE : GONE);
    }

    /**
     * 打开时选中的小时位置（在 setData 之前调用）。
     */
    public void setHourcePosition(int position) {
        this.hourPosition = position;
    }

    /**
     * 打开时选中的分钟位置（在 setData 之前调用）。
     */
    public void setMinutePosition(int position) {
        this.minutePosition = position;
    }

    public void setData(List<DateItem> list) {
        data = list == null ? new ArrayList<DateItem>() : list;
        String[] dates = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            DateItem item = data.get(i);
            // The label falls back to the date string when content is empty, and String.valueOf
            // turns a null date into the text "null".
            dates[i] = TextUtils.isEmpty(item.getContent()) ? String.valueOf(item.getDate()) : item.getContent();
        }
        // The date column always starts on the first day.
        fill(datePicker, dates, 0);
        fillHours(hourPosition, minutePosition);
    }

    private DateItem currentDate() {
        if (data.isEmpty()) {
            return null;
        }
        // With data non-empty, fill has set the date picker's maximum to the last index, so this
        // index stays in range.
        return data.get(ifShowData ? datePicker.getValue() : 0);
    }

    private HourItem currentHour() {
        DateItem date = currentDate();
        if (date == null || date.getList() == null || date.getList().isEmpty()) {
            return null;
        }
        // Math.min guards against an index left over from a longer list: a value of 5 against 3
        // hours reads index 2.
        return date.getList().get(Math.min(hourPicker.getValue(), date.getList().size() - 1));
    }

    private MinuteItem currentMinute() {
        HourItem hour = currentHour();
        if (hour == null || hour.getList() == null || hour.getList().isEmpty()) {
            return null;
        }
        return hour.getList().get(Math.min(minutePicker.getValue(), hour.getList().size() - 1));
    }

    private void fillHours(int hourPos, int minutePos) {
        DateItem date = currentDate();
        // A missing day or a null hour list is treated as empty and shown as one blank row.
        List<HourItem> hours = date == null || date.getList() == null ? new ArrayList<HourItem>() : date.getList();
        String[] values = new String[hours.size()];
        for (int i = 0; i < hours.size(); i++) {
            HourItem item = hours.get(i);
            values[i] = TextUtils.isEmpty(item.getContent()) ? String.valueOf(item.getHour()) : item.getContent();
        }
        fill(hourPicker, values, hourPos);
        // Minutes must be refilled after the hour column, because currentHour reads the hour
        // picker's new value.
        fillMinutes(minutePos);
    }

    private void fillMinutes(int minutePos) {
        HourItem hour = currentHour();
        List<MinuteItem> minutes = hour == null || hour.getList() == null ? new ArrayList<MinuteItem>() : hour.getList();
        String[] values = new String[minutes.size()];
        for (int i = 0; i < minutes.size(); i++) {
            MinuteItem item = minutes.get(i);
            values[i] = TextUtils.isEmpty(item.getContent()) ? String.valueOf(item.getMinute()) : item.getContent();
        }
        fill(minutePicker, values, minutePos);
    }

    private static void fill(NumberPicker picker, String[] values, int position) {
        // NumberPicker needs at least one value, so an empty list becomes a single blank entry,
        // and the current* helpers still return null for it.
        String[] shown = values.length == 0 ? new String[]{""} : values;
        // The old displayed values are cleared before the range changes, because a shorter old
        // array would be indexed past its end when the maximum grows.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(shown.length - 1);
        picker.setDisplayedValues(shown);
        // The position is clamped into 0..length-1: position 7 with 4 entries selects index 3, and
        // a negative position selects 0.
        picker.setValue(Math.max(0, Math.min(position, shown.length - 1)));
        // This call must come after setMaxValue, which recomputes the wrap flag from the range
        // size.
        picker.setWrapSelectorWheel(false);
    }

    public String getSelectedString() {
        HourItem hour = currentHour();
        MinuteItem minute = currentMinute();
        // Returns an empty string when there is no hour or minute to read, for example before
        // setData or when the hour list is empty.
        if (hour == null || minute == null) {
            return "";
        }
        // The values are joined without padding: hour "7" and minute "30" give "7:30".
        String time = hour.getHour() + ":" + minute.getMinute();
        if (ifShowData) {
            // currentDate is not null here, because currentHour has already found a day.
            return currentDate().getDate() + " " + time;
        }
        return time;
    }
}
