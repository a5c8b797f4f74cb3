package com.ralnoro.util.transforms;

/** 
 *  A transform that composes two other transforms into
 *  a single logical transform.
 *
 */
public class CompositeTransform implements TransformInterface {
  /**
   * The identity transform stands in for a null first or second transform, so transform never has
   * a null to call.
   */
  static final long serialVersionUID = 7593450837558504583L;
  /** Construct a composite of two identity transforms.
   *  The values of <b>first</b> and <b>second</b>
   *  can be set with <code>setFirst</code> and <code>setSecond</code>.
   */
  public CompositeTransform() {
    first = IdentityTransform.identityTransform;
    second = IdentityTransform.identityTransform;
  }

  /** Returns the first transform
   *  @return the first transform
   */
  public TransformInterface getFirst() {
    return first;
  }

  /** Sets the first transform
   *  @param first   the transform to set
   *  @see #getFirst
   */
  public void setFirst(TransformInterface first) {
    this.first = (first == null ? IdentityTransform.identityTransform : first);
  }

  /** Returns the second transform
   *  @return the second transform
   */
  public TransformInterface getSecond() {
    return second;
  }

  /** Sets the second transform
   *  @param second   the transform to set
   *  @see #getSecond
   */
  public void setSecond(TransformInterface second) {
    this.second = (second == null ? IdentityTransform.identityTransform : second);
  }

  /** Constructs a composite of the two transforms that results in
   *  the <code>second.transform(first.transform(obj))</code>
   *  @param   firstTransform  A transform to apply first
   *  @param   secondTransform A transform to apply second
   */
  public CompositeTransform(TransformInterface firstTransform,
                            TransformInterface secondTransform) {
    this.first = firstTransform == null ? IdentityTransform.identityTransform :
                 firstTransform;
    this.second = secondTransform == null ? IdentityTransform.identityTransform :
                  secondTransform;
  }

  /** Applies the first transform and then the second transform.
   *
   *  @param obj   The object to transform
   *
   *  @return Returns the new object
   */
  public Object transform(Object obj) throws TransformException {
    // The first transform's output feeds the second, so its output type must suit the second
    // transform's input.
    return second.transform(first.transform(obj));
  }

  private TransformInterface first;
  private TransformInterface second;
}
