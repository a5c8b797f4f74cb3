package com.ralnoro.datatypes;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;

import java.sql.Types;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * The data type for numbers, as Double values.
 */
public class DoubleType extends NumberType
{
	/** A shared instance. */
	public static final DoubleType DEFAULT_INSTANCE = new DoubleType();

	Object toValue(Number number)
	{
		// Every Number becomes a Double. A long beyond 2^53 may be rounded.
		return Double.valueOf(number.doubleValue());
	}

	/**
	 * @return a number format that writes every decimal the value needs
	 */
	NumberFormat getFormat(Locale locale)
	{
		NumberFormat format = NumberFormat.getNumberInstance(locale == null ? Locale.US : locale);
		// Without this, a value such as 0.0001234 would be cut to the default three decimals.
		format.setMaximumFractionDigits(340);
		return format;
	}

	/**
	 * @param minDecimalPlaces the fewest decimals to show
	 * @return the display text of the value, a number with at least minDecimalPlaces decimals
	 */
	public String getDisplayString(Object value, Locale outputLocale, int minDecimalPlaces)
	{
		// Null, missing and special values use the two-argument form and ignore minDecimalPlaces.
		if(value == null || value instanceof MissingValues || value instanceof SpecialValues)
		{
			return getDisplayString(value, outputLocale);
		}
		NumberFormat format = getFormat(outputLocale);
		// Grouping is off. For example, 1234.5 with minDecimalPlaces 2 in Locale.US gives 1234.50.
		format.setGroupingUsed(false);
		format.setMinimumFractionDigits(minDecimalPlaces);
		return format.format(value);
	}

	public int getSQLType()
	{
		return Types.DOUBLE;
	}
}
