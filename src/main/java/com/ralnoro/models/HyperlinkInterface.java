package com.ralnoro.models;

import com.ralnoro.util.LocalizableString;

import java.util.Locale;

/**
 * <code>HyperlinkInterface</code> is implemented by a class that represents
 * a hyperlink location and its label.
 *
 */
public interface HyperlinkInterface
{
  /**
   * Retrieve the hyperlink location, possibly relative.
   *
   * @return The link location.  The label is retrieved via {@link #getLinkLabel()}.
   *
   * @see #getLinkLabel(Locale)
   * @see #getLinkLabel()
   */
  public String getLinkLocation();

  /**
   * Retrieve the text label for a specific locale.
   *
   * @param locale A <code>Locale</code>, which may be null.
   * @return The label.  This will be the default text value if a match for the
   * specified locale could not be found.
   *
   * @see #getLinkLabel()
   */
  public String getLinkLabel(Locale locale);

  /** Retrieve the localized string value for the hyperlink text.
   *
   * @return The label text.
   *
   * @see #getLinkLabel(Locale)
   * @see #getLinkLocation()
   */
  public LocalizableString getLinkLabel();

}
