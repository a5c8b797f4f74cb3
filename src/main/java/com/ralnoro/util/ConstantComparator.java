package com.ralnoro.util;

import java.io.Serializable;

/**
 ConstantComparator implements a comparator that always returns
 the same result. The provide constructors allow the implied
 comparison result to be set.

 
 */
public class ConstantComparator implements Comparator, Serializable, java.util.Comparator {
    private int result;
    /**
     * Shared instance that treats every pair as equal; CompositeComparator uses it in place of a
     * null comparator.
     */
    public static Comparator COMPARE_EQUALS = new ConstantComparator(0);

    public ConstantComparator() {
        result = 0;
    }

    public ConstantComparator(final int result) {
        this.result = result;
    }

    /**
     Returns the comparison result.

     @return The comparison result
     */
    public int getCompareResult() {
        return result;
    }


    /**
     The implied compare method to do the work which simply
     returns the value that was passed into the constructor.
     */
    public int compare(final Object arg0, final Object arg1) {
        // Arguments are never read, so nulls are accepted.
        return result;
    }
}
