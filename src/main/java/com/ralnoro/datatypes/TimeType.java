package com.ralnoro.datatypes;

import com.ralnoro.util.DateTypes;

import java.sql.Time;
import java.sql.Types;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The date type for times of day, as java.sql.Time values (e.g. 10:03:17).
 */
public class TimeType extends DatePeriodType
{
	/** An instance in GMT. */
	public static final TimeType DEFAULT_INSTANCE = new TimeType();

	/**
	 * Creates an instance of this date type in GMT.
	 */
	public TimeType()
	{
		super();
	}

	/**
	 * @param aTimeZone the time zone of this instance, used to parse and display the dates
	 */
	public TimeType(TimeZone aTimeZone)
	{
		super(aTimeZone);
	}

	/**
	 * @return the date as a java.sql.Time on 1970-01-01 in this type's time zone
	 */
	Object toValue(Date date, Locale aLocale)
	{
		Calendar calendar = Calendar.getInstance(getTimeZone());
		calendar.setTime(date);
		// Moves the date to 1970-01-01 in this type's time zone and keeps hour, minute, second and
		// millisecond, so equal times of day compare equal whatever their dates. In GMT,
		// 2004-09-30 10:03:17 becomes 36197000 ms.
		calendar.set(1970, Calendar.JANUARY, 1);
		return new Time(calendar.getTimeInMillis());
	}

	boolean isValue(Object aObj)
	{
		return aObj instanceof Time;
	}

	public int getSQLType()
	{
		return Types.TIME;
	}

	public DateTypes getDateType()
	{
		return DateTypes.TIME;
	}

	/**
	 * @return the NLFormats name of the format that displays the values
	 */
	public String getDefaultFormatName()
	{
		return "NLTIME";
	}
}
