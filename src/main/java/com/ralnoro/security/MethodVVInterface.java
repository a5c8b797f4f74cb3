package com.ralnoro.security;

/**
 * A callback without an argument, run by a vendor security.
 */
public interface MethodVVInterface
{
    /**
     * Runs the callback.
     */
    public void SecurityMethodVV() throws Exception;
}
