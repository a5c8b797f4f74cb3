package com.ralnoro.measures;

import java.util.Locale;

/**
 * A length measure.
 */
public class Length extends UnitMeasure
{
  static final long serialVersionUID = 1L;

  /**
   * A unit of length.
   */
  public static final class Unit extends MeasureUnit
  {
    private Unit (String name, double size)
    {
      super(name, size);
    }
  }

  /** The unit millimeters. */
  public static final Unit MILLIMETERS = new Unit("millimeters", 1);

  /** The unit centimeters. */
  public static final Unit CENTIMETERS = new Unit("centimeters", 10);

  /** The unit meters. */
  public static final Unit METERS = new Unit("meters", 1000);

  /** The unit inches. */
  public static final Unit INCHES = new Unit("inches", 25.4);

  /** The unit points. */
  public static final Unit POINTS = new Unit("points", 25.4/72);

  /**
   * The units toUnit accepts, as objects or names; a unit left out here cannot be used or parsed.
   * Sizes are in millimeters: a point is 25.4/72, about 0.353 mm.
   */
  private static final Unit[] UNITS = {MILLIMETERS, CENTIMETERS, METERS, INCHES, POINTS};

  /**
   * @param magnitude The magnitude.
   * @param unit The unit.
   */
  public Length (double magnitude, Unit unit)
  {
    this(magnitude, unit, null);
  }

  /**
   * @param magnitude The magnitude.
   * @param unit The unit.
   * @param locale The locale of the number, or null for the default one.
   */
  public Length (double magnitude, Unit unit, Locale locale)
  {
    super(magnitude, unit, locale);
  }

  /**
   * @param text A measure as toString gives it, such as "2 millimeters".
   */
  public Length (String text)
  {
    this(text, null);
  }

  /**
   * @param text A measure as toString gives it.
   * @param locale The locale of the number, or null for the default one.
   */
  public Length (String text, Locale locale)
  {
    super(text, locale);
  }

  MeasureUnit[] getUnits()
  {
    return UNITS;
  }
}
