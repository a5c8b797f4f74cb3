package com.ralnoro.datatypes;

import com.ralnoro.text.NLFormats;
import com.ralnoro.util.DateTypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The date type for quarters (e.g. 3rd quarter 2004).
 */
public class QuarterType extends DatePeriodType
{
	/** An instance in GMT. */
	public static final QuarterType DEFAULT_INSTANCE = new QuarterType();

	/** An instance in the default time zone. */
	public static final QuarterType DEFAULT_LOCAL_INSTANCE = new QuarterType(TimeZone.getDefault());

	/**
	 * Creates an instance of this date type in GMT.
	 */
	public QuarterType()
	{
		super();
	}

	/**
	 * @param aTimeZone the time zone of this instance, used to parse and display the dates
	 */
	public QuarterType(TimeZone aTimeZone)
	{
		super(aTimeZone);
	}

	/**
	 * @return a formatter with the NLDATEYQ pattern, the quarter of the value filled in
	 */
	public DateFormat getDateFormatter(Object value, Locale locale)
	{
		// The value must be a Date or a Calendar, or the cast fails. The pattern depends on the
		// value's quarter, so each formatter suits that value only.
		Date date = (value instanceof Calendar) ? ((Calendar)value).getTime() : (Date)value;
		SimpleDateFormat sdf = new SimpleDateFormat(NLFormats.fixQuarter(getDefaultFormatName(), date, locale,
			Calendar.getInstance(getTimeZone(), locale)), locale);
		// Parsing is strict, so out-of-range fields are rejected instead of rolled over.
		sdf.setLenient(false);
		return sdf;
	}

	public DateTypes getDateType()
	{
		return DateTypes.QUARTER;
	}

	/**
	 * @return the NLFormats name of the format that displays the values
	 */
	public String getDefaultFormatName()
	{
		return "NLDATEYQ";
	}
}
