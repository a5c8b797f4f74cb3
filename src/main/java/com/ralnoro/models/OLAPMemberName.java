package com.ralnoro.models;

import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.util.LocalizableString;
import com.ralnoro.util.Strings;
import com.ralnoro.util.Util;
import com.ralnoro.util.ValidateArg;

import java.io.Serializable;
import java.util.Locale;

/**
 * A class that represents an OLAP member name: a data source, a unique name
 * within that data source, and a localizable label.
 * <p>
 * Supports serialization / deserialization
 *
 */
public class OLAPMemberName implements OLAPMemberNameInterface, Serializable
{
  /**
   * Equality and hashing use all three fields: data source, unique name and label.
   */
  private DataSourceInterface dataSource;
  private String uniqueName;
  private LocalizableString label;

  /**
   * Constructor.
   */
  public OLAPMemberName()
  {
    init();
  }

  /**
   * Constructor that performs initialization.
   *
   * @param dataSource The  data source; this may be null.
   * @param uniqueName The unique name of the member (within the data source).
   * @param label The label that is displayed for the member
   * @param locale  The locale for <code>label</code>; must not be null.
   */
  public OLAPMemberName(DataSourceInterface dataSource, String uniqueName, String label, Locale locale)
  {
    init();
    setDataSource(dataSource);
    setUniqueName(uniqueName);
    setLabel(label, locale);
  }

  private void init()
  {
    // The label is never null after init.
    this.label = new LocalizableString();
  }

  /**
   * The data source associated with this member.
   * This value can be null to indicate a generic rule that can apply to more
   * than one data source.
   * @return The {@link DataSourceInterface data source}.
   */
  public DataSourceInterface getDataSource()
  {
    return dataSource;
  }

  /**
   * Set the data source associated with this member.
   * This value can be null to indicate a generic rule that can apply to more
   * than one data source.
   * @param dataSource The {@link DataSourceInterface data source}.
   */
  public void setDataSource(DataSourceInterface dataSource)
  {
    this.dataSource = dataSource;
  }

  /**
   * The unique name of the member within the data source.
   *
   * @return The unique name.
   */
  public String getUniqueName()
  {
    return uniqueName;
  }

  /**
   * Set the unique name of the member within the data source.
   *
   * @param uniqueName The unique name of the member within the data source.
   */
  public void setUniqueName(String uniqueName)
  {
    this.uniqueName = uniqueName;
  }

  /**
   * Retrieve the text label for a specific locale.
   *
   * @param locale A <code>Locale</code>, which may be null.
   * @return The label.  This will be the default text value if a match for the
   * specified locale could not be found.
   *
   * @see #setLabel(String, java.util.Locale)
   * @see #setLabel(LocalizableString)
   * @see #getLabel()
   */
  public String getLabel(Locale locale)
  {
    return this.label.getText(locale);
  }

  /**
   * Retrieve the localized string value for the text.
   *
   * @return A copy of the label.
   *
   * @see #setLabel(String, java.util.Locale)
   * @see #setLabel(LocalizableString)
   * @see #getLabel(Locale)
   */
  public LocalizableString getLabel()
  {
    try
    {
      // A copy is returned so that changes made by the caller do not alter this member.
      return (LocalizableString) label.clone();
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
   * @see #setLabel(String, java.util.Locale)
   * @see #getLabel()
   */
  public void setLabel(LocalizableString label)
  {
    // A null label is rejected so that the label field stays non-null.
    ValidateArg.notNull(label, "label");
    this.label = label;
  }

  /**
   * Set the label for the member.
   *
   * @param label The label for the member.  This value is displayed to the user.
   * @param locale The Locale for <code>label</code>; must not be null.
   *
   * @see #getLabel(Locale)
   * @see #setLabel(LocalizableString)
   */
  public void setLabel(String label, Locale locale)
  {
    // The locale is required here but not in getLabel(Locale).
    ValidateArg.notNull(locale, "locale");
    // The text goes into a copy, so an object passed to setLabel(LocalizableString) stays as its
    // caller left it.
    this.label = getLabel();
    this.label.setText(label, locale);
  }

  /**
   * Test for equality.
   *
   * @param otherItem An object value. Note that only a <code>OLAPMemberNameInterface</CODE>
   *   can be used for comparison.
   * @return <code>true</code> if the object is equal; <code>false</code> otherwise.
   */
  public boolean equals(Object otherItem)
  {
    if (otherItem instanceof OLAPMemberNameInterface)
    {
      OLAPMemberNameInterface other = (OLAPMemberNameInterface)otherItem;

      // Data sources are compared with Util.equal, so two null data sources match.
      if (!Util.equal(getDataSource(), other.getDataSource()))
        return false;
      if (!Strings.equal(getUniqueName(), other.getUniqueName(), true, false))
         return false;
      if (!Util.equal(getLabel(), other.getLabel()))
         return false;
      return true;
    }
    else
      return false;
  }

  /**
   * Retrieve the unique name of this instance.
   *
   * @return The unique name.
   *
   * @see #getUniqueName()
   */
  public String toString()
  {
    // This returns null when no unique name has been set.
    return getUniqueName();
  }


  /**
   * The hash is the sum of the field hashes, and a null field adds nothing. Objects that are equal
   * give equal sums as long as the field types hash consistently with their own equals. getLabel
   * makes a copy on each call.
   */
  public int hashCode()
  {
    int code = 0;

    if (getLabel() != null)
       code += getLabel().hashCode();

    // equals ignores the case of the unique name, so the hash does too.
    code += Strings.hashCodeIgnoreCase(getUniqueName());

    if (getDataSource() != null)
       code += getDataSource().hashCode();

    return code;
  }

}
