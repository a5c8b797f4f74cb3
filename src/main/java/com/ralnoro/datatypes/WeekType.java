package com.ralnoro.datatypes;

import com.ralnoro.util.DateTypes;

import java.util.TimeZone;

/**
 * The date type for ISO weeks, from Monday (e.g. Week 40, 2004).
 */
public class WeekType extends DatePeriodType
{
	/** An instance in GMT. */
	public static final WeekType DEFAULT_INSTANCE = new WeekType();

	/** An instance in the default time zone. */
	public static final WeekType DEFAULT_LOCAL_INSTANCE = new WeekType(TimeZone.getDefault());

	/**
	 * Creates an instance of this date type in GMT.
	 */
	public WeekType()
	{
		// Without a time zone the week is counted in GMT, so near midnight a day can fall in
		// another week than in local time.
		super();
	}

	/**
	 * @param aTimeZone the time zone of this instance, used to parse and display the dates
	 */
	public WeekType(TimeZone aTimeZone)
	{
		super(aTimeZone);
	}

	public DateTypes getDateType()
	{
		return DateTypes.WEEK;
	}

	/**
	 * @return the NLFormats name of the format that displays the values
	 */
	public String getDefaultFormatName()
	{
		return "NLDATEYW";
	}
}
