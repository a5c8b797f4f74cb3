package com.ralnoro.util;

/**
 * Something with a count.
 */
public interface Countable {

    /**
     * @return the count
     */
    int count();
}
