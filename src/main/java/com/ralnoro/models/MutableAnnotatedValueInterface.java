package com.ralnoro.models;

import java.util.Locale;

/**
 * Interface for an object that allows mutable "annotated value" support.
 * The reasons for providing this interface are:
 * <ul>
 * <li>
 * To allow tools (such as filters, conditional formatters, renderers, etc) that have
 * application logic associated with powerful objects (such as Sets, Measures,
 * Dates, Times, numbers, etc) to modify the associated application-specific values.
 * These can optionally be accessed as application-specific data types.
 * </li><li>
 * To ease migration from the {@link AnnotatedValueInterface} API to a
 * future API which may not have getter/setter methods associated with
 * elements in an annotated value.
 * </li>
 * </ul>
 */
public interface MutableAnnotatedValueInterface extends AnnotatedValueInterface
{
  /**
   * Set the underlying value.  The passed-in object can include annotation
   * information, but must be of the correct application data type.
   *
   * @param value Underlying value of an application-specified type.
   * @param locale A <code>Locale</code>; this is used to parse annotation specifications
   * of a particular type.  If null, the default locale is used.
   */
  public void setValue(Object value, Locale locale);

  /**
   * Set an annotation
   *
   * @param name The annotation name; for formatted values for HTML, "_HTML_" or "_html_" should
   * be used as a suffix so the data type is recognizable.
   * @param value The annotation value.
   * @param locale A locale to use for interpreting the the annotation value.
   *
   * @throws IllegalArgumentException if <code>name</code> or <code>locale</code> is null,
   * or if <code>name</code> does not begin with an "_" or is less than 2 characters long,
   * or if the remaining characters after the first "_" are not upper-case ASCII
   * (A-Z) or digits (0-9).
   */
  public void setAnnotationValue(String name, Object value, Locale locale);

  /**
   * Clear annotations (from {@link #setAnnotationValue} calls) that match the specified filter.
   *
   * @param filter An annotation name filter that uses wildcards:
   *   * - 0 or more characters; done with ".*".
   *   ? - 1 character; done as ".".
   *
   * @throws IllegalArgumentException if <code>filter</code> contains anything except upper-case English characters
   *   0-9 or the wildcards * or ?.
   */
  public void clearAnnotationValue(String filter);

}
