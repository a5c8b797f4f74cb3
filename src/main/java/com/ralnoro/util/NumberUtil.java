package com.ralnoro.util;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Number helpers.
 */
public class NumberUtil {

    /**
     * @param number the number
     * @return the number as text for the default locale
     */
    public static String toString(double number) {
        return toString(number, Locale.getDefault());
    }

    /**
     * @param number the number
     * @param locale the locale
     * @return the number as text for the locale, with every fraction digit that it needs and
     *   no fraction on whole numbers; NumberFormat.getInstance(locale) reads it back
     */
    public static String toString(double number, Locale locale) {
        NumberFormat format = NumberFormat.getInstance(locale);
        // The 340 digits keep every fraction digit of a double: 0.1 gives "0.1", 2.0 gives "2" and
        // 1234.5 in Locale.US gives "1,234.5".
        format.setMaximumFractionDigits(340);
        return format.format(number);
    }
}
