package com.ralnoro.util.transforms;

/**
 * Represents an error that has occurred during a Transform.
 * <p>TransformExceptions are thrown by TransformInputOutputInterface.</p>
 *
 * @see com.ralnoro.util.transforms.TransformInputOutputInterface
 */
public class TransformException extends Exception
{
	final static long serialVersionUID = 2381859934900312667L;
    /**
     * Constructs a TransformException with no details message.
     *
     * A detail message is a String that describes this particular exception.
     */
    public TransformException()
    {
        // The message and cause stay null unless initCause is called later, as the SQL transforms
        // do.
        super();
    }

    /**
     * Constructs a TransformException with the specified detail message.
     *
     * @param message The detail message.
     *
     * A detail message is a String that describes this particular exception.
     */
    public TransformException(String message)
    {
        // Callers that wrap another exception pass its message here and then attach it with
        // initCause, since no cause-taking constructor exists.
        super(message);
    }
}
