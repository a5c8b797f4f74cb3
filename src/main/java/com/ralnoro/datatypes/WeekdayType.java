package com.ralnoro.datatypes;

import com.ralnoro.util.DateTypes;

import java.util.TimeZone;

/**
 * The date type for days shown with their weekday (e.g. Thursday, September 30, 2004).
 */
public class WeekdayType extends DatePeriodType
{
	/** An instance in GMT. */
	public static final WeekdayType DEFAULT_INSTANCE = new WeekdayType();

	/** An instance in the default time zone. */
	public static final WeekdayType DEFAULT_LOCAL_INSTANCE = new WeekdayType(TimeZone.getDefault());

	/**
	 * Creates an instance of this date type in GMT.
	 */
	public WeekdayType()
	{
		// Without a time zone days are counted in GMT, so near midnight the weekday shown can
		// differ by one from local time; DEFAULT_LOCAL_INSTANCE uses the default zone.
		super();
	}

	/**
	 * @param aTimeZone the time zone of this instance, used to parse and display the dates
	 */
	public WeekdayType(TimeZone aTimeZone)
	{
		super(aTimeZone);
	}

	public DateTypes getDateType()
	{
		return DateTypes.WEEKDAY;
	}

	/**
	 * @return the NLFormats name of the format that displays the values
	 */
	public String getDefaultFormatName()
	{
		return "NLDATEW";
	}
}
