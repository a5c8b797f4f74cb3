package com.ralnoro.measures;

import java.util.Locale;

/**
 * A size measure.
 */
public class Size extends UnitMeasure
{
  static final long serialVersionUID = 1L;

  /**
   * A unit of size.
   */
  public static final class Unit extends MeasureUnit
  {
    private Unit (String name, double size)
    {
      super(name, size);
    }
  }

  /** The unit bytes. */
  public static final Unit BYTES = new Unit("bytes", 1);

  /** The unit kilobytes. */
  public static final Unit KILOBYTES = new Unit("kilobytes", 1024);

  /** The unit megabytes. */
  public static final Unit MEGABYTES = new Unit("megabytes", 1048576);

  /** The unit gigabytes. */
  public static final Unit GIGABYTES = new Unit("gigabytes", 1073741824.0);

  /**
   * The units toUnit accepts, as objects or names. Sizes are in bytes with a factor of 1024: 2
   * megabytes in kilobytes is 2 * 1048576 / 1024 = 2048.
   */
  private static final Unit[] UNITS = {BYTES, KILOBYTES, MEGABYTES, GIGABYTES};

  /**
   * @param magnitude The magnitude.
   * @param unit The unit.
   */
  public Size (double magnitude, Unit unit)
  {
    this(magnitude, unit, null);
  }

  /**
   * @param magnitude The magnitude.
   * @param unit The unit.
   * @param locale The locale of the number, or null for the default one.
   */
  public Size (double magnitude, Unit unit, Locale locale)
  {
    super(magnitude, unit, locale);
  }

  /**
   * @param text A measure as toString gives it, such as "2 bytes".
   */
  public Size (String text)
  {
    this(text, null);
  }

  /**
   * @param text A measure as toString gives it.
   * @param locale The locale of the number, or null for the default one.
   */
  public Size (String text, Locale locale)
  {
    super(text, locale);
  }

  MeasureUnit[] getUnits()
  {
    return UNITS;
  }
}
