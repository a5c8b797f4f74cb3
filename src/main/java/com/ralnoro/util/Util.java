package com.ralnoro.util;

import java.lang.reflect.Array;

/**
 * General helpers for objects and arrays.
 */
public class Util {

    /**
     * Compares two objects, either of which may be null.
     *
     * @return true if both are null or a.equals(b)
     */
    public static boolean equal(Object a, Object b) {
        // a.equals decides, so an asymmetric equals follows a.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Returns an array of the same component type and the new length that holds the first
     * elements of the given array.
     *
     * @param array the array to resize
     * @param newLength the length of the new array
     * @return the new array
     */
    public static Object[] resizeArray(Object[] array, int newLength) {
        // The runtime component type is kept, so a String[] stays a String[].
        Object[] result = (Object[]) Array.newInstance(array.getClass().getComponentType(), newLength);
        // A shorter length cuts off the end; a longer one leaves the new slots null.
        System.arraycopy(array, 0, result, 0, Math.min(array.length, newLength));
        return result;
    }

    /**
     * Copies a range of an array into a new array of the same component type.
     *
     * @param array the array to copy from
     * @param from the first index copied
     * @param to the index after the last one copied
     * @return the new array
     */
    public static Object copyArray(Object array, int from, int to) {
        // Typed as Object, this also copies primitive arrays. If to is less than from, it throws
        // NegativeArraySizeException.
        Object result = Array.newInstance(array.getClass().getComponentType(), to - from);
        System.arraycopy(array, from, result, 0, to - from);
        return result;
    }
}
