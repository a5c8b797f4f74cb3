package com.ralnoro.measures;

import com.ralnoro.PublicClonable;
import com.ralnoro.util.NumberUtil;
import com.ralnoro.util.Util;

import java.io.Serializable;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * The base class that represents a specific measurement.
 * <p>
 * Example measurements, and which classes represent them, include:
 * </p><ul>
 * <li>{@link com.ralnoro.measures.Length Length} - length units such as centimeters, inches, etc.</li>
 * <li>{@link com.ralnoro.measures.Size Size} - disk or memory measurements such as megabytes, etc.</li>
 * <li>{@link com.ralnoro.measures.Time Time} - time measurements such as seconds, hours, etc.</li>
 * </ul>
 * <p>
 * Each instance of a <code>Measure</code> class has a magnitude (number) and unit
 * associated with it.  Note that a <code>Measure</code> only supports a single
 * unit type (<code>Length</code> only supports <code>Length.Unit</code> units,
 * <code>Size</code> only supports <code>Size.Unit</code> units,
 * <code>Time</code> only supports <code>Time.Unit</code> units, etc).
 * </p>
 * Supports serialization / deserialization
 */
public abstract class Measure implements MeasureInterface, PublicClonable, Serializable
{
  /**
   * The serial version is fixed so that serialized measures stay readable after this class is
   * recompiled.
   */
  static final long serialVersionUID = -6504648673403471770L;

  /**
   * Root key for RB
   */
  public static final String RB_KEY = "Measure.";

  /**
   * Constant indicating that the {@link #toString()} method should print the number
   * and its units with a space separating them.
   */
  public static final int DISPLAY_FORMAT_SPACE_BETWEEN_MAGNITUDE_AND_UNIT = 0;

  /**
   * Constant indicating that the {@link #toString()} method should print the number
   * and its units with NO space separating them.
   */
  public static final int DISPLAY_FORMAT_NOSPACE_BETWEEN_MAGNITUDE_AND_UNIT = 1;

  /**
   * The magnitude is in the unit held by the subclass. It is not converted when stored.
   */
  protected double magnitude;
  /**
   * A null locale means the default locale is looked up each time a value is formatted or parsed.
   */
  protected Locale locale;

  protected int displayFormat;

  /**
   * Constructor.
   *
   * @param magnitude The magnitude (number).  This is independent of the units.
   * @param unit The unit associated with the magnitude.  The required unit type depends
   *        on the concrete <code>Measure</code>.
   */
  protected Measure (double magnitude, Object unit)
  {
    this(magnitude, unit, null);
  }

  /**
   * Constructor.
   *
   * @param magnitude The magnitude (number).  This is independent of the units.
   * @param unit The unit associated with the magnitude.  The required unit type depends
   *        on the concrete <code>Measure</code>.
   * @param locale A <code>Locale</code>; if specified this is used to format
   *   / parse the numeric magnitude value, and is serialized / deserialized.  If null, the
   *   default locale is used for formatting / parsing and is not serialized / deserialized.
   */
  protected Measure (double magnitude, Object unit, Locale locale)
  {
    // This runs before the locale and unit are set, so the display format defaults to a space. An
    // override of _init runs while the object is still being constructed.
    _init();
    setLocale(locale);
    // The unit is validated before the magnitude is stored, so a rejected unit throws
    // IllegalArgumentException and no instance is created.
    initializeUnit(unit);
    this.magnitude = magnitude;
  }

  /**
   * Constructor.
   * This constructor takes a <code>String</code>
   * representation of the <code>Measure</code>, such as returned by the <code>toString</code> method.
   */
  protected Measure (String text)
  {
    this(text, null);
  }

  /**
   * Constructor.
   * This constructor takes a <code>String</code>
   * representation of the <code>Measure</code>, such as returned by the <code>toString</code> method.
   * The <code>text</code> parameter will usually be in the same format that would have
   * been returned by the constructor for the concrete <code>Measure</code> class.
   * <p>
   * Numbers in the <code>text</code> are parsed according to the specified <code>Locale</code>.
   * The unit portion of the <code>text</code> does not depend on the <code>Locale</code>.
   * </p>
   *
   * @param text A string representation of a measure independent of locale.
   * @param locale A locale; if specified this is used to parse the string representation of the
   *   numeric magnitude, but does not affect the parsing for the unit; this value is serialized / deserialized.
   *   If null, the default locale is used for parsing and is not serialized / deserialized.
   */
  protected Measure (String text, Locale locale)
  {
    _init();
    setLocale(locale);
    // The locale must be set first because setText parses the number with it.
    setText(text);
  }

