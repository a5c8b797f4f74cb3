package com.ralnoro;

/**
 * An object that clones itself through a DeepCloneSupport, so that objects it reaches more than
 * once map to one clone.
 */
public interface DeepClonable {

    /**
     * @param support the support that records the clones made so far
     * @param deep true for a deep clone
     * @return the clone
     */
    Object clone(DeepCloneSupport support, boolean deep) throws CloneNotSupportedException;
}
