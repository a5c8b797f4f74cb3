package com.ralnoro.datatypes;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.text.NLFormats;
import com.ralnoro.util.CalendarUtil;
import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.DateTypes;
import com.ralnoro.util.Util;
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.macrovar.MacroVariableOptionInterface;
import com.ralnoro.util.transforms.StringToMissingValuesTransform;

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
 * The date type for years (e.g. 1960)
 */

public class YearType extends BaseDateType{

	/** The resources bundle key string prefix for year types */
	public static final String RB_KEY = "YearType.";
	
	/**
     * A default instance constructed with the default time zone.
     * Note that once you construct a {@link DatePeriod} instance, any future
     * changes to the default time zone for the virtual machine will have no
     * affect on the DatePeriod instance.
     */
    public static final YearType DEFAULT_INSTANCE = new YearType();
    
  

    /** 
  	 * A default instance constructed with the default local time zone.
     * Note that once you construct a {@link DatePeriod} instance, any future
     * changes to the default time zone for the virtual machine will have no
     * affect on the DatePeriod instance.
  	 */
    public static final YearType DEFAULT_LOCAL_INSTANCE = new YearType(TimeZone.getDefault());
    
    
    /**
     * Creates an instance of this date type.
     */
    public YearType()
    {
    	super();
    }
    
    /**
     * Creates an instance of this date type with a time zone of the supplied
     * time zone
     * @param aTimeZone the time zone of this instance (this is used to parse 
     * date strings and display the dates).  
     */
    public YearType(TimeZone aTimeZone)
    {
    	super(aTimeZone);
    }
    
	/**
	 * Coerces the passed in value to a DateType.  This would be a {@link DatePeriod} instance
	 * with a date type matching this.  The passed in value will be uniquely identified by
	 * {@link DateType}.  It can be also interpreted a different ways based on each DateType
	 * instance.  For example, if the passed in value is a string, it may work for multiple
	 * date types, but each will generate a different value.
	 * @param aObj the value to coerce to a date type.
	 * @param aLocale the locale to use if there are any formatting issues
	 * @return returns the coerced value which may be null, a {@link DatePeriod}, 
	 * a {@link SpecialValues}, or a {@link MissingValues}
	 * @throws IllegalArgumentException an exception if the passed in value cannot be coerced to a date type
	 */
	public Object coerceValue(Object aObj, Locale aLocale) throws IllegalArgumentException
	{
		// A one-element list is unwrapped so a single selection coerces like its element; longer
		// lists fall through to the exception at the end.
		if(aObj instanceof List && ((List)aObj).size() == 1)
		{
			aObj = ((List)aObj).get(0);
		}
		if(aObj instanceof DatePeriod)
		{
			DatePeriod dp = (DatePeriod)aObj;
			// A year period is returned unchanged only when its time zone also matches; otherwise
			// it is rebuilt through its string form so the result carries this type's zone.
			if(dp.getPeriodType() == DateTypes.YEAR && Util.equal(dp.getTimeZone(), getTimeZone()))
			{
				return aObj;
			}
			// Recursing on the string form lets any period type that prints as a parseable year be
			// accepted, and anything else ends in the exception.
			return coerceValue(dp.toString(null, aLocale), aLocale);
		}
		if(aObj instanceof Calendar)
		{
			DatePeriod datePeriod = new DatePeriod(((Calendar)aObj).getTime(),DateTypes.YEAR,getTimeZone(),aLocale);
			return datePeriod;
		}
		else if (aObj instanceof Date)
		{
			// A java.sql.Time carries no meaningful date, so it skips the period branch and
			// reaches the exception below.
			if( !(aObj instanceof Time) )
			{
				DatePeriod datePeriod = new DatePeriod((Date)aObj, DateTypes.YEAR, getTimeZone(), aLocale);
				return datePeriod;
			}
		}
		else if(aObj instanceof ValueItem)
		{
			return coerceValue(((ValueItem)aObj).getValue(), aLocale);
		}
		else if(aObj instanceof String[] && ((String[])aObj).length == 1)
		{
			return coerceValue(((String[])aObj)[0] , aLocale);
		}
		else if (aObj instanceof String)
		{
			String value = (String)aObj;
			// Blank or whitespace-only text means no value and yields null rather than an error.
			if(value.trim().length() == 0)
			{
				return null;
			}			
			//does it follow the pattern .C or .C1
			MissingValues missingValue = MissingValues.getNumericMissingValues((String)aObj);
			if(missingValue != null)
			{
				return missingValue;
			}
			SpecialValues specialValue = SpecialValues.valueOf((String)aObj);
			if(specialValue != null)
			{
				return specialValue;
			}
			// A parse failure is not fatal here; the text still gets one more chance as the plain
			// missing value below.
			try
			{
				DateTypes [] dateTypes = new DateTypes[]{DateTypes.YEAR};
				DatePeriod dp = DatePeriod.parseDatePeriod(value, dateTypes, getTimeZone(), aLocale);
				if(dp != null)
				{
					return dp; 
				}
			}
			catch(ParseException e)
			{
				
			}
			Object transformObj = StringToMissingValuesTransform.defaultInstance.transform(value);
			// Only the plain dot missing value is accepted from this transform; any other result
			// falls through to the exception.
			if(transformObj.equals(MissingValues.Dot))
			{
				return MissingValues.Dot;
			}
		}
		else if (aObj instanceof MissingValues)
		{
			return aObj;
		}
		else if (aObj instanceof SpecialValues)
		{
			return aObj;
		}
		else if(aObj == null)
		{
			return null;
		}
		// Reached by any unmatched type, by a Time, and by text that is neither missing, special,
		// nor a year.
		throw new IllegalArgumentException(MessageFormat.format(RB.getStringResource("YearType.unableToConvert.fmt"), formatValueForException(aObj,aLocale)));

    }

