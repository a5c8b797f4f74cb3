package com.ralnoro.datatypes;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.util.ValueItem;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.List;
import java.util.Locale;

/**
 * The data types for numbers, read and written in the number format of a locale.
 */
abstract class NumberType extends BaseDataType
{
	/**
	 * @return the number as a value of this type, or null if it is not one
	 */
	abstract Object toValue(Number number);

	/**
	 * @param locale the locale, or null for Locale.US
	 * @return the number format of this type for the locale
	 */
	abstract NumberFormat getFormat(Locale locale);

	/**
	 * Coerces numbers, text in the locale's number form (grouping checked), numeric missing
	 * values and their text, special values and their text, a ValueItem and a one-element List
	 * or String[]; blank text gives null.
	 * @throws IllegalArgumentException if the value is not a number of this type
	 */
	public Object coerceValue(Object inputValue, Locale inputLocale) throws IllegalArgumentException
	{
		// Only a one-element List is unwrapped. Any other list reaches the exception.
		if(inputValue instanceof List && ((List)inputValue).size() == 1)
		{
			inputValue = ((List)inputValue).get(0);
		}
		// Null, missing and special values pass through unchanged.
		if(inputValue == null || inputValue instanceof MissingValues || inputValue instanceof SpecialValues)
		{
			return inputValue;
		}
		else if(inputValue instanceof ValueItem)
		{
			return coerceValue(((ValueItem)inputValue).getValue(), inputLocale);
		}
		else if(inputValue instanceof String[] && ((String[])inputValue).length == 1)
		{
			return coerceValue(((String[])inputValue)[0], inputLocale);
		}
		Object value = null;
		if(inputValue instanceof Number)
		{
			value = toValue((Number)inputValue);
		}
		else if(inputValue instanceof String)
		{
			String text = ((String)inputValue).trim();
			if(text.length() == 0)
			{
				return null;
			}
			// Missing values are tried first, then special values, and only then number text.
			value = MissingValues.getNumericMissingValues(text);
			if(value == null)
			{
				value = SpecialValues.valueOf(text);
			}
			if(value == null)
			{
				NumberFormat format = getFormat(inputLocale);
				text = replaceBreakingSpace(format, text);
				ParsePosition position = new ParsePosition(0);
				// parse reads as far as it can. The index check rejects trailing text such as
				// "12abc".
				Number number = format.parse(text, position);
				// getFormat must return a DecimalFormat, or this cast throws ClassCastException.
				if(number != null && position.getIndex() == text.length() && isGroupingValid((DecimalFormat)format, text))
				{
					// toValue may still give null, for example for a parsed number that is out of
					// range for IntegerType.
					value = toValue(number);
				}
			}
		}
		// A failed parse or a null from toValue ends here. Blank text has already returned null
		// and is not an error.
		if(value == null)
		{
			throw new IllegalArgumentException(MessageFormat.format(RB.getStringResource("NumberType.unableToConvert.fmt"),
				new Object[] {formatValueForException(inputValue, inputLocale)}));
		}
		return value;
	}

	/**
	 * @return the number in the locale's form without grouping; missing values as their text
	 */
	public String getValueAsString(Object value, Locale outputLocale)
	{
		if(value instanceof MissingValues)
		{
			return MissingValues.toQueryString((MissingValues)value);
		}
		else if(value instanceof SpecialValues)
		{
			return getSpecialValuesAsString((SpecialValues)value, outputLocale);
		}
		else if(value == null)
		{
			return null;
		}
		NumberFormat format = getFormat(outputLocale);
		// Without grouping, 1234567 prints as 1234567 in Locale.US, not as 1,234,567.
		format.setGroupingUsed(false);
		return format.format(value);
	}
}
