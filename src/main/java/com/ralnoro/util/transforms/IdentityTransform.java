package com.ralnoro.util.transforms;

/**
 * A transform that returns its input.
 */
public class IdentityTransform implements TransformInterface {

    /** The shared instance. */
    public static final IdentityTransform identityTransform = new IdentityTransform();

    /**
     * @return the input itself
     */
    public Object transform(Object input) {
        // This is the same reference, not a copy, so changes show through.
        return input;
    }
}
