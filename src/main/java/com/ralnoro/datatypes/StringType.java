package com.ralnoro.datatypes;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.transforms.MissingValuesToStringTransform;

import java.sql.Types;
import java.util.List;
import java.util.Locale;

/**
 * The data type for text.
 */
public class StringType extends BaseDataType
{
	/** A shared instance. */
	public static final StringType DEFAULT_INSTANCE = new StringType();

	/**
	 * Coerces text, a ValueItem, a one-element List or String[], missing and special values;
	 * text that names a special value (such as -ALL-) or the character missing value _BLANK_
	 * gives that value, and any other object gives its toString().
	 */
	public Object coerceValue(Object inputValue, Locale inputLocale) throws IllegalArgumentException
	{
		if(inputValue instanceof List && ((List)inputValue).size() == 1)
		{
			inputValue = ((List)inputValue).get(0);
		}
		if(inputValue instanceof ValueItem)
		{
			return coerceValue(((ValueItem)inputValue).getValue(), inputLocale);
		}
		else if(inputValue instanceof String[] && ((String[])inputValue).length == 1)
		{
			return coerceValue(((String[])inputValue)[0], inputLocale);
		}
		else if(inputValue instanceof String)
		{
			// The text is not trimmed here, unlike in NumberType, so both lookups see it exactly
			// as given.
			SpecialValues specialValue = SpecialValues.valueOf((String)inputValue);
			if(specialValue != null)
			{
				return specialValue;
			}
			MissingValues missingValue = MissingValues.getCharacterMissingValues((String)inputValue);
			// Any other text, empty text included, stays the same String: blank text does not
			// become null.
			return (missingValue != null) ? missingValue : inputValue;
		}
		else if(inputValue == null || inputValue instanceof MissingValues || inputValue instanceof SpecialValues)
		{
			return inputValue;
		}
		// Any other object, such as a Number, is kept as its text.
		return inputValue.toString();
	}

	public String getValueAsString(Object value, Locale outputLocale)
	{
		if(value instanceof MissingValues)
		{
			// Missing values are written through the shared transform, not as the numeric query
			// text.
			return (String)MissingValuesToStringTransform.defaultInstance.transform(value);
		}
		else if(value instanceof SpecialValues)
		{
			return getSpecialValuesAsString((SpecialValues)value, outputLocale);
		}
		return (value == null) ? null : value.toString();
	}

	public int getSQLType()
	{
		return Types.VARCHAR;
	}
}
