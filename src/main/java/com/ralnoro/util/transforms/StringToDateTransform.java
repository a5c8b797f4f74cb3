package com.ralnoro.util.transforms;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

/**
 * Used to transform input strings to java.util.Date, read with the date format of a locale.
 * Subclasses read other forms into other Date classes with their own formatter.
 */
public class StringToDateTransform implements TransformInputOutputInterface
{
    /**
     * Built at first use by the transform that reads with it, and reused after that.
     */
    protected DateFormat dateFormatter;

    /**
     * The locale of the formatter.
     */
    protected Locale locale;

    /**
     * What a null input gives.
     */
    protected String nullString;

    /**
     * The Locale is defaulted based upon instance of the JRE that is running.
     */
    public StringToDateTransform()
    {
        this(Locale.getDefault());
    }

    /**
     * @param locale the locale of the date format
     */
    public StringToDateTransform(Locale locale)
    {
        this.locale = locale;
    }

    /**
     * Converts a string to the corresponding Date.
     *
     * @param input The value to be transformed.
     * @exception TransformException if unable to transform.
     */
    @Override
    public Object transform(Object input) throws TransformException
    {
        // Null input returns nullString. Nothing here assigns it, so the result is null unless a
        // subclass sets it.
        if (input == null)
            return nullString;
        // Built on the first non-null input in the locale's DEFAULT style. Changing locale
        // afterwards does not rebuild it.
        if (dateFormatter == null)
            dateFormatter = DateFormat.getDateInstance(DateFormat.DEFAULT, locale);
        try
        {
            // Input must be a String. Any other type fails the cast with ClassCastException, not
            // TransformException.
            return dateFormatter.parse((String) input);
        }
        catch (ParseException pe)
        {
            // The ParseException is kept as the cause so its error offset is not lost.
            TransformException te = new TransformException(pe.getMessage());
            te.initCause(pe);
            throw te;
        }
    }

    @Override
    public Class getInputClass()
    {
        return String.class;
    }

    @Override
    public Class getOutputClass()
    {
        return Date.class;
    }
}
