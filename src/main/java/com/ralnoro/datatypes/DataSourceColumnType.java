package com.ralnoro.datatypes;

import com.ralnoro.models.datasources.BaseDataSource;
import com.ralnoro.models.datasources.BaseDataSourceColumn;
import com.ralnoro.models.datasources.DataSourceColumnInterface;
import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.text.Message;
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.macrovar.MacroVariableOptionInterface;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Represents the datatype of a table column. The java type is a column identifier.
 */
public class DataSourceColumnType extends BaseDataType{
	public static final String RB_KEY = "DataSourceColumnType.";

	public static final DataSourceColumnType DEFAULT_INSTANCE = new DataSourceColumnType();

	/**
	 * Validates the input value and returns the java type. DataSourceColumnType datatypes can accept
	 * column objects and Strings in the " :: " delimited form produced by getValueAsString.
	 *
     * @param obj value to convert
     * @param inputLocale locale of value
     * @return java object that represents this value
     * @throws IllegalArgumentException if cant handle that value
	 */
	public Object coerceValue(Object obj, Locale inputLocale) throws IllegalArgumentException {
		// special check for Lists that have only 1 value
		if (obj instanceof List && ((List)obj).size() == 1)
			obj = ((List)obj).get(0);
			
		if (obj == null)
			return obj;
			
		if (obj instanceof DataSourceColumnInterface)
			return obj;
		else if (obj instanceof ValueItem)
			return coerceValue(((ValueItem)obj).getValue(), inputLocale);
		else if (obj instanceof String){
			return createDataSourceColumnFromString((String)obj);
		} else if (obj instanceof String[] && ((String[])obj).length == 1)
			return coerceValue(((String[])obj)[0], inputLocale);

		throw new IllegalArgumentException(Message.format(RB.getStringResource(RB_KEY,
                "dataSourceColumnValueNotValid.ex.txt"),
                obj));
	}	
	
	/**
	 * Creates a dataSourceColumn from a string.  Parses apart each part of the object out.
	 * @param obj the string to convert to a column
	 * @return the new formed DataSourceColumn
	 * @exception IllegalArgumentException if it cant create a DataSourceColumn
	 */
	private DataSourceColumnInterface createDataSourceColumnFromString(String obj) throws IllegalArgumentException{
		// The text must split into exactly five parts on " :: ": location, source type, column
		// name, label and column type. A name or label that contains " :: " breaks the count and
		// is rejected.
		String[] splitText = obj.split(SEPARATOR);
		if (splitText.length != 5)
			throw new IllegalArgumentException(Message.format(RB.getStringResource(RB_KEY,
                "dataSourceColumnValueNotValid.ex.txt"),
                obj));
		
		String dataSourceLocation = splitText[0];
		String dataSourceType = splitText[1];
		String columnName = splitText[2];
		String columnLabel = splitText[3];
		String columnType = splitText[4];
		// The two type fields must be decimal longs, or Long.parseLong throws
		// NumberFormatException, which is an IllegalArgumentException.
		return newDataSourceColumn(dataSourceLocation, Long.parseLong(dataSourceType), columnName, columnLabel, Long.parseLong(columnType));
	}	
	
	private DataSourceColumnInterface newDataSourceColumn(String dataSourceLocation, long dataSourceType, String columnName, String columnLabel, long columnType) {
		DataSourceInterface dataSource = new BaseDataSource(dataSourceType, dataSourceLocation);
		DataSourceColumnInterface dataSourceColumn = new BaseDataSourceColumn(dataSource, columnName, columnLabel, columnType);
		return dataSourceColumn;
	}
	

	/**
	 * Converts the value into a string (usually for storage or programmatic usage).
	 *
	 * @param value value to convert
	 * @param outputLocale the locale for the value.  If null outputs everything to US locale.
	 * @return the canonical representation for the given value
	 */
	public String getValueAsString(Object value, Locale outputLocale) {
		if (value == null)
			return null;
		// The data source part comes from DataSourceType, and it must itself produce the location
		// and type joined by " :: " for the five-part parse above to read this back.
		return new StringBuffer().append( DataSourceType.DEFAULT_INSTANCE.getValueAsString(((DataSourceColumnInterface)value).getDataSource(), outputLocale)).append(SEPARATOR).append(((DataSourceColumnInterface)value).getColumnName()).append(SEPARATOR).append(((DataSourceColumnInterface)value).getColumnLabel()).append(SEPARATOR).append(((DataSourceColumnInterface)value).getColumnType()).toString();
	}

	/**
	 * Converts the value into a display string . This will be the string shown to the end user for this
	 * datatype.  It may have to fetch additional details to complete the string (Example: ids to names).
	 *
	 * @param value value to convert
	 * @param outputLocale the locale for the value.  If null, will display in locale of JVM
	 * @return the display labels for display in applications
	 */
	public String getDisplayString(Object value, Locale outputLocale) {
		if (value == null)
			return null;
		// Display shows only the column label, so it cannot be parsed back by coerceValue.
		return ((DataSourceColumnInterface)value).getColumnLabel();
	}

