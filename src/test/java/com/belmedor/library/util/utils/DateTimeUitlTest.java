package com.belmedor.library.util.utils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class DateTimeUitlTest {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    @Test
    public void convertsBetweenFormatsAndTimestamps() throws Exception {
        // Server times are shown in shorter forms; both spellings of the method are called.
        assertEquals("03-05 08:30", DateTimeUitl.stringToStringFomart("2024-03-05 08:30:15", FULL, "MM-dd HH:mm"));
        assertEquals("2024-03-05", DateTimeUitl.StringToStringFomart("2024-03-05 08:30:15", FULL, "yyyy-MM-dd"));
        assertEquals("03月05日 08:30", DateTimeUitl.stringToStringFomart("2024-03-05 08:30:15", FULL, "MM月dd日 HH:mm"));
        // A missing or malformed time shows as empty text, not as a crash.
        assertEquals("", DateTimeUitl.stringToStringFomart(null, FULL, "yyyy-MM-dd"));
        assertEquals("", DateTimeUitl.stringToStringFomart("soon", FULL, "yyyy-MM-dd"));

        // getTime gives milliseconds: a 10:00 start minus 60 minutes is shown as 09:00.
        long start = DateTimeUitl.getTime("2024-03-05 10:00:00", FULL);
        assertEquals(new SimpleDateFormat(FULL, Locale.CHINA).parse("2024-03-05 10:00:00").getTime(), start);
        assertEquals("2024-03-05 09:00", DateTimeUitl.long2String(start - 60 * 60 * 1000L, "yyyy-MM-dd HH:mm"));
        assertEquals(0L, DateTimeUitl.getTime(null, FULL));

        // Tomorrow/day-after labels compare getDateAfter(now, n) as "yyyy-MM-dd" strings.
        Date lateEvening = new SimpleDateFormat(FULL, Locale.CHINA).parse("2024-02-28 23:50:00");
        assertEquals("2024-02-29", DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(lateEvening, 1), "yyyy-MM-dd"));
        assertEquals("2024-03-01", DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(lateEvening, 2), "yyyy-MM-dd"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), DateTimeUitl.getCurrentDate("yyyy-MM-dd"));
    }

    @Test
    public void comparesTimesAndMeasuresSecondsBetweenThem() {
        // 1 means the first is later (InitService: now later than expiry = token expired).
        assertEquals(1, DateTimeUitl.compareDate("2024-03-05 10:00:01", "2024-03-05 10:00:00", FULL));
        assertEquals(-1, DateTimeUitl.compareDate("2024-03-05 09:59:59", "2024-03-05 10:00:00", FULL));
        assertEquals(0, DateTimeUitl.compareDate("2024-03-05 10:00:00", "2024-03-05 10:00:00", FULL));
        // Month stepping in the ticket calendar: going back is allowed only past the current month.
        assertEquals(1, DateTimeUitl.compareDate("2024-04", "2024-03", "yyyy-MM"));
        assertEquals(0, DateTimeUitl.compareDate("2024-03", "2024-03", "yyyy-MM"));
        // Charter order: reservation after return time is refused (> 0).
        assertEquals(1, DateTimeUitl.compareDate("2024-03-06 08:00", "2024-03-05 18:00", "yyyy-MM-dd HH:mm"));

        // Ride code: seconds elapsed since the codes were fetched; elapsed 65 s / lapse 30 = slot 2.
        assertEquals(65, DateTimeUitl.getPeriodDate("2024-03-05 10:01:05", "2024-03-05 10:00:00", FULL));
        assertEquals(-65, DateTimeUitl.getPeriodDate("2024-03-05 10:00:00", "2024-03-05 10:01:05", FULL));
        // No fetch time cached yet: no elapsed time rather than a crash.
        assertEquals(0, DateTimeUitl.getPeriodDate("2024-03-05 10:00:00", null, FULL));
    }

    @Test
    public void padsNumbersWithLeadingZeros() {
        // Year and month are padded to 4 and 2 digits: 2024 and 3 give "2024年03月".
        assertEquals("2024年03月", DateTimeUitl.addZero(2024, 4) + "年" + DateTimeUitl.addZero(3, 2) + "月");
        assertEquals("12", DateTimeUitl.addZero(12, 2));
        assertEquals("0007", DateTimeUitl.addZero(7, 4));
    }
}
