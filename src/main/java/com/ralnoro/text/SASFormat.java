package com.ralnoro.text;

import com.ralnoro.MissingValues;

import java.text.FieldPosition;
import java.util.Hashtable;
import java.util.Locale;

/**
 * The base of the SAS formats, and their registry. getInstance looks a name up among the user
 * defined formats first, then among the built-in formats of the locale.
 */
public abstract class SASFormat extends java.text.Format
{
    /** The entry, name and widths of this format. */
    protected Info formatInfo;

    /** The locale of this format. */
    protected Locale locale;

    /** For each Locale, a Hashtable of base format name to TableEntry of the built-in formats. */
    static Hashtable localeFormatCache = new Hashtable();

    protected SASFormat()
    {
    }

    /**
     * Called once formatInfo and the locale are set.
     */
    protected void init()
    {
    }

    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }

    public String getBaseFormatName()
    {
        return formatInfo.getBaseFormat();
    }

    /** @return true for a character format, whose name starts with '$' */
    public boolean isCharacterFormat()
    {
        return getBaseFormatName().startsWith("$");
    }

    /** @return false; the user defined formats answer true */
    public boolean isUserDefinedFormat()
    {
        return false;
    }

    /**
     * Formats what every format handles alike: a missing value is appended as its text.
     *
     * @return toAppendTo, or null for any other object, which the subclass formats
     */
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos)
    {
        // Every subclass writes a missing value the same way, so it calls this first and formats
        // the object itself only on null.
        if (obj instanceof MissingValues)
            return toAppendTo.append(MissingValues.toQueryString((MissingValues) obj));
        return null;
    }

    /**
     * Appends count blanks.
     *
     * @return the buffer
     */
    protected StringBuffer insertTrailingWhitespaces(StringBuffer buffer, int count)
    {
        for (int i = 0; i < count; i++)
            buffer.append(' ');
        return buffer;
    }

    /**
     * @param format a format specification such as "BEST12", "$10", "F5.1" or "MYFMT."
     * @return the format, or null if there is none such
     */
    public static SASFormat getInstance(String format)
    {
        // Names are matched upper-cased, so "best12" finds BEST.
        String[] pf = parseFormat(format.trim().toUpperCase());
        // -1 stands for an absent width or decimal width; "BEST." gives -1 and -1.
        return getInstance(pf[0], pf[1] == null ? -1 : Integer.parseInt(pf[1]),
            pf[2] == null ? -1 : Integer.parseInt(pf[2]), Locale.getDefault());
    }

    public static SASFormat getInstance(String name, int width)
    {
        return getInstance(name, width, -1);
    }

    public static SASFormat getInstance(String name, int width, int decimalWidth)
    {
        return getInstance(name, width, decimalWidth, Locale.getDefault());
    }

    /**
     * @param name the base format name
     * @param width the width, or -1 for the default width
     * @param decimalWidth the decimal width, or -1 for the default
     * @param locale the locale
     * @return the format, or null if there is none such or the width is not valid for it
     */
    public static SASFormat getInstance(String name, int width, int decimalWidth, Locale locale)
    {
        try
        {
            // User defined formats are searched first, so one hides a built-in format of the same
            // name.
            TableEntry entry = SASUserDefinedFormat.getUserDefinedFormat(name);
            Info info;
            if (entry != null)
                info = new Info(entry, name, width);
            else
            {
                // Builds the locale's table on its first use.
                refreshFormatCache(locale);
                entry = (TableEntry) ((Hashtable) localeFormatCache.get(locale)).get(name);
                if (entry == null)
                    return null;
                // Only built-in formats take a decimal width; for a user defined format,
                // decimalWidth is not used.
                info = new SASFormatInfo(entry, name, width, decimalWidth);
            }
            // The entry's class needs a public no-argument constructor; a failure here, an invalid
            // width from the Info constructors, or an exception from init gives null.
            SASFormat format = (SASFormat) Class.forName(entry.getClassName()).newInstance();
            format.setLocale(locale);
            format.formatInfo = info;
            // init runs last because subclasses read formatInfo and the locale in it.
            format.init();
            return format;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * @param format a format specification such as "DOLLAR8.2"
     * @return the name, the width digits or null, and the decimal digits or null
     */
    public static String[] parseFormat(String format)
    {
        int end = format.length();
        // A trailing '.' ends the spec and is dropped: "MYFMT." gives the name "MYFMT" with no
        // width.
        if (end > 0 && format.charAt(end - 1) == '.')
            end--;
        int nameEnd = 0;
        // The name ends at the first digit or '.': "$10" gives "$" and width "10", "DOLLAR8.2"
        // gives "DOLLAR", "8", "2".
        while (nameEnd < end && !Character.isDigit(format.charAt(nameEnd)) && format.charAt(nameEnd) != '.')
            nameEnd++;
        String[] result = new String[3];
        result[0] = format.substring(0, nameEnd);
        int dot = format.indexOf('.', nameEnd);
        // With no dot before the end, all of the remaining digits are the width.
        if (dot < 0 || dot >= end)
            dot = end;
        if (dot > nameEnd)
            result[1] = format.substring(nameEnd, dot);
        if (dot + 1 < end)
            result[2] = format.substring(dot + 1, end);
        return result;
    }

    /**
     * Builds the table of the built-in formats of the locale, if it is not built yet. A name keeps
     * the first entry that registers it.
     */
    public static synchronized void refreshFormatCache(Locale locale)
    {
        // The check runs inside the lock, so two callers cannot both build the same locale's
        // table.
        if (localeFormatCache.get(locale) != null)
            return;
        Hashtable table = new Hashtable();
        // Numeric entries come first, so they win a name clash with character ones.
        Object[][] groups = { SASNumericFormat.getSupportedFormats(locale), SASCharacterFormat.getSupportedFormats() };
        for (int g = 0; g < groups.length; g++)
        {
            for (int i = 0; i < groups[g].length; i++)
            {
                SASFormatEntry entry = (SASFormatEntry) groups[g][i];
                FormatDescription[] names = entry.getFormatDescription();
                for (int j = 0; j < names.length; j++)
                    if (!table.containsKey(names[j].getBaseFormatName()))
                        table.put(names[j].getBaseFormatName(), entry);
            }
        }
        // Stored only once complete, after every entry is in.
        localeFormatCache.put(locale, table);
    }
}
