package com.ralnoro.util.transforms;

/**
 * Gives the text of a value unchanged.
 */
public class StringEchoTransform implements TransformInterface {

    /**
     * Has no state, so this one instance can serve every caller.
     */
    public final static StringEchoTransform defaultInstance = new StringEchoTransform();

    /**
     * @return the input's text, or null for null
     */
    public Object transform(Object input) {
        return input == null ? null : input.toString();
    }
}
