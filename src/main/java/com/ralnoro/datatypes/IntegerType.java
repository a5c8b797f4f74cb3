package com.ralnoro.datatypes;

import java.sql.Types;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * The data type for whole numbers, as Integer values.
 */
public class IntegerType extends NumberType
{
	/** A shared instance. */
	public static final IntegerType DEFAULT_INSTANCE = new IntegerType();

	/**
	 * @return the number as an Integer, or null if it is not a whole number in the int range
	 */
	Object toValue(Number number)
	{
		double value = number.doubleValue();
		// An Integer passes directly. Other numbers must be whole and in int range: 3.0 gives 3,
		// while 3.5, NaN or 3000000000L give null, and coerceValue rejects null.
		if(number instanceof Integer || (value == Math.rint(value) && value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE))
		{
			return Integer.valueOf(number.intValue());
		}
		return null;
	}

	NumberFormat getFormat(Locale locale)
	{
		// The integer instance parses only the whole part, so coerceValue rejects text such as 1.5
		// at the point.
		return NumberFormat.getIntegerInstance(locale == null ? Locale.US : locale);
	}

	public int getSQLType()
	{
		return Types.INTEGER;
	}
}
