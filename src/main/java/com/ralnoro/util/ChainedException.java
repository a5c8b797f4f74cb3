package com.ralnoro.util;

/**
 * Helpers for chains of exceptions that implement ChainedExceptionInterface.
 */
public class ChainedException {

    /**
     * @param e an exception
     * @return the innermost exception reached through the targets, e itself if it has none
     */
    public static Throwable getRootException(Throwable e) {
        // Only ChainedExceptionInterface targets are followed, not getCause, so a plain exception
        // ends the walk.
        while (e instanceof ChainedExceptionInterface
                && ((ChainedExceptionInterface) e).getTargetException() != null) {
            e = ((ChainedExceptionInterface) e).getTargetException();
        }
        return e;
    }

    /**
     * Appends the class name and message of each exception in the chain, one link a line.
     *
     * @param e the first exception of the chain
     * @param buffer the buffer to append to
     * @return the buffer
     */
    public static StringBuffer toStringBuffer(Throwable e, StringBuffer buffer) {
        while (e != null) {
            buffer.append(e.getClass().getName());
            // A null message is left out, so that link reads only the class name.
            if (e.getLocalizedMessage() != null) {
                buffer.append(": ").append(e.getLocalizedMessage());
            }
            e = e instanceof ChainedExceptionInterface
                    ? ((ChainedExceptionInterface) e).getTargetException() : null;
            // Newlines go only between links, so none follows the last one.
            if (e != null) {
                buffer.append('\n');
            }
        }
        return buffer;
    }
}
