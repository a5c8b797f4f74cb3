package com.ralnoro;

/**
 * An object that is initialised after it is created.
 */
public interface InitializeInterface {

    /**
     * Initialises the object.
     */
    void initialize();
}
