package com.ralnoro.security;

/**
 * A callback with one argument, run by a vendor security.
 */
public interface MethodVLInterface
{
    /**
     * Runs the callback.
     *
     * @param obj the argument
     */
    public void SecurityMethodVL(Object obj) throws Exception;
}
