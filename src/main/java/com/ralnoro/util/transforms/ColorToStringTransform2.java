package com.ralnoro.util.transforms;

import com.ralnoro.util.ColorNames;

import java.awt.Color;
import java.util.NoSuchElementException;

/**
 *  Transforms a <code>java.awt.Color</code> to a <code>java.lang.String</code> representation.
 *  The String returned is the common color name as returned by
 *  <code>ColorNames.getColorName(java.awt.Color)</code>.
 *
 *  @see com.ralnoro.util.ColorNames
 */
public class ColorToStringTransform2 implements 
    TransformInputOutputInterface {
  // begin class variables
  static final long serialVersionUID = -6407236784643700732L;
    /** Default transform <code>ColorToStringTransform2</code> singleton */
  public final static ColorToStringTransform2 defaultInstance = new ColorToStringTransform2();
  /** ColorNames instance */
  protected static ColorNames colorNames = null;

  /** Constructs a <code>ColorToStringTransform2</code> singleton. */
  public ColorToStringTransform2() {
    super();
  }

  /** Transforms a <code>java.awt.Color</code> to a <code>java.lang.String</code>
   *  representation.
   *
   *  @param in   The <code>java.lang.Object</code> instance, must be of type
   *              <code>java.awt.Color</code>, to transform
   *  @return The new object
   *  @exception ClassCastException thrown if <code>in</code> is
   *             not a <code>java.awt.Color</code> object.
   *  @see #transform(Color, boolean)
   */
  public Object transform(Object in) {
    return transform((Color)in, true);
  }

  /** Transforms a <code>java.awt.Color</code> to a <code>java.lang.String</code>
   *  representation.
   *
   *  @param color   The <code>java.awt.Color</code> instance to transform
   *  @param searchSystemColors   search system colors
   *  @return The new object
   *  @see #transform(Object)
   */
  public String transform(Color color, boolean searchSystemColors) {
    String name;
    // The ColorNames instance is static and shared. Each call resets its system color flag before
    // the lookup, so the calls of all transforms take turns.
    synchronized ( ColorToStringTransform2.class ) {
      if ( colorNames == null )
        colorNames = new ColorNames(searchSystemColors);
      else
        colorNames.setShowSystemColors(searchSystemColors);
      try {
        name = colorNames.getColorName(color);
      } catch ( NoSuchElementException nsee ) {
        // A color with no known name falls back to six hex digits.
        name = getName(color);
      }
    }
    return name;
  }

  /*
   * Returns the hex RGB representation of the object instance.  The leading
   * alpha information is stripped out.
   */
  private String getName(Color color) {
    // Forcing the alpha byte to FF always yields eight hex digits, so dropping the first two
    // leaves exactly RRGGBB. For example, Color(1,2,3) gives "ff010203", which becomes "010203".
    String name = Integer.toHexString(color.getRGB() | 0xFF000000);
    name = name.substring(2, name.length());
    name = name.toUpperCase();
    return name;
  }

  /** Returns the input class for this transform */
  public Class getInputClass() {
    return Color.class;
  }

  /** Returns the output class for this transform */
  public Class getOutputClass() {
    return String.class;
  }
  
}
