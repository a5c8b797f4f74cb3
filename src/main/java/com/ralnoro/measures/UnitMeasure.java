package com.ralnoro.measures;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * A measure whose units are the constants of one MeasureUnit class.
 */
abstract class UnitMeasure extends Measure
{
  /**
   * Set by initializeUnit while Measure's constructor runs, so it has no initializer.
   */
  private MeasureUnit unit;

  UnitMeasure (double magnitude, Object unit, Locale locale)
  {
    super(magnitude, unit, locale);
  }

  UnitMeasure (String text, Locale locale)
  {
    super(text, locale);
  }

  /**
   * @return The units this measure accepts.
   */
  abstract MeasureUnit[] getUnits();

  public double getMagnitude (Object unit)
  {
    // Converts through the smallest unit: 2 meters in centimeters is 2 * 1000 / 10 = 200. A unit
    // outside getUnits throws IllegalArgumentException.
    return magnitude * this.unit.size / toUnit(unit).size;
  }

  public Object getUnit()
  {
    return unit;
  }

  public String getUnitName()
  {
    return unit.toString();
  }

  /**
   * @param unit A unit of this measure, or its name.
   * @throws IllegalArgumentException For anything else.
   */
  protected void initializeUnit (Object unit)
  {
    this.unit = toUnit(unit);
  }

  private MeasureUnit toUnit (Object unit)
  {
    MeasureUnit[] units = getUnits();
    // Matches a unit object or its name string; the first match in getUnits order wins.
    for (int i = 0; i < units.length; i++)
      if (units[i].equals(unit) || units[i].toString().equals(unit))
        return units[i];
    throw new IllegalArgumentException(MessageFormat.format(
        RB.getStringResource(RB_KEY, "invalidArgument.ex.txt"), new Object[] {unit}));
  }
}
