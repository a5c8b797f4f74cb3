/*
 * Tests the date, time and date-name formats together with the NLFormats catalogue of
 * locale-dependent date patterns and the ExcelFormat strings. Formats are built from spec strings
 * by a helper mirroring parseFormat, and values are dates counted in days from 1 January 1960, or
 * times and datetimes counted in seconds. Quarters are checked on their own: NLFormats rewrites
 * the quarter letters of a pattern into quoted text for a given date, which SimpleDateFormat can
 * then format, and parses such text back to the first day of that quarter.
 */
package com.ralnoro.text;

import static org.junit.jupiter.api.Assertions.*;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import org.junit.jupiter.api.Test;

class DateFormatsTest {

    /** 2004-09-30 as a SAS date. */
    private static final double DAY = 16344;

    /**
     * Missing width or decimals become -1, and an unusable spec gives null, as NLDATE7 shows
     * below.
     */
    private static SASFormat format(String spec, Locale locale) {
        String[] pf = SASFormat.parseFormat(spec);
        return SASFormat.getInstance(pf[0], pf[1] == null ? -1 : Integer.parseInt(pf[1]),
                pf[2] == null ? -1 : Integer.parseInt(pf[2]), locale);
    }

    /**
     * Collects FormatPattern entries by name so whole catalogues can be compared as maps
     * regardless of order; a repeated name would keep only the last pattern.
     */
    private static Map byName(Collection patterns) {
        Map map = new HashMap();
        for (Iterator i = patterns.iterator(); i.hasNext(); ) {
            NLFormats.FormatPattern p = (NLFormats.FormatPattern) i.next();
            map.put(p.name, p.pattern);
        }
        return map;
    }

    @Test
    void dateNames() {
        // The value is a weekday number, 3 giving Tuesday; 0 is out of range, so NLSTRWK7.0 below
        // is filled with asterisks.
        assertEquals("             Tuesday", format("NLSTRWK20.0", Locale.US).format(Double.valueOf(3)));
        assertEquals("      Dienstag", format("NLSTRWK14.0", Locale.GERMANY).format(Double.valueOf(3)));
        assertEquals("               March", format("NLSTRMON20.0", Locale.US).format(Double.valueOf(3)));
        // The decimals choose the style: .0 full name, .1 abbreviation, .2 full name in capitals,
        // .3 abbreviation in capitals; the fraction of 3.7 is dropped, still giving March.
        assertEquals("Mar", format("NLSTRMON3.1", Locale.US).format(Double.valueOf(3.7)));
        assertEquals("   MARCH", format("NLSTRMON8.2", Locale.US).format(Double.valueOf(3)));
        assertEquals(" MAR", format("NLSTRMON4.3", Locale.US).format(Double.valueOf(3)));
        // "March" needs five columns, so a width of 4 is filled with asterisks.
        assertEquals("****", format("NLSTRMON4.0", Locale.US).format(Double.valueOf(3)));
        // Quarter names follow the same decimal styles; 5 is not a quarter and gives asterisks.
        assertEquals("         3rd quarter", format("NLSTRQTR20.0", Locale.US).format(Double.valueOf(3)));
        assertEquals("   Q3", format("NLSTRQTR5.1", Locale.US).format(Double.valueOf(3)));
        assertEquals("  Q4", format("NLSTRQTR4.3", Locale.US).format(Double.valueOf(4)));
        assertEquals("*****", format("NLSTRQTR5.1", Locale.US).format(Double.valueOf(5)));
        assertEquals("*******", format("NLSTRWK7.0", Locale.US).format(Double.valueOf(0)));
    }

