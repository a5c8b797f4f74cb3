package com.ralnoro.datatypes;

import com.ralnoro.models.datasources.BaseDataSource;
import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.text.Message;
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.macrovar.MacroVariableOptionInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This class defines a DataSourceType object. Various methods throughout the system use DataSourceType objects to
 * determine all the pertinent properties and characteristics of a concrete value which is added to the list of used
 * data objects. This information includes how to map the concrete value to a macro variable for use within SAS programs
 * and how to properly format the value when specifying it within an SQL expression.
 * <p>
 * 
 * The DataSourceType object is structured as an interface + base object so specific implementations can extend or
 * override default behavior as necessary.
 * <p>
 * 
 * 
 */
public class DataSourceType extends BaseDataType
{
    //RB key prefix
    public static final String RB_KEY = "DataSourceType.";
    public final static DataSourceType DEFAULT_INSTANCE = new DataSourceType();
    
    /**
     * Coerce the input value into a DataSourceInterface object, if valid, and return it.
     * @param inputValue the object to coerce to a DataSourceInterface object.
     * @param inputLocale the locale that the value passed in is in.
     * @return the value coerced to a DataSourceInterface object.
     * @throws IllegalArgumentException When the input type does not conform to the current.
     */
    public Object coerceValue(Object inputValue, Locale inputLocale) throws IllegalArgumentException
    {
    	//NOTE: If value is not in list format, it should not be converted to list here.
		//If a client wants the value in a List format they can use the coerceValueToList() method.
		if (inputValue instanceof List)
		{
			// A one-element list is unwrapped so a single value passed as a list coerces the same
			// as the bare value; longer lists fall through and throw below.
			if(((List)inputValue).size() == 1) {
				inputValue = ((List)inputValue).get(0);
			}
		}
		
    	//If the value is null, just return it.
    	if (inputValue == null)
		{
    		return inputValue;
		}
    	else if (inputValue instanceof DataSourceInterface)
    	{
    		return inputValue;
    	}
		//If the value is a ValueItem, extract the value from the ValueItem and
		//recursively call this method again with the underlying value.
		else if (inputValue instanceof ValueItem)
		{
			// Unwraps the ValueItem and coerces its content, so nested ValueItems are unwrapped
			// one level per call.
			return coerceValue(((ValueItem)inputValue).getValue(), inputLocale);
		}
		//Handle special string values
		else if (inputValue instanceof String)
		{
			return createDataSourceFromString((String)inputValue);
		}
		else if (inputValue instanceof String[] && ((String[])inputValue).length == 1)
		{
			// Only a one-element String array is accepted; longer arrays are rejected with the
			// exception below.
			return coerceValue(((String[])inputValue)[0],inputLocale);
		}
		
		//If we get to this point, then the value is unknown and/or not valid, so throw an exception.
		throw new IllegalArgumentException(Message.format(RB.getStringResource(RB_KEY, "dataSourceValueNotValid.ex.txt"), inputValue));
    }

    /**
     * Builds a data source from text in the "location :: type" form written by getValueAsString.
     * Any text that does not split into exactly two parts becomes a data source of type 1 whose
     * location is the whole text, so plain paths need no suffix.
     */
    private DataSourceInterface createDataSourceFromString(String text)
    {
    	// The separator includes the surrounding spaces, so "a::2" does not split and is kept
    	// whole as a location of type 1.
    	String[] splitText = text.split(SEPARATOR);
    	if(splitText.length != 2)
    	{
    		BaseDataSource dataSource = new BaseDataSource(1L, text);
    		return dataSource;
    	}
    	String dataSourceLocation = splitText[0];
    	String dataSourceType = splitText[1];
    	// The part after the separator must parse as a long; "lib :: x" throws
    	// NumberFormatException rather than IllegalArgumentException with the resource message.
    	BaseDataSource dataSource = new BaseDataSource(Long.parseLong(dataSourceType), dataSourceLocation);
		return dataSource;    	
    }
    
    /**
     * Converts the data type value to a string.
     * @param value the data type value to convert.
     * @param outputLocale the locale to use in the string representation.
     * @return a string representation of the data type value.
     */
    public String getValueAsString(Object value, Locale outputLocale)
    {
    	if (value == null)
    	{
    		return null;
    	}
    	
		// Writes "location :: type", which createDataSourceFromString splits back into location
		// and type, so the two methods must keep the same separator. Any value not null must
		// implement DataSourceInterface or the cast throws ClassCastException.
		return new StringBuffer().append(((DataSourceInterface)value).getDataSourceLocation()).append(SEPARATOR).append(((DataSourceInterface)value).getDataSourceType()).toString();
    }

	/**
	 * @see BaseDataType#coerceValueFromPersistedString(String)
	 */
	public Object coerceValueFromPersistedString(String input)
	{
		// Persisted strings are read in Locale.US so the result does not depend on the running
		// locale.
		return coerceValue(input, Locale.US);
	}

	/**
	 * @see BaseDataType#getPersistanceString(Object)
	 */
	public String getPersistanceString(Object value) throws IllegalArgumentException
	{
		return getValueAsString(value, Locale.US);
	}
	
