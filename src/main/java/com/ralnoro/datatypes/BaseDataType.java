package com.ralnoro.datatypes;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.util.macrovar.BaseMacroInfoSource;
import com.ralnoro.util.macrovar.MacroVariableOptionInterface;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** This is an abstract base implementation of the DataTypeInterface.  It 
  * implements some of the methods in default ways, and provides some 
  * SpecialValues features.*/

public abstract class BaseDataType implements DataTypeInterface
{

  /** Coverts input to a list of values by coercing the input object to 
   * the data type's internal value, if needbe converting it to a 
   * list of size one. */
  public List coerceValueToList( Object value,
                                 java.util.Locale inputLocale )
  throws IllegalArgumentException
  {
    // Coercion runs first, so a List from coerceValue is returned as is, not wrapped again.
    Object valueObject = coerceValue( value, inputLocale );
    List   result;

    if ( valueObject instanceof List )
      {
        result = (List)valueObject;
      }
    else
      {
        // A null coerced value still gives a list of size one that holds null.
        ArrayList list = new ArrayList( 1 );
        result = list;
        list.add( valueObject );
      }

    return result;

  } // end of coerceValueToList

  public String getDisplayString( Object val, java.util.Locale outputLocale )
  {
    String result;

    // MissingValues is tested before SpecialValues, so a value that is both is shown as missing.
    if ( val instanceof MissingValues )
      {
        result = MissingValues.toDisplayString( (MissingValues)val,
                                                 outputLocale );
      }
    else if ( val instanceof SpecialValues )
      {
        result = SpecialValues.toDisplayString( (SpecialValues)val, 
                                                 outputLocale );
      }
    else
      {
        result = getValueAsString( val, outputLocale );
      }

    return result;

  } // end of getDisplayString


  /**
   * By default a copy is the value coerced again.
   */
  public Object copyValue( Object value, java.util.Locale inputLocale )
  throws IllegalArgumentException
  {
    return coerceValue( value, inputLocale );
  }

  /**
   * By default the persisted text is read as coerceValue reads it in Locale.US.
   */
  public Object coerceValueFromPersistedString( String input )
  throws IllegalArgumentException
  {
    return coerceValue( input, java.util.Locale.US );
  }

  /**
   * By default the persisted text is the value as getValueAsString gives it in Locale.US.
   */
  public String getPersistanceString( Object value )
  throws IllegalArgumentException
  {
    return getValueAsString( value, java.util.Locale.US );
  }

  /**
   * By default the expression usage is the SQL type code from getSQLType.
   */
  public int getExpressionUsage()
  {
    return getSQLType();
  }

  public Map getMacroVariableValues( String baseMacroVariableName,
                                     Object value )
  {
    return getMacroVariableValues( baseMacroVariableName,
                                   value, 
                                   java.util.Locale.US );
  }

  public Map getMacroVariableValues( String baseMacroVariableName,
                                     Object value,
                                     java.util.Locale locale )
  {
    BaseMacroInfoSource macroInfoSource 
      =  new BaseMacroInfoSource( baseMacroVariableName );
    // The locale argument is ignored here and US is always passed on.
    return getMacroVariableValues(macroInfoSource,value,java.util.Locale.US);
  }
    
  public Map getMacroVariableValues(MacroVariableOptionInterface macroInfoSource,
                                    Object value,
                                    java.util.Locale locale)
  {
    Map    valueMap;
    // Null, MissingValues and SpecialValues skip formatting and get fixed macro strings.
    if (isSpecialMacroValue( value ))
      {
        valueMap = getMacroVariablesForSpecialValues( macroInfoSource, value );
      }
    else 
      {
        String baseMacroVariableName 
          =  macroInfoSource.getMacroVariableBaseName();
            
        HashMap returnVal 
          =  new HashMap( 1 );
        // Macro variables contain the value as a string,
        // always formatted in locale US
        returnVal.put( baseMacroVariableName,
                       getValueAsString( value, 
                       java.util.Locale.US ) );
        valueMap = returnVal;
      }
    return valueMap;
  } // end of get getMacroVariableValues

  public int getEstimatedMaxMacroVariableNameLength(String baseName)
  {
    return baseName.length();
  } //End of getEstimatedMaxMacroVariableNameLength

  public Collection getPossibleMacroVariableExtensions()
    {
      ArrayList exts =  new ArrayList(1);
      // The single empty extension stands for the bare base name with no suffix.
      exts.add("");
      return exts;
    }
  
  
  public boolean isMacroVariablesIndexed()
    {
      return false;
    }

  public Map getUnsetMacroVariableValues(MacroVariableOptionInterface macro)
  {
    // An unset value gives the base name mapped to an empty string.
    return newSingleItemMap( macro.getMacroVariableBaseName() , "" );
  }

  protected boolean isSpecialMacroValue( Object value )
  {
    return (value == null || value instanceof MissingValues || value instanceof SpecialValues);
  } // end of isSpecialMacroValue

