package com.ralnoro.datatypes;

import com.ralnoro.util.macrovar.MacroVariableOptionInterface;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This interface defines a base representation of a data type.
 * <p>
 * When data is brought into the application it needs to be coerced into an object form that 
 * the system can understand correctly. This is the function of extensions of this object. 
 * <p>
 * Upon coercion into an appropriate type within the system, the value of the data is kept 
 * and passed throughout the application as typed objects. The purpose of this is two-fold:
 * <ol>
 * <li>
 * By coercing values into the system as data type objects, the system can
 * know exactly how to format and display values to the user.
 * </li>
 * <li>
 * Duplication of data within the system is reduced by using references to 
 * objects.
 * </li>
 * </ol>
 * <p>
 * 
 * <B>Design:</B>
 * <p>
 * The {@link BaseDataType} defines a base implementation of this type. Anyone seeking
 * to implement a different type of object can extend the base object.
 * <p>
 * 
 * 
 */
public interface DataTypeInterface
{
    /**
     * This function will cause the underlying data to be coerced into object(s) of the
     * concrete type fulfilled by the subclass. It is up to the implementor of this method
     * to ensure the behavior of this method. 
     * <p>
     * The return object of this method can be of any type. The preferred approach is to
     * represent the value of the input as a single value object. For example, if the
     * input were a set of values and the type functions with single value objects,
     * convert the set of values to a single value object by what makes sense for the
     * type. A DateType would take the mode, others may take the median, etc.
     * <p>
     * Two optional methods are available in all concrete implementations. These methods are
     * <ul>
     *   <li>
     *   <B>null:</B> Null should always be returned if the object's value is not present.
     *   This is a marker value in the system that represents a non-existent value. 
     *   </li>
     *   <li>
     *   <B>Object[]:</B> An object array is a collection of various object fulfillments.
     *   When this occurs, the base object is used for all values reachable from a resulting
     *   collection.
     *   </li>
     * </ul>
     * 
     * @param inputValue the value to coerce to the proper type.
     * @param inputLocale the locale that the value is in. This is important as values may be in a 
     * different format than expected within different locales.
     * @return an object representation of the input value fulfilled by the concrete type.
     * @throws IllegalArgumentException if the passed in data type value is not applicable to the data type
     * implementing this method.
     */
    public Object coerceValue(Object inputValue, Locale inputLocale) throws IllegalArgumentException;

    /**
     * This function returns a single coerced List object (which could contain one or more objects)
     * from the {@link #coerceValue(Object, Locale)} function.
     * 
     * @param inputValue the value to coerce to the list of proper types.
     * @param inputLocale the locale that the values are in. This is important as values may be in a 
     * different format than expected within different locales.
     * @return a list containing the coerced objects from the passed in object.
     * @throws IllegalArgumentException if the passed in data type value is not applicable to the data type
     * implementing this method.
     */
    public List coerceValueToList(Object inputValue, Locale inputLocale) throws IllegalArgumentException;

	/**
	 * This method creates a copy of the input value if a mutable value is input (for example, a calendar)
	 * ; otherwise it calls the coerceValue() method. 
	 * @param inputValue The value to copy. Return null if the input value is null.
	 * @param inputLocale The locale to use for the copy.
	 * @return The copied object.
	 */
    public Object copyValue(Object inputValue, Locale inputLocale) throws IllegalArgumentException;
    
    /**
     * Converts the data type value to a string.
     * @param value the data type value to convert.
     * @param outputLocale the locale to use in the string representation.
	 * @return a string representation of the data type value.
     */
    public String getValueAsString(Object value, Locale outputLocale);

    /**
     * Converts the data type value to a string that is suitable for display in the application.
     * @param value the data type value to convert.
     * @param outputLocale the locale to use in the string representation.
     * @return a string representation of the data type value that is suitable for display in the 
     * application. For most types, the value returned should be equivalent to the value returned by
     * {@link #getValueAsString(Object,Locale)}. Values such as dates should be converted according to the 
     * the current date/time format.
     */
    public String getDisplayString(Object value, Locale outputLocale);

    /**
     * Coerces a string value into its primitive, machine representation. This implementation must be
     * able to handle the output of the {@link #getPersistanceString(Object)} method. The implementation should
     * always format values in an invariant locale, such as {@link Locale#US}. 
     * 
     * @param input a string representation of a value in an invariant locale, such as {@link Locale#US}.
     * @return a coerced object representation of the input value.
     * @throws IllegalArgumentException if the value is not well formed.
    */
    public Object coerceValueFromPersistedString(String input) throws IllegalArgumentException;

