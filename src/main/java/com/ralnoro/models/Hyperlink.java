package com.ralnoro.models;

import com.ralnoro.util.LocalizableString;
import com.ralnoro.util.Strings;
import com.ralnoro.util.Util;
import com.ralnoro.util.ValidateArg;

import java.io.Serializable;
import java.util.Locale;

/**
 * A class that represents a hyperlink.
 * <p>
 * This class provides a hyperlink value be displayed
 * colorized, underlined, etc.  This class may be useful for example to enhance a renderer, cell
 * formatter, etc.
 * </p>
 *
 *
 * Supports serialization / deserialization
 *
 */
public class Hyperlink implements HyperlinkInterface, Serializable
{
  /**
   * String used to separate components, used in {@link #parseString(String, Locale)} and {@link #toString()}.
   */
  private final static String SEPARATOR = " :: ";

  /**
   * The link location.
   */
  private String location;

  /**
   * The link label.
   */
  private LocalizableString label;

  /**
   * Constructor.
   */
  public Hyperlink()
  {
    init();
  }

  /**
   * Constructor that performs initialization.
   *
   * @param text A text representation of the hyperlink, as returned by {@link #toString()}.
   * @param locale A locale, see {@link #parseString(String, Locale)}.
   */
  public Hyperlink(String text, Locale locale)
  {
    init();
    parseString(text, locale);
  }

  /**
    * Constructor that performs initialization.
    *
    * @param location The hyperlink, possibly relative.
    * @param label The link label.
    * @param locale  A locale associated with <code>label</code>.
    */
  public Hyperlink(String location, String label, Locale locale)
  {
    init();
    setLinkLocation(location);
    setLinkLabel(label, locale);
  }

  /**
   * Initialize internal structures.
   */
  private void init()
  {
    // The label is never null after init, so the getters can use it without a check.
    label = new LocalizableString();
    location = null;
  }

  /**
   * Retrieve the hyperlink location, possibly relative.
   *
   * @return The {@link #setLinkLocation(String) link location}.
   * @see #getLinkLabel()
   */
  public String getLinkLocation()
  {
    return this.location;
  }

  /**
   * Set the hyperlink location, possibly relative.
   *
   * @param location The link location.  The label is set via {@link #setLinkLabel(String, Locale)}.
   */
  public void setLinkLocation(String location)
  {
    this.location = location;
  }

  /**
   * Retrieve the text label for a specific locale.
   *
   * @param locale A <code>Locale</code>, which may be null.
   * @return The label.  This will be the default text value if a match for the
   * specified locale could not be found.
   *
   * @see #setLinkLabel(String, Locale)
   * @see #setLinkLabel(LocalizableString)
   * @see #getLinkLabel()
   */
  public String getLinkLabel(Locale locale)
  {
    return this.label.getText(locale);
  }

  /**
   * Retrieve the localized string value for the hyperlink label.
   *
   * @return A copy of the label.
   *
   * @see #setLinkLabel(String, Locale)
   * @see #setLinkLabel(LocalizableString)
  * @see #getLinkLabel(Locale)
   */
  public LocalizableString getLinkLabel()
  {
    try
    {
      // A copy is returned so that changes made by the caller do not alter this link.
      return (LocalizableString) this.label.clone();
    }
    catch (CloneNotSupportedException e)
    {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Create a label from a LocalizableString.
   *
   * @param label The <code>LocalizableString</code>.
   *
   * @see #setLinkLabel(String, Locale)
   * @see #getLinkLabel()
   */
  public void setLinkLabel(LocalizableString label)
  {
    // A null label is rejected so that the label field stays non-null.
    ValidateArg.notNull(label, "label");
    this.label = label;
  }

  /**
    * Set the label for the link.
    *
    * @param label The link label.  This is the text that will be displayed to the user.
    * @param locale The Locale for <code>label</code>.
    *
    * @see #getLinkLabel()
    * @see #setLinkLabel(LocalizableString)
    */
   public void setLinkLabel(String label, Locale locale)
   {
     // The text goes into a copy, so an object passed to setLinkLabel(LocalizableString) stays as
     // its caller left it.
     this.label = getLinkLabel();
     this.label.setText(label, locale);
   }


   /**
    * Test for equality.
    *
    * @param otherItem An object value. Note that only a <code>HyperlinkInterface</CODE>
    *   can be used for comparison.
    * @return <code>true</code> if the object is equal; <code>false</code> otherwise.
    */
   public boolean equals(Object otherItem)
   {
     if (otherItem instanceof HyperlinkInterface)
     {
       HyperlinkInterface other = (HyperlinkInterface)otherItem;

       if (!Strings.equal(getLinkLocation(), other.getLinkLocation(), true, false))
         return false;
       // getLinkLabel returns copies, so the labels are compared through Util.equal rather than by
       // reference.
       if (!Util.equal(getLinkLabel(), other.getLinkLabel()))
          return false;

       return true;
     }
     else
       return false;
   }

   /**
    * Returns a hash code that agrees with equals, which ignores the case of the location.
    *
    * @return the hash code of the link location.
    */
   public int hashCode()
   {
     return Strings.hashCodeIgnoreCase(getLinkLocation());
   }

  /**
   * Retrieve a text representation of the hyperlink.
   *
   * @return A text representation of the instance.
   *
   * @see #parseString(String, Locale)
   * @see #getLinkLocation()
   * @see #getLinkLabel(Locale)
   */
  public String toString()
  {
    StringBuffer text = new StringBuffer();
    text.append(getLinkLocation());
    text.append(SEPARATOR);
    // This appends the LocalizableString's own toString, not the text for one locale.
    text.append(getLinkLabel());
    return text.toString();
  }

  /**
   * Initialize an instance with a text representation of the hyperlink.
   *
   * @param text The text string (usually in the same format as returned by {@link #toString()}).
   * @param locale A <code>Locale</code> to be associated with the label text.
   *   See {@link #setLinkLabel(String, Locale)}.
   *
   * @see #toString()
   */
  public void parseString(String text, Locale locale)
  {
    // All state is reset before parsing, so a null text leaves an empty link with no location.
    init();
    if (text == null)
      return;
    text = text.trim();

    // The separator is used as a regular expression. Only the first two parts are used, as
    // location and label.
    String[] parts = text.split(SEPARATOR);

       if (parts.length < 1)
         throw new IllegalStateException("Invalid hyperlink: " + text);

    setLinkLocation(parts[0]);
    if (parts.length > 1)
      setLinkLabel(parts[1], locale);
  }

}
