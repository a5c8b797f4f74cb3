package com.ralnoro;

/**
 * An object whose clone() is public.
 */
public interface PublicClonable extends Cloneable {

    /**
     * @return a copy of this object
     */
    public Object clone() throws CloneNotSupportedException;
}
