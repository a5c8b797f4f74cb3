package com.ralnoro.util.transforms;

import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Locale;

/**
  * Used to transform input strings to SQLTime, an extension of java.util.Date used to describe a time.
 *
 * @see com.ralnoro.util.transforms.StringToDateTransform
 */
public class StringToSQLTimeTransform extends StringToDateTransform
{
	/**
	 * This shares its value with StringToSQLDateTransform and StringToSQLTimestampTransform; each
	 * class is serialized independently.
	 */
	final static long serialVersionUID = -7670709939329023996L;

    /**
     * Default Object instance available to the world.
     */
    public final static StringToSQLTimeTransform defaultInstance = new StringToSQLTimeTransform();

    /**
     * Default constructor for StringToSQLTimeTransform
     * <p>The Locale is defaulted based upon instance of the JRE that is running.</p>
     */
    public StringToSQLTimeTransform()
    {
        this(Locale.getDefault());
    }

    /**
     * Constructor for StringToSQLTimeTransform that takes a Locale.
     *
     * @param locale used to instantiate a DateFormat that implicitly associates the resulting SQLTime.
     *
     * @see java.text.DateFormat
     */
    public StringToSQLTimeTransform(Locale locale)
    {
        super(locale);
    }

	/**
	 * Converts a string to the corresponding SQLTime.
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
			// Uses a time-only MEDIUM format, so a string that also holds a date fails to parse.
			// The formatter is cached and not thread-safe, as in the other string-to-date
			// transforms.
			if (dateFormatter == null)
				dateFormatter = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
            try
            {
               // Non-String input throws ClassCastException. The date part of the result is
               // whatever DateFormat fills in for a time-only pattern.
               return new Time(dateFormatter.parse((String) input).getTime());
            }
            catch (ParseException pe)
            {
                // The ParseException is kept as the cause.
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
        return Time.class;
     }

}
