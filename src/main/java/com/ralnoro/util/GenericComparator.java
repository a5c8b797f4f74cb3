package com.ralnoro.util;

import java.io.Serializable;

/**
 * Compares any two objects where that makes sense: nulls sort first, Numbers compare by value and
 * Comparables by their own order. A pair that cannot be compared gives Integer.MAX_VALUE.
 */
public class GenericComparator implements Comparator, Serializable {

    /** A shared instance. */
    public static final GenericComparator defaultInstance = new GenericComparator();

    public int compare(Object a, Object b) {
        if (a == null || b == null) {
            // null sorts before every non-null value, and two nulls are equal.
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        if (a instanceof Number && b instanceof Number) {
            // Mixed number classes compare by double, so Integer 1 and Double 1.0 give 0.
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable) {
            try {
                return ((Comparable) a).compareTo(b);
            } catch (ClassCastException e) {
                // Integer.MAX_VALUE is positive, so a sort treats a as greater.
                return Integer.MAX_VALUE;
            }
        }
        return Integer.MAX_VALUE;
    }
}
