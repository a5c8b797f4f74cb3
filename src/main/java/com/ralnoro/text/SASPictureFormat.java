package com.ralnoro.text;

import com.ralnoro.MissingValues;

import java.text.FieldPosition;

/** This class provides methods to format numeric and string internal values
  * to external values according to a given <B>PICTURE</B> format. The createPictureFormat<BR>
  * method is used to create the description of a picture format. The format method<BR>
  * of SASPictureFormat can be used to retrieve external values from internal values.<BR>
 */

public class SASPictureFormat extends SASUserDefinedFormat
{


	/**
	 * Set by init from the format info; format reads it, so init must run before the first format
	 * call.
	 */
	PictureEntry entry;



    protected SASPictureFormat()
    {
    }

	/**
	 * Width flows both ways: the requested width is pushed into the entry, the entry recomputes,
	 * and the width it settles on is written back to the format info.
	 */
	protected void init()
	{
		entry = (PictureEntry)formatInfo.getEntry();
		entry.setWidth(formatInfo.getWidth());
		entry.init(); //totally re-initiate the format since the attributes of it
					 // may have changed. For instance the width.
		formatInfo.width = entry.getWidth();
	}


	/**
	 * Appends the entry's text for obj without padding or truncation to the width, unlike the
	 * value format.
	 */
	public StringBuffer format(Object obj, StringBuffer result, FieldPosition pos)
	{
		// NaN stands for a SAS missing value, as in the value format.
		if (obj instanceof Double && ((Double)obj).isNaN())
			obj = MissingValues.Dot;
		useOwnWidth(entry);
		String  s = entry.getValue(obj);
		return result.append(s);
	}



 
 /** createPictureFormat
 *<BR><B>Syntax</B> 
 *<BR><BR>
 *<Font Color=Red> PictureFormatDescription createPictureFormat(String formatName) </Font><BR>
 *<B>Parameters</B><BR>
 * formatName &nbsp; - - &nbsp;The name of the format to be created.
 * <BR><BR>
 * This method creates the description of a picture format under the upper-cased
 * <I>formatName</I> and registers it in the user defined format table.
 * An object of type <Font Color=Red>PictureFormatDescription</Font> is returned. If the format name is already
 * registered for a class whose superclass is not SASUserDefinedFormat, then null is returned - no format was created.
 */

    public static PictureFormatDescription createPictureFormat(String formatName)
    {
		String pictureClass = SASPictureFormat.class.getName();
		PictureEntry pe = new PictureEntry(formatName.toUpperCase(),pictureClass);
		// The table key is the entry's base name taken from the upper-cased name, so "moviepic"
		// and "MOVIEPIC" share one slot.
		String f = pe.getBaseFormatName();

        TableEntry te = (TableEntry) lookUpTable.get(f);
        try
        {
            // If there is no entry the name is free.
            // If the super class of the registered class is other than SASUserDefinedFormat
            // then the name is being used for another class.
            if((te != null) && Class.forName(te.getClassName()).getSuperclass() !=  SASUserDefinedFormat.class)
                pe = null;
            else
                lookUpTable.put(f, pe);
        }
        catch (ClassNotFoundException noClass)
        {
            // A registered class that cannot be loaded does not hold the name; the new entry
            // replaces it.
            lookUpTable.put(f,pe);
        }
		// Null when the name belongs to a class that does not extend SASUserDefinedFormat
		// directly.
		return pe;
	}
}
