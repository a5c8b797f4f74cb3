package com.ralnoro.datatypes;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.text.NLFormats;
import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.DateTypes;
import com.ralnoro.util.Util;
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.macrovar.MacroVariableOptionInterface;

import java.sql.Time;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The date types whose values are the periods of one DateTypes kind, coerced as YearType
 * coerces years. Text is read and persisted in the text form of the kind (see DatePeriod) and
 * displayed with the NL format of getDefaultFormatName().
 */
abstract class DatePeriodType extends BaseDateType
{
	DatePeriodType()
	{
		super();
	}

	DatePeriodType(TimeZone aTimeZone)
	{
		super(aTimeZone);
	}

	/**
	 * @return the value of this type for a date in the period
	 */
	Object toValue(Date date, Locale aLocale)
	{
		// The period carries this type's kind and time zone, which isValue checks.
		return new DatePeriod(date, getDateType(), getTimeZone(), aLocale);
	}

	/**
	 * @return true if the value already is a value of this type
	 */
	boolean isValue(Object aObj)
	{
		// Kind and time zone must both match. A period of another kind or zone is converted below.
		return aObj instanceof DatePeriod && ((DatePeriod)aObj).getPeriodType() == getDateType()
			&& Util.equal(((DatePeriod)aObj).getTimeZone(), getTimeZone());
	}

	/**
	 * Coerces text in the text form of the kind, a Date (a java.sql.Time only for a time type), a
	 * Calendar, a period, missing and special values, a ValueItem and a one-element List or
	 * String[].
	 * @throws IllegalArgumentException if the value cannot be coerced
	 */
	public Object coerceValue(Object aObj, Locale aLocale) throws IllegalArgumentException
	{
		// Only a one-element List is unwrapped. An empty or longer list reaches the exception.
		if(aObj instanceof List && ((List)aObj).size() == 1)
		{
			aObj = ((List)aObj).get(0);
		}
		// A value already of this type is returned unchanged, not copied.
		if(isValue(aObj))
		{
			return aObj;
		}
		if(aObj instanceof DatePeriod)
		{
			// A period of another kind or zone is converted through its text, so the result
			// follows how that text reads as this kind.
			return coerceValue(((DatePeriod)aObj).toString(null, aLocale), aLocale);
		}
		// A Calendar gives its instant. A Date does too, but a java.sql.Time is taken only by the
		// time kind and otherwise ends in the exception.
		if(aObj instanceof Calendar)
		{
			return toValue(((Calendar)aObj).getTime(), aLocale);
		}
		else if(aObj instanceof Date && (!(aObj instanceof Time) || getDateType() == DateTypes.TIME))
		{
			return toValue((Date)aObj, aLocale);
		}
		else if(aObj instanceof ValueItem)
		{
			// A ValueItem is unwrapped and its value coerced again.
			return coerceValue(((ValueItem)aObj).getValue(), aLocale);
		}
		else if(aObj instanceof String[] && ((String[])aObj).length == 1)
		{
			return coerceValue(((String[])aObj)[0], aLocale);
		}
		else if(aObj instanceof String)
		{
			// Blank text means no value.
			String value = ((String)aObj).trim();
			if(value.length() == 0)
			{
				return null;
			}
			// Missing and special values are tried before period text, so text naming one of them
			// is never read as a date.
			MissingValues missingValue = MissingValues.getNumericMissingValues(value);
			if(missingValue != null)
			{
				return missingValue;
			}
			SpecialValues specialValue = SpecialValues.valueOf(value);
			if(specialValue != null)
			{
				return specialValue;
			}
			try
			{
				// Only this type's kind is allowed, so text of another kind fails rather than
				// being converted. A null result or a ParseException falls through to the
				// exception.
				DatePeriod dp = DatePeriod.parseDatePeriod(value, new DateTypes[]{getDateType()}, getTimeZone(), aLocale);
				if(dp != null)
				{
					return toValue(dp, aLocale);
				}
			}
			catch(ParseException e)
			{
				// not a period of this kind
			}
		}
		else if(aObj instanceof MissingValues || aObj instanceof SpecialValues || aObj == null)
		{
			// Null, missing and special values pass through unchanged.
			return aObj;
		}
		// This is reached by any other object, by longer arrays and by text that matches none of
		// the forms above.
		throw new IllegalArgumentException(MessageFormat.format(RB.getStringResource("DatePeriodType.unableToConvert.fmt"),
			new Object[] {formatValueForException(aObj, aLocale)}));
	}

	/**
	 * @return a date as the text form of the kind, in this type's time zone; other values as
	 * getValueAsString gives them in Locale.US
	 */
	public String getPersistanceString(Object value) throws IllegalArgumentException
	{
		// Dates persist in Locale.US and this type's zone, so the stored text does not depend on
		// the caller's locale.
		if(value instanceof Date)
		{
			return new DatePeriod((Date)value, getDateType(), getTimeZone(), Locale.US).toString();
		}
		return super.getPersistanceString(value);
	}

	/**
	 * @return a formatter with the NL pattern of getDefaultFormatName() for the locale
	 */
	public DateFormat getDateFormatter(Object value, Locale locale)
	{
		// Each call returns its own formatter, since a SimpleDateFormat must not be shared between
		// threads.
		SimpleDateFormat sdf = new SimpleDateFormat(NLFormats.getPattern(getDefaultFormatName(), locale), locale);
		// Parsing is strict: an out-of-range field such as month 13 is rejected instead of rolled
		// over.
		sdf.setLenient(false);
		return sdf;
	}

	/**
	 * A period gives its SAS date and the "_end" date of the period; other values give their text.
	 */
	public Map getMacroVariableValues(MacroVariableOptionInterface macroInfoSource, Object value, Locale aLocale)
	{
		// Special macro values take the period path as well.
		if(value instanceof DatePeriod || isSpecialMacroValue(value))
		{
			return getMacroVariableValuesForDatePeriod(getDateType(), macroInfoSource, value, aLocale);
		}
		return super.getMacroVariableValues(macroInfoSource, value, aLocale);
	}
}
