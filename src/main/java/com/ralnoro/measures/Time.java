package com.ralnoro.measures;

import java.util.Locale;

/**
 * A time measure.
 */
public class Time extends UnitMeasure
{
  static final long serialVersionUID = 1L;

  /**
   * A unit of time.
   */
  public static final class Unit extends MeasureUnit
  {
    private Unit (String name, double size)
    {
      super(name, size);
    }
  }

  /** The unit milliseconds. */
  public static final Unit MILLISECONDS = new Unit("milliseconds", 1);

  /** The unit seconds. */
  public static final Unit SECONDS = new Unit("seconds", 1000);

  /** The unit minutes. */
  public static final Unit MINUTES = new Unit("minutes", 60000);

  /** The unit hours. */
  public static final Unit HOURS = new Unit("hours", 3600000);

  /** The unit days. */
  public static final Unit DAYS = new Unit("days", 86400000);

  /**
   * The units toUnit accepts. Sizes are in milliseconds: 1.5 hours in minutes is 1.5 * 3600000 /
   * 60000 = 90. A day is always 86400000 ms.
   */
  private static final Unit[] UNITS = {MILLISECONDS, SECONDS, MINUTES, HOURS, DAYS};

  /**
   * @param magnitude The magnitude.
   * @param unit The unit.
   */
  public Time (double magnitude, Unit unit)
  {
    this(magnitude, unit, null);
  }

  /**
   * @param magnitude The magnitude.
   * @param unit The unit.
   * @param locale The locale of the number, or null for the default one.
   */
  public Time (double magnitude, Unit unit, Locale locale)
  {
    super(magnitude, unit, locale);
  }

  /**
   * @param text A measure as toString gives it, such as "2 milliseconds".
   */
  public Time (String text)
  {
    this(text, null);
  }

  /**
   * @param text A measure as toString gives it.
   * @param locale The locale of the number, or null for the default one.
   */
  public Time (String text, Locale locale)
  {
    super(text, locale);
  }

  MeasureUnit[] getUnits()
  {
    return UNITS;
  }
}
