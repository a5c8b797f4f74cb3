package com.ralnoro.datatypes;

import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.DateTypes;

import java.util.Date;
import java.util.TimeZone;

/**
 * The date type for days (e.g. September 30, 2004).
 */
public class DateType extends DatePeriodType
{
	/** An instance in GMT. */
	public static final DateType DEFAULT_INSTANCE = new DateType();

	/** An instance in the default time zone. */
	public static final DateType DEFAULT_LOCAL_INSTANCE = new DateType(TimeZone.getDefault());

	/**
	 * Creates an instance of this date type in GMT.
	 */
	public DateType()
	{
		super();
	}

	/**
	 * @param aTimeZone the time zone of this instance, used to parse and display the dates
	 */
	public DateType(TimeZone aTimeZone)
	{
		super(aTimeZone);
	}

	/**
	 * @param date a date; a DatePeriod is read in its own time zone, any other date in GMT
	 * @return the SAS date of the day: days since 1960-01-01, as text
	 */
	public static String formatSASDate(Date date)
	{
		// A plain Date is read in GMT, whatever the zone of the type.
		TimeZone zone = (date instanceof DatePeriod) ? ((DatePeriod)date).getTimeZone() : gmtTimeZone;
		// Adding the zone offset makes the day boundary fall at local midnight.
		long local = date.getTime() + zone.getOffset(date.getTime());
		// 3653 is the number of days from 1960-01-01 to 1970-01-01. floorDiv keeps days before
		// 1970 right. For example, 1969-12-31 12:00 GMT is -43200000 ms, which gives day -1 and
		// SAS date 3652.
		return Long.toString(Math.floorDiv(local, 86400000L) + 3653);
	}

	public DateTypes getDateType()
	{
		return DateTypes.DATE;
	}

	/**
	 * @return the NLFormats name of the format that displays the values
	 */
	public String getDefaultFormatName()
	{
		return "NLDATE";
	}
}
