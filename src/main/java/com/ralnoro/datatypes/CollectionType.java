package com.ralnoro.datatypes;

import com.ralnoro.util.Strings;
import com.ralnoro.util.macrovar.BaseMacroInfoSource;
import com.ralnoro.util.macrovar.MacroVariableListOptionInterface;
import com.ralnoro.util.macrovar.MacroVariableOptionInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * DataType that represemts a collection of items.
 */
public class CollectionType extends BaseDataType {
	// for efficiency
	public static final CollectionType DEFAULT_INSTANCE_DATE = new CollectionType(DateType.DEFAULT_INSTANCE);
	public static final CollectionType DEFAULT_INSTANCE_DOUBLE = new CollectionType(DoubleType.DEFAULT_INSTANCE);
	public static final CollectionType DEFAULT_INSTANCE_INTEGER = new CollectionType(IntegerType.DEFAULT_INSTANCE);
	public static final CollectionType DEFAULT_INSTANCE_MONTH = new CollectionType(MonthType.DEFAULT_INSTANCE);
	public static final CollectionType DEFAULT_INSTANCE_QUARTER = new CollectionType(QuarterType.DEFAULT_INSTANCE);
	public static final CollectionType DEFAULT_INSTANCE_STRING = new CollectionType(StringType.DEFAULT_INSTANCE);
	public static final CollectionType DEFAULT_INSTANCE_TIMESTAMP = new CollectionType(TimeStampType.DEFAULT_INSTANCE);
	public static final CollectionType DEFAULT_INSTANCE_TIME = new CollectionType(TimeType.DEFAULT_INSTANCE);
	public static final CollectionType DEFAULT_INSTANCE_WEEK = new CollectionType(WeekType.DEFAULT_INSTANCE);
	public static final CollectionType DEFAULT_INSTANCE_YEAR = new CollectionType(YearType.DEFAULT_INSTANCE);
	public static final CollectionType DEFAULT_INSTANCE_WEEKDAY = new CollectionType(WeekdayType.DEFAULT_INSTANCE);
	public static final CollectionType DEFAULT_INSTANCE_DATASOURCECOLUMN = new CollectionType(DataSourceColumnType.DEFAULT_INSTANCE);
	public static final CollectionType DEFAULT_INSTANCE_OLAPMEMBER = new CollectionType(OLAPMemberNameType.DEFAULT_INSTANCE);
	public static final CollectionType DEFAULT_INSTANCE_MASKED = new CollectionType(MaskedType.DEFAULT_INSTANCE);
	/**
	 * Current type of data being represented
	 */
	private DataTypeInterface dataType;
	
	/**
	 * Creates a new collection of the given datatype.
	 */
	public CollectionType(DataTypeInterface typeOfData) {
		setTypeOfData(typeOfData);
	}
	
	
	/**
	 * Gets the type of data this collection contains.
	 * @return type of data
	 */
	public DataTypeInterface getTypeOfData() {
		return dataType;
	}

