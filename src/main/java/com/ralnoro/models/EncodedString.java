package com.ralnoro.models;

import com.ralnoro.util.SasPasswordEncodingException;
import com.ralnoro.util.SasPasswordString;
import com.ralnoro.util.Strings;

/**
 * An implementation of an <code>Encodable</code> that simply encodes or hides a
 * password string so it is not easily visible to users.
 */
public class EncodedString implements EncodingInterface
{
  private String encoding;
  private String value;

  private static final String encodingStringSAS001 = "{sas001}";
  private static final String encodingStringSAS002 = "{sas002}";

  /**
   * Constructor; a value that is already encoded is decoded.
   *
   * @param encoding1 The encoding to use (see {@link #setEncoding(String)}).
   * @param value1 The plain or encoded value.
   */
  public EncodedString(String encoding1, String value1)
  {
    setEncoding(encoding1);
    // Only values starting with one of the two prefixes are decoded. Anything else is stored
    // unchanged as plain text.
    if (value1 != null &&
        (value1.startsWith(encodingStringSAS001) ||
         value1.startsWith(encodingStringSAS002)))
    try
    {
      // A decode failure becomes an IllegalStateException that keeps the original as its cause.
      value = SasPasswordString.decode(value1);
    }
    catch (SasPasswordEncodingException spe)
    {
      IllegalStateException ise = new IllegalStateException(
        "Error decoding string.");
      ise.initCause(spe);
      throw ise;
    }
    else
      value = value1;
  }

  public String getEncoding()
  {
    return encoding;
  }

  public String getValue()
  {
    return value;
  }


  public String getEncodedValue()
  {
    try
    {
      if (encoding != null)
      {
        // The value is encoded again on every call. The result is not cached.
        return SasPasswordString.encode(encoding, value);
      }
      else
        return value;
    }
    catch (SasPasswordEncodingException spe)
    {
      IllegalStateException ise = new IllegalStateException(
        "Error encoding string.");
      ise.initCause(spe);
      throw ise;
    }
  }

  /**
   * This returns the decoded value, not the encoded form.
   */
  public String toString()
  {
    return value;
  }

  public void setEncoding(String encoding1)
  {
    // Strings are compared by reference, so only the SasPasswordString constants themselves or
    // null are accepted. An equal string built elsewhere is rejected.
    if (encoding1 == SasPasswordString.SAS001_ENCODING ||
        encoding1 == SasPasswordString.BASE64_ENCODING ||
        encoding1 == SasPasswordString.SAS002_ENCODING ||
        encoding1 == null)
    encoding = encoding1;
    else
      throw new IllegalArgumentException(
        "Invalid encoding argument, needed to be either "+
          "SasPasswordString.SAS001_ENCODING, " +
          "SasPasswordString.SAS002_ENCODING, " +
          "SasPasswordString.BASE64_ENCODING, or null.");
  }

  public void setValue(String value1)
  {
    value = value1;
  }

  /**
   * Compare this password with another password.
   *
   * @param o is any object value.  Note that only a <code>EncodingInterface</CODE>
   *   can be used for comparison.
   * @return <code>true</code> if the object is equal; <code>false</code> otherwise.
   */
  public boolean equals(Object o)
  {
    if (o instanceof EncodingInterface)
    {
      EncodingInterface that = (EncodingInterface)o;
      // The encoded forms are compared, so the result depends on the encoding each side uses as
      // well as on the value.
      if (!Strings.equal(getEncodedValue(), that.getEncodedValue(), true, false))
        return false;
          return true;
    }
    return false;
  }

}
