/*
 * Tests the date-period types. They coerce strings, dates, calendars, single-element lists and
 * arrays, and other periods into a DatePeriod that starts at its period's first instant. They also
 * format, persist and export values as macro variables. Further tests cover time and timestamp
 * types and ranges of periods, mostly in GMT, so expected dates can be built with the gmt helper.
 */
package com.ralnoro.datatypes;

import static org.junit.jupiter.api.Assertions.*;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.DateTypes;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import org.junit.jupiter.api.Test;

class DateTypesTest {

    private static final Locale US = Locale.US;
    private static final TimeZone GMT = TimeZone.getTimeZone("GMT");

    /**
     * clear() resets every field first, so minutes, seconds and milliseconds are 0 and results
     * compare equal to coerced periods.
     */
    private static Date gmt(int year, int month, int day, int hour) {
        GregorianCalendar calendar = new GregorianCalendar(GMT);
        calendar.clear();
        calendar.set(year, month, day, hour, 0);
        return calendar.getTime();
    }

    @Test
    void yearType() {
        YearType year = YearType.DEFAULT_INSTANCE;
        DatePeriod y2004 = (DatePeriod) year.coerceValue("2004", US);
        assertEquals(gmt(2004, Calendar.JANUARY, 1, 0), y2004);
        assertSame(DateTypes.YEAR, y2004.getPeriodType());
        // An existing year period comes back as the same instance. A date in June and a calendar
        // at 31 December 23:00 both reduce to the period start.
        assertSame(y2004, year.coerceValue(y2004, US));
        assertEquals(y2004, year.coerceValue(gmt(2004, Calendar.JUNE, 5, 7), US));
        Calendar calendar = new GregorianCalendar(GMT);
        calendar.setTime(gmt(2004, Calendar.DECEMBER, 31, 23));
        assertEquals(y2004, year.coerceValue(calendar, US));
        assertEquals(y2004, year.coerceValue(List.of("2004"), US));
        assertEquals(y2004, year.coerceValue(new String[] {"2004"}, US));
        // A year period held in the Tokyo zone still coerces to the GMT period for 2004.
        assertEquals(y2004, year.coerceValue(new DatePeriod(y2004, DateTypes.YEAR, TimeZone.getTimeZone("Asia/Tokyo"), US), US));
        assertSame(MissingValues.Dot, year.coerceValue(".", US));
        assertSame(MissingValues.A, year.coerceValue(".A", US));
        assertSame(SpecialValues.ALL, year.coerceValue("-ALL-", US));
        // Blank text gives null, whereas text with trailing characters is rejected with the exact
        // message below. A Time and a month period are rejected too.
        assertNull(year.coerceValue("  ", US));
        IllegalArgumentException bad = assertThrows(IllegalArgumentException.class, () -> year.coerceValue("2004abc", US));
        assertEquals("Cannot convert 2004abc to a year.", bad.getMessage());
        assertThrows(IllegalArgumentException.class, () -> year.coerceValue(new Time(0), US));
        assertThrows(IllegalArgumentException.class, () -> year.coerceValue(new DatePeriod(y2004, DateTypes.MONTH, GMT, US), US));

        assertEquals("2004", year.getPersistanceString(y2004));
        assertEquals(y2004, year.coerceValueFromPersistedString("2004"));
        assertSame(MissingValues.B, year.coerceValueFromPersistedString(".B"));
        assertEquals("2004", year.getValueAsString(y2004, Locale.GERMANY));
        assertEquals("2004", year.getDisplayString(y2004, US));
        assertEquals("(missing)", year.getDisplayString(MissingValues.Dot, US));
        // Y_end marks the last day of the year rather than the first day of the next. ALL exports
        // only the base name, as _ALL_VALUES_.
        assertEquals(Map.of("Y", "16071", "Y_end", "16436"), year.getMacroVariableValues("Y", y2004));
        assertEquals(Map.of("Y", "_ALL_VALUES_"), year.getMacroVariableValues("Y", SpecialValues.ALL));
        assertEquals(Arrays.asList("", "_end", "_rel"), year.getPossibleMacroVariableExtensions());
    }

