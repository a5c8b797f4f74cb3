package com.ralnoro.util.transforms;

/**
  * Converts a hexadecimal string representation, in a 
  * <code>String</code>, to its <code>Integer</code> representation.
  *
  */
public class HexStringToIntegerTransform implements TransformInterface {
  static final long serialVersionUID = -7681083045880089173L;
  /** Default transform <code>HexStringToIntegerTransform</code> singleton */
  public final static HexStringToIntegerTransform defaultInstance = new HexStringToIntegerTransform();

  /** Constructs a <code>HexStringToIntegerTransform</code> singleton. */
  public HexStringToIntegerTransform() {
    super();
  }

  /** Converts a hexadecimal string representation, in an instance of
   *  <code>java.lang.String</code>, to its <code>java.lang.Integer</code>
   *  representation.
   *
   *  @param obj  The <code>java.lang.Object</code> instance containing the
   *              string representation to transform
   *  @return  A new <code>java.lang.Object</code> instance, which is of type
   *           <code>java.lang.Integer</code> containing the converted value.
   */
  public Object transform(Object obj) {
    // A non-String input throws ClassCastException. A null input gives 0, and text that is not hex
    // throws NumberFormatException.
    String val = (String)obj;
    if ( val == null )
      return Integer.valueOf(0);
    else
      return Integer.valueOf(val, 16);
  }

}
