package com.ralnoro.datatypes;

import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.DateTypes;
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.macrovar.MacroInfoSourceFacade;
import com.ralnoro.util.macrovar.MacroVariableOptionInterface;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Represents a range of date times.
 * 
 * 
 */
public class DateRangeType extends BaseRangeDataType

{
    public final static DateRangeType DEFAULT_INSTANCE_DATE= new DateRangeType(DateType.DEFAULT_INSTANCE);
    public final static DateRangeType DEFAULT_INSTANCE_MONTH= new DateRangeType(MonthType.DEFAULT_INSTANCE);
    public final static DateRangeType DEFAULT_INSTANCE_QUARTER= new DateRangeType(QuarterType.DEFAULT_INSTANCE);
    public final static DateRangeType DEFAULT_INSTANCE_WEEK= new DateRangeType(WeekType.DEFAULT_INSTANCE);
    public final static DateRangeType DEFAULT_INSTANCE_YEAR= new DateRangeType(YearType.DEFAULT_INSTANCE);
    public final static DateRangeType DEFAULT_INSTANCE_WEEKDAY= new DateRangeType(WeekdayType.DEFAULT_INSTANCE);
    public final static DateRangeType DEFAULT_LOCAL_INSTANCE_DATE = new DateRangeType(DateType.DEFAULT_LOCAL_INSTANCE);
    public final static DateRangeType DEFAULT_LOCAL_INSTANCE_MONTH = new DateRangeType(MonthType.DEFAULT_LOCAL_INSTANCE);
    public final static DateRangeType DEFAULT_LOCAL_INSTANCE_QUARTER= new DateRangeType(QuarterType.DEFAULT_LOCAL_INSTANCE);
    public final static DateRangeType DEFAULT_LOCAL_INSTANCE_WEEK= new DateRangeType(WeekType.DEFAULT_LOCAL_INSTANCE);
    public final static DateRangeType DEFAULT_LOCAL_INSTANCE_YEAR = new DateRangeType(YearType.DEFAULT_LOCAL_INSTANCE);
    public final static DateRangeType DEFAULT_LOCAL_INSTANCE_WEEKDAY = new DateRangeType(WeekdayType.DEFAULT_LOCAL_INSTANCE);
    
    private DataTypeInterface dateType;
    
    // Maps a date type to its default range data type; null if there is none.
    public static DateRangeType getDateRangeDataTypeByDateType(DateTypes dateType) {
    	// Identity comparisons are used, so only the shared DateTypes constants match.
    	if (dateType == DateTypes.DATE) {
    		return DEFAULT_INSTANCE_DATE;
    	}
    	if (dateType == DateTypes.MONTH) {
    		return DEFAULT_INSTANCE_MONTH;
    	}
    	if (dateType == DateTypes.QUARTER) {
    		return DEFAULT_INSTANCE_QUARTER;
    	}
    	if (dateType == DateTypes.TIMESTAMP) {
    		// Timestamp and time ranges come from their own range types rather than this class.
    		return TimeStampRangeType.DEFAULT_INSTANCE_TIMESTAMP;
    	}
    	if (dateType == DateTypes.TIME) {
    		return TimeRangeType.DEFAULT_INSTANCE_TIME;
    	}
    	if (dateType == DateTypes.WEEK) {
    		return DEFAULT_INSTANCE_WEEK;
    	}
    	if (dateType == DateTypes.YEAR) {
    		return DEFAULT_INSTANCE_YEAR;
    	}
    	if (dateType == DateTypes.WEEKDAY) {
    		return DEFAULT_INSTANCE_WEEKDAY;
    	}
    	
    	// Any date type not listed here has no default range type.
    	return null;
    }

    public DateRangeType()
    {
    	// Without an argument, ranges are built over plain dates.
    	dateType = DateType.DEFAULT_INSTANCE;
    }
    
   

    public DateRangeType(DataTypeInterface dateType)
    {
    	this.dateType = dateType;
    
    }
    public void setDataType(DataTypeInterface dataType)
    {
    	dateType = dataType;
    }
    
