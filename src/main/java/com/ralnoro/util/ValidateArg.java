package com.ralnoro.util;

/**
 * Argument checks.
 */
public class ValidateArg {

    /**
     * @param value the argument value
     * @param argumentName the argument name
     * @throws IllegalArgumentException naming the argument if the value is null
     */
    public static void notNull(Object value, String argumentName) {
        if (value == null) {
            // For "name" the message reads "name must not be null".
            throw new IllegalArgumentException(argumentName + " must not be null");
        }
    }
}
