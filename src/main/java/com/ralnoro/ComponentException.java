package com.ralnoro;

/**
 * An unchecked exception of a component.
 */
public class ComponentException extends RuntimeException {

    /**
     * @param message the detail message
     */
    public ComponentException(String message) {
        super(message);
    }

    /**
     * @param cause the exception that caused this one
     */
    public ComponentException(Throwable cause) {
        // The cause is wrapped unchecked, so callers need no throws clause for it.
        super(cause);
    }
}
