package com.ralnoro.text;

import com.ralnoro.MissingValues;

import java.math.BigDecimal;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.util.Locale;
import java.util.Vector;

/**
 * The base of the numeric formats.
 */
public abstract class SASNumericFormat extends SASFormat
{
    /** The entry, name and widths of this format, set by init. */
    protected SASFormatInfo info;

    protected void init()
    {
        // The cast holds for built-in formats, for which getInstance builds a SASFormatInfo.
        info = (SASFormatInfo) formatInfo;
    }

    /**
     * @return the entry's pattern for this format's name and width
     */
    protected String getPattern()
    {
        try
        {
            return ((SASFormatEntry) info.getEntry()).getPattern(info.getBaseFormat(), info.getWidth());
        }
        catch (InvalidFormatException e)
        {
            // Unchecked, so init, which declares no exception, can call this; getInstance turns it
            // into null.
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * Formats a number.
     *
     * @param value the number
     * @return the formatted number
     */
    public abstract StringBuffer format(double value);

    /**
     * Reads a number.
     *
     * @param value the text
     * @return the number
     */
    public abstract double informat(String value);

    /**
     * Formats a Number through format(double); NaN is a missing value.
     */
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos)
    {
        // Every NaN is a missing value: a NaN that maps to a MissingValues becomes that value, any
        // other becomes Dot.
        if (obj instanceof Number && Double.isNaN(((Number) obj).doubleValue()))
        {
            MissingValues missing = MissingValues.toMissingValue(((Number) obj).doubleValue());
            obj = (missing == null) ? MissingValues.Dot : missing;
        }
        if (super.format(obj, toAppendTo, pos) == null)
        {
            if (obj instanceof Number)
                toAppendTo.append(format(((Number) obj).doubleValue()));
            else
                throw new IllegalArgumentException("Cannot format given Object");
        }
        return toAppendTo;
    }

    public Object parseObject(String source, ParsePosition status)
    {
        double value = informat(source);
        // Marks the whole source as read even when informat gives NaN; only an empty source leaves
        // the index at 0.
        status.setIndex(source.length());
        return new Double(value);
    }

    /**
     * @return the value rounded half up to the number of decimal places
     */
    protected double round(double value, int places)
    {
        // Going through Double.toString rounds the decimal as shown: 2.675 to 2 places gives 2.68,
        // where new BigDecimal(2.675) would give 2.67.
        return new BigDecimal(Double.toString(value)).setScale(places, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Right-justifies the text to the width of the format.
     *
     * @return the buffer
     */
    protected StringBuffer insertLeadingBlanks(StringBuffer buffer)
    {
        while (buffer.length() < info.getWidth())
            buffer.insert(0, ' ');
        return buffer;
    }

    /**
     * Pads the text with blanks to the width of the format.
     *
     * @return the buffer
     */
    protected StringBuffer insertTrailingWhitespaces(StringBuffer buffer)
    {
        // A buffer already at or over the width gets no blanks, since the count is then zero or
        // negative.
        return insertTrailingWhitespaces(buffer, info.getWidth() - buffer.length());
    }

    /**
     * @return the entries of every numeric format for the locale
     */
    static Object[] getSupportedFormats(Locale locale)
    {
        // Order matters: refreshFormatCache keeps the first entry for a name, so an earlier group
        // wins a clash.
        Object[][] groups = { D.getDefinedFormats(), NLD.getDefinedFormats(locale), exp.getDefinedFormats(),
            Roman.getDefinedFormats(), Conversion.getDefinedFormats(), SwapSeparators.getDefinedFormats(),
            Pattern.getDefinedFormats(locale), DateValue.getDefinedFormats(locale), TimeValue.getDefinedFormats(locale),
            DateTimeValue.getDefinedFormats(locale), Quarter.getDefinedFormats(), DateNameStringValue.getDefinedFormats(locale) };
        Vector formats = new Vector();
        for (int g = 0; g < groups.length; g++)
            for (int i = 0; i < groups[g].length; i++)
                formats.addElement(groups[g][i]);
        Object[] result = new Object[formats.size()];
        formats.copyInto(result);
        return result;
    }
}