	public final void setTypeOfData(DataTypeInterface typeOfData) {
			this.dataType = typeOfData;
	}

	
	/**
	 * Validates the input value and returns the java type. Collections, newline-delimited Strings,
	 * String arrays and single values are accepted; each entry is coerced by the contained type.
	 * The resulting value will be a List.
	 *
     * @param inputValue value to convert
     * @param inputLocale locale of value
     * @return java object that represents this value
     * @throws IllegalArgumentException if cant handle that value
	 */	
	public Object coerceValue(Object inputValue, Locale inputLocale) throws IllegalArgumentException {
		// A Collection is copied into a new ArrayList even when it already is a List, so the
		// result never shares storage with the caller's collection; copyValue relies on this. Each
		// entry goes through the contained type's coerceValue, so one bad entry fails the whole
		// call.
		if (inputValue instanceof Collection){
			// if it's a collection.. ensure it's a list
			Collection collection = (Collection)inputValue;
			List newCollection = new ArrayList(collection.size());
			Iterator iter = collection.iterator();
			while (iter.hasNext())
				newCollection.add(dataType.coerceValue(iter.next(), inputLocale));
			return newCollection;
		}
		// A String is split on newline, the same delimiter getValueAsString(Object, Locale) joins
		// with, so a stored string reads back as the same list. This check must come before the
		// single-value fallback, or the whole text would be coerced as one entry.
		if (inputValue instanceof String){
			// Strings are supported, newline is list delimiter
			String[] uniqueNames = Strings.split((String)inputValue, null, "\n", null);
			List values = new ArrayList();
			for (int i = 0; i < uniqueNames.length ; i++)
				values.add(dataType.coerceValue(uniqueNames[i], inputLocale));
			return values;
		}
		// A String array maps one entry per element; an empty array yields an empty list, not
		// null.
		if ( inputValue instanceof String[]){
			String[] stringArray = (String[])inputValue;
			List values = new ArrayList(stringArray.length);
			for (int i = 0; i < stringArray.length; i++)
				values.add(dataType.coerceValue(stringArray[i], inputLocale));
			return values;
		}
		// Only null returns null; every other input gives a List, which getValueAsString and
		// getMacroVariableValues later cast without checking.
		if (inputValue == null)
			return null;
		// create a list of 1 entry and return that
		List values = new ArrayList();
		// Any other object becomes a one-entry list, so a scalar value can be assigned where a
		// collection is expected.
		values.add(dataType.coerceValue(inputValue, inputLocale));
		return values;
	}

	/**
	 * Converts the value into a string (usually for storage or programmatic usage).
	 *
	 * @param value value to convert
	 * @param outputLocale the locale for the value.  If null outputs everything to US locale.
	 * @return the canonical representation for the given value
	 */
	public String getValueAsString(Object value, Locale outputLocale) {
		return getValueAsString(value, "\n", true, outputLocale);
	}
	
	/**
	 * Converts the value into a display string . This will be the string shown to the end user for this
	 * datatype.  It may have to fetch additional details to complete the string (Example: ids to names).
	 *
	 * @param value value to convert
	 * @param outputLocale the locale for the value. if null, will use default locale of JVM
	 * @return the display labels for display in applications
	 */
	public String getDisplayString(Object value, Locale outputLocale) {
		return getValueAsString(value, ", ", false, outputLocale);
	}
	