	/**
	 * Creates a <CODE>ValueType</CODE> to match the persisted string.
	 * @param stringValue the string
	 * @return the new <CODE>ValueType</CODE>
	 */
	public Object coerceValueFromPersistedString(String stringValue) 
	{
		Object out = null;
		try 
		{
			// Persisted years are written as four-digit "yyyy" in Locale.US, so that pattern is
			// tried first; for example "1960" parses directly.
			out = new DatePeriod(CalendarUtil.parseDateString(stringValue, "yyyy", timeZone), DateTypes.YEAR, timeZone, Locale.US);
		} 
		catch (ParseException e) 
		{
			// Text not in year form, such as a missing or special value, is coerced the normal way
			// instead.
			out = coerceValue(stringValue,Locale.US);
		}
		return out;
	}
	
    /**
	 * Generate a string to be used by persistence to store the value this <code>ValueType</code> holds. 
	 * Each <CODE>DateType</CODE> is responsible for ensuring this matches the way to generate output strings
	 * {@link #getDateFormatter}
	 * @param value the value
	 * @return the string
	 * @throws IllegalArgumentException if the object does not belong to this
	 * type
	 */
	public String getPersistanceString(Object value) throws IllegalArgumentException
	{
		if(value instanceof DatePeriod)
		{
			// The fixed "yyyy" pattern and Locale.US keep the stored text independent of the
			// user's locale, matching what coerceValueFromPersistedString parses.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.US);
        	sdf.setLenient(false);
        	// The formatter must use this type's calendar and time zone, or a year boundary could
        	// shift when read back.
        	setCalendarAndTimeZone(sdf);

			return ((DatePeriod)value).toString(sdf, Locale.US);
		}
		else
		{
			return getValueAsString(value,Locale.US);
		}
	}

	/**
	 * Return a date format that can be used to format DateType values.
	 * @param value the value we will be formatting
	 * @param locale the locale to use
	 * @return a date format that can be used to format DateType values
	 */
	public DateFormat getDateFormatter(Object value, Locale locale) 
	{
		// The pattern comes from the locale's NLDATEYR format, so display text varies by locale
		// while persisted text does not.
		SimpleDateFormat sdf = new SimpleDateFormat(NLFormats.getPattern(getDefaultFormatName(),locale), locale);
		// Non-lenient parsing rejects out-of-range text rather than rolling it into another year.
		sdf.setLenient(false);
		return sdf;
	}

	/** 
	 * Return a value singifying which type of Value Type this is.
	 * @return a value singifying which type of Value Type this is.
	 */
	public DateTypes getDateType() 
	{
		return DateTypes.YEAR;
	}

	/**
	 * This method returns a map of macro variable names strings (the key in the map) to a 
	 * string of the value (the value in the map).  For example, for Date and Time, a NAME, 
	 * NAME_TEXT, and NAME_IOET variables could be generated from the NAME entry in the macro
	 * info source. It could look like:
	 * <ul>
	 * <li>NAME=16018</li>
	 * <li>NAME_TEXT=12MAR2004</li>
	 * <li>NAME_IOET=DATETIME</li>
	 * </ul>
	 * where the entry in macro info source is DATETIME
	 *  
	 * @param macroInfoSource the source of the information, used to to determine the
	 * resulting set of macro variables
	 * @param value the value which will be used to generate the resulting macros
	 * @param aLocale the locale
	 * @return the map containing the key-value pairs.
	 */
	public Map getMacroVariableValues(MacroVariableOptionInterface macroInfoSource, Object value, Locale aLocale)
	{
		return getMacroVariableValuesForDatePeriod(DateTypes.YEAR, macroInfoSource, value, aLocale);
	}	
	
	
	/** 
	 * Copies and creates a <CODE>ValueType</CODE> similar to the passed in value but specific to this
	 * <CODE>DateType</CODE>.
	 * @param value the value to copy
	 * @param aLocale the locale to use if there are any formatting issues
	 * @return the copied <CODE>ValueType</CODE>. This will be an object specific to this <CODE>DateType</CODE>.
	 * @throws IllegalArgumentException if this value is not specific for this <CODE>DateType</CODE> 
	 */
 	public Object copyValue(Object value, Locale aLocale) throws IllegalArgumentException
	{
		// Copying is done by coercion, so an equal year period with the same time zone comes back
		// as the same instance.
		return coerceValue(value, aLocale);
	}

	/**
	 * Return the name of the default format used to format values of this data type. This will
	 * be a format key in {@link NLFormats}.
	 * @return the name of the default format used to format values of this data type
	 */
	public String getDefaultFormatName()
	{
		return "NLDATEYR";
	}
	
}