  /** Special macro value */
  protected Map getMacroVariablesForSpecialValues(MacroVariableOptionInterface macro,
                                                  Object value )
  {
    Map    valueMap;
    String baseMacroVariableName = macro.getMacroVariableBaseName();
    if (value == null)
      {
        valueMap = getMacroVariablesForNull( macro );
      }
    else if (value instanceof MissingValues)
      {
        String missingStr
          =  MissingValues.toQueryString( (MissingValues)value );
        valueMap = newSingleItemMap( baseMacroVariableName, missingStr );
      }
    else if (value instanceof SpecialValues)
      {
        // Only ALL and OTHER are handled; any other SpecialValues instance throws
        // IllegalStateException.
        if (value == SpecialValues.ALL)
          {
            valueMap = newSingleItemMap( baseMacroVariableName, "_ALL_VALUES_" );
          }
        else if (value == SpecialValues.OTHER)
          {
            valueMap = newSingleItemMap( baseMacroVariableName, "_OTHER_VALUES_" );
          }
        else
          {
            throw new IllegalStateException();
          }
      }
    else
      {
        // Only reached if the caller did not first filter with isSpecialMacroValue.
        valueMap = java.util.Collections.EMPTY_MAP;
      }
    return valueMap;

  }

  protected Map getMacroVariablesForNull(MacroVariableOptionInterface macroInfoSource)
  {
    String baseMacroVariableName = macroInfoSource.getMacroVariableBaseName();
    return newSingleItemMap( baseMacroVariableName, "" );


  } // End of getMacroVariablesForNull


  protected Map newSingleItemMap( String key, Object value )
  {
    Map map = new HashMap( 1 ); // there is exactly one item in the map so specify up front 
    map.put( key,  value );
    return map;
  }

  protected String getSpecialValuesAsString( SpecialValues value, Locale outputLocale )
    {
      return value.toString( outputLocale ) ;
    }


  /**
   * This is the ordinary ASCII space, the one typed input usually holds.
   */
  private static char breakingSpace = ' '; 

  /* 
     Catch special case for replacing breaking space with
     the grouping specifier, when grouping is a no break space
  */    
  static String replaceBreakingSpace(NumberFormat formatter, String parsedString)
    {
      DecimalFormatSymbols sym
        =  ( (DecimalFormat)formatter ).getDecimalFormatSymbols();
        
      char gs 
        =  sym.getGroupingSeparator();
            
      // Swaps only when the grouping separator is a different space character, such as a no-break
      // space.
      if( Character.getType( gs ) == Character.SPACE_SEPARATOR      &&
          gs != breakingSpace )
        {
          parsedString = parsedString.replace( breakingSpace, gs );
        }
      return parsedString;
    }

    /*
      Checks explicitly that the grouping of the integer part is right.
    */
    static boolean isGroupingValid( DecimalFormat formatter,
                                    String        parsedString )
    {
      boolean      valid   =  true;
      int          groupSize
        =  formatter.getGroupingSize();
        
      DecimalFormatSymbols symbols
        =  formatter.getDecimalFormatSymbols();
        
      // Only the part before the decimal separator is checked; a string with no separator is
      // checked whole.
      int index
        =  parsedString.indexOf( symbols.getDecimalSeparator() );
        
      String intSide = parsedString;
        
      if ( index >= 0 )
            
        {
          intSide = parsedString.substring( 0, index );
        }
        
      int    cnt             =  0;
      char   groupChar       =  symbols.getGroupingSeparator();
      char   c;

      // Walks right to left, counting digits since the last separator. With group size 3,
      // "1,234,567" is valid but "12,34" fails because two digits precede the separator.
      // Characters that are neither digits nor separators are not counted.
      for ( int i = intSide.length() - 1; i >=0; i-- ) 
            
        { c = intSide.charAt( i );    
          if ( c  == groupChar )
            
            {
              // Each group right of a separator must hold exactly groupSize digits. The leftmost
              // group is never checked, so "1,234" passes.
              if ( cnt != groupSize )
                {
                  valid = false;
                  break;
                }
              cnt = 0;
            }
          else if ( Character.isDigit( c ) ) 
                
            { 
              cnt++;
            }
        }
      return valid;
    }  // end of isGroupingValid()

  protected Collection addExtensions( Collection extensions,
                                      String[]   newExtensions )
    {
      // With nothing to add, a null collection becomes the shared immutable empty list.
      if ( newExtensions.length == 0 )
        {
          if ( extensions == null )
            {
              extensions = java.util.Collections.EMPTY_LIST;
            }
          return extensions;
        }
      // The shared EMPTY_LIST cannot be changed, so it is replaced with a new list before adding.
      if ( 
           (extensions == null)
           || (extensions == java.util.Collections.EMPTY_LIST) 
           )
        {
          extensions = new ArrayList( newExtensions.length );
        }
        
      if ( extensions instanceof ArrayList )
        {
          ( (ArrayList) extensions).ensureCapacity(  extensions.size() + 
                                                     newExtensions.length );
        }
      int n = newExtensions.length;
      for( int i = 0; i < n; i ++)
        {
          // Duplicates are skipped and the input order is kept. This is linear per item.
          if ( !extensions.contains( newExtensions[i] ) )
            {
              extensions.add( newExtensions[i] );
            }
            
        }
           
      return extensions;
        
    } // End of addExtensions

  protected Object formatValueForException( Object value, Locale locale )
    {
      if ( value instanceof Object [] )
        {
          // Arrays become lists so the exception message shows their elements.
          value = Arrays.asList( (Object []) value );
        }
        
      return value;
        
    }//  End of formatValueForException


  public static final String SEPARATOR = " :: ";
}
