/*
 * Turns a weekday, month or quarter number into its locale name, padded or filled with asterisks
 * to fit the format width. format(double) reads the part of the base format name after its first
 * five characters to choose one of three inner name strings. That name string checks the number's
 * range and then builds the text by the d value: full or short, and mixed or upper case. Each call
 * makes a fresh name string, so nothing carries over from one value to the next. getDefinedFormats
 * separately lists the three formats with their width-keyed patterns.
 */
package com.ralnoro.text;

import java.text.DateFormatSymbols;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

public class DateNameStringValue extends DateValue {
    private IDateNameString dateNameString;
    /**
     * Holds whatever the latest getDefinedFormats call built, so a call for one locale replaces
     * the array from an earlier call for another.
     */
    private static Object[] m_dateStringValueFormats;

    /**
     * Builds three SingleEntry descriptions, for weekday, month and quarter. Each has one pattern
     * for widths 20 to 200 and another for widths 1 to 19.
     */
    public static Object[] getDefinedFormats(Locale locale) {
        Object[] formats;
        Vector temp = new Vector(5, 3);
        String className = DateNameStringValue.class.getName();
        SASFormatEntry entry = new SingleEntry("NLSTRWKw.d", className);
        entry.setFormatLocale(locale);
        entry.addPattern(20, 200, "EEEE", true);
        entry.addPattern(1, 19, "EEE");
        temp.addElement(entry);
        entry = new SingleEntry("NLSTRMONw.d", className);
        entry.setFormatLocale(locale);
        entry.addPattern(20, 200, "MMMM", true);
        entry.addPattern(1, 19, "MMM");
        temp.addElement(entry);
        entry = new SingleEntry("NLSTRQTRw.d", className);
        entry.setFormatLocale(locale);
        entry.addPattern(20, 200, "QQQ", true);
        entry.addPattern(1, 19, "QQ");
        temp.addElement(entry);
        formats = new Object[temp.size()];
        temp.copyInto(formats);
        m_dateStringValueFormats = formats;
        return m_dateStringValueFormats;
    }

    /**
     * This method is a dispatch method and is overriden for handling the
     * different formatting requirements like justification, truncation etc
     *
     * @param value
     *            number of the weekday, month or quarter to format
     * @return StringBuffer
     *
     */
    public StringBuffer format(double value) {
        StringBuffer dateValue = new StringBuffer();
        // Picked again on every call from the current base format, so a changed info is honoured.
        dateNameString = getDateNameString();

        // An unknown suffix or an out-of-range number fills the whole width with asterisks. The
        // range check runs on the double, so 7.5 fails for weekdays while 6.9 passes.
        if (dateNameString == null || !dateNameString.checkVaildRange(value)) {
            return getAsteriskArray(info.getWidth());
        } else {
            // Drops any fraction: 6.9 becomes 6.
            int week = (int) value;
            dateValue = dateNameString.format(week);
            // Text wider than the format becomes all asterisks. Empty text, from an unknown d
            // value, is returned as it is without blanks. Any other text gets leading blanks.
            if (dateValue.length() > info.getWidth())
                dateValue = getAsteriskArray(info.getWidth());
            else if (dateValue.length() == 0)
                ;
            else
                insertLeadingBlanks(dateValue);
            return dateValue;
        }
    }

    /**
     * A Date has no meaning for these name formats, so it always yields asterisks of the format
     * width.
     */
    public StringBuffer format(Date date) {
        return getAsteriskArray(info.getWidth());
    }

    /**
     * A width of zero or less gives an empty buffer.
     */
    private StringBuffer getAsteriskArray(int width) {
        int n = width;
        StringBuffer result = new StringBuffer(n);
        for (int i = 0; i < n; i++)
            result.append('*');
        return result;
    }

    protected interface IDateNameString {
        public boolean checkVaildRange(double value);

        public StringBuffer format(int value);
    }

    /**
     * Reads quarter text from the entry's strings and formats the shared date with it. It does not
     * read the names from DateFormatSymbols.
     */
    private class QuarterNameString implements IDateNameString {

        private final double QUARTER_MINIMUM = 1;
        private final double QUARTER_MAXIMNM = 4;

        public boolean checkVaildRange(double value) {
            if (value < QUARTER_MINIMUM || value > QUARTER_MAXIMNM)
                return false;
            else
                return true;
        }

