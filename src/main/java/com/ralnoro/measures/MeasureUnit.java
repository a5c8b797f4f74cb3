package com.ralnoro.measures;

import java.io.Serializable;

/**
 * A unit of a measure: its name, and its size in the smallest unit of its kind.
 * Units of the same class with the same name are equal.
 */
public class MeasureUnit implements Serializable
{
  static final long serialVersionUID = 1L;

  private final String name;
  final double size;

  MeasureUnit (String name, double size)
  {
    this.name = name;
    this.size = size;
  }

  /**
   * @return The name of the unit, which parsing reads back.
   */
  public String toString()
  {
    return name;
  }

  public boolean equals (Object o)
  {
    // Compares names within one class only, so a Length.Unit never equals a Size.Unit, and a name
    // String never equals a unit.
    return o != null && o.getClass() == getClass() && name.equals(o.toString());
  }

  public int hashCode()
  {
    // Hashes the name alone, so equal units hash alike.
    return name.hashCode();
  }
}
