package com.ralnoro.datatypes;

import com.ralnoro.text.Message;
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.macrovar.MacroVariableOptionInterface;

import java.awt.Color;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * DataType for color values. A color is represented as a Java.awt.Color object. 
 * The text format is "cx<i>hex value</i>".
 */
public class ColorType extends BaseDataType {
	public static final String RB_KEY = "ColorType.";
	
	public static final ColorType DEFAULT_INSTANCE =  new ColorType();

	/**
	 * Leading zeros so colors of 0 will be in in string
	 */
	private static final String ZEROS = "000000";

	/**
	 * Validates the input value and returns the java type. ColorType datatypes can accept Color objects
	 * and hex strings, optionally prefixed with "cx", "0x" or "#".
	 *
     * @param inputValue value to convert
     * @param inputLocale locale of value
     * @return java object that represents this value
     * @throws IllegalArgumentException if cant handle that value
	 */
	public Object coerceValue(Object inputValue, Locale inputLocale) throws IllegalArgumentException {
		// special check for Lists that have only 1 value
		if (inputValue instanceof List && ((List)inputValue).size() == 1)
			inputValue = ((List)inputValue).get(0);
			
		if (inputValue == null)
			return inputValue;
		if (inputValue instanceof Color){
			return inputValue;
		}else if (inputValue instanceof ValueItem)
			return coerceValue(((ValueItem)inputValue).getValue(), inputLocale);
		else if (inputValue instanceof String){
			String stringValue = (String)inputValue;
			// Input is case-insensitive and may have surrounding whitespace; an empty or blank
			// string means no color (null).
			stringValue = stringValue.toLowerCase().trim();
			int stringLength = stringValue.length();
			if (stringLength == 0)
				return null;
			// A prefix is stripped only when something follows it, so "cx" alone is parsed as hex
			// and is rejected.
			if (stringLength > 2 && (stringValue.startsWith("cx") || stringValue.startsWith("0x")))
				stringValue = stringValue.substring(2);
			else if (stringLength > 1 && stringValue.startsWith("#"))
				stringValue = stringValue.substring(1);
			// build from hex
			try {
				// The text is parsed as base-16 and the alpha bit is ignored: "cxff0000" gives red
				// 255, green 0, blue 0.
				int colorValue = Integer.parseInt(stringValue, 16);
				return new Color(colorValue, false);
			} catch (NumberFormatException nfe){
				throw new IllegalArgumentException(Message.format(RB.getStringResource(RB_KEY,
                "colorValueNotValid.ex.txt"),
                inputValue));
			}
		}else if (inputValue instanceof String[] && ((String[])inputValue).length == 1)
			return coerceValue( ((String[])inputValue)[0], inputLocale);
		
		throw new IllegalArgumentException(Message.format(RB.getStringResource(RB_KEY,
                "colorValueNotValid.ex.txt"),
                inputValue));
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
		Color c = (Color)value;
		// The RGB channels are packed into one int, dropping alpha: red 255, green 128, blue 0
		// gives 16744448, which is ff8000.
		int colorValue = c.getRed() * 65536 + c.getGreen() * 256 + c.getBlue();
		return "cx" + convertToHex(colorValue);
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
		// colors are persisted using getValueAsString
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
		// persistance string same as value as string
		return getValueAsString(value, Locale.US);
	}

	private String convertToHex(int value){
		String hex = Integer.toHexString(value);
		// Left-padding to six digits keeps the text fixed width: value 255 becomes "0000ff",
		// giving "cx0000ff".
		if (hex.length() < 6)
			hex = ZEROS.substring(0,  6 - hex.length()) + hex;
		return hex;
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
		HashMap map = new HashMap(1);
		// The macro value always uses the locale-independent cx form, whatever locale is passed
		// in.
		map.put(baseMacroVariableName, getValueAsString(value, Locale.US));
		return map;
	}
	
	/**
	 * Creates a copy of the originating color
	 * 
	 * @param value color to copy
	 * @param inputLocale the locale the originating value is in
	 * @return the coerced color value
	 * @throws IllegalArgumentException if value cant handle this type of object
	 */
	 
	public Object copyValue(Object value, Locale inputLocale) throws IllegalArgumentException {
		// since Colors are immutable, the same color object can be returned
		return coerceValue(value, inputLocale);
	}	

}
