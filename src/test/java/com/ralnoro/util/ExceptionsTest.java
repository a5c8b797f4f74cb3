/*
 * Checks a byte-window input stream and the message and chaining rules of the wrapping exception
 * classes.
 */
package com.ralnoro.util;

import static org.junit.jupiter.api.Assertions.*;

import com.ralnoro.io.BytesInputStream;
import com.ralnoro.io.ChainedIOException;
import com.ralnoro.net.util.RuntimeWrapperException;
import com.ralnoro.net.util.WrapperException;
import org.junit.jupiter.api.Test;

class ExceptionsTest {

    @Test
    void bytesWindow() {
        // Offset 2 and length 3 expose the bytes 3, 4 and 5, so the first read returns 3 and two
        // remain.
        BytesInputStream in = new BytesInputStream(new byte[] {1, 2, 3, 4, 5, 6}, 2, 3);
        assertEquals(3, in.read());
        assertEquals(2, in.available());
        in.setBytes(null);
        // With the bytes removed, the stream reads as ended.
        assertEquals(-1, in.read());
    }

    @Test
    void chainsAndMessages() {
        IllegalStateException root = new IllegalStateException("root cause");
        ChainedIOException io = new ChainedIOException(root, "io failed");
        // A null message falls back to the target's message, and toString lists the exceptions of
        // the chain one per line.
        UncheckedException outer = new UncheckedException(io, null);
        assertEquals("io failed", outer.getMessage());
        assertSame(io, outer.getTargetException());
        assertSame(root, outer.getRootException());
        assertEquals(UncheckedException.class.getName() + ": io failed\n"
                + ChainedIOException.class.getName() + ": io failed\n"
                + "java.lang.IllegalStateException: root cause", outer.toString());
        UncheckedException plain = new UncheckedException("plain");
        // With no target, the exception is its own root.
        assertSame(plain, plain.getRootException());
        assertNull(new UncheckedException(null, null).getMessage());
        assertEquals(UncheckedException.class.getName(), new UncheckedException().toString());

        WrapperException checked = new WrapperException("outer", root) { };
        // A message and a nested exception are joined by a newline; with no message, only the
        // nested message remains.
        assertEquals("outer\nroot cause", checked.getMessage());
        assertSame(root, checked.getNestedException());
        assertEquals("root cause", new WrapperException(root) { }.getMessage());
        RuntimeWrapperException unchecked = new RuntimeWrapperException("outer", root) { };
        assertTrue(unchecked.toString().endsWith("\njava.lang.IllegalStateException: root cause"));
        assertEquals("solo", new RuntimeWrapperException("solo") { }.getMessage());
    }
}
