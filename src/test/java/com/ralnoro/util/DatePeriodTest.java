/*
 * Checks that DatePeriod rounds an instant down to the start of its day, week, month, quarter or
 * year in a given zone, reports the last day of that period, and reads and writes its text form;
 * CalendarUtil's strict parsing is checked as well. All instants are built in Tokyo time, so
 * results do not depend on the machine's zone.
 */
package com.ralnoro.util;

import static org.junit.jupiter.api.Assertions.*;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.jupiter.api.Test;

class DatePeriodTest {

    /**
     * Tokyo has no daylight saving, so whole-hour instants built here do not shift.
     */
    private static final TimeZone TOKYO = TimeZone.getTimeZone("Asia/Tokyo");

    private static Date tokyo(int year, int month, int day, int hour) {
        GregorianCalendar calendar = new GregorianCalendar(TOKYO);
        // clear() zeroes seconds and milliseconds, which equality of Date values needs.
        calendar.clear();
        calendar.set(year, month, day, hour, 0);
        return calendar.getTime();
    }

    /**
     * A DatePeriod is compared with plain Dates, so its time is the period start; the end is the
     * start of the last day, not its last instant.
     */
    private static void assertPeriod(DateTypes kind, Date inside, Date start, Date lastDay) {
        DatePeriod period = new DatePeriod(inside, kind, TOKYO, Locale.US);
        assertEquals(start.getTime(), period.getTime(), kind.toString());
        assertEquals(start, period.getStartOfPeriod());
        assertEquals(lastDay, period.getEndOfPeriod(), kind.toString());
        assertSame(kind, period.getPeriodType());
        assertFalse(period.isRelativeDate());
    }

    @Test
    void periodsAcrossYearEndAndLeapDay() {
        Date leapDay = tokyo(2004, Calendar.FEBRUARY, 29, 23);
        assertPeriod(DateTypes.DATE, leapDay, tokyo(2004, Calendar.FEBRUARY, 29, 0), tokyo(2004, Calendar.FEBRUARY, 29, 0));
        assertPeriod(DateTypes.WEEKDAY, leapDay, tokyo(2004, Calendar.FEBRUARY, 29, 0), tokyo(2004, Calendar.FEBRUARY, 29, 0));
        // The leap day is a Sunday and the expected week starts on the Monday six days earlier,
        // even under Locale.US.
        assertPeriod(DateTypes.WEEK, leapDay, tokyo(2004, Calendar.FEBRUARY, 23, 0), tokyo(2004, Calendar.FEBRUARY, 29, 0));
        assertPeriod(DateTypes.MONTH, leapDay, tokyo(2004, Calendar.FEBRUARY, 1, 0), tokyo(2004, Calendar.FEBRUARY, 29, 0));
        assertPeriod(DateTypes.QUARTER, leapDay, tokyo(2004, Calendar.JANUARY, 1, 0), tokyo(2004, Calendar.MARCH, 31, 0));
        Date newYear = tokyo(2005, Calendar.JANUARY, 1, 8);
        // A week may straddle the year end; this one runs from a Monday in December to the first
        // Sunday of the new year.
        assertPeriod(DateTypes.WEEK, newYear, tokyo(2004, Calendar.DECEMBER, 27, 0), tokyo(2005, Calendar.JANUARY, 2, 0));
        assertPeriod(DateTypes.YEAR, tokyo(2004, Calendar.DECEMBER, 31, 23), tokyo(2004, Calendar.JANUARY, 1, 0), tokyo(2004, Calendar.DECEMBER, 31, 0));
        assertPeriod(DateTypes.QUARTER, tokyo(2004, Calendar.DECEMBER, 31, 23), tokyo(2004, Calendar.OCTOBER, 1, 0), tokyo(2004, Calendar.DECEMBER, 31, 0));
        DatePeriod instant = new DatePeriod(newYear, DateTypes.TIMESTAMP, TOKYO, Locale.US);
        assertEquals(newYear, instant);
        // A TIMESTAMP period keeps the exact instant and is its own end.
        assertSame(instant, instant.getEndOfPeriod());
    }

    @Test
    void textForms() throws Exception {
        DatePeriod month = new DatePeriod(tokyo(2005, Calendar.JANUARY, 1, 8), DateTypes.MONTH, TOKYO, Locale.US);
        assertEquals("2005-01", month.toString());
        assertEquals("2005-01", month.toDisplayString(null, Locale.US));
        DateTypes[] kinds = {DateTypes.YEAR, DateTypes.MONTH, DateTypes.DATE};
        DatePeriod parsed = DatePeriod.parseDatePeriod("2005-01", kinds, TOKYO, Locale.US);
        // The kinds are tried against the text; 2005-01 yields a MONTH equal to the one built from
        // an instant.
        assertEquals(month, parsed);
        assertSame(DateTypes.MONTH, parsed.getPeriodType());
        assertSame(DateTypes.YEAR, DatePeriod.parseDatePeriod("2005", kinds, TOKYO, Locale.US).getPeriodType());
        assertSame(DateTypes.TIME, DatePeriod.parseDatePeriod("10:03:17", new DateTypes[] {DateTypes.TIME}, TOKYO, Locale.US).getPeriodType());
        // Text that fits no kind, including month 13, gives null instead of an exception.
        assertNull(DatePeriod.parseDatePeriod("2005-13", kinds, TOKYO, Locale.US));
        assertNull(DatePeriod.parseDatePeriod("soon", kinds, TOKYO, Locale.US));

        assertEquals(tokyo(2004, Calendar.JANUARY, 1, 0), CalendarUtil.parseDateString("2004", "yyyy", TOKYO));
        // parseDateString is strict: trailing text, a lone dot and a rolled-over day such as a
        // thirtieth of February all throw ParseException.
        assertThrows(ParseException.class, () -> CalendarUtil.parseDateString("2004abc", "yyyy", TOKYO));
        assertThrows(ParseException.class, () -> CalendarUtil.parseDateString(".", "yyyy", TOKYO));
        assertThrows(ParseException.class, () -> CalendarUtil.parseDateString("2004-02-30", "yyyy-MM-dd", TOKYO));
    }
}