    /**
     * Converts the data type value to a string that is suitable for display in the application.
     * @param value the data type value to convert.
     * @param outputLocale the locale to use in the string representation.
     * @return a string representation of the data type value.
     */
	public String getDisplayString(Object value, Locale outputLocale) 
	{
		if (value == null)
    	{
    		return null;
    	}
		
		// Only the location is shown; the type number is left out of the display text.
		return  ((DataSourceInterface)value).getDataSourceLocation();
	}

    /**
     * The SQL type of the data this type represents. SQL types are defined in the
     * {@link java.sql.Types} class.
     * @return the JDBC SQL Type that this data type maps to.
     */
    public int getSQLType()
    {
		return java.sql.Types.JAVA_OBJECT;
    }
    
    /**
     * Returns the expression usage flags of this type.
     * @return the expression usage flags.
     */
    public int getExpressionUsage()
    {
    	// Returns the fixed flag value 1111 as the expression usage of this type.
    	return 1111;
    }
    
    /**
     * Returns the values to use in creating the macro variables. Name value pairs
     * will be returned for the value and its type when the data source location is set.
     * @param macroInfoSource the source of the base name to use to build the macro variable
     * @param value the {@link DataSourceInterface} value to use during macro variable generation.
     * @param locale the locale to use in the supplied string representations. The string values
     * of the mapped values MUST be created in the supplied locale.
     * @return a collection of {@link java.util.Map.Entry} objects representing the name value
     * pairs to use for the macro variable values. The following results are found,
     * where baseMacroVariableName is the base name supplied by the macroInfoSource:
     * 
     * <pre><B>Property Name Suffix\t\t\tValue</B></pre>
     * <pre>(none)\t\t\t\t\t\t\t\tThe concrete object's string value.</pre>
     * <pre>_type\t\t\t\t\t\t\t\tThe concrete object's type.</pre>
     * 
     */
    public Map getMacroVariableValues(MacroVariableOptionInterface macroInfoSource,
    		Object value, Locale locale)
    {
    	String baseMacroVariableName = macroInfoSource.getMacroVariableBaseName();
    	// Null values are mapped by the shared null handling instead of producing entries here.
    	if (value == null)
    	{
    		return getMacroVariablesForNull(macroInfoSource);
    	}
    	
    	DataSourceInterface source = (DataSourceInterface)value;
    
    	Map map = new HashMap(2);
    	// A source with a null location yields an empty map, so neither the base name nor the
    	// "_type" variable is set.
    	if(source.getDataSourceLocation() != null) {
			map.put(baseMacroVariableName, source.getDataSourceLocation());
			// The type is turned into text by appending it to a buffer, so a long 2 yields the
			// string "2".
			map.put(new StringBuffer().append(baseMacroVariableName).append("_type").toString(), new StringBuffer().append(source.getDataSourceType()).append("").toString());
    	}
		return map;
    }
    
    
    /**
     * Returns all possible macro variable extensions that this type could return from
     * getMacroVariableValues(...). Extensions can taken a form which meets the following condition: <br>
     * <br>
     * baseMacroVariableName + extendedGroup.getPossibleMacroVariableExtensions() is unique <br>
     * <br>
     * This value is used by MacroVariableGroup objects to build a list of all potential macro
     * variable extensions while verifying that a name created for this object will not be 
     * overwritten.
     * 
     * @return a {@link List} containing all possible extensions that this data type
     * supports. Extensions must be created in the following locale: {@link Locale#US}.
     */
    public Collection getPossibleMacroVariableExtensions() 
	{
    	// Must list the same suffixes getMacroVariableValues can produce: "" for the location and
    	// "_type" for the type.
    	List extensions = new ArrayList(2);
    	extensions.add("");
    	extensions.add("_type");
		return extensions;
	}
    
	/**
	 * Gets the estimated maximum length of the macro variable names.
	 * @param macroVariableName the name of the macro variable this data type
	 * will return values for.
     * @see DataTypeInterface#getEstimatedMaxMacroVariableNameLength(String)
	 */
	public int getEstimatedMaxMacroVariableNameLength(String macroVariableName)
    {
		// Adds 5 for "_type", the longest suffix this type appends; for "ds" the estimate is 2 + 5
		// = 7.
		return macroVariableName.length() + 5;	//Length of the "_type" extension.
    }

	public Object copyValue(Object value, Locale inputLocale) throws IllegalArgumentException
	{
		Object retVal = coerceValue(value, inputLocale);
		// The source is cloned whether it came bare or wrapped in a list or value item, so the
		// result never shares the caller's instance.
		if(retVal != null && retVal instanceof DataSourceInterface) {
			try {
				return ((DataSourceInterface)retVal).clone();
			} catch (CloneNotSupportedException e) {
				// A source that cannot be cloned is reported as IllegalArgumentException carrying
				// only the message of the clone failure.
				throw new IllegalArgumentException(e.getMessage());
			}
		} else {
			return retVal;
		}
	}
	
    
    
}
