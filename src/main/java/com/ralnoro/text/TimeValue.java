package com.ralnoro.text;

import java.util.Hashtable;
import java.util.Locale;

/**
 * The NL time formats: a value is a count of seconds since midnight.
 */
public class TimeValue extends DateValue
{
    private static Hashtable localeFormats = new Hashtable();

    /**
     * @param value seconds since midnight
     */
    public StringBuffer format(double value)
    {
        // Reads the seconds as a SAS datetime on 1960-01-01; for example, 3600 is 01:00 of that
        // day.
        return formatValue(SASDateTimeFormat.SASDateTimeToJavaDate(value), true);
    }

    protected double fromJavaDate(long javaMillis)
    {
        return javaMillis / 1000d;
    }

    /**
     * NLTIME and NLTIMAP.
     */
    public static Object[] getDefinedFormats(Locale locale)
    {
        // Built once per locale, then the same array is returned.
        Object[] formats = (Object[]) localeFormats.get(locale);
        if (formats == null)
        {
            formats = new Object[] {
                entry("NLTIMEw", TimeValue.class, locale, 5, 8, new String[] {"nltime", "nltime2"}),
                entry("NLTIMAPw", TimeValue.class, locale, 8, 11, new String[] {"nltimap", "nltimap2"}) };
            localeFormats.put(locale, formats);
        }
        return formats;
    }
}