    /**
     * Creates a string representation of a data type value that can be used for persisting
     * and later resurrecting the value. This implementation must be able to handle the 
     * output of the {@link #coerceValueFromPersistedString(String)} method. The implementer of this method should
     * represent values in an invariant locale, such as {@link Locale#US}. 
     * 
     * @param value a coerced object representation of some value.
     * @return a machine parsable string representation in an invariant locale, such as {@link Locale#US},
     * of the input value.
     * @throws IllegalArgumentException if the value is not valid for this type.
     */
    public String getPersistanceString(Object value) throws IllegalArgumentException;

    
    /**
     * The SQL type of the data this type represents. SQL types are defined in the
     * {@link java.sql.Types} class.
     * @return the JDBC SQL Type that this data type maps to.
     */
    public int getSQLType();
    
    /**
     * Expression usage. 0 represents no configuration, indicating that the type is 
     * not relevant to expressions. 1 bit indicates that the type may be used as 
     * part of expressions in defining calculations and filters. 2 bit indicates that the type may be 
     * used to label rows in row area, whereas 4 bit indicates that type may label 
     * columns. 8 bit indicates that for List type. 16 bit indicates that for drop target of a filter.
     * 
     * @return the expression usage flags of this type.
     */
    public int getExpressionUsage();
    
    /**
     * Returns the values to use in creating the macro variables, using the default locale
     * of the implementation.
     * 
     * @param baseMacroVariableName the base name to use to build the macro variable
     * @param value the {@link Object} value to use during macro variable generation
     * @return the name value pairs to use for the macro variable values.
     */
    public Map getMacroVariableValues(String baseMacroVariableName, Object value);
    
    /**
     * Returns the values to use in creating the macro variables. The system
     * will use this definition, stored in the data source, to determine
     * what values to create for macro variables selected for usage by the
     * user.
     * 
     * Name value pairs must be returned from this function in the representation
     * described below. The type of value returned will be a {@link Map} object
     * of {@link String} name value pairs. Each value of the name entry
     * should be the name of the value in the data source. It will afterwards
     * be utilized by the rest of the macro variable generation backbone
     * to result in a name value pair using the properties below. The values
     * should be represented in the <i>locale</i> specified. There should
     * be zero or more name value pairs based on how many values significantly
     * represent the value. 
     * 
     * Generally, the first value should be the base value. For example, for the
     * text "Firstname Lastname" the resulting value and name may look like:
     * 
     * <pre><B>Property Name Suffix\t\t\tValue</B></pre>
     * <pre>(none)\t\t\t\t\t\t\t\tFirstname Lastname</pre>
     * <pre>_firstName\t\t\t\t\t\t\tFirstname</pre>
     * <pre>_lastName\t\t\t\t\t\t\tLastname</pre>
     * 
     * @param baseMacroVariableName the base name to use to build the macro variable
     * @param value the {@link Object} value to use during macro variable generation
     * @param locale the locale to use in the supplied string representations. The string values
     * of the mapped values MUST be created in the supplied locale.
     * @return a collection of {@link java.util.Map.Entry} objects representing the name value
     * pairs to use for the macro variable values.
   */
    public Map getMacroVariableValues(String baseMacroVariableName, Object value, Locale locale);
    
    /**
     * Builds macro variable values using the base name taken from the option source rather than a
     * plain string.
     */
    public Map getMacroVariableValues(MacroVariableOptionInterface macroInfoSource, Object value, Locale locale);
    /**
     * Returns the macro variable values to use when no value is set for the given option source.
     */
    public Map getUnsetMacroVariableValues(MacroVariableOptionInterface macroInfoSource);
    
    /**
     * Returns all possible macro variable extensions that this type could return from
     * getMacroVariableValues(...). Extensions can taken a form which meets the following condition: <br>
     * <br>
     * baseName + this-group + possible-name is unique <br>
     * <br>
     * This value is used by DataTypeInterface objects to build a list of all potential macro
     * variable extensions while verifying that a name created for this object will not be 
     * overwritten.
     * 
     * @return a {@link List} containing all possible extensions that this data type
     * supports. Extensions must be created in the following locale: {@link Locale#US}.
     * If an extension contains dynamic data, it must appear last.
     */
    public Collection getPossibleMacroVariableExtensions();
    
    /**
     * Returns true if and only if the type returns index based extensions from getPossibleMacroVariableExtensions()
     * instead of unique values. Index based extensions start with a value of "_1" and run all the way to
     * "_x", where x is the number of unique extensions returned.
     * 
     * @return the value is index based macro variables.
     */
    public boolean isMacroVariablesIndexed();
    
    /**
     * Returns an estimate of the maximum number of characters in a macro variable name.
     * This value will be used to force predicted, but unknown names, to remain in the maximum
     * possible taken range. This value is combined with a base macro variable name to create
     * a prefix which can in turn be used, with this result, to retain maximum possible number
     * of characters for macro variable names.
     * 
     * The value is essentially the maximum number of characters which could appear from a
     * calling of getMacroVariableValues(...).
     * 
     * @param macroVariableName the name of the macro variable this data type
     * will return values for.
     * @return an estimated maximum length of a macro variable name returned by getMacroVariableValues(...).
     */
    public int getEstimatedMaxMacroVariableNameLength(String macroVariableName);

}
