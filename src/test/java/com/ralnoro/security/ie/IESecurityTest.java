/*
 * AllowAll runs the given callback, with or without one argument, and returns true; a checked
 * exception thrown inside the callback reaches the caller with its message unchanged.
 */
package com.ralnoro.security.ie;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class IESecurityTest {

    @Test
    void allowAllRunsTheCallback() throws Exception {
        List seen = new ArrayList();
        IESecurity security = new IESecurity();
        assertTrue(security.AllowAll(() -> seen.add("none")));
        assertTrue(security.AllowAll(arg -> seen.add(arg), "arg"));
        assertEquals(List.of("none", "arg"), seen);
        Exception e = assertThrows(Exception.class, () -> security.AllowAll(() -> {
            throw new IllegalAccessException("denied");
        }));
        assertEquals("denied", e.getMessage());
    }
}
