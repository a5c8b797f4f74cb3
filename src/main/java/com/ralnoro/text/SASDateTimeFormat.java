package com.ralnoro.text;

/**
 * Converts SAS date and datetime values, counted from 1960-01-01T00:00 in the time zone of
 * DateValue.getTimeZone() (GMT), to Java times.
 */
public final class SASDateTimeFormat
{
    /** The days from 1960-01-01 to 1970-01-01. */
    static final long DAYS_BEFORE_1970 = 3653;

    /** The seconds from 1960-01-01T00:00 to 1970-01-01T00:00. */
    static final long SECONDS_BEFORE_1970 = DAYS_BEFORE_1970 * 86400;

    private SASDateTimeFormat()
    {
    }

    /**
     * @param days a SAS date: days since 1960-01-01
     * @return the Java time in milliseconds
     */
    public static long SASDateToJavaDate(double days)
    {
        // For example, SAS date 3653 is 1970-01-01 and gives 0; 3654 gives 86400000.
        return Math.round((days - DAYS_BEFORE_1970) * 86400000d);
    }

    /**
     * @param seconds a SAS datetime: seconds since 1960-01-01T00:00
     * @return the Java time in milliseconds
     */
    public static long SASDateTimeToJavaDate(double seconds)
    {
        // Rounded to the millisecond; for example, 315619200.5 seconds gives 500.
        return Math.round((seconds - SECONDS_BEFORE_1970) * 1000d);
    }
}
