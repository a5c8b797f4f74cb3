package com.ralnoro.datatypes;

import com.ralnoro.util.DateTypes;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The date type for instants, as java.sql.Timestamp values (e.g. Sep 30, 2004 10:03:17).
 */
public class TimeStampType extends DatePeriodType
{
	/** An instance in GMT. */
	public static final TimeStampType DEFAULT_INSTANCE = new TimeStampType();

	/**
	 * Creates an instance of this date type in GMT.
	 */
	public TimeStampType()
	{
		super();
	}

	/**
	 * @param aTimeZone the time zone of this instance, used to parse and display the dates
	 */
	public TimeStampType(TimeZone aTimeZone)
	{
		super(aTimeZone);
	}

	/**
	 * @return the date as a java.sql.Timestamp
	 */
	Object toValue(Date date, Locale aLocale)
	{
		// Keeps the full instant, time of day included; unlike TimeType, no calendar field is
		// reset, so the time zone does not change the value.
		return new Timestamp(date.getTime());
	}

	boolean isValue(Object aObj)
	{
		// Any java.sql.Timestamp qualifies; a plain Date or a java.sql.Time does not.
		return aObj instanceof Timestamp;
	}

	public int getSQLType()
	{
		return Types.TIMESTAMP;
	}

	public DateTypes getDateType()
	{
		return DateTypes.TIMESTAMP;
	}

	/**
	 * @return the NLFormats name of the format that displays the values
	 */
	public String getDefaultFormatName()
	{
		return "NLDATM";
	}
}
