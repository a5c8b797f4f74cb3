package com.ralnoro.util;

/**
 * A test on an object.
 */
public interface PredicateInterface {

    /**
     * @param object the object to test
     * @return true if the object satisfies the predicate
     */
    boolean predicate(Object object);
}
