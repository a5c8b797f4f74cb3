/*
 * Supplies shared behaviour for range types whose values are two-element arrays of minimum and
 * maximum. Subclasses name the data type of each end and a default array. Conversion, string,
 * display and macro-variable operations split the pair and hand each end to that end type. Macro
 * variables use the base name with "_min" and "_max" suffixes, combined with whatever suffixes the
 * end type itself produces.
 */
package com.ralnoro.datatypes;

import com.ralnoro.util.macrovar.MacroInfoSourceFacade;
import com.ralnoro.util.macrovar.MacroVariableOptionInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public abstract class BaseRangeDataType extends BaseDataType
{

  public abstract DataTypeInterface getRangeMinMaxDataType();




  public abstract Object[] getRangeDefaultValue();





  /** Converts input values to an object array of length two.  
    * The min and max values are 
    * coerced to the datatype's range minMax data type when necessary.
    * @param min is the value that should be converted to the 
    * range minimum value's data type. 
    * @param max is the value that should be converted to the 
    * range maximum value's data type.
  */
  public Object coerceRangeValues( Object min, Object max, Locale locale )
  {
      // Both ends are written into the array from getRangeDefaultValue, so that array must have at
      // least two slots; whatever array it returns is changed and handed back.
      Object[] valueHolder = getRangeDefaultValue();

      valueHolder[0] 
        =  getRangeMinMaxDataType().coerceValue(min, locale);
      valueHolder[1] 
        =  getRangeMinMaxDataType().coerceValue(max, locale);
      return valueHolder;

    }




  /** data pair is an array, and retrieves the object in the 
    minimum position */
  public Object getMinimumValue(Object value)
    {
      // A non-array value throws ClassCastException; an array of any length other than two throws
      // IllegalArgumentException.
      Object[] values = (Object[])value;

      if (values.length != 2)
        { 
          throw new IllegalArgumentException( "Range value must be an array of length 2.");
        }
      return values[0];
    }               




  /** data pair is an array, and retrieves the object in the 
    maximum position */
  public Object getMaximumValue(Object value)
    {
      Object[] values = (Object[])value;

      if (values.length != 2)
        { 
          throw new IllegalArgumentException( 
                                             "Range value must be an array of length 2.");
        }
      return values[1];
    }


  public java.lang.String getValueAsString(Object dataValue, 
                                           java.util.Locale outputLocale)
    {
      String stringValue =  null;
      // Only this null check differs from getDisplayString, which passes null on to the end type.
      if (dataValue == null)
        {
          return null;
        }
      if (dataValue instanceof Object[])
        {
          String value1 
            =  getRangeMinMaxDataType().getValueAsString(((Object[])dataValue)[0],
                                                         outputLocale);
          String value2 
            =  getRangeMinMaxDataType().getValueAsString(((Object[])dataValue)[1],
                                                         outputLocale);
          // Null ends become empty text, so a range whose min shows as "1" and whose max is null
          // gives "1 -- ".
          stringValue 
            =  replaceNull(value1) + " " + RANGE_DELIMITER + " " + replaceNull(value2);
        }
      else
        {
          // A non-array value is treated as a single end value.
          stringValue = getRangeMinMaxDataType().getValueAsString(dataValue, outputLocale);
        }
      return stringValue;
    }



  public java.lang.String getDisplayString(Object dataObj, java.util.Locale outputLocale)
    {
      String stringValue =  null;
      if (dataObj instanceof Object[])
        {
          String value1 =  getRangeMinMaxDataType().getDisplayString(((Object[])dataObj)[0], outputLocale);
          String value2 =  getRangeMinMaxDataType().getDisplayString(((Object[])dataObj)[1], outputLocale);
          stringValue =  replaceNull(value1) + " " + RANGE_DELIMITER + " " + replaceNull(value2);
        }
      else
        {
          stringValue = getRangeMinMaxDataType().getDisplayString(dataObj, outputLocale);
        }
      return stringValue;
    }

  protected String replaceNull(String s)
    {
      if (s == null)
        {
          return "";
        }
      return s;
    } // End of replaceNull



  public Map getMacroVariableValues(MacroVariableOptionInterface macroInfoSource,
                                    Object value,
                                    java.util.Locale locale)
    { 
      String baseMacroVariableName 
        =  macroInfoSource.getMacroVariableBaseName();
      // A null range still yields both keys, each set to the empty string.
      if ( value == null)
        {
          return  getMacroVariablesForNull(macroInfoSource);
        }
      // Non-null values must be Object arrays; each end, special or not, goes to the end type.
      Object[] rangeValue = (Object[])value;
      // Each end type call gets a facade carrying the "_min" or "_max" suffix, and their maps are
      // merged; on a duplicate key the max map's entry wins.
      HashMap returnVal = new HashMap(2);
      // Assuming that value is allowed
      Map minValueMap = getRangeMinMaxDataType().getMacroVariableValues( 
                                                                        new MacroInfoSourceFacade(macroInfoSource,
                                                                                                  "_min"),
                                                                        rangeValue[0],
                                                                        locale);
      returnVal.putAll(minValueMap);
      Map maxValueMap = getRangeMinMaxDataType().getMacroVariableValues(
                                                                        new MacroInfoSourceFacade(macroInfoSource,
                                                                                                  "_max"),
                                                                        rangeValue[1],
                                                                        locale);
      returnVal.putAll(maxValueMap);

      return returnVal ;
    }



  /**
   * Overrides BaseDataType method.
   */
  public int getEstimatedMaxMacroVariableNameLength(String baseName)
    {
      // Adds four for "_min" or "_max"; with a date end type, base "r" gives 1 + 4 + 4 = 9, the
      // length of "r_min_end".
      return getRangeMinMaxDataType().getEstimatedMaxMacroVariableNameLength(baseName)+4;
    }
    
    
  /**
   * Overrides BaseDataType method.
   */
  public Collection getPossibleMacroVariableExtensions()
    {
      ArrayList exts=  new ArrayList(2);
      Collection baseExtensions 
        =  getRangeMinMaxDataType().getPossibleMacroVariableExtensions();
      Iterator baseExtInterator 
        =  baseExtensions.iterator();
            
      while (baseExtInterator.hasNext())
        {
          String ext =  (String)baseExtInterator.next();
          // Each end suffix is paired with both range suffixes: end extensions "", "_end" and
          // "_rel" give "_min", "_max", "_min_end", "_max_end", "_min_rel" and "_max_rel".
          exts.add("_min" + ext);
          exts.add("_max" + ext);
        }
      // The plain "_min" and "_max" are added only if the end type listed no empty extension; exts
      // is a non-null ArrayList, so addExtensions appends in place and its return can be dropped.
      addExtensions(exts, new String [] {"_min", "_max"});
      return exts;
    }

  public Map getUnsetMacroVariableValues(MacroVariableOptionInterface macro)
  {
    // Unset ranges clear both suffixed variables but, unlike BaseDataType, not the bare base name.
    Map macros = new HashMap(2);
    macros.put(macro.getMacroVariableBaseName()+"_min", "");
    macros.put(macro.getMacroVariableBaseName()+"_max", "");
    return macros;
  }

  protected Map getMacroVariablesForNull(MacroVariableOptionInterface macroInfoSource)
  {
    String baseMacroVariableName = macroInfoSource.getMacroVariableBaseName();
    Map nullValue = new HashMap(2);
    nullValue.put( baseMacroVariableName+"_min", "");
    nullValue.put( baseMacroVariableName+"_max", "");
    return nullValue;
  } // End of getMacroVariablesForNull
    




  /**
   * Written with a space on each side between the two ends.
   */
  public static final String RANGE_DELIMITER = "--";


}
