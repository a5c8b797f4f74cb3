package com.ralnoro.util.transforms;

/**
 * A transform with a fixed input and output class.
 */
public interface TransformInputOutputInterface extends TransformInterface {

    /**
     * @return the class of the values that the transform takes
     */
    Class getInputClass();

    /**
     * @return the class of the values that the transform gives
     */
    Class getOutputClass();
}
