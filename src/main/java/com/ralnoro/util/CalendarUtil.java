package com.ralnoro.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Calendar helpers.
 */
public class CalendarUtil {

    /**
     * Reads a date strictly: the whole text must match the pattern.
     *
     * @param text the text
     * @param pattern a SimpleDateFormat pattern, read in Locale.US
     * @param timeZone the time zone of the text
     * @return the date
     * @throws ParseException if the text does not match the pattern in whole
     */
    public static Date parseDateString(String text, String pattern, TimeZone timeZone) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // Non-lenient, so "1999-02-30" fails instead of rolling over into March.
        format.setLenient(false);
        format.setTimeZone(timeZone);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(text, position);
        // parse stops at the first unread character, so the index check rejects trailing text such
        // as "2001-01-01x".
        if (date == null || position.getIndex() != text.length()) {
            // On a failed parse the error index is set; on trailing text it is -1, so the stop
            // position is reported.
            throw new ParseException("Unparseable date: " + text, position.getErrorIndex() < 0
                    ? position.getIndex() : position.getErrorIndex());
        }
        return date;
    }
}