    public DataTypeInterface getDataType()
    {
    	return dateType;
    }
    
  
	/**
	 * Coerce the input value into a date range, if valid.
	 */
	public Object coerceValue(Object inputValue, Locale inputLocale) throws IllegalArgumentException {
		//NOTE: If value is not in list format, it should not be converted to list here.
		//If a client wants the value in a List format they can use the coerceValueToList() method.
		if (inputValue instanceof List)
		{
			// A one-element list is unwrapped; lists of another size reach no branch and throw
			// below.
			if(((List)inputValue).size() == 1) {
				inputValue = ((List)inputValue).get(0);
			};
		}
		
   		
		//Look for a known array type first.
		//If found, try to interpret the value in the array as two
		//of the same date types.
		if (inputValue instanceof Date[])
		{
			Date[] da = (Date[])inputValue;
			// Date arrays that do not hold exactly two elements are rejected by the exception at
			// the end.
			if (da.length == 2)
			{
				Date [] rv = new Date[2];
				rv[0] = (Date)getRangeMinMaxDataType().coerceValue(da[0], inputLocale);
				rv[1] = (Date)getRangeMinMaxDataType().coerceValue(da[1], inputLocale);
				
				return rv;
			}
		}
		//Handle ValueItem objects
		else if (inputValue instanceof ValueItem)
		{
			return coerceValue(((ValueItem)inputValue).getValue(), inputLocale);
		}
		else if (inputValue instanceof String)
		{
			//Split the string up by the middle dash.
			//If parts are unequal to two, then raise an exception.
			String toDecode = (String) inputValue;
			// Splits on a double dash, so "a -- b" yields two parts that are trimmed and coerced
			// as a String array by the Object array branch.
			String[] minMaxValues = toDecode.split(RANGE_DELIMITER);
			// A string with no separator, or with more than one, is rejected below.
			if (minMaxValues.length == 2)
			{
				//Now recursively process both string values with the
				//coerce value to turn them into date values.
				return this.coerceValue(new String[] { minMaxValues[0].trim(), minMaxValues[1].trim() }, inputLocale);
			}
		}
		//Handle object arrays by coercing values to each of the objects.
		else if (inputValue instanceof Object[])
		{
			Object[] toDecode = (Object[])inputValue;
			if (toDecode.length == 2)
			{
				Date[] values = new Date[2];
				Object lower = dateType.coerceValue(toDecode[0], inputLocale);
				// A bound that does not coerce to a Date is left null instead of failing, so
				// half-open ranges are kept.
				if(lower instanceof Date) {
					values[0] = (Date) lower;
				}
				Object upper = dateType.coerceValue(toDecode[1], inputLocale);
				if(upper instanceof Date) {
					values[1] = (Date) upper;
				}
				return values;
			}
		} 
		else if (inputValue == null)
		{
			// The null check comes after the instanceof tests, which are all false for null, so
			// null still reaches this branch.
			return null;
		}
		//If we get here, all conversions have failed. Throw an exception.
		throw new IllegalArgumentException("Unable to convert value to Date range type: "+ inputValue);
	}
	
	/**
	 * Coerce the input value into primitive form.
	 */
	public Object coerceValueFromPersistedString(String input) throws IllegalArgumentException 
	{
		// Trims only the whole string; each half is passed with any spaces next to the "--" still
		// in place.
		input = input.trim();
		String[] values = input.split(RANGE_DELIMITER);
		if (values.length != 2)
			throw new IllegalArgumentException("Unable to convert value to range with 2 values");

		Date[] returnValue = new Date[2];
		returnValue[0]= (Date)dateType.coerceValueFromPersistedString(values[0]);
		returnValue[1]= (Date)dateType.coerceValueFromPersistedString(values[1]);
		return returnValue;
	}

	/**
	 * Get a string representation of the value that can be used for 
	 * persistance purposes.
	 * @see com.ralnoro.datatypes.DataTypeInterface#getPersistanceString(java.lang.Object)
	 */
	public String getPersistanceString(Object value)
	{
		if (value instanceof Object[])
		{
			Object[] obj = (Object[])value;
			
			if (obj.length == 2)
			{
				// A fixed DatePeriod bound is persisted as the start of its period for the minimum
				// and the end for the maximum; relative periods are passed through unchanged.
				String min = dateType.getPersistanceString(obj[0] instanceof DatePeriod && !((DatePeriod)obj[0]).isRelativeDate()?((DatePeriod)obj[0]).getStartOfPeriod():obj[0]);
				String max = dateType.getPersistanceString(obj[1] instanceof DatePeriod && !((DatePeriod)obj[1]).isRelativeDate()?((DatePeriod)obj[1]).getEndOfPeriod():obj[1]);
				
				StringBuffer buf = new StringBuffer(min);
				buf.append(RANGE_DELIMITER).append(max);
				return buf.toString();
			}
			else
			{
				// Arrays that do not hold two elements and single values are persisted by the
				// underlying date type.
				return dateType.getPersistanceString(value);
			}
		}
		else
		{
			return dateType.getPersistanceString(value);
		}
	}

