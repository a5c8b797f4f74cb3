package com.ralnoro.text;

import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The NL date formats, and the base of the other date, time and datetime formats. A value is a
 * SAS date, formatted with the SimpleDateFormat pattern of the entry for the width; the
 * patterns and their widths are in this package's Resources.
 */
public class DateValue extends SASNumericFormat
{
    /**
     * In GMT every day is 86400000 ms with no daylight-saving change, which fromJavaDate's
     * division by a day relies on.
     */
    private static final TimeZone GMT = TimeZone.getTimeZone("GMT");

    /** The date formats of each locale. */
    private static Hashtable localeFormats = new Hashtable();

    protected SimpleDateFormat formatter;
    /**
     * The formatter, date and position are reused on every call, so one instance must not format
     * on two threads at once.
     */
    protected Date date = new Date();
    protected FieldPosition position = new FieldPosition(0);

    public DateValue()
    {
    }

    protected void init()
    {
        super.init();
        // Starts with an empty pattern; each format and informat call applies the entry's pattern
        // first. The locale gives the month and weekday names.
        formatter = new SimpleDateFormat("", locale == null ? Locale.getDefault() : locale);
        // Uses getTimeZone, so a subclass that overrides the zone formats in it.
        formatter.setTimeZone(getTimeZone());
    }

    /**
     * @return the time zone that SAS values are counted in
     */
    public TimeZone getTimeZone()
    {
        return GMT;
    }

    /**
     * Formats a Java time with the entry's pattern for the width; a quarter placeholder in the
     * pattern is filled in.
     *
     * @param javaMillis the Java time
     * @param pad true to right-justify the text to the width
     * @return the text
     */
    protected StringBuffer formatValue(long javaMillis, boolean pad)
    {
        // The date must be set before datePattern runs, since datePattern reads it to pick the
        // quarter.
        date.setTime(javaMillis);
        formatter.applyPattern(datePattern());
        StringBuffer result = formatter.format(date, new StringBuffer(), position);
        // DATE writes the month in capitals, as in 30SEP2004.
        if (getBaseFormatName().equals("DATE"))
            result = new StringBuffer(result.toString().toUpperCase(locale == null ? Locale.getDefault() : locale));
        return pad ? insertLeadingBlanks(result) : result;
    }

    private String datePattern()
    {
        String pattern = getPattern();
        // Only a pattern with a QQ quarter placeholder needs the month, taken in getTimeZone's
        // zone; Calendar.MONTH counts January as 0.
        if (pattern.indexOf("QQ") >= 0)
        {
            Calendar calendar = Calendar.getInstance(getTimeZone());
            calendar.setTime(date);
            pattern = NLInformats.fixQuarterPattern(pattern, calendar.get(Calendar.MONTH), locale);
        }
        return pattern;
    }

    /**
     * @param value a SAS date
     */
    public StringBuffer format(double value)
    {
        return formatValue(SASDateTimeFormat.SASDateToJavaDate(value), true);
    }

    /**
     * @return the SAS value of the text, read with the entry's pattern for the width, or NaN
     */
    public double informat(String value)
    {
        formatter.applyPattern(datePattern());
        // Trimmed first, so surrounding blanks, such as the padding format adds, do not stop the
        // parse; a failed parse gives null, turned into NaN.
        Date parsed = formatter.parse(value.trim(), new ParsePosition(0));
        return parsed == null ? Double.NaN : fromJavaDate(parsed.getTime());
    }

    /**
     * @return the SAS date of a Java time
     */
    protected double fromJavaDate(long javaMillis)
    {
        // Floors rather than truncates, so a time before 1970 lands on the earlier day: -1 ms
        // gives DAYS_BEFORE_1970 - 1, 86400000 ms gives DAYS_BEFORE_1970 + 1.
        return Math.floor(javaMillis / 86400000d) + SASDateTimeFormat.DAYS_BEFORE_1970;
    }

    /**
     * The NL date formats of the locale, with DATE and YYMMDD.
     */
    public static Object[] getDefinedFormats(Locale locale)
    {
        // The formats are built once per locale and then shared by every caller.
        Object[] formats = (Object[]) localeFormats.get(locale);
        if (formats == null)
        {
            formats = new Object[] {
                entry("NLDATEw", DateValue.class, locale, 8, 20, new String[] {"nldate", "nldate2", "nldate3"}),
                entry("NLDATEWw", DateValue.class, locale, 17, 29, new String[] {"nldatew", "nldatew2"}),
                entry("NLDATEYMw", DateValue.class, locale, 8, 14, new String[] {"nldateym", "nldateym2"}),
                entry("NLDATEMDw", DateValue.class, locale, 6, 12, new String[] {"nldatemd", "nldatemd2"}),
                entry("NLDATEYRw", DateValue.class, locale, 2, 4, new String[] {"nldateyr", "nldateyr2"}),
                entry("NLDATEYWw", DateValue.class, locale, 6, 13, new String[] {"nldateyw", "nldateyw2"}),
                entry("NLDATEYQw", DateValue.class, locale, 5, 16, new String[] {"nldateyq", "nldateyq2"}),
                entry("DATEw", DateValue.class, locale, 7, 9, new String[] {"date", "date2"}),
                entry("YYMMDDw", DateValue.class, locale, 8, 10, new String[] {"yymmdd", "yymmdd2"}) };
            localeFormats.put(locale, formats);
        }
        return formats;
    }

    /**
     * @return an entry whose patterns, widest first, and widths are read from the Resources keys
     */
    static SASFormatEntry entry(String name, Class formatClass, Locale locale, int minWidth, int defaultWidth, String[] keys)
    {
        // The entry names its class by the class name string, not the Class object.
        SingleEntry entry = new SingleEntry(name, formatClass.getName());
        entry.setFormatLocale(locale);
        entry.addResourceString(minWidth, 200, defaultWidth, keys);
        return entry;
    }
}
