package com.ralnoro.datatypes;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.models.OLAPMemberName;
import com.ralnoro.models.OLAPMemberNameInterface;
import com.ralnoro.util.ValueItem;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;

/**
 * The data type for OLAP members; as text, a member is its unique name, which is also what
 * persists.
 */
public class OLAPMemberNameType extends StringType
{
	/** A shared instance. */
	public static final OLAPMemberNameType DEFAULT_INSTANCE = new OLAPMemberNameType();

	/**
	 * Coerces members, text (a unique name), special values and their text, missing values, a
	 * ValueItem and a one-element List or String[]; blank text gives null.
	 * @throws IllegalArgumentException for anything else
	 */
	public Object coerceValue(Object inputValue, Locale inputLocale) throws IllegalArgumentException
	{
		if(inputValue instanceof List && ((List)inputValue).size() == 1)
		{
			inputValue = ((List)inputValue).get(0);
		}
		// Any OLAPMemberNameInterface passes as is, not only OLAPMemberName.
		if(inputValue == null || inputValue instanceof OLAPMemberNameInterface
			|| inputValue instanceof MissingValues || inputValue instanceof SpecialValues)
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
		else if(inputValue instanceof String)
		{
			String text = ((String)inputValue).trim();
			if(text.length() == 0)
			{
				return null;
			}
			// Only special-value text is recognised here. Other text, missing-value text included,
			// becomes a unique name.
			SpecialValues specialValue = SpecialValues.valueOf(text);
			if(specialValue != null)
			{
				return specialValue;
			}
			// The new member gets only its unique name.
			OLAPMemberName member = new OLAPMemberName();
			member.setUniqueName(text);
			return member;
		}
		// Non-text objects such as numbers are rejected here, unlike in StringType, which keeps
		// their toString().
		throw new IllegalArgumentException(MessageFormat.format(RB.getStringResource("OLAPMemberNameType.unableToConvert.fmt"),
			new Object[] {formatValueForException(inputValue, inputLocale)}));
	}

	/**
	 * @return the unique name of a member
	 */
	public String getValueAsString(Object value, Locale outputLocale)
	{
		if(value instanceof OLAPMemberNameInterface)
		{
			// The unique name is also what persists, so it must read back through coerceValue as
			// the same member.
			return ((OLAPMemberNameInterface)value).getUniqueName();
		}
		return super.getValueAsString(value, outputLocale);
	}

	/**
	 * @return the label of a member for the locale, or its unique name when it has no label
	 */
	public String getDisplayString(Object value, Locale outputLocale)
	{
		// A member without a label for the locale falls back to the StringType display.
		if(value instanceof OLAPMemberNameInterface && ((OLAPMemberNameInterface)value).getLabel(outputLocale) != null)
		{
			return ((OLAPMemberNameInterface)value).getLabel(outputLocale);
		}
		return super.getDisplayString(value, outputLocale);
	}
}
