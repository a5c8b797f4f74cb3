package com.ralnoro.util;

/**
 * An exception that carries the exception it was chained to.
 */
public interface ChainedExceptionInterface {

    /**
     * @return the target exception, or null if there is none
     */
    Throwable getTargetException();
}
