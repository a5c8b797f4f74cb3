package com.ralnoro.util;

/**
 * Something applied to a source that tells how it went.
 */
public interface ApplyInterface {

    /**
     * @param source the object to apply to
     * @return 0 to go on, any other value to stop
     */
    int apply(Object source);
}
