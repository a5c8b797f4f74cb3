package com.ralnoro.util;

import java.io.Serializable;

/**
 Combined comparator represents two comparators. The compare method first uses
 the primary comparator to compare two objects. If the first comparison
 returns zero (which means equivalent), the secondary comparator is used for
 comparison.
 <P>
 Example:</br>
 <code>Comparator ageComparator = new StringComparator("age");
 Comparator nameComparator = new StringComparator("lastname");
 Comparator nameAgeComparator =
 new CompositeComparator(nameComparator, ageComparator);</code>
 <p>
 </br>
 The nameAgeComparator will first compare by the name of two objects. If
 they are equal, then it will compare by their age element.

 <p>A CompositeComparator looks like this:

 <br><pre><code>
 (<i>comparatorA</i>, <i>comparatorB</i>)
 </pre></code>
 <br>

 <p>and this is how it must be flatten out to pass into the class' constructor:

 <br><pre><code>
 CompositeComparator(<i>comparatorA</i>, <i>comparatorB</i>)
 </pre></code>
 <br>

 <p>In ASCII, this looks like...<br>

 <br><pre><code>
 <i>comparatorA</i>
 \
 \
 ()
 /
 /
 <i>comparatorB</i>
 </pre></code>

 <p>But three criteria is a bit more complex:

 <br><pre><code>
 (<i>comparatorA</i>, (<i>comparatorB</i>, <i>comparatorC</i>))
 </pre></code>
 <br>

 Which must be passed into the class' constructor as follows:
 <br><pre><code>
 CompositeComparator(<i>comparatorA</i>,
 CompositeComparator(<i>comparatorB</i>,
 <i>comparatorC</i>)
 )
 </pre></code>
 <br>

 In ASCII, this looks like...

 <br><pre><code>
 <i>comparatorA</i>
 \
 \
 ()
 /  \
 /    \
 <i>comparatorB</i>  <i>comparatorC</i>
 </pre></code>

 <p>This pattern is repeated every time another comparator is added to the
 mix.  And as the number of criteria increases, so does the complexity
 of the parenthesis that form the proper constructor.

 <p>To avoid this parenthesis pyramid, an array constructor is provided
 for any number of criteria, with special consideration for the two-
 criteria comparator.

 <p>For two-criteria comparators, simply pass them into the constructor in
 the natural order...

 CompositeComparator(comparatorA, comparatorB);

 <p>...for any number of criteria the constructors that are provided take an array
 of comparators.  For example:

 <p>
 (comparatorA, comparatorB, comparatorC, comparatorD) is then...
 <br><pre><code>
 CompositeComparator(new Comparator[]{comparatorA, comparatorB, comparatorC, comparatorD})
 </pre></code>
 <br>

 */
public class CompositeComparator implements Comparator, Serializable {
    static final long serialVersionUID = -5673390108715472745L;
    java.util.Comparator primaryComparator, secondaryComparator;

    /**
     Constructs a CompositeComparator when provided with two Comparator elements.
     The provided Comparator elements will be used first and second in the resultant
     CompositeComparator.

     *

     @param comparatorA The primary Comparator to use
     @param comparatorB The secondary Comparator to use
     */
    public CompositeComparator(final java.util.Comparator comparatorA,
                               final java.util.Comparator comparatorB) {

        // A null comparator becomes COMPARE_EQUALS, so neither field is null after construction.
        primaryComparator = safeComparator(comparatorA);
        secondaryComparator = safeComparator(comparatorB);
    }

    /**
     * Both arguments must also implement java.util.Comparator, or this cast throws
     * ClassCastException.
     */
    public CompositeComparator(final Comparator comparatorA,
                               final Comparator comparatorB) {
        this((java.util.Comparator)comparatorA, (java.util.Comparator)comparatorB);
    }

    /**
     Construct a CompositeComparator when provided with any number of
     Comparators. The order of the provided Comparators in the Comparator
     array determines the precedence.

     @param comparators
     An array of Comparator elements used to construct the
     CompositeComparator.
     */
    public CompositeComparator(final java.util.Comparator[] comparators) {
        // Nests to the right: {A, B, C} becomes (A, (B, C)). An empty array throws
        // ArrayIndexOutOfBoundsException; a single comparator is paired with COMPARE_EQUALS.
        this(comparators[0], comparator(comparators, 1, comparators.length - 1));
    }

    public static java.util.Comparator safeComparator(final java.util.Comparator c) {
        return (c == null ? ConstantComparator.COMPARE_EQUALS : c);
    }

    protected static java.util.Comparator comparator(final java.util.Comparator[] compArray,
                                                     final int index,
                                                     final int lastIndex) {
        // Reached only when the array holds one comparator.
        if (index > lastIndex) {
            //there are no more comparators, this is the end.
            return null;
        }
        if (index == lastIndex) {
            //exactly one comparator
            return compArray[lastIndex];
        }
        //two comparators at least, this will used as the primary,
        //so keep going for the secondary.
        return new CompositeComparator(compArray[index],
                comparator(compArray, index + 1, lastIndex));
    }

    /**
     * Ties on the primary fall through to the secondary; for nested composites this continues down
     * the chain.
     */
    public int compare(final Object a, final Object b) {
        //do the first comparison.
        int result = primaryComparator.compare(a, b);
        //if a secondary exists, and the result is 'equal', then do the
        //secondary comparison as well.
        if (result == 0 && secondaryComparator != null) {
            result = secondaryComparator.compare(a, b);
        }
        return result;
    }

    public String toString() {
        // Gives e.g. "(A, (B, C))" for three comparators, using each comparator's own toString.
        return new StringBuffer().append("(").append(primaryComparator).append(", ")
                .append(secondaryComparator).append(")")
                .toString();
    }

    /**
     * @return true if the given <code>other</code> is equivalent to this
     *           composite comparator.
     */
    public boolean equals(final CompositeComparator other) {
        // Equal when primary and secondary comparators match pairwise, in order.
        return (other != null && Util.equal(primaryComparator, other.primaryComparator) &&
                Util.equal(secondaryComparator, other.secondaryComparator));
    }

    public boolean equals(final Object object) {
        return (object instanceof CompositeComparator && equals((CompositeComparator)object));
    }

    /**
     * @return a hash code that agrees with equals, from the two comparators
     */
    public int hashCode() {
        // 31 * primary hash + secondary hash, over the same two fields equals compares.
        return 31 * (primaryComparator == null ? 0 : primaryComparator.hashCode())
                + (secondaryComparator == null ? 0 : secondaryComparator.hashCode());
    }
}
