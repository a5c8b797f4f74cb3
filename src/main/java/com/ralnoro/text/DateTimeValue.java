/*
 * Formats SAS datetimes with DateValue's pattern machinery. format turns the seconds into a Java
 * time for formatValue, and informat maps the parsed milliseconds back through fromJavaDate.
 */
package com.ralnoro.text;

import java.util.Hashtable;
import java.util.Locale;

/**
 * The NL datetime formats: a value is a SAS datetime, seconds since 1960-01-01T00:00.
 */
public class DateTimeValue extends DateValue
{
    private static Hashtable localeFormats = new Hashtable();

    /**
     * @param value a SAS datetime
     */
    public StringBuffer format(double value)
    {
        return formatValue(SASDateTimeFormat.SASDateTimeToJavaDate(value), true);
    }

    protected double fromJavaDate(long javaMillis)
    {
        // Keeps fractional seconds, where DateValue floors to whole days; for example, 1500 ms
        // gives 1.5 plus SECONDS_BEFORE_1970.
        return javaMillis / 1000d + SASDateTimeFormat.SECONDS_BEFORE_1970;
    }

    /**
     * NLDATM, NLDATMW and NLDATMAP.
     */
    public static Object[] getDefinedFormats(Locale locale)
    {
        // The entries are cached per locale, so later calls return the same array.
        Object[] formats = (Object[]) localeFormats.get(locale);
        if (formats == null)
        {
            formats = new Object[] {
                entry("NLDATMw", DateTimeValue.class, locale, 14, 21, new String[] {"nldatm", "nldatm2"}),
                entry("NLDATMWw", DateTimeValue.class, locale, 23, 38, new String[] {"nldatmw", "nldatmw2"}),
                entry("NLDATMAPw", DateTimeValue.class, locale, 17, 24, new String[] {"nldatmap", "nldatmap2"}) };
            localeFormats.put(locale, formats);
        }
        return formats;
    }
}
