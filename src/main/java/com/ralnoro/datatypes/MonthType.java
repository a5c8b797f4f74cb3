package com.ralnoro.datatypes;

import com.ralnoro.util.DateTypes;

import java.util.TimeZone;

/**
 * The date type for months (e.g. September 2004).
 */
public class MonthType extends DatePeriodType
{
	/** An instance in GMT. */
	public static final MonthType DEFAULT_INSTANCE = new MonthType();

	/** An instance in the default time zone. */
	public static final MonthType DEFAULT_LOCAL_INSTANCE = new MonthType(TimeZone.getDefault());

	/**
	 * Creates an instance of this date type in GMT.
	 */
	public MonthType()
	{
		super();
	}

	/**
	 * @param aTimeZone the time zone of this instance, used to parse and display the dates
	 */
	public MonthType(TimeZone aTimeZone)
	{
		super(aTimeZone);
	}

	/**
	 * The kind decides how DatePeriodType reads text and builds periods. The format name decides
	 * only how values are shown.
	 */
	public DateTypes getDateType()
	{
		return DateTypes.MONTH;
	}

	/**
	 * @return the NLFormats name of the format that displays the values
	 */
	public String getDefaultFormatName()
	{
		return "NLDATEYM";
	}
}