    @Test
    void periodTypes() {
        // Columns are the type, the input text, the expected period start, the value and display
        // string, and then the D and D_end macro values. For month and quarter, D_end equals the
        // date row's 16344 for 30 September, the last day of both periods.
        Object[][] cases = {
            {DateType.DEFAULT_INSTANCE, "2004-09-30", gmt(2004, Calendar.SEPTEMBER, 30, 0), "September 30, 2004", "16344", "16344"},
            {MonthType.DEFAULT_INSTANCE, "2004-09", gmt(2004, Calendar.SEPTEMBER, 1, 0), "September 2004", "16315", "16344"},
            {QuarterType.DEFAULT_INSTANCE, "2004-09-30", gmt(2004, Calendar.JULY, 1, 0), "3rd quarter 2004", "16253", "16344"},
            {WeekType.DEFAULT_INSTANCE, "2004-09-30", gmt(2004, Calendar.SEPTEMBER, 27, 0), "Week 40, 2004", "16341", "16347"},
            {WeekdayType.DEFAULT_INSTANCE, "2004-09-30", gmt(2004, Calendar.SEPTEMBER, 30, 0), "Thursday, September 30, 2004", "16344", "16344"},
        };
        for (int i = 0; i < cases.length; i++) {
            DatePeriodType type = (DatePeriodType) cases[i][0];
            DatePeriod value = (DatePeriod) type.coerceValue(cases[i][1], US);
            assertEquals(cases[i][2], value, type.getDefaultFormatName());
            assertSame(type.getDateType(), value.getPeriodType());
            assertEquals(cases[i][3], type.getValueAsString(value, US));
            assertEquals(cases[i][3], type.getDisplayString(value, US));
            assertEquals(value, type.coerceValueFromPersistedString(type.getPersistanceString(value)));
            // Noon on 30 September GMT lies inside each type's period, so it coerces to the same
            // value.
            assertEquals(value, type.coerceValue(gmt(2004, Calendar.SEPTEMBER, 30, 12), US));
            assertEquals(Map.of("D", cases[i][4], "D_end", cases[i][5]), type.getMacroVariableValues("D", value));
            assertSame(MissingValues.Z, type.coerceValue(".Z", US));
            // A slash-separated, day-first form is rejected by each of the five types, even though
            // its numbers form a valid date.
            assertThrows(IllegalArgumentException.class, () -> type.coerceValue("30/09/2004", US));
        }
        // Under a German locale the weekday name is expected to be translated, while the rest
        // keeps its US form.
        assertEquals("Donnerstag, September 30, 2004", WeekdayType.DEFAULT_INSTANCE.getValueAsString(
                WeekdayType.DEFAULT_INSTANCE.coerceValue("2004-09-30", US), Locale.GERMANY));
        assertEquals("Week 53, 2004", WeekType.DEFAULT_INSTANCE.getValueAsString(gmt(2005, Calendar.JANUARY, 2, 0), US));
        // The time of day does not change the exported value: 23:00 gives the same 16344 as
        // midnight.
        assertEquals("16344", DateType.formatSASDate(gmt(2004, Calendar.SEPTEMBER, 30, 23)));
        TimeZone newYork = TimeZone.getTimeZone("America/New_York");
        // In a New York DateType, the period for 30 September exports the same values as in GMT,
        // so exports follow the local calendar date.
        DateType local = new DateType(newYork);
        DatePeriod lateDay = (DatePeriod) local.coerceValue("2004-09-30", US);
        assertEquals(Map.of("D", "16344", "D_end", "16344"), local.getMacroVariableValues("D", lateDay));
        assertEquals("September 30, 2004", DateType.DEFAULT_INSTANCE.getDisplayString(gmt(2004, Calendar.SEPTEMBER, 30, 5), US));
        assertEquals(Types.DATE, MonthType.DEFAULT_INSTANCE.getSQLType());
    }

    /**
     * The test's premise is a São Paulo day with no local midnight. The date period equals its own
     * end, and D equals D_end. The week containing that day starts at midnight on Monday 1
     * November.
     */
    @Test
    void dayThatDoesNotStartAtMidnight() {
        TimeZone saoPaulo = TimeZone.getTimeZone("America/Sao_Paulo");
        GregorianCalendar calendar = new GregorianCalendar(saoPaulo);
        calendar.clear();
        calendar.set(2004, Calendar.NOVEMBER, 2, 12, 0);
        Date noon = calendar.getTime();
        DatePeriod day = new DatePeriod(noon, DateTypes.DATE, saoPaulo, US);
        assertEquals(day, day.getEndOfPeriod());
        DateType type = new DateType(saoPaulo);
        Map variables = type.getMacroVariableValues("D", type.coerceValue(noon, US));
        assertEquals(variables.get("D"), variables.get("D_end"));
        calendar.set(2004, Calendar.NOVEMBER, 1, 0, 0);
        assertEquals(calendar.getTime(), new DatePeriod(noon, DateTypes.WEEK, saoPaulo, US));
    }

