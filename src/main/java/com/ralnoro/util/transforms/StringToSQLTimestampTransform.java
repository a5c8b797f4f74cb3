package com.ralnoro.util.transforms;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Locale;

/**
  * Used to transform input strings to SQLTimestamp, an extension of java.util.Date used to describe a timestamp.
 *
 * @see com.ralnoro.util.transforms.StringToDateTransform
 */
public class StringToSQLTimestampTransform extends StringToDateTransform
{
	final static long serialVersionUID = -7670709939329023996L;

    /**
     * Default Object instance available to the world.
     */
    public final static StringToSQLTimestampTransform defaultInstance = new StringToSQLTimestampTransform();

    /**
     * Default constructor for StringToSQLTimestampTransform
     * <p>The Locale is defaulted based upon instance of the JRE that is running.</p>
     */
    public StringToSQLTimestampTransform()
    {
        this(Locale.getDefault());
    }

    /**
     * Constructor for StringToSQLTimestampTransform that takes a Locale.
     *
     * @param locale used to instantiate a DateFormat that implicitly associates the resulting Timestamp.
     *
     * @see java.text.DateFormat
     */
    public StringToSQLTimestampTransform(Locale locale)
    {
        super(locale);
    }

	/**
	 * Converts a string to the corresponding Timestamp.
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
			// A MEDIUM date plus MEDIUM time format is used, so both parts must be present in the
			// input. The formatter is cached on first use and is not thread-safe.
			if (dateFormatter == null)
				dateFormatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
            try
            {
                // Because the format has at most second precision, the Timestamp nanos field is
                // always a whole number of seconds.
                return new Timestamp(dateFormatter.parse((String) input).getTime());
            }
            catch (ParseException pe)
            {
                // The ParseException is kept as the cause so callers see the failing position.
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
        // Overrides the output class only; the input class comes from the superclass.
        return java.sql.Timestamp.class;
     }

}
