package com.ralnoro.text;

import com.ralnoro.MissingValues;

import java.text.FieldPosition;

/** This class provides methods to format numeric and string internal values
  * to external values according to a given <B>VALUE</B> format. The createValueFormat<BR>
  * method is used to create the description of a value format. The format method<BR>
  * of SASValueFormat can be used to retrieve external values from internal values.<BR>
 */

public class SASValueFormat extends SASUserDefinedFormat
{
	/**
	 * Set by init; the format methods need init to have run first.
	 */
	private ValueEntry entry = null;
 	/**
 	 * Shared scratch objects make one instance unsafe for concurrent format calls.
 	 */
 	private FieldPosition position = new FieldPosition(0);
	private StringBuffer buffer = new StringBuffer(32);

   	protected SASValueFormat()
    {
	}

    /**
     * Initialization override method.
     * Takes the ValueEntry of the format info and updates it
     * to reflect the width override.
     */
 	protected void init()
	{
		entry = (ValueEntry)formatInfo.getEntry();
		entry.setWidth(formatInfo.getWidth());
		entry.init();
		formatInfo.width = entry.getWidth();
	}


 /**
 *<BR><B>Syntax</B> 
 *<BR><B>Description</B> 
 *<BR>
 * This method will return the <B>Value format</B> of a numeric internal value. It
 * is available only for <B>numeric</B> formats.
 * <BR><BR>
 * You call this method as follows:   <I>variable</I> = <Font Color=Red>format</Font>(double value)
 * <BR>
 * @param value numeric, the value to be formatted.
 * @return a StringBuffer containing the result of the <B>User defined format</B>.
 * @exception IllegalArgumentException if the format is a character format
 *
 */

	public StringBuffer format(double value)
    {

		// Only numeric formats accept doubles; the value is boxed and goes through the general
		// format.
		if(!isCharacterFormat())
			return format(new Double(value),new StringBuffer(),position);
		else
			throw new IllegalArgumentException("Error: Format " + entry.getBaseFormatName() +
										" is not a numeric format");
	}
/**
 *<BR><B>Syntax</B> 
 *<BR>
 *<Font Color=Red> StringBuffer format(String value)</Font>
 *<B>Description</B> 
 *<BR>
 * This method will return the <B>Value format</B> of a character internal value. It
 * is available only for <B>character</B> formats.
 * <BR><BR>
 * You call this method as follows:   <I>variable</I> = <Font Color=Red>Format.format(String value)</Font>
 * <BR>
 * @param value String, the value to be formatted.
 * @return a StringBuffer containing the result of the <B>User defined format</B>.
 * @exception IllegalArgumentException if the format is not a character format
 *
 */

	public StringBuffer format(String value)
    {
		if(isCharacterFormat())
			return format(value,new StringBuffer(),position);
		else
			throw new IllegalArgumentException("Error: Format " + entry.getBaseFormatName()+
									" is not a character format");
	}



 	/**
	 * Formats the value through the range segments of the entry; NaN is treated
	 * as the missing value. The result is truncated or padded with trailing
	 * blanks to the width of the format.
	 */
	public StringBuffer format(Object value, StringBuffer toAppendTo,FieldPosition pos)
	{
		// NaN stands for a SAS missing value, so it is looked up as the dot missing value.
		if (value instanceof Double)
		    if (((Double)value).isNaN())
		        value = MissingValues.Dot;
		useOwnWidth(entry);

		String valueString = entry.getValue(value);

		// Java writes exponents as 1.0E5; drop the ".0" before the exponent.
		if (valueString.indexOf(".0E") != -1)
			valueString = valueString.replaceFirst("\\.0E","E");

		if (valueString.indexOf(".0e") != -1)
			valueString = valueString.replaceFirst("\\.0e","e");

		int width = entry.getWidth();
		int length = valueString.length();

		// Longer results are cut to the width; shorter ones are padded with trailing blanks, e.g.
		// "Good" at width 7 gets three blanks.
		if ((width - length) < 0)
            toAppendTo.append(valueString.substring(0,width));
		else if((width - length) != 0)
		{
            buffer.setLength(0);
            buffer.append(valueString);
			toAppendTo.append(insertTrailingWhitespaces(buffer,width - length));
		}
		else
			toAppendTo.append(valueString);
		return toAppendTo;
	}

 /** createValueFormat
 *<BR><B>Syntax</B> 
 *<BR>
 *<Font Color=Red> ValueFormatDescription createValueFormat(String formatName)</Font>
 *<B>Parameters</B><BR>
 * formatName &nbsp; - - &nbsp;The name of the format to be created.
 * <BR><BR>
 * This method creates the description of a value format under the upper-cased
 * <I>formatName</I> and registers it in the user defined format table.
 * An object of type <Font Color=Red>ValueFormatDescription</Font> is returned. If the format name is already
 * registered for a class whose superclass is not SASUserDefinedFormat, then null is returned - no format was created.
 */
     public static ValueFormatDescription createValueFormat(String formatName)
    {
		// Same registration rules as createPictureFormat: null when the name belongs to a class
		// not extending SASUserDefinedFormat directly.
		String classname = SASValueFormat.class.getName();
		ValueEntry ve = new ValueEntry(formatName.toUpperCase(),classname);
		String f = ve.getBaseFormatName();

        TableEntry te = (TableEntry) lookUpTable.get(f);
        try
        {
            // If there is no entry the name is free.
            // If the super class of the registered class is other than SASUserDefinedFormat
            // then the name is being used for another class.
            if((te != null) && Class.forName(te.getClassName()).getSuperclass() !=  SASUserDefinedFormat.class)
                ve = null;
            else
                lookUpTable.put(f, ve);
        }
        catch (ClassNotFoundException noClass)
        {
            // A registered class that cannot be loaded does not hold the name; the new entry
            // replaces it.
            lookUpTable.put(f,ve);
        }
		return ve;
	} 
}