    @Test
    void dateTimeAndDatetimeFormats() throws Exception {
        SASFormat nldate = format("NLDATE", Locale.US);
        // With no width NLDATE pads to 20 columns, and the same text parses back to the day
        // number.
        assertEquals("  September 30, 2004", nldate.format(Double.valueOf(DAY)));
        assertEquals(DAY, nldate.parseObject("September 30, 2004"));
        // At width 12 the abbreviated month pattern is used.
        assertEquals("Sep 30, 2004", format("NLDATE12", Locale.US).format(Double.valueOf(DAY)));
        // Thirty days later is 30 October; the month name follows the German locale.
        assertEquals("    Oktober 30, 2004", format("NLDATE", Locale.GERMANY).format(Double.valueOf(DAY + 30)));
        SASFormat iso = format("YYMMDD10", Locale.US);
        assertEquals("2004-09-30", iso.format(Double.valueOf(DAY)));
        // Day 0 is 1 January 1960, so the day before is -1; text in another layout reads as NaN.
        assertEquals(-1.0, iso.parseObject("1959-12-31"));
        assertTrue(Double.isNaN((Double) iso.parseObject("30/09/2004")));

        SASFormat time = format("NLTIME", Locale.US);
        // 36197 seconds is 10 hours (36000) plus 197 seconds, that is 3 minutes 17 seconds.
        assertEquals("10:03:17", time.format(Double.valueOf(36197)));
        assertEquals(36197.0, time.parseObject("10:03:17"));
        assertEquals("10:03:17 AM", format("NLTIMAP11", Locale.US).format(Double.valueOf(36197)));
        SASFormat datetime = format("NLDATM", Locale.US);
        // A datetime counts seconds from the same start, so the day number is multiplied by 86400
        // before the time is added.
        double seconds = DAY * 86400 + 36197;
        assertEquals("Sep 30, 2004 10:03:17", datetime.format(Double.valueOf(seconds)));
        assertEquals(seconds, datetime.parseObject("Sep 30, 2004 10:03:17"));
        assertEquals("3rd quarter 2004", format("NLDATEYQ", Locale.US).format(Double.valueOf(DAY)));
        assertNull(format("NLDATE7", Locale.US));
    }

    @Test
    void nlFormatCatalogue() {
        Locale us = Locale.US;
        // NLDATE20 resolves like NLDATE, while NLDATE2 names a separate abbreviated pattern.
        assertEquals("MMMM d, yyyy", NLFormats.getPattern("NLDATE", us));
        assertEquals("MMMM d, yyyy", NLFormats.getPattern("NLDATE20", us));
        assertEquals("MMM d, yyyy", NLFormats.getPattern("NLDATE2", us));
        assertNull(NLFormats.getPattern("NOSUCH", us));
        Map dates = byName(NLFormats.getNLDateFormats(us));
        assertEquals(Map.of("NLDATE", "MMMM d, yyyy", "NLDATE2", "MMM d, yyyy", "NLDATEW", "EEEE, MMMM d, yyyy",
                "NLDATEW2", "EEE, MMM d, yyyy", "DATE9", "ddMMMyyyy", "YYMMDD10", "yyyy-MM-dd"), dates);
        // The short and long lists are subsets of the date list, and YYMMDD10 appears in both.
        assertEquals(Map.of("NLDATE", "MMMM d, yyyy", "NLDATE2", "MMM d, yyyy", "DATE9", "ddMMMyyyy",
                "YYMMDD10", "yyyy-MM-dd"), byName(NLFormats.getNLShortDateFormats(us)));
        assertEquals(Map.of("NLDATEW", "EEEE, MMMM d, yyyy", "NLDATEW2", "EEE, MMM d, yyyy",
                "YYMMDD10", "yyyy-MM-dd"), byName(NLFormats.getNLLongDateFormats(us)));
        Map times = byName(NLFormats.getNLTimeFormats(us));
        assertEquals("HH:mm", times.get(NLFormats.HOURS_MINUTES_24_NAME));
        assertEquals("hh:mm a", times.get(NLFormats.HOURS_MINUTES_12_NAME));
        assertEquals("HH:mm:ss", times.get("NLTIME"));
        Map dateTimes = byName(NLFormats.getNLDateTimeFormats(us));
        // The XML_SCHEMA_NAME pattern uses single-letter month, day and hour fields and a quoted
        // T.
        assertEquals("yyyy-M-d'T'H:mm:ss", dateTimes.get(NLFormats.XML_SCHEMA_NAME));
        assertEquals("MMM d, yyyy HH:mm:ss", dateTimes.get("NLDATM"));
        assertTrue(dateTimes.containsKey("NLDATMAP") && dateTimes.containsKey("NLDATMW2"));
        assertEquals(Map.of("NLDATEYM", "MMMM yyyy", "NLDATEYM2", "MMM yyyy", "NLDATEMD", "MMMM d", "NLDATEMD2", "MMM d"),
                byName(NLFormats.getNLMonthFormats(us)));
        assertEquals(Map.of("NLDATEYQ", "QQQ yyyy", "NLDATEYQ2", "QQ yy"), byName(NLFormats.getNLQuarterFormats(us)));
        assertEquals(Map.of("NLDATEYW", "'Week' w, YYYY", "NLDATEYW2", "'W'w YY"), byName(NLFormats.getNLWeekFormats(us)));
        assertEquals(Map.of("NLDATEYR", "yyyy", "NLDATEYR2", "yy"), byName(NLFormats.getNLYearFormats(us)));
        Map all = byName(NLFormats.getAllNLDateFormats(us));
        assertEquals("MM/dd/yy", all.get("NLDATE3"));
        // The combined list holds 17 patterns, including NLDATE3, which the plain date list lacks.
        assertEquals(17, all.size());
        // Repeated calls for one locale return the same collection object, and that collection
        // cannot be modified.
        assertSame(NLFormats.getNLDateFormats(us), NLFormats.getNLDateFormats(us));
        assertSame(NLFormats.getAllNLDateFormats(us), NLFormats.getAllNLDateFormats(us));
        assertThrows(UnsupportedOperationException.class, () -> NLFormats.getNLYearFormats(us).clear());
    }

