/*
 * Supplies shared behaviour for date data types, leaving the formatter choice, date type and
 * default format name to subclasses. Each formatting path asks the subclass for a DateFormat, then
 * sets it to this type's time zone and to ISO week rules before formatting. Missing, special, null
 * and blank inputs are handled before any formatter is made. Date periods also feed macro
 * variables: the start date, its end of period and, for relative periods, the period's text.
 */
package com.ralnoro.datatypes;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.DateTypes;
import com.ralnoro.util.macrovar.MacroVariableOptionInterface;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public abstract class BaseDateType extends BaseDataType
{
  
  /**
   * Shared by every instance made with the no-argument constructor.
   */
  protected static TimeZone gmtTimeZone 
    =  TimeZone.getTimeZone("GMT");
    
  /** Converts data object to a string. */
  public String getValueAsString( Object value, Locale outputLocale )
    {
      String result =  null;
      if ( value == null )
        {
          return null;
        }
      // A blank or whitespace-only string is treated like null.
      if ((value instanceof String) && (((String)value).trim().length()==0))
        {
          return null;
        }
        
      if (value instanceof MissingValues)
        {
          result = MissingValues.toQueryString( (MissingValues)value );
        }
      else if (value instanceof SpecialValues)
        {
          result = getSpecialValuesAsString( (SpecialValues)value, 
                                             outputLocale );
        }
      else
        {
          DateFormat formatter
            =  null;
          if ( value != null )
            {
              formatter = getDateFormatter( value, outputLocale );
              setCalendarAndTimeZone( formatter );
            }
                
          // A Calendar is formatted through its Date, since DateFormat.format does not take a
          // Calendar.
          if ( value instanceof Calendar )
            {
              result = formatter.format( ( (Calendar )value).getTime() );
                    
            }
          else if (value instanceof com.ralnoro.util.DatePeriod)
            {
              result = ((com.ralnoro.util.DatePeriod)value).toString(formatter,
                                                                 outputLocale);
            }
          else
            {
              if ( formatter != null )
                {
                  // DateFormat.format(Object) takes a Date or Number; other types throw
                  // IllegalArgumentException.
                  result = formatter.format( value );
                }
              else
                {
                  result = null;
                }
            }
        }
        
      return result;
        
        
    } // end of getValueAsString



  public String getDisplayString( Object val, 
                                  java.util.Locale outputLocale)
    {
      // Only date periods need their own display text; everything else goes through the missing,
      // special and plain-value handling of BaseDataType.
      if (val instanceof com.ralnoro.util.DatePeriod)
        {
          DateFormat formatter
            =  null;
                
          if ( val != null )
            {
              formatter = getDateFormatter( val, outputLocale );
              setCalendarAndTimeZone( formatter );
            }
          String result  
            =  ((com.ralnoro.util.DatePeriod)val).toDisplayString(formatter,
                                                              outputLocale);
          return result;
        }
      else
        {
          return super.getDisplayString( val, outputLocale );
        }
    }


  /** method setCalendar */
  protected void setCalendar( DateFormat formatter )
    {
      if ( formatter != null )
        {
          Calendar cal          =  formatter.getCalendar();
          // The weeks of the year should be ISO compliant
          cal.setFirstDayOfWeek( Calendar.MONDAY );
          // With Monday as first day and four days required, week 1 is the first Monday-start week
          // holding at least four days of the new year; if January 1 is a Friday, January 1 to 3
          // fall in the last week of the previous year.
          cal.setMinimalDaysInFirstWeek( 4 );
          formatter.setCalendar( cal );
        }
    }


  /** method that sets Calendar And TimeZone. */
  protected void setCalendarAndTimeZone( DateFormat formatter )
    {
      if ( formatter != null )
        {
          formatter.setTimeZone( timeZone );
        }
      setCalendar( formatter );
    }

  
  public abstract DateFormat getDateFormatter( Object       value,
                                               java.util.Locale locale );
  
  public abstract com.ralnoro.util.DateTypes getDateType();
  
  
  public abstract String getDefaultFormatName();
  
  
  public int getSQLType()
    {
      // Reported as the SQL type and, through BaseDataType, as the expression usage.
      return java.sql.Types.DATE;
    }
  
  public BaseDateType()
    {
      // Without an explicit zone, dates are formatted in GMT.
      timeZone = gmtTimeZone;
    }
  
  public BaseDateType(TimeZone tz)
    {
      timeZone = tz;
    }

  protected Map getMacroVariableValuesForDatePeriod(
                                                    DateTypes dateType,
                                                    MacroVariableOptionInterface macroInfoSource,
                                                    Object value, 
                                                    Locale locale)
    {
      Map returnVal;
      String baseMacroVariableName = macroInfoSource.getMacroVariableBaseName();


      if (isSpecialMacroValue(value))
        {
          returnVal =
            getMacroVariablesForSpecialValues(macroInfoSource, value);
        }
      else
        { 
                
          // Keys are the base name plus suffixes: with base "start" the map holds "start" and
          // "start_end", and "start_rel" only for a relative DatePeriod.
          returnVal =  new HashMap( 2 );
          // The value must be a Date here; any other non-special object throws ClassCastException.
          returnVal.put( baseMacroVariableName,
                         DateType.formatSASDate( (Date) value));
                    
          if ( (value instanceof DatePeriod) &&
               ((DatePeriod)value).isRelativeDate())
            {
                        
              returnVal.put( baseMacroVariableName + "_rel", value.toString());                  
            }
                    
          // A new period of the given date type, anchored at the value in this type's zone and the
          // caller's locale, yields the end date.
          DatePeriod tmpDate 
            =  new DatePeriod( (Date)value, 
                               dateType, 
                               getTimeZone(), 
                               locale);
          Date endOfPeriod 
            =  tmpDate.getEndOfPeriod();

          returnVal.put(baseMacroVariableName + "_end",
                        DateType.formatSASDate( endOfPeriod)); 
                    
        }
      

      return returnVal;
    }
  
  
  /**
   * Overrides BaseDataType method.
   */
  public Collection getPossibleMacroVariableExtensions()
    {
      ArrayList exts=   new ArrayList(3) ;
      exts.add("");
      exts.add("_end");
      exts.add("_rel");
      return exts;
    }

  /**
   * Overrides BaseDataType method.
   */
  public int getEstimatedMaxMacroVariableNameLength(String baseName)
    {
      // Both extra suffixes, "_end" and "_rel", are four characters, so base "start" gives 9.
      return baseName.length()+4;
    }

  protected TimeZone timeZone;
  
  public TimeZone getTimeZone(){ return timeZone;}

} // end of class