	/**
	 * Converts the value into a string (usually for storage or programmatic usage).
	 *
	 * @param value value to convert
	 * @param seperator also known as list entry delimiter, usually a newline
	 * @param useGetValeuAsString if true, will call type's getValueAsString method; if false
	 * will call type's getDisplayString method.
	 * @param outputLocale the locale for the value
	 * @return the string representation for the given value
	 */
	private String getValueAsString(Object value, String seperator, boolean useGetValeuAsString, Locale outputLocale){
		// A non-null value must be a Collection, or the cast throws ClassCastException. An empty
		// collection gives an empty string, not null.
		if (value == null)
			return null;
		Iterator iter = ((Collection)value).iterator();
		StringBuffer buf = new StringBuffer("");
		while (iter.hasNext()){
			// The separator goes only between entries: ["A","B"] with ", " gives "A, B", with no
			// leading or trailing separator.
			if (buf.length() > 0)
				buf.append(seperator);
			if (useGetValeuAsString)
				buf.append(dataType.getValueAsString(iter.next(), outputLocale));
			else
				buf.append(dataType.getDisplayString(iter.next(), outputLocale));
		}
		return buf.toString();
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
	public Object coerceValueFromPersistedString(String persistedObject) throws IllegalArgumentException {
		// The text is split on newline, and each entry is read back by the contained type.
		if (persistedObject == null)
			return null;
		String[] entries = Strings.split(persistedObject, null, "\n", null);
		List values = new ArrayList(entries.length);
		for (int i = 0; i < entries.length; i++)
			values.add(dataType.coerceValueFromPersistedString(entries[i]));
		return values;
	}

	/**
	 * Preferable method for encoding a value into a string.  The string returned is in a format which
	 * is consistent over releases and safe for programmatic usage.  It may differ from what is stored
	 * but in no cases is this value any differnt from what can be returned by the dataType.getPersistanceString() for each entry
	 *
	 * @param value value to be encoded
	 * @return the propert persistance.
	 */
	public String getPersistanceString(Object value) throws IllegalArgumentException{
		// Each entry is persisted by the contained type; the entries are joined with newline, as
		// getValueAsString(Object, Locale) joins them.
		if (value == null)
			return null;
		Iterator iter = ((Collection)value).iterator();
		StringBuffer buf = new StringBuffer();
		while (iter.hasNext()){
			buf.append(dataType.getPersistanceString(iter.next()));
			if (iter.hasNext())
				buf.append("\n");
		}
		return buf.toString();
	}

	
    /**
     * Returns the corresponding java.sql.Types value.  All BaseDataTypes must return one.
     * @return the appropriate java.sql.Types value for the data type.
     */
    public int getSQLType() {
        return dataType.getSQLType();
    }
        
    /**
     * Returns what types of expressions this data type is enabled for.
     * @return formula information
     */
    public int getExpressionUsage() {
        return dataType.getExpressionUsage();
    }

    /**
	 * Gets the stored values for the variable when it is unassigned. For a collection
	 * this is the _count variable set to 0.
	 *
	 * @param macroInfoSource info about the macro variable to get values for.
	 * @return map of variable name / variable value pairs: key = variable name, value = variable value;
	 * never null
	 */
	public Map getUnsetMacroVariableValues(MacroVariableOptionInterface macroInfoSource){
		// Unset and null values both publish only baseName_count = 0, so the macro processor can
		// see an empty list without any indexed variables.
		return newSingleItemMap(macroInfoSource.getMacroVariableBaseName() + "_count", "0");
	}
	/**
	 * Gets the macro variables assigned for a null value. For a collection
	 * this is the _count variable set to 0.
	 *
     * @param macroInfoSource info about the macro variable being assigned
	 * @return map of variable name / variable value pairs: key = variable name, value = variable value
	 */
	protected Map getMacroVariablesForNull(MacroVariableOptionInterface macroInfoSource){
		String baseMacroVariableName = macroInfoSource.getMacroVariableBaseName();
		return newSingleItemMap(baseMacroVariableName + "_count", "0");
	}

    /**
	 * Get a map of the values calculated to represent this value.  The returned map usually
	 * has just one entry; with the variable base name as the key and the variable
	 * value as the string result.  For datatypes that have more than can be
	 * be represented as one value, the map returned can have more than one entry.
	 * <p>
	 * Please note that there is also a macro variable created (baseName_count) in addition to the macro variables for each
	 * value.  This allows you to know how many entries are in the macro variable. The format for each value in the list 
	 * is defined by the assigned type (for example, a collection of dates will do the formatting the same as a single date).
	 * </p><p>
	 * Here is an example for a collection of 2 strings named myCollection containing "ABC" and "DEF":
	 * <pre>
	 *  The macro variables set are as follows:
	 *  	myCollection = ABC
	 *  	myCollection0 = 2
	 *  	myCollection_count = 2
	 *  	myCollection1 = ABC
	 *  	myCollection2 = DEF
	 * </pre>
	 * </p>
	 * 
     * @param baseName name of macro variable to assign value in
     * @param locale the locale the value is in
	 * @param value object value to be converted to a string
	 * @return map of variable name / variable value pairs: key = variable name, value = variable value. May return null
	 * indicating the value should have whatever default handling of the macro processor is used on an empty or null assignment
	 */
	public Map getMacroVariableValues(String baseName, Object value, Locale locale){
		BaseMacroInfoSource macroInfoSource = new BaseMacroInfoSource(baseName);
		return getMacroVariableValues(macroInfoSource, value, locale);
	}
	
	/**
	 * Get a map of the values calculated to represent this value.  The returned map usually
	 * has just one entry; with the variable base name as the key and the variable
	 * value as the string result.  For datatypes that have more than can be
	 * be represented as one value, the map returned can have more than one entry.
	 * <p>
	 * If the macroInfoSource implements MacroVariableListOptionInterface, the listFormat
	 * option is respected.  If using the new variable format, please note that there
	 * is also a macro variable created (baseName_count) in addition to the macro variables for each
	 * value.  This allows you to know how many entries are in the macro variable.  Otherwise if
	 * using the list format, a list of each value is returned, separated by the option's delimiter
	 * and enclosed in the option's quote, like:
	 * <pre>
	 * 		var1 = "ABC", "DEF"
	 * </pre>
	 * </p>
	 *
     * @param macroInfoSource info about the option asking getting the value strings
     * @param locale the locale the value is in
	 * @param value object value to be converted to a string
	 * @return map of variable name / variable value pairs: key = variable name, value = variable value. May return null
	 * indicating the value should have whatever default handling of the macro processor is used on an empty or null assignment
	 */
	public Map getMacroVariableValues(MacroVariableOptionInterface macroInfoSource, Object value, Locale locale){
		String baseMacroVariableName = macroInfoSource.getMacroVariableBaseName();
		if (value == null)
			return getMacroVariablesForNull(macroInfoSource);
		// default to the new format if not explicitly defined otherwise
		int listFormat = MacroVariableListOptionInterface.LIST_FORMAT_DEFAULT;
		if (macroInfoSource instanceof MacroVariableListOptionInterface)
			listFormat = ((MacroVariableListOptionInterface)macroInfoSource).getMacroVariableListFormat();
		// The value must be a List here, not just a Collection, because entries are read by index.
		List values = (List)value;
		if (listFormat == MacroVariableListOptionInterface.LIST_FORMAT_PRE92_STORED_PROCESS){
			// The capacity allows for the count and "0" variables plus roughly one entry per
			// value.
			HashMap map = new HashMap(values.size() + 2);
			// baseName0 is written only when there are at least two entries, matching the indexed
			// names that follow. A single value gets baseName and baseName_count but no baseName0
			// or baseName1.
			if (values.size() > 1)
				map.put(baseMacroVariableName + "0", values.size() + "");
			// put the count of variables
			map.put(baseMacroVariableName + "_count", values.size() + "");
			int n = values.size();
			for (int i = 0; i < n; i++){
				// Each entry is expanded by the contained type with the same option source, so
				// every suffix it creates, such as _path, is indexed as well.
				Map oneValueVariables = getTypeOfData().getMacroVariableValues(macroInfoSource, values.get(i), locale);
				Iterator oneValueMacroVars = oneValueVariables.keySet().iterator();
				while(oneValueMacroVars.hasNext()){
					String key = (String)oneValueMacroVars.next();
					Object oneMacroVarValue = oneValueVariables.get(key);
					// if more than one value in collection, add indexing values
					if (n > 1)
						map.put(key + (i + 1), oneMacroVarValue);
					// if the first value; add as default non-utility macro variable
					if (i == 0){
						// Only the first entry fills the unindexed names, so code that reads a
						// single value still sees the first element.
						map.put(key, oneMacroVarValue);
					}
				}
			}
			return map;
		}else if (listFormat == MacroVariableListOptionInterface.LIST_FORMAT_SHORT) {
			// delimited list format
			HashMap map = new HashMap(2);
			// put the count of variables
			map.put(baseMacroVariableName + "_count", values.size() + "");
			
			// The same option source is passed through unchanged for each entry.
			MacroVariableOptionInterface facadeWithNoDetails = macroInfoSource;
			
			// There is one buffer per variable name the contained type produces, so each suffix
			// gets its own delimited list.
			Map valuesBufferMap = new HashMap();
			
			int n = values.size();
			for (int i = 0; i < n; i++){
				// get the resulting values
				Map oneValueVariables = getTypeOfData().getMacroVariableValues(facadeWithNoDetails, values.get(i), locale);
				Iterator oneValueMacroVars = oneValueVariables.keySet().iterator();
				while(oneValueMacroVars.hasNext()){
					String key = (String)oneValueMacroVars.next();
					Object oneMacroVarValue = oneValueVariables.get(key);
					// for each, found the stringbuffer used to hold current value
					StringBuffer valuesBuffer = (StringBuffer)valuesBufferMap.get(key);
					// if not found; create one
					if (valuesBuffer == null){
						valuesBuffer = new StringBuffer();
						valuesBufferMap.put(key, valuesBuffer);
					}else
						// otherwise check if a delimiter is needed
						if (valuesBuffer.length() > 0 && macroInfoSource instanceof MacroVariableListOptionInterface){
							valuesBuffer.append(((MacroVariableListOptionInterface)macroInfoSource).getMacroVariableListDelimiter());
						}
					// if a quote is specified use it
					String quote = null;
					if (macroInfoSource instanceof MacroVariableListOptionInterface){
						quote = ((MacroVariableListOptionInterface)macroInfoSource).getMacroVariableQuote();
					}
					// The quote wraps each entry on both sides: with quote " and delimiter ", "
					// this gives "ABC", "DEF".
					if (quote != null)
						valuesBuffer.append(quote);
					
					valuesBuffer.append((String)oneMacroVarValue);
					if (quote != null)
						valuesBuffer.append(quote);
				}
			}
			// now go thru the hashmap of stringbuffers and build the result
			Iterator valuesBufferIterator = valuesBufferMap.keySet().iterator();
			// Each joined buffer is written under the key the contained type produced. _count was
			// put first and is overwritten only if the contained type itself emits a _count key.
			while (valuesBufferIterator.hasNext()){
				String key = (String)valuesBufferIterator.next();
				StringBuffer buf = (StringBuffer)valuesBufferMap.get(key);
				
				map.put(key,  buf.toString());
			}
			
			return map;
		}
		throw new IllegalStateException("Unknown macro variable format");
	}
	
	
	/**
	 * Gets maximum length of any macro variable name generated. For example, the value "labresults" might produce a list of 3 macro
	 * variable names: labresults, labresults1, and labresults2
	 * @param macroNamePrefix prefix used for macro variables
	 * @return maximum length of any macro variable name
	 */	
	public int getEstimatedMaxMacroVariableNameLength(String macroNamePrefix) {
		// The result is the larger of the contained type's estimate and the prefix length plus 6,
		// the length of "_count". For prefix "abc" that is at least 9.
		int subtypeMaxLength = getTypeOfData().getEstimatedMaxMacroVariableNameLength(macroNamePrefix);
		// leave room for the _count suffix
		if (subtypeMaxLength < macroNamePrefix.length() + 6)
			subtypeMaxLength = macroNamePrefix.length() + 6;
		return subtypeMaxLength;
	}

	/**
	 * Gets list of extensions where variables are assigned. 
	 * @return list of extension
	 */	
	public Collection getPossibleMacroVariableExtensions() {
		Collection typeExtensions = getTypeOfData().getPossibleMacroVariableExtensions();
		ArrayList extensions = new ArrayList(typeExtensions.size() + 2);
		extensions.addAll(typeExtensions);
		// The list adds "" and "_count" to the contained type's own extensions.
		return addExtensions(extensions, new String[] {"", "_count"});
	}
	
	/**
	 * Returns true if this datatype should be indexed when it is assigning macro variables. For example,
	 * if true then the value with a name "varname" will be given index values added to the root name
	 * and it will also have a _count suffix variable (varname1, varname2, etc. and varname_count).
	 * @return true if it is indexing; false otherwise.
	 */
	public boolean isMacroVariablesIndexed(){
		// Always true, because getMacroVariableValues in format 2 writes indexed names and _count.
		return true;
	}	

	/**
	 * Creates a copy of the originating collection
	 * 
	 * @param value collection to copy
	 * @param inputLocale the locale the originating value is in
	 * @return a new object copied from value
	 * @throws IllegalArgumentException if value cant handle this type of object
	 */
	public Object copyValue(Object value, Locale inputLocale) throws IllegalArgumentException {
		// just coerce, this will create a new list (of coerceValue of each item);
		return coerceValue(value, inputLocale);
	}

}