	public String getValueAsString(Object value, Locale outputLocale) {
		if (value == null)
		{
		return null;
		}
		
		String stringValue = null;

		if (value instanceof Object[])
		{
		Object[] obj = (Object[])value;
		// Unlike getDisplayString, relative periods are also replaced by their start and end here;
		// the array is assumed to have at least two elements.
		String value1 = getRangeMinMaxDataType().getValueAsString((obj[0] instanceof DatePeriod?((DatePeriod)obj[0]).getStartOfPeriod():obj[0]), outputLocale);
		String value2 = getRangeMinMaxDataType().getValueAsString((obj[1] instanceof DatePeriod?((DatePeriod)obj[1]).getEndOfPeriod():obj[1]), outputLocale);
		// Null bounds are replaced with placeholder text so the separator " -- " is always
		// written.
		stringValue = new StringBuffer().append(replaceNull(value1)).append(" ").append(RANGE_DELIMITER).append(" ").append(replaceNull(value2)).toString();
		}
		else
		{
		stringValue = getRangeMinMaxDataType().getValueAsString(value, outputLocale);

		}

		return stringValue;

		}

	public String getDisplayString(Object value, Locale outputLocale)
	{
		String stringValue = null;

		if (value instanceof Object[])
		{
			Object[] obj = (Object[])value;
			String value1 = getRangeMinMaxDataType().getDisplayString((obj[0] instanceof DatePeriod && !((DatePeriod)obj[0]).isRelativeDate()?((DatePeriod)obj[0]).getStartOfPeriod():obj[0]), outputLocale);
			String value2 = getRangeMinMaxDataType().getDisplayString((obj[1] instanceof DatePeriod && !((DatePeriod)obj[1]).isRelativeDate()?((DatePeriod)obj[1]).getEndOfPeriod():obj[1]), outputLocale);
			stringValue = new StringBuffer().append(replaceNull(value1)).append(" ").append(RANGE_DELIMITER).append(" ").append(replaceNull(value2)).toString();
		}
		else
		{
			stringValue = getRangeMinMaxDataType().getDisplayString(value, outputLocale);
		}

		return stringValue;
	}

	/**
	 * @see com.ralnoro.datatypes.DataTypeInterface#getSQLType()
	 */
	public int getSQLType()
	{
		return dateType.getSQLType();
	}


	
    /**
     * Get the datatype upon which ranges are based (e.g. IntegerType for RangeIntegerType where the min and max values are integers.)
     */
    public DataTypeInterface getRangeMinMaxDataType()
    {
    	return dateType;
    }
	/* (non-Javadoc)
	 * @see com.ralnoro.datatypes.BaseRangeDataType#getRangeDefaultValue()
	 */
	@Override
	public Object[] getRangeDefaultValue() {
		// The default range is two null dates, meaning no lower and no upper bound.
		return new Date[2];
	}

	public Object copyValue(Object value, Locale inputLocale) throws IllegalArgumentException
	{
		Object out = coerceValue(value, inputLocale);
		// Each bound is copied through the underlying type so the new array shares no mutable Date
		// with the input.
		if(null != out && out instanceof Date[] && ((Date[])out).length == 2)
		{
			Date[] out2 = (Date[])out;
			Date [] retVal = new Date[2];
			retVal[0] = (Date)dateType.copyValue(out2[0], inputLocale);
			retVal[1] = (Date)dateType.copyValue(out2[1], inputLocale);
			return retVal;
		}
		else
		{
			return out;
		}
	}
	
	@Override
	public Map getMacroVariableValues(
			MacroVariableOptionInterface macroInfoSource, Object value, Locale locale) {
	    	macroInfoSource.getMacroVariableBaseName();
	    	if (value == null)
	    	{
	    		return getMacroVariablesForNull(macroInfoSource);
	    	}
	    	
	    	// A value not null must be an array with at least two elements, or the cast or the
	    	// indexing throws.
	    	Object[] rangeValue = (Object[])value;
	    
	    	Map map = new HashMap(2);
	    	// The suffixes "_min" and "_max" keep the names of the two bounds apart, so the two
	    	// maps do not overwrite each other's entries.
	    	Map minValueMap = getRangeMinMaxDataType().getMacroVariableValues(new MacroInfoSourceFacade(macroInfoSource, "_min"), rangeValue[0], locale);
	    	map.putAll(minValueMap);
	    	Map maxValueMap = getRangeMinMaxDataType().getMacroVariableValues(new MacroInfoSourceFacade(macroInfoSource, "_max"), rangeValue[1], locale);
	    	map.putAll(maxValueMap);
			return map;
	}
}