  protected void _init()
  {
    this.displayFormat = DISPLAY_FORMAT_SPACE_BETWEEN_MAGNITUDE_AND_UNIT;
  }

  /**
   * Set the locale that will be used to format / parse the numeric magnitude value.
   *
   * @param locale A <code>Locale</code>; if specified this is used to format
   *   / parse the numeric magnitude value, and is serialized / deserialized.  If null, the
   *   default locale is used for formatting / parsing and is not serialized / deserialized.
   *
   * @see #getLocale
   */
  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }

  /**
   * Retrieve the locale that is used to format / parse the numeric magnitude value.
   *
   * @return  A <code>Locale</code>; if specified this is used to format
   *   / parse the numeric magnitude value, and is serialized / deserialized.  If null, the
   *   default locale is used for formatting / parsing and is not serialized / deserialized.
   *
   * @see #setLocale
   */
  public Locale getLocale()
  {
    return locale;
  }

  /**
   * Retrieve the magnitude (number).
   * This value is independent of the units.
   *
   * @return The magnitude (number) in the associated units.
   */
  public double getMagnitude()
  {
    return magnitude;
  }

  /**
   * Retrieve the magnitude (number) in the specified unit.
   * <p>
   * This method provides a convenient way to retrieve the magnitude (number)
   * corresponding to particular units.
   * </p>
   *
   * @param unit A unit.  The required unit type depends on the concrete <code>Measure</code>.
   * @return The magnitude (number) in the specified units.
   */
  public abstract double getMagnitude (Object unit);

  /**
   * Retrieve the unit.  The required unit type depends on the concrete <code>Measure</code>.
   *
   * @return The associated unit (such as a {@link com.ralnoro.measures.Length.Unit Length.Unit},
   * {@link com.ralnoro.measures.Size.Unit Size.Unit}, {@link com.ralnoro.measures.Time.Unit Time.Unit}, etc).
   */
  public abstract Object getUnit();

  /**
   * Retrieve a name for the unit.  The returned unit name is static; that is,
   * it does not match the instance (object) returned by a previous call to {@link #getUnit()}.
   *
   * @return The name corresponding to the associated unit.
   */
  public abstract String getUnitName();

  /**
   * Initialize the unit.
   * @param unit The unit.  The required unit type depends on the concrete <code>Measure</code>.
   *
   * @throws IllegalArgumentException If <code>unit</code> is not correct for this type of <code>Measure</code>
   */
  protected abstract void initializeUnit (Object unit);

  /**
   * Set the display format indicator, that is used by the {@link #toString()} method.
   *
   * @param displayFormat One of the following constants:
   *  {@link #DISPLAY_FORMAT_SPACE_BETWEEN_MAGNITUDE_AND_UNIT}
   *  {@link #DISPLAY_FORMAT_NOSPACE_BETWEEN_MAGNITUDE_AND_UNIT}
   */
  public void setDisplayFormat (int displayFormat)
  {
    this.displayFormat = displayFormat;
  }

  /**
   * Retrieve the display format indicator, that is used by the {@link #toString()} method.
   *
   * @return One of the following constants:
   *  {@link #DISPLAY_FORMAT_SPACE_BETWEEN_MAGNITUDE_AND_UNIT}
   *  {@link #DISPLAY_FORMAT_NOSPACE_BETWEEN_MAGNITUDE_AND_UNIT}
   */
  public int getDisplayFormat()
  {
    return displayFormat;
  }

  /**
   * Retrieve a <code>String</code> representation of the measure; for example "2.54 centimeters"
   * FOr the format of the number {@link #getLocale locale} is used to format the number; if
   * <code>locale</code> is null, the default locale is used.
   * The units are not dependent on the locale.
   *
   * @return A <code>String</code> representation of this <code>Measure</code>.
   * @see #getDisplayFormat
   * @see #setDisplayFormat
   */
  public String toString()
  {
    // For magnitude 2.54 and unit centimeters, the output is "2.54 centimeters" with the space
    // format and "2.54centimeters" with the no-space format.
    String betweenSpace = "";
    if (this.displayFormat == DISPLAY_FORMAT_SPACE_BETWEEN_MAGNITUDE_AND_UNIT)
      betweenSpace = " ";

    // The unit text comes from the unit object's toString and does not depend on the locale.
    if (this.locale == null)
      return NumberUtil.toString(getMagnitude()) + betweenSpace + getUnit();
    else
      return NumberUtil.toString(getMagnitude(), this.locale) + betweenSpace + getUnit();
  }

  /**
   * Implementation of {@link Object#clone()}.
   * This method returns a shallow clone.
   *
   * @return A shallow clone of this <code>Measure</code>.
   */
   public Object clone()
   {
     // The clone is shallow, so the unit and locale references are shared with the original. Null
     // is returned if the superclass refuses to clone.
     try
     {
       return super.clone();
     }
     catch (CloneNotSupportedException cnse)
     {
     }
     return null;
   }

  /**
   * Test for equality.
   *
   * @param measure A <code>Measure</code>.
   * @return <code>true</code> if <code>measure</code> has the same magnitude and unit (==); <code>false</code>.
   */
  public boolean equals (MeasureInterface measure)
  {
    // Magnitudes are compared exactly, so 2.54 centimeters does not equal 1 inch, and a NaN
    // magnitude never matches. Any MeasureInterface can compare equal, not only a Measure.
    return (measure.getMagnitude() == getMagnitude() && Util.equal(measure.getUnit(), getUnit()));
  }

  /**
   * Test for equality.
   *
   * @param o An <code>Object</code>.
   * @return <code>true</code> if <code>o</code> is a <code>Measure</code> and if
   *         <code>equals(Measure)</code> returns <code>true</code>; <code>false</code>
   *         otherwise.
   */
  public final boolean equals (Object o)
  {
    // This method is final, so subclasses change equality only through equals(MeasureInterface).
    if (o instanceof MeasureInterface)
      return equals((MeasureInterface)o);
    return false;
  }

  /**
   * Retrieve a hash code that provides a measure for use in hashing.
   * This is a straight sum of the magnitude and units.  Of course some of these
   * sums will be equal.
   *
   * @see java.lang.Object#hashCode()
   */
  public int hashCode()
  {
    // Adding a double to an int truncates it toward zero, so 2.1 and 2.9 in the same unit hash
    // alike. Measures that are equal still always produce the same sum.
    int code = 0;
    code += getMagnitude();
    if (getUnit() != null)
      code += getUnit().hashCode();
    return code;
  }

  private void setText (String text)
  {
      try
      {
        // A null text throws here. The catch block below turns that into an
        // IllegalArgumentException.
        text = text.trim();

        NumberFormat nf;

        if (this.locale == null)
          nf = NumberFormat.getInstance();
        else
          nf = NumberFormat.getInstance(this.locale);

        // A ParsePosition lets parsing stop where the unit begins. For "12.5 hours", 12.5 is
        // parsed, the index ends at 4, and the unit text is "hours". An index of 0 means the text
        // does not start with a number.
        ParsePosition pos = new ParsePosition(0);
        Number number = nf.parse(text, pos);
        if (number == null || pos.getIndex() == 0)
          throw new Exception();
        double v = number.doubleValue();

        // The unit is checked before the magnitude is assigned, so a bad unit leaves the magnitude
        // unchanged.
        initializeUnit(text.substring(pos.getIndex()).trim());
        magnitude = v;
        return;
      }
      catch (Exception e)
      {
        // Every failure, including one from initializeUnit, is rethrown as
        // IllegalArgumentException with the input text in the message. The original exception is
        // kept as the cause.
        IllegalArgumentException rte =    new IllegalArgumentException(MessageFormat.format(
            RB.getStringResource(RB_KEY, "invalidArgument.ex.txt"), new Object[] {text}));
        rte.initCause(e);
        throw rte;
      }
  }

}
