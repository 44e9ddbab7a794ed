/*
 * Converts between date strings, Date objects and millisecond timestamps using SimpleDateFormat
 * patterns in the China locale. Every string input goes through the private parse helper. That
 * helper turns null or unmatched text into null, so the public methods fall back to "", 0 or
 * "equal" instead of throwing. Each call builds its own formatter, so no formatter state is shared
 * between calls or threads.
 */
package com.belmedor.library.util.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间的格式转换与比较。格式串为 SimpleDateFormat 的写法，如 "yyyy-MM-dd HH:mm:ss"。
 */
public class DateTimeUitl {

    /**
     * 当前时间按格式输出。
     */
    public static String getCurrentDate(String format) {
        return getDateToString(new Date(), format);
    }

    /**
     * 把一种格式的时间串转成另一种格式，如 ("2024-03-05 08:30:00", "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm")
     * 得 "03-05 08:30"。为空或不合格式时返回 ""。
     */
    public static String stringToStringFomart(String date, String fromFormat, String toFormat) {
        Date d = parse(date, fromFormat);
        // A failed parse skips formatting entirely, so callers never see a ParseException.
        return d == null ? "" : getDateToString(d, toFormat);
    }

    /**
     * 同 {@link #stringToStringFomart(String, String, String)}。
     */
    public static String StringToStringFomart(String date, String fromFormat, String toFormat) {
        return stringToStringFomart(date, fromFormat, toFormat);
    }

    /**
     * date 之后 day 天（负数为之前）的同一时刻。
     */
    public static Date getDateAfter(Date date, int day) {
        // Calendar.add on DAY_OF_MONTH carries into the month and year, so adding 1 day to the
        // 31st of a 31-day month gives the 1st of the next month.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return calendar.getTime();
    }

    public static String getDateToString(Date date, String format) {
        // A fresh formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
        // The default time zone of the device applies.
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * 时间串的毫秒时间戳；为空或不合格式时为 0。
     */
    public static long getTime(String date, String format) {
        Date d = parse(date, format);
        // 0 doubles as the failure value, so callers cannot tell a failure from a time that parses
        // to the epoch itself.
        return d == null ? 0 : d.getTime();
    }

    /**
     * 毫秒时间戳按格式输出。
     */
    public static String long2String(long time, String format) {
        return getDateToString(new Date(time), format);
    }

    /**
     * 按同一格式比较两个时间串：date1 晚于 date2 为 1，早于为 -1，相同（或任一不能解析）为 0。
     */
    public static int compareDate(String date1, String date2, String format) {
        Date d1 = parse(date1, format);
        Date d2 = parse(date2, format);
        if (d1 == null || d2 == null) {
            return 0;
        }
        // signum pins the result to exactly -1, 0 or 1, whatever magnitude compareTo returns.
        return Integer.signum(d1.compareTo(d2));
    }

    /**
     * date1 减 date2 相差的秒数（同一格式）；任一不能解析时为 0。
     */
    public static int getPeriodDate(String date1, String date2, String format) {
        Date d1 = parse(date1, format);
        Date d2 = parse(date2, format);
        if (d1 == null || d2 == null) {
            return 0;
        }
        // Long division truncates toward zero before the cast to int. So 1999 ms apart gives 1,
        // and -1999 ms gives -1.
        return (int) ((d1.getTime() - d2.getTime()) / 1000);
    }

    /**
     * 数字左侧补 0 到 length 位，如 (3, 2) 得 "03"；本已够长时原样输出。
     */
    public static String addZero(int number, int length) {
        StringBuilder sb = new StringBuilder(String.valueOf(number));
        // Zeros go in at index 0 one at a time until the text reaches length. A length of 0 or
        // less leaves the text unchanged.
        while (sb.length() < length) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    private static Date parse(String date, String format) {
        // Null is caught here because DateFormat.parse throws on null text. ParseException covers
        // text, including "", whose start does not match the pattern.
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
