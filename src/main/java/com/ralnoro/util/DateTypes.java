package com.ralnoro.util;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

/**
 DateTypes enumerates values that may be used to indicate either DATE or
 TIME. This enumeration also indicates TIMESTAMP and MONTH.  There are other
 possible values.
 
 */
public final class DateTypes implements Comparable, Serializable {

  // HashMap used for the valueOf method.
  private static HashMap nameLookup = new HashMap(8);

  /** Enumeration value indicating a date type (i.e., date but no time). */
  public static final DateTypes DATE = new DateTypes("DATE",0);

  /** Enumeration value indicating a time type (i.e., time but no date). */
  public static final DateTypes TIME = new DateTypes("TIME",1);

  /** Enumeration value indicating a timestamp type (i.e., date and time). */
  public static final DateTypes TIMESTAMP = new DateTypes("TIMESTAMP",2);

  /** Enumeration value indicating a week of year type.
      This applies to the WEEK function and is similar to month. */
  public static final DateTypes WEEK = new DateTypes("WEEK",3);

  /** Enumeration value indicating a weekday type.
      This applies to the WEEKDAY function and is similar to month. */
  public static final DateTypes WEEKDAY = new DateTypes("WEEKDAY",4);

  /** Enumeration value indicating a month type. */
  public static final DateTypes MONTH = new DateTypes("MONTH",5);

  /** Enumeration value indicating a quarter type. */
  public static final DateTypes QUARTER = new DateTypes("QUARTER",6);

  /** Enumeration value indicating a year type. */
  public static final DateTypes YEAR = new DateTypes("YEAR",7);

   /** Enumeration value indicating a hour in 24 hour time type. */
  public static final DateTypes HOUR = new DateTypes("HOUR",8);

   /** Enumeration value indicating a minute in 24 hour time type. */
  public static final DateTypes MINUTE = new DateTypes("MINUTE",9);

// Start Enum methods and data
  private final String printName;
  private final int ordinal;

  private DateTypes(final String name, final int position) {
    ordinal = position;
    printName = name;
    // nameLookup is declared above the constants, so it already exists when each constructor runs;
    // moved below them, this put would throw NullPointerException during class initialization.
    nameLookup.put(name, this);
  }

  public int compareTo(final Object arg) {
    // Orders by position, DATE (0) through MINUTE (9); the difference cannot overflow in that
    // range. A non-DateTypes argument throws ClassCastException.
    return ordinal - ((DateTypes)arg).ordinal;
  }

  public String toString() {
    return printName;
  }

  public static DateTypes valueOf(final String name) {
    // Exact, case-sensitive name; an unknown or null name gives null.
    return (DateTypes)DateTypes.nameLookup.get(name);
  }

  protected Object readResolve()
          throws ObjectStreamException {
      // Maps a deserialized copy back to the shared constant so == comparisons keep working; an
      // ordinal outside 0 to 9 gives null.
      if(ordinal == 0)
          return com.ralnoro.util.DateTypes.DATE;
      if(ordinal == 1)
          return com.ralnoro.util.DateTypes.TIME;
      if(ordinal == 2)
          return com.ralnoro.util.DateTypes.TIMESTAMP;
      if(ordinal == 3)
          return com.ralnoro.util.DateTypes.WEEK;
      if(ordinal == 4)
          return com.ralnoro.util.DateTypes.WEEKDAY;
      if(ordinal == 5)
          return com.ralnoro.util.DateTypes.MONTH;
      if(ordinal == 6)
          return com.ralnoro.util.DateTypes.QUARTER;
      if(ordinal == 7)
          return com.ralnoro.util.DateTypes.YEAR;
      if(ordinal == 8)
          return com.ralnoro.util.DateTypes.HOUR;
      if(ordinal == 9)
          return com.ralnoro.util.DateTypes.MINUTE;
      else
          return null;
  }

}
