package com.ralnoro.measures;

/**
 * A magnitude in a unit.
 */
public interface MeasureInterface
{
  /**
   * @return The magnitude in the unit.
   */
  public double getMagnitude();

  /**
   * @return The unit.
   */
  public Object getUnit();
}
