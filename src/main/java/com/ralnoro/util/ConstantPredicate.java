package com.ralnoro.util;

import java.io.Serializable;

/**
 ConstantPredicate implements a simple predicate for true or false results. The provide constructors allow the implied predicate results to be set.

 
 */
public class ConstantPredicate
 implements PredicateInterface, Serializable {

  /**
   * Fixed so the serialized form stays compatible when the class changes.
   */
  static final long serialVersionUID = -2913500839241249572L;

  /** A predicate that evaluates to <code>true</code>. See the constructor for
  <code>public ConstantPredicate(boolean result)</code> */
  public static final PredicateInterface TRUE = new ConstantPredicate(true);
  /** A predicate that evaluates to <code>false</code>. See the constructor for
  <code>public ConstantPredicate(boolean result)</code> */
  public static final PredicateInterface FALSE = new ConstantPredicate(false);

  /**
  The result of this predicate
  */
  private boolean result;

  /**
  Default constructor, the result will be set to false
  */
  public ConstantPredicate() {
    // Default result is false.
    this(false);
  }

  /**
  Creates a constant predicate and sets the result to given state

  @param result The result for this predicate
  */
  public ConstantPredicate(final boolean result) {
    this.result = result;
  }

  /**
  Returns the set result for this predicate

  @return The result for this predicate */
  public boolean getPredicateResult() {
    return this.result;
  }

  /**
  Returns the set result for this predicate

  @param object a reference to an object (ignored)
  @return The result for this predicate
  */
  public boolean predicate(final Object object) {
    // The argument is never read, so null is accepted and the answer never changes.
    return this.result;
  }
}
