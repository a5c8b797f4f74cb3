package com.ralnoro.util.transforms;

/** Converts an <code>Integer</code> to its hexadecimal 
 *  <code>String</code> representation.
 *
 */
public class IntegerToHexStringTransform implements TransformInterface {
  static final long serialVersionUID = -1563424639935026368L;
  /** Default transform <code>IntegerToHexStringTransform</code> singleton */
  public final static IntegerToHexStringTransform defaultInstance = new IntegerToHexStringTransform();

  /** Constructs a <code>IntegerToHexStringTransform</code> singleton. */
  public IntegerToHexStringTransform() {
    super();
  }

  /** Converts a <code>java.lang.Integer</code> to a hexadecimal 
   *  string representation, in a <code>java.lang.String</code>.
   *
   *  @param obj  The <code>java.lang.Object</code> instance containing the
   *              <code>java.lang.Integer</code> to transform
   *  @return The new <code>java.lang.Object</code> instance, which is of type
   *           <code>java.lang.String</code> containing the converted value.
   */
  public Object transform(Object obj) {
    int intVal = ((Integer)obj).intValue();
    // Negative values come out as unsigned two's complement, so -1 gives "ffffffff". The result is
    // lowercase, with no prefix and no padding.
    return Integer.toHexString(intVal);
  }

}
