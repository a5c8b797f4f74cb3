package com.ralnoro.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The period of one DateTypes kind that contains a date, in a time zone: the day, the ISO week
 * (from Monday), the month, the quarter or the year; a TIME or TIMESTAMP period is the instant
 * itself. The Date value is the start of the period. Its text form is the start in the kind's
 * pattern: "yyyy" for a year, "yyyy-MM" for a month, "HH:mm:ss" for a time, "yyyy-MM-dd HH:mm:ss"
 * for a timestamp and "yyyy-MM-dd" for the other kinds. Every period is absolute.
 */
public class DatePeriod extends Date {

    static final long serialVersionUID = 1L;

    private DateTypes periodType;
    private TimeZone timeZone;
    private Locale locale;

    /**
     * @param date a date in the period
     * @param periodType the kind of period
     * @param timeZone the time zone of the period
     * @param locale the locale
     */
    public DatePeriod(Date date, DateTypes periodType, TimeZone timeZone, Locale locale) {
        this.periodType = periodType;
        this.timeZone = timeZone;
        this.locale = locale;
        setTime(date.getTime());
        // A TIME or TIMESTAMP period keeps the exact instant, milliseconds included.
        if (periodType == DateTypes.TIME || periodType == DateTypes.TIMESTAMP) {
            return;
        }
        Calendar calendar = calendar();
        if (periodType == DateTypes.WEEK) {
            // Calendar numbers Sunday as 1 through Saturday as 7, so (day + 5) % 7 counts the days
            // back to Monday: Monday gives 0, Wednesday gives 2 and Sunday gives 6.
            calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        } else if (periodType == DateTypes.MONTH || periodType == DateTypes.QUARTER || periodType == DateTypes.YEAR) {
            // The day is set to 1 before the month changes, so that a lenient calendar cannot roll
            // a day like 31 into the following month when it moves to a shorter month.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            int month = calendar.get(Calendar.MONTH);
            // Integer division gives the first month of the quarter: May (4) gives 4 / 3 * 3 = 3,
            // April.
            calendar.set(Calendar.MONTH, periodType == DateTypes.MONTH ? month
                    : periodType == DateTypes.QUARTER ? month / 3 * 3 : Calendar.JANUARY);
        }
        // Midnight is set on the first day itself; where that day has no midnight, the calendar
        // gives its first instant.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        setTime(calendar.getTimeInMillis());
    }

    /** @return a calendar at this date, in the time zone, with ISO weeks */
    private Calendar calendar() {
        // A null locale falls back to Locale.US.
        Calendar calendar = Calendar.getInstance(timeZone, locale == null ? Locale.US : locale);
        // Monday first and four minimal days are the ISO 8601 week rules for the calendar's week
        // fields.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(4);
        calendar.setTime(this);
        return calendar;
    }

    /** @return the kind of period */
    public DateTypes getPeriodType() {
        return periodType;
    }

    /** @return the time zone of the period */
    public TimeZone getTimeZone() {
        return timeZone;
    }

    /** @return the first instant of the period */
    public Date getStartOfPeriod() {
        // This is a plain Date copy, so changing it leaves this period alone.
        return new Date(getTime());
    }

    /**
     * @return the last day of the period, as a DATE period; for a TIME or TIMESTAMP period, the
     *   period itself
     */
    public Date getEndOfPeriod() {
        if (periodType == DateTypes.TIME || periodType == DateTypes.TIMESTAMP) {
            // This returns the period itself, not a copy.
            return this;
        }
        Calendar calendar = calendar();
        if (periodType == DateTypes.WEEK) {
            // The calendar stands at the period's start, so this step reaches the start of the
            // next period, which the constructor below normalises.
            calendar.add(Calendar.DAY_OF_MONTH, 7);
        } else if (periodType == DateTypes.MONTH || periodType == DateTypes.QUARTER) {
            calendar.add(Calendar.MONTH, periodType == DateTypes.MONTH ? 1 : 3);
        } else if (periodType == DateTypes.YEAR) {
            calendar.add(Calendar.YEAR, 1);
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        Date next = new DatePeriod(calendar.getTime(), periodType, timeZone, locale);
        // One millisecond before the next start falls on the last day, and a DATE period truncates
        // it to that day's midnight.
        return new DatePeriod(new Date(next.getTime() - 1), DateTypes.DATE, timeZone, locale);
    }

    /**
     * @param fmt the format, or null for the text form of the kind
     * @param locale the locale
     * @return the period as text
     */
    public String toString(DateFormat fmt, Locale locale) {
        if (fmt == null) {
            // With Locale.US the digits and separators stay fixed whatever the locale, and the
            // period's own zone is set so that the text matches the start.
            fmt = new SimpleDateFormat(getPattern(periodType), Locale.US);
            fmt.setTimeZone(timeZone);
        }
        return fmt.format(this);
    }

    /**
     * @param fmt the format, or null for the text form of the kind
     * @param locale the locale
     * @return the period as text to show
     */
    public String toDisplayString(DateFormat fmt, Locale locale) {
        return toString(fmt, locale);
    }

    /** @return the text form of the kind */
    public String toString() {
        return toString(null, locale);
    }

    /** @return false: every period is absolute */
    public boolean isRelativeDate() {
        return false;
    }

    /**
     * @param text a period in the text form of its kind
     * @param kinds the kinds to try, in order
     * @param timeZone the time zone of the period
     * @param locale the locale
     * @return the period of the first kind whose text form reads the whole text, or null
     */
    public static DatePeriod parseDatePeriod(String text, DateTypes[] kinds, TimeZone timeZone, Locale locale)
            throws ParseException {
        for (int i = 0; i < kinds.length; i++) {
            try {
                // The first kind that parses wins, so the order of kinds matters. ParseException
                // never leaves the loop; an empty array or no match gives null.
                return new DatePeriod(CalendarUtil.parseDateString(text, getPattern(kinds[i]), timeZone),
                        kinds[i], timeZone, locale);
            } catch (ParseException e) {
                // try the next kind
            }
        }
        return null;
    }

    private static String getPattern(DateTypes kind) {
        if (kind == DateTypes.YEAR) {
            return "yyyy";
        } else if (kind == DateTypes.MONTH) {
            return "yyyy-MM";
        } else if (kind == DateTypes.TIME) {
            return "HH:mm:ss";
        } else if (kind == DateTypes.TIMESTAMP) {
            return "yyyy-MM-dd HH:mm:ss";
        }
        // Every kind not named above shares the day pattern.
        return "yyyy-MM-dd";
    }
}
