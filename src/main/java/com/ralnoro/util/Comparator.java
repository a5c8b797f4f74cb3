package com.ralnoro.util;

/**
 * The comparator type of this library.
 */
public interface Comparator extends java.util.Comparator {
}
