package com.ralnoro.datatypes;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * This class contains utility functions commonly utilized when work with data types is required.
 * <p>
 * 
 */
public class DataTypeUtil
{
	// format cache (LRU ordered, initial capacity 1000).
    private static Map formatCache = null;
    public static final String DATE_FORMATS = "DATE";
    public static final String TIME_FORMATS = "TIME";
    public static final String TIMESTAMP_FORMATS = "TIMESTAMP";
    
    static
    {
    	// Access order is set with the third argument true, so each read moves an entry to the end
    	// and the map keeps least recently used entries first. The synchronized wrapper makes
    	// single calls thread safe, but iterating still needs a lock on the map.
    	formatCache = Collections.synchronizedMap(new LinkedHashMap(1000, 0.75f, true));
    }
    

    /**
     * Returns the type of data that is contained within the provided type. When this is
     * not a collection type, the data type is simply returned.
     * @param dataType the data type to extract the contained object from.
     * @return the underlying data type of the base object.
     */
    public static DataTypeInterface getContainedDataType(DataTypeInterface dataType)
    {
    	// Collection types are unwrapped recursively, so a collection of collections yields the
    	// innermost element type.
    	if (dataType instanceof CollectionType)
		{
			CollectionType collectionType = (CollectionType)dataType;
			return getContainedDataType(collectionType.getTypeOfData());
		}
		else
		{
			return dataType;
		}
    }
    
    /**
     * Returns a date with the same calendar fields (year to millisecond) in the output time zone
     * as the given date has in the input time zone.
     */
    public static Date convertDateToTimeZone(Date date, TimeZone inputTimeZone, TimeZone outputTimeZone, Locale locale)
    {
    	if(date == null)
    	{
    		return date;
    	}

    	GregorianCalendar inputGC = null;
    	if(inputTimeZone != null && locale != null)
    	{
    		inputGC = new GregorianCalendar(inputTimeZone, locale);
    	}
    	else if(locale != null)
    	{
    		inputGC = new GregorianCalendar(locale);
    	}
    	else if(inputTimeZone != null)
    	{
    		inputGC = new GregorianCalendar(inputTimeZone);
    	}
    	else
    	{
    		inputGC = new GregorianCalendar();
    	}
    	// Reads the fields of the instant as seen in the input zone; with a null zone the default
    	// zone is used.
    	inputGC.setTime(date);

    	GregorianCalendar outputGC = null;
    	if(outputTimeZone != null && locale != null)
    	{
    		outputGC = new GregorianCalendar(outputTimeZone, locale);
    	}
    	else if(locale != null)
    	{
    		outputGC = new GregorianCalendar(locale);
    	}
    	else if(outputTimeZone != null)
    	{
    		outputGC = new GregorianCalendar(outputTimeZone);
    	}
    	else
    	{
    		outputGC = new GregorianCalendar();
    	}

    	// Copies each wall clock field on its own, so 10:00 in the input zone becomes 10:00 in the
    	// output zone and the instant moves by the zone offset difference.
    	outputGC.set(Calendar.YEAR, inputGC.get(Calendar.YEAR));
    	outputGC.set(Calendar.MONTH, inputGC.get(Calendar.MONTH));
    	outputGC.set(Calendar.DAY_OF_MONTH, inputGC.get(Calendar.DAY_OF_MONTH));
    	outputGC.set(Calendar.HOUR_OF_DAY, inputGC.get(Calendar.HOUR_OF_DAY));
    	outputGC.set(Calendar.MINUTE, inputGC.get(Calendar.MINUTE));
    	outputGC.set(Calendar.SECOND, inputGC.get(Calendar.SECOND));
    	outputGC.set(Calendar.MILLISECOND, inputGC.get(Calendar.MILLISECOND));
    	

    	return outputGC.getTime();
    }
    

	
	
	/**
     * Obtain the Calendar employed in all SAS Date, DateTime and Time types
     *
     */
    public static Calendar getCalendar(TimeZone timeZone, Locale locale)
    {
    	Calendar cal = null;
    	if(timeZone != null)    	{
    		// Calendar.getInstance is called with the locale as given, so a null locale is passed
    		// straight to the library.
    		cal = Calendar.getInstance(timeZone, locale);
    	}    	else    	{
    		cal = Calendar.getInstance(locale);
    	}
		// Monday as the first day and at least 4 days in the first week gives ISO 8601 style week
		// numbering whatever the locale default is.
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		cal.setMinimalDaysInFirstWeek(4);
		return cal;
    }

	
    /**
     * Utility method to obtain a default numeral or date format for the given DataType
     * Will return default format name, with decimal points, width and an ending period "."
     * Will use getDefaultFormatName() on the DataType 
     * Will use "BEST32." for IntegerType and subclasses. Returns null if dataType is not valid
     * @param dataType
     * @return default format name, with decimal points, width and an ending period "."
     */
    public static String getDefaultPatternNameForDataType(DataTypeInterface dataType)
    {
    	if (dataType instanceof BaseDateType)
        {
        	// The format name is followed by a period, so a format name "DATE9" gives "DATE9.".
        	return new StringBuffer().append(((BaseDateType)dataType).getDefaultFormatName()).append(".").toString();
        }
        else if (dataType instanceof IntegerType)
        {
        	return "BEST32.";
        }
        // Types that are neither dates nor integers have no default pattern.
        return null;
    }
    
   
}