        public StringBuffer format(int value) {
            StringBuffer dateValue = new StringBuffer();
            String strQtr = "";
            // d values 0 and 2 look up key "q"+value, and 1 and 3 look up "q"+value+"_s". For
            // example, quarter 2 with d 3 uses "q2_s" and upper-cases the result.
            switch (info.getDValue()) {
            case 0:
                strQtr = info.getEntry().getString(new StringBuffer().append("q").append(value).toString());
                // applyPattern changes the shared formatter, so any later use of it sees this
                // quarter pattern.
                formatter.applyPattern(strQtr);
                formatter.format(date, dateValue, position);
                break;
            case 1:
                strQtr = info.getEntry().getString(new StringBuffer().append("q").append(value).append("_s").toString());
                formatter.applyPattern(strQtr);
                formatter.format(date, dateValue, position);
                break;
            case 2:
                strQtr = info.getEntry().getString(new StringBuffer().append("q").append(value).toString());
                formatter.applyPattern(strQtr);
                formatter.format(date, dateValue, position);
                String upstr = dateValue.toString().toUpperCase();
                dateValue.setLength(0);
                dateValue.append(upstr);
                break;
            case 3:
                strQtr = info.getEntry().getString(new StringBuffer().append("q").append(value).append("_s").toString());
                formatter.applyPattern(strQtr);
                formatter.format(date, dateValue, position);
                String uppstr = dateValue.toString().toUpperCase();
                dateValue.setLength(0);
                dateValue.append(uppstr);
                break;
            default:
                // An unknown d value gives empty text, which format(double) passes on unpadded.
                dateValue.setLength(0);
            }
            return dateValue;
        }
    }

    private class MonthNameString implements IDateNameString {
        private final double MONTH_MINIMUM = 1;
        private final double MONTH_MAXIMNM = 12;

        public boolean checkVaildRange(double value) {
            if (value < MONTH_MINIMUM || value > MONTH_MAXIMNM)
                return false;
            else
                return true;
        }

        public StringBuffer format(int value) {
            DateFormatSymbols dfs = formatter.getDateFormatSymbols();
            StringBuffer dateValue = new StringBuffer();
            switch (info.getDValue()) {
            case 0:
                // getMonths is zero-based, so month 3 reads index 2.
                dateValue.append(dfs.getMonths()[value - 1]);
                break;
            case 1:
                dateValue.append(dfs.getShortMonths()[value - 1]);
                break;
            case 2:
                dateValue.append(dfs.getMonths()[value - 1].toUpperCase());
                break;
            case 3:
                dateValue.append(dfs.getShortMonths()[value - 1].toUpperCase());
                break;
            default:
                dateValue.setLength(0);
            }

            return dateValue;
        }
    }

    private class WeekNameString implements IDateNameString {
        private final double WEEK_MINIMUM = 1;
        private final double WEEK_MAXIMNM = 7;

        public boolean checkVaildRange(double value) {
            if (value < WEEK_MINIMUM || value > WEEK_MAXIMNM)
                return false;
            else
                return true;
        }

        public StringBuffer format(int value) {
            DateFormatSymbols dfs = formatter.getDateFormatSymbols();
            StringBuffer dateValue = new StringBuffer();
            switch (info.getDValue()) {
            case 0:
                // getWeekdays is indexed by the Calendar day constants 1 to 7 with index 0 empty,
                // so the number is used directly, and 1 is Sunday.
                dateValue.append(dfs.getWeekdays()[value]);
                break;
            case 1:
                dateValue.append(dfs.getShortWeekdays()[value]);
                break;
            case 2:
                dateValue.append(dfs.getWeekdays()[value].toUpperCase());
                break;
            case 3:
                dateValue.append(dfs.getShortWeekdays()[value].toUpperCase());
                break;
            default:
                dateValue.setLength(0);
            }
            return dateValue;
        }
    }

    private IDateNameString getDateNameString() {
        IDateNameString dateNameString = null;
        // Takes everything after the first five characters: "NLSTRMON" gives "MON". Names shorter
        // than five characters throw, and names of exactly five leave an empty suffix that matches
        // nothing.
        String value = info.getBaseFormat().substring(5);
        if (value.equalsIgnoreCase("WK")) {
            dateNameString = new WeekNameString();
        } else if (value.equalsIgnoreCase("MON")) {
            dateNameString = new MonthNameString();
        } else if (value.equalsIgnoreCase("QTR")) {
            dateNameString = new QuarterNameString();
        }
        return dateNameString;
    }

}
