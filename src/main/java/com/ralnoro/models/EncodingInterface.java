package com.ralnoro.models;

/**
 * An <code>Encodable</code> is used to encode a string (which can be a password) so
 * it does not appear on the user's screen.
 * <p>
 * It is not a secure encryption.
 * </p>
 *
 * Supports serialization / deserialization
 *
  */
public interface EncodingInterface
{
  /**
   * Retrieve the type of encoding used on the property.
   *
   * @return The type of encoding for the {@link #getEncodedValue() encodedValue}.
   *   This should contain only lower-case
   *   characters and is usually used for a password.
   *   The standard values for string valued properties are:
   *  <ul>
   *   <li><code>SasPasswordString.SAS001_ENCODING</code> - a simple encoding scheme.  This is the preferred value, which is represented by prefix {sas001}</li>
   *   <li><code>SasPasswordString.BASE64_ENCODING</code> - a simple encoding scheme (but not secure).</li>
   *   <li>null - no encoding.</li>
   * </ul>
   *
   *@see #getValue()
   *@see #getEncodedValue()
   */
  public String getEncoding();

  /**
   * Retrieve the decoded value of the string.
   *
   * @return The value of the string in the correct data type (e.g., a  <code>String</code>).
   *
   * @see #getEncoding()
   *@see #getEncodedValue()
   */
  public String getValue();

  /**
   * Retrieve the string, encoded if applicable.
   *
   * @return The string value in encoded form (that is, as it is stored internally) based on
   *   {@link #getEncoding() EncodingType}; for example, may be prefixed with '{sas001}'.
   *
   * @see #getEncoding()
   * @see #getValue()
   */
  public String getEncodedValue();
}