    @Test
    void quarterHelpers() throws Exception {
        Locale us = Locale.US;
        Date may = new GregorianCalendar(2004, Calendar.MAY, 10).getTime();
        // For a May date the quarter letters become the quoted literal '2nd quarter', leaving yyyy
        // for SimpleDateFormat.
        String longPattern = NLFormats.fixQuarter(NLFormats.LONG_QUARTER_NAME, may, us);
        assertEquals("'2nd quarter' yyyy", longPattern);
        String shortPattern = NLFormats.fixQuarterPattern(NLFormats.getPattern(NLFormats.SHORT_QUARTER_NAME, us), may, us);
        assertEquals("'Q2' yy", shortPattern);
        Calendar gmt = Calendar.getInstance(TimeZone.getTimeZone("GMT"), us);
        // Passing a calendar decides how the date is split into fields; 1 December falls in the
        // fourth quarter.
        assertEquals("'Q4' yy", NLFormats.fixQuarter(NLFormats.SHORT_QUARTER_NAME, new GregorianCalendar(2004, Calendar.DECEMBER, 1).getTime(), us, gmt));
        // A name whose pattern has no quarter gives null, while a pattern passed where a name
        // belongs is rejected.
        assertNull(NLFormats.fixQuarter("NLDATE", may, us));
        assertThrows(IllegalArgumentException.class, () -> NLFormats.fixQuarter("QQ yy", may, us));

        Date april = new GregorianCalendar(2004, Calendar.APRIL, 1).getTime();
        String text = new SimpleDateFormat(longPattern, us).format(may);
        assertEquals("2nd quarter 2004", text);
        // Parsing returns the first day of the quarter, so text made from a May date yields 1
        // April.
        assertEquals(april, NLFormats.parseQuarterString(text, us));
        // Parsing starts at index 2, past "> ", and leaves the position at 7, the end of the text.
        ParsePosition position = new ParsePosition(2);
        assertEquals(april, NLFormats.parseQuarterString("> Q2 04", position, us));
        assertEquals(7, position.getIndex());
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"), us);
        // The given calendar is left holding the parsed date, here in July for the third quarter.
        Date parsed = NLFormats.parseQuarterString("Q3 04", us, calendar);
        assertEquals(Calendar.JULY, calendar.get(Calendar.MONTH));
        assertEquals(parsed, calendar.getTime());
        assertEquals(april, NLFormats.parseQuarterString("2nd quarter 2004", new ParsePosition(0), us, Calendar.getInstance(us)));
        // Text with no quarter is read as a plain date, while a quarter above 4 fails to parse.
        assertEquals(may, NLFormats.parseQuarterString("May 10, 2004", us));
        assertThrows(java.text.ParseException.class, () -> NLFormats.parseQuarterString("5th quarter 2004", us));
    }

