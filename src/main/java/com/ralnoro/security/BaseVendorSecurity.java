package com.ralnoro.security;

/**
 * Runs callbacks under the security of a browser vendor.
 */
public abstract class BaseVendorSecurity
{
    /**
     * Runs the callback with every privilege granted.
     *
     * @return true if it ran
     */
    public abstract boolean AllowAll(MethodVVInterface mVV)
        throws Exception;

    /**
     * Runs the callback on the argument with every privilege granted.
     *
     * @return true if it ran
     */
    public abstract boolean AllowAll(MethodVLInterface mVL, Object obj)
        throws Exception;
}
