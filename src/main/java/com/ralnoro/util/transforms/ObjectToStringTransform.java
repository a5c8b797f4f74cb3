package com.ralnoro.util.transforms;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Transforms an object to its text: Numbers and Dates formatted for a locale, anything else
 * through toString().
 */
public class ObjectToStringTransform implements TransformInterface {

    /** The locale of the text. */
    protected Locale locale = Locale.getDefault();

    /** What a null input gives. */
    protected String nullString;

    public ObjectToStringTransform() {
    }

    /**
     * @param locale the locale of the text
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * @param nullString what a null input gives
     */
    public void setNullString(String nullString) {
        this.nullString = nullString;
    }

    public Object transform(Object input) {
        if (input == null)
            return nullString;
        // A new formatter each call avoids sharing NumberFormat across threads. The default keeps
        // three fraction digits, so 1.23456 in Locale.US gives "1.235".
        if (input instanceof Number)
            return NumberFormat.getInstance(locale).format(input);
        // A DatePeriod is a Date, so it is formatted here and not through its own toString().
        if (input instanceof Date)
            return DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, locale).format(input);
        return input.toString();
    }
}