    @Test
    void excelFormats() {
        // Codes come back with a bracketed prefix that differs by locale, followed by the date or
        // time pattern in lower case.
        assertEquals("[$-01010409]mmmm d, yyyy", ExcelFormat.getFormat("NLDATE", Locale.ENGLISH));
        assertEquals("[$-01010409]hh:mm:ss", ExcelFormat.getFormat("NLTIME", Locale.ENGLISH));
        assertEquals("[$-411]yyyy\u5e74m\u6708d\u65e5", ExcelFormat.getFormat("JDATEYMD", Locale.JAPANESE));
        assertNull(ExcelFormat.getFormat("NOSUCH", Locale.ENGLISH));
        assertEquals("#,##0", ExcelFormat.getNumeric("NLNUM", Locale.US));
        assertEquals("#,##0", ExcelFormat.getNumeric("NLNUMI", Locale.GERMANY));
        assertEquals("#,##0%", ExcelFormat.getNumeric("NLPCT", Locale.US));
        // Negative amounts go in parentheses, and _) keeps a column for the closing parenthesis on
        // positive ones.
        assertEquals("\u20ac#,##0.##_);(\u20ac#,##0.##)", ExcelFormat.getNumeric("NLMNY", Locale.GERMANY));
        assertEquals("\"EUR\"#,##0.##_);(\"EUR\"#,##0.##)", ExcelFormat.getNumeric("NLMNYI", Locale.GERMANY));
        assertNull(ExcelFormat.getNumeric("NOSUCH", Locale.US));
        // German grouping uses a dot and the decimal mark a comma; negative NLNUM keeps a minus
        // sign while NLMNY uses parentheses.
        assertEquals("   -1.234,50", format("NLNUM12.2", Locale.GERMANY).format(Double.valueOf(-1234.5)));
        assertEquals("  (\u20ac1.234,50)", format("NLMNY13.2", Locale.GERMANY).format(Double.valueOf(-1234.5)));
        SingleEntry dollars = (SingleEntry) format("NLMNY13.2", Locale.US).formatInfo.getEntry();
        // restore on text already starting with the currency symbol gives the same text back.
        assertEquals("$1", dollars.restore(new StringBuffer(dollars.getCurrecnySymbol() + "1")).toString());
        assertEquals("  ($1,234.50)", format("NLMNY13.2", Locale.US).format(Double.valueOf(-1234.5)));
        // 0.125 is shown as 12.5%, so the value is scaled by 100.
        assertEquals(" 12.5%", format("NLPCT6.1", Locale.US).format(Double.valueOf(0.125)));
    }

    @Test
    void dateWritesMonthInCapitals() throws Exception {
        SASFormat date9 = format("DATE9", Locale.US);
        // DATE9 writes the month in capitals and a four-digit year; DATE7 keeps two year digits.
        assertEquals("30SEP2004", date9.format(Double.valueOf(DAY)));
        assertEquals("30SEP04", format("DATE7", Locale.US).format(Double.valueOf(DAY)));
        assertEquals(DAY, date9.parseObject("30SEP2004"));
        // Parsing ignores the case of the month, and 1 January 1960 is day 0.
        assertEquals(0.0, date9.parseObject("01Jan1960"));
    }
}
