package com.ralnoro.util.transforms;

/**
 * Turns a value into another.
 */
public interface TransformInterface {

    /**
     * @param input the value to transform
     * @return the transformed value
     * @throws TransformException if the value cannot be transformed
     */
    Object transform(Object input) throws TransformException;
}
