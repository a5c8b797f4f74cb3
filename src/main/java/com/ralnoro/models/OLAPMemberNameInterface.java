package com.ralnoro.models;

import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.util.LocalizableString;

import java.util.Locale;

/**
 * <code>OLAPMemberNameInterface</code> is implemented by a class that names an OLAP
 * member within a data source.
 *
 */
public interface OLAPMemberNameInterface
{
  /**
   * The data source associated with this member.
   * This value can be null to indicate a generic rule that can apply to more
   * than one data source.
   * @return The DataSource
   *
   * @see #getLabel()
   */
  public DataSourceInterface getDataSource();

  /**
   * Retrieve the text label for a specific locale.
   *
   * @param locale A <code>Locale</code>, which may be null.
   * @return The label.  This will be the default text value if a match for the
   * specified locale could not be found.
   *
   * @see #getLabel()
   * @see #getUniqueName()
   * @see #getDataSource()
   */
  public String getLabel(Locale locale);

  /** Retrieve the localized string value for the label.
   *
   * @return The label text.
   *
   * @see #getLabel(java.util.Locale)
   * @see #getUniqueName()
   * @see #getDataSource()
   */
  public LocalizableString getLabel();

  /**
   * The unique name identifies this member within the data source (see {@link #getDataSource()}).
   * This must be unique within the data source.
   *
   * @return The UniqueName string.
   *
   * @see #getLabel()
   * @see #getDataSource()
   */
  public String getUniqueName();


}