	/**
	 * Takes an object previously returned by getPersistanceString() and returns an appropriate
	 * value object.  The object passed must be of a class type supported by this independent of how
	 * you originally got the object.
	 *
     * @param persistedObject object to be converted to java type
     * @return java object that represents this value
     * @throws IllegalArgumentException if string cant handle
	 */
	public Object coerceValueFromPersistedString(String persistedObject) {
		// persisted string is based on getValueAsString
		return coerceValue(persistedObject, Locale.US);
	}

	/**
	 * Preferable method for encoding a value into a string.  The string returned is in a format which
	 * is consistent over releases and safe for programmatic usage.  It may differ from what is stored
	 * but in no cases is this value any differnt from what can be returned by the dataType.getPersistanceString()
	 *
	 * @param value value to be encoded
	 * @return the propert persistance.
	 */
	public String getPersistanceString(Object value) throws IllegalArgumentException{
		// persistance is same as value as string
		return getValueAsString(value, Locale.US);
	}

    /**
     * Returns the corresponding java.sql.Types value.  All BaseDataTypes must return one.
     * @return the appropriate java.sql.Types value for the data type.
     */
    public int getSQLType() {
        return Types.JAVA_OBJECT;
    }
        
    /**
     * Returns what types of expressions this data type is enabled for.
     * @return formula information
     */
    public int getExpressionUsage() {
        return 1111;
    }

    /**
	 * Get a map of the values calculated to represent this value.  The returned map usually
	 * has just one entry; with the variable base name as the key and the variable
	 * value as the string result.  For datatypes that have more than can be
	 * be represented as one value, the map returned can have more than one entry.
	 *
     * @param macroInfoSource info about macro being assigned value
     * @param locale the locale the value is in
	 * @param value object value to be converted to a string
	 * @return map of variable name / variable value pairs: key = variable name, value = variable value.
	 */
	public Map getMacroVariableValues(MacroVariableOptionInterface macroInfoSource, Object value, Locale locale){
		String baseMacroVariableName = macroInfoSource.getMacroVariableBaseName();
		if (value == null)
			return getMacroVariablesForNull(macroInfoSource);
		
		// there might be up to four entries (column name and type, table path and source type)
		DataSourceColumnInterface dsc = (DataSourceColumnInterface)value;
		// Up to four entries may be written; the capacity is only an initial size hint.
		HashMap map = new HashMap(2);
		
		// Name and _type are written only when a column name exists, and _path and _source_type
		// only when a location exists, so a map can be empty.
		if (dsc.getColumnName() != null){
			// column name first
			map.put(baseMacroVariableName, dsc.getColumnName());
			// column type hidden
			map.put(baseMacroVariableName + "_type", dsc.getColumnType() + "");
		}
		// next the tablePath
		if (dsc.getDataSource() != null && dsc.getDataSource().getDataSourceLocation() != null){
			map.put(baseMacroVariableName + "_path", dsc.getDataSource().getDataSourceLocation());
			// hidden soruce type
			map.put(baseMacroVariableName + "_source_type", dsc.getDataSource().getDataSourceType() + "");
		}
		return map;
	}
	
	/**
	 * Gets list of extensions where variables are assigned. 
	 * @return list of extension
	 */	 
	public Collection getPossibleMacroVariableExtensions() {
		ArrayList extensions = new ArrayList(4);
		// Every suffix that getMacroVariableValues writes is listed.
		extensions.add("");
		extensions.add("_type");
		extensions.add("_path");
		extensions.add("_source_type");
		return extensions;
	}	
	
	/**
	 * Gets maximum length of any macro variable name generated. For example, the value "labresults" might produce a list of 3 macro
	 * variable names: labresults, labresults1, and labresults2
	 * @param macroNamePrefix prefix used for macro variables
	 * @return maximum length of any macro variable name
	 */	
	public int getEstimatedMaxMacroVariableNameLength(String macroNamePrefix) {
		// _source_type is the longest listed suffix
		return macroNamePrefix.length() + 12;
	}
	
	/**
	 * Creates a copy of the originating column
	 * 
	 * @param value column to copy
	 * @param inputLocale the locale the originating value is in
	 * @return a new object copied from value
	 * @throws IllegalArgumentException if value cant handle this type of object
	 */
	public Object copyValue(Object value, Locale inputLocale) throws IllegalArgumentException {
		Object retVal = coerceValue(value, inputLocale);
		// The column is cloned whether it came bare or wrapped in a list or value item, so the
		// caller's column is never returned shared.
		if (retVal != null && retVal instanceof DataSourceColumnInterface){
			try {
				return ((DataSourceColumnInterface)retVal).clone();
			} catch (CloneNotSupportedException e) {
				// A column that cannot be cloned is reported as an IllegalArgumentException, the
				// exception this method declares.
				throw new IllegalArgumentException(e.getMessage());
			}
		}
		return retVal;
	}		
}
