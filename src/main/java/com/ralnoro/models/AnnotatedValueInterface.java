package com.ralnoro.models;

import java.util.Collection;

/**
 * Interface for an object that annotates a value; that is,
 * includes the value along with annotation information.
 * <p>
 * An implementation of an "annotated value" should fully understand the
 * non-annotated value and also know how to obtain information about the value.  For
 * example, from a text label value, possible annotations might include:
 * formatted value, truncated value, raw value, HTML representation, etc.  From a
 * numeric value, possible annotations might include: formatted value, truncated value,
 * source value (unformatted), HTML representation, numeric precision, forcePlusSign
 * (whether positive numbers should be prefixed with '+'), etc.
 * </p>
 * <p>
 * The main use-case for annotated values is to provide generic tools which can use the
 * annotated values to provide visual representations of data, that don't need
 * to know anything else about the data.  This also allows users of the underlying
 * data classes to style or massage (extract extra info for) portions of the data.
 * For example, a measure could have two annotations, bestUnit and bestMagnitude.
 * </p><ul>
 * <li>
 * The normal case of displaying the numeric value and perhaps a unit name-related
 * hover could use an API that internally gets both annotations if applicable.
 * It then internally uses the bestMagnitude value for display and the unit
 * name-related hover for the same value.  with one interface and no application
 * logic necessarily involved.
 * </li><li>
 * The case of another presenter could provide access to the direct measurement in bytes,
 * as well as the user's chosen bestMagnitude and bestUnit measurement.  Again, no
 * application logic necessarily involved.
 * </li>
 * </ul>
 * <p>
 * Any annotation that is provided should have a logical naming convention.  To avoid any
 * name collisions with application-specific extensions:
 * <ol>
 * <li>
 * The prefix "_SAS_" is reserved and must be used for the standard annotations that
 * are built into a presentation framework.
 * </li><li>
 * The prefix "_" is reserved and must be used for additional names that are set
 * by an application after a value is fetched from the framework and which are meant to be
 * available to other portions of the application that fetch the value without the other
 * portions of the application having to invoke framework APIs.
 * All names must contain only upper-case characters after the initial "_"
 * (standard Java identifier letters).
 * </li>
 * </ol>
 * </p>
 * <p>
 * Standard annotation names are documented below.
 * </p><ul>
 * <li>
 * {@link #SAS_ANNOTATION_FORMATTED_VALUE}:
 *  The value (either a Number or text) which may or may not have been formatted in some way.
 *  This is primarily used for text values AFTER the a formatter has been run against the
 *  "raw" value.  To display the full text value, the client can just invoke {@link String#valueOf(Object)}
 *  against the value returned by {@link #getAnnotationValue(String)}.
 * </li>
 * </ul>
 */
public interface AnnotatedValueInterface
{
  /**
   * Standard annotation key: formatted value (without HTML).  See {@link com.ralnoro.models.AnnotatedValueInterface} for details.
   */
  public static final String SAS_ANNOTATION_FORMATTED_VALUE = "_SAS_FORMATTED_VALUE";


  /**
   * Retrieve the value, using the default locale.
   * The returned value may or may not contain any annotation information.
   *
   * @return The annotated value.
   */
  public Object getValue();

  /**
   * The set of annotations available as value strings (see {@link #getAnnotationValue(String)}).
   * <p>
   * All values available through the {@link #getAnnotationValue(String)} API should be
   * available in one of three forms:
   * </p><ol>
   * <li>
   * As a Java object which can be used by Java applications internally.
   * </li><li>
   * As an HTML-formatted string that be used by a client to format the value
   * in HTML.
   * </li><li>
   * As a plain text string that be used by a client to format the value
   * in a non-HTML format.
   * </li>
   * </ol>
   * <p>
   * This method returns all available annotations in the above types.  For example, if
   * there were two annotations ("a1" and "a2"), both of which are available in the three
   * forms just noted, a total of six would be returned.  For those coming back in an HTML
   * format, the associated {@link #getAnnotationValue(String)} call will have "_HTML_"
   * or "_html_" as a suffix.  For those coming back in a non-HTML format, the associated
   * {@link #getAnnotationValue(String)} call will not have such a suffix.  For the example:
   * <ul>
   * <li>Annotation name "a1": Java-format, non-HTML format string, and HTML-format string</li>
   * <li>Annotation name "a2": Java-format, non-HTML format string, and HTML-format string</li>
   * </ul>
   * </p>
   *
   * @return The set of available annotations; this can send through
   *   the {@link #getAnnotationValue(String)} API to retrieve the annotation.
   *   The returned objects must be of type <code>String</code>.
   */
  public Collection getAnnotationKeys();

  /**
   * Retrieve an annotation.
   *
   * @param annotationKey An annotation name value.
   *
   * @return The annotation object.  An exception is thrown if there is no annotation
   *   for the request <code>annotationKey</code>, or if an internal problem.
   *   Such a condition should be rare.
   *
   * @throws IllegalArgumentException if <code>annotationKey</code> is null or length 0.
   */
  public Object getAnnotationValue(String annotationKey);

  /**
   * Test for the existence of an annotation.
   *
   * @param annotationKey An annotation name value.
   * @return <code>true</code> if the annotation exists; <code>false</code> if
   *   the annotation does not exist.
   *
   * @throws IllegalArgumentException if <code>annotationKey</code> is null or length 0.
   */
  public boolean isAnnotationValueAvailable(String annotationKey);

}