    @Test
    void timeAndTimestampTypes() {
        TimeType time = TimeType.DEFAULT_INSTANCE;
        Time t = (Time) time.coerceValue("10:03:17", US);
        // 10:03:17 is 36197 seconds (10×3600 + 3×60 + 17), so the time is held as that many
        // milliseconds past a GMT midnight.
        assertEquals(36197000L, t.getTime());
        // A full date at that time of day loses its date part when coerced, and a Time passes
        // through as the same instance.
        assertEquals(t, time.coerceValue(new Date(gmt(2004, Calendar.SEPTEMBER, 30, 0).getTime() + 36197000L), US));
        assertSame(t, time.coerceValue(t, US));
        assertEquals("10:03:17", time.getValueAsString(t, US));
        assertEquals("10:03:17", time.getPersistanceString(t));
        assertEquals(t, time.coerceValueFromPersistedString("10:03:17"));
        assertEquals(Map.of("T", "10:03:17"), time.getMacroVariableValues("T", t));
        assertEquals(Types.TIME, time.getSQLType());
        // An hour of 25 is rejected instead of rolling over into the next day.
        assertThrows(IllegalArgumentException.class, () -> time.coerceValue("25:00:00", US));

        TimeStampType stamp = TimeStampType.DEFAULT_INSTANCE;
        Timestamp ts = (Timestamp) stamp.coerceValue("2004-09-30 10:03:17", US);
        // 197000 ms is 3 minutes 17 seconds past 10:00 GMT.
        assertEquals(new Timestamp(gmt(2004, Calendar.SEPTEMBER, 30, 10).getTime() + 197000L), ts);
        assertEquals("Sep 30, 2004 10:03:17", stamp.getDisplayString(ts, US));
        assertEquals("2004-09-30 10:03:17", stamp.getPersistanceString(ts));
        assertEquals(ts, stamp.coerceValueFromPersistedString(stamp.getPersistanceString(ts)));
        assertEquals(Types.TIMESTAMP, stamp.getSQLType());
        assertSame(SpecialValues.OTHER, stamp.coerceValue("-OTHER-", US));
    }

    @Test
    void dateRanges() {
        DateRangeType months = DateRangeType.DEFAULT_INSTANCE_MONTH;
        // A range is two values joined by "--". Spaces around it are allowed on input and dropped
        // in the persisted form.
        Object[] range = (Object[]) months.coerceValue("2004-02 -- 2004-05", US);
        assertEquals(gmt(2004, Calendar.FEBRUARY, 1, 0), range[0]);
        // The maximum is the start of the last month, not its end, and the minimum is the very
        // array element.
        assertEquals(gmt(2004, Calendar.MAY, 1, 0), months.getMaximumValue(range));
        assertSame(range[0], months.getMinimumValue(range));
        assertEquals("February 2004 -- May 2004", months.getValueAsString(range, US));
        assertEquals("February 2004 -- May 2004", months.getDisplayString(range, US));
        assertEquals("2004-02--2004-05", months.getPersistanceString(range));
        assertArrayEquals(range, (Object[]) months.coerceValueFromPersistedString("2004-02--2004-05"));
        // Each bound gets its own start and end value. R_max_end is 30 above R_max, covering 1 to
        // 31 May.
        assertEquals(Map.of("R_min", "16102", "R_min_end", "16130", "R_max", "16192", "R_max_end", "16222"),
                months.getMacroVariableValues("R", range));
        // Date array elements are snapped to the start of their month, and -ALL- as a bound leaves
        // that end open as null.
        Date[] dates = (Date[]) months.coerceValue(new Date[] {gmt(2004, Calendar.MARCH, 9, 0), gmt(2004, Calendar.APRIL, 9, 0)}, US);
        assertEquals(gmt(2004, Calendar.MARCH, 1, 0), dates[0]);
        Date[] halfOpen = (Date[]) DateRangeType.DEFAULT_INSTANCE_DATE.coerceValue(new Object[] {"2004-03-09", "-ALL-"}, US);
        assertNull(halfOpen[1]);
        // A single month without the separator is not a range.
        assertThrows(IllegalArgumentException.class, () -> months.coerceValue("2004-02", US));

        // Range types are looked up by the date type they span, and HOUR has none.
        assertSame(DateRangeType.DEFAULT_INSTANCE_WEEK, DateRangeType.getDateRangeDataTypeByDateType(DateTypes.WEEK));
        assertSame(TimeType.DEFAULT_INSTANCE, DateRangeType.getDateRangeDataTypeByDateType(DateTypes.TIME).getRangeMinMaxDataType());
        assertSame(TimeStampType.DEFAULT_INSTANCE,
                DateRangeType.getDateRangeDataTypeByDateType(DateTypes.TIMESTAMP).getRangeMinMaxDataType());
        assertNull(DateRangeType.getDateRangeDataTypeByDateType(DateTypes.HOUR));
        assertSame(YearType.DEFAULT_LOCAL_INSTANCE, DateRangeType.DEFAULT_LOCAL_INSTANCE_YEAR.getRangeMinMaxDataType());
        assertNotNull(DateRangeType.DEFAULT_LOCAL_INSTANCE_QUARTER.getRangeMinMaxDataType());
    }
}
