package com.ralnoro.util.transforms;

import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * Used to transform input strings to SQLDate, an extension of java.util.Date used to describe a date.
 *
 * @see com.ralnoro.util.transforms.StringToDateTransform
 */
public class StringToSQLDateTransform extends StringToDateTransform
{
	final static long serialVersionUID = -7670709939329023996L;

    /**
     * Default Object instance available to the world.
     */
    public final static StringToSQLDateTransform defaultInstance = new StringToSQLDateTransform();

    /**
     * Default constructor for StringToSQLDateTransform
     * <p>The Locale is defaulted based upon instance of the JRE that is running.</p>
     */
    public StringToSQLDateTransform()
    {
        this(Locale.getDefault());
    }

    /**
     * Constructor for StringToSQLDateTransform that takes a Locale.
     *
     * @param locale used to instantiate a DateFormat that implicitly associates the resulting SQLDate.
     *
     * @see java.text.DateFormat
     */
    public StringToSQLDateTransform(Locale locale)
    {
        super(locale);
    }

	/**
	 * Converts a string to the corresponding SQLDate.
	 *
	 * @param input The value to be transformed.
	 * @exception TransformException if unable to transform.
	 */
	@Override
    public Object transform(Object input) throws TransformException
    {
		// Null input returns the inherited nullString value instead of throwing.
		if (input != null)
        {
			// The formatter is created on first use and then reused, so the locale given at
			// construction is fixed after the first call. DateFormat is not thread-safe, so a
			// shared instance such as defaultInstance should not be used from several threads at
			// once.
			if (dateFormatter == null)
				dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
            try
            {
                // Non-String input throws ClassCastException. The parsed millisecond value is
                // rewrapped as java.sql.Date without truncating any time-of-day part.
                return new Date(dateFormatter.parse((String) input).getTime());
            }
            catch (ParseException pe)
            {
                // The ParseException is kept as the cause so callers see the offending position.
                TransformException te = new TransformException(pe.getMessage());
                te.initCause(pe);
                throw te;
            }
		}
        else
            return nullString;
	}

    /**
     * Constant method used to declare the OutputClass of this TransformInputOutput.
     */
    @Override
    public Class getOutputClass()
    {
        // Overrides the output class only; the input class comes from StringToDateTransform.
        return java.sql.Date.class;
     }

}
