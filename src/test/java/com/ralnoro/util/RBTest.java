/*
 * Checks string lookups through the per-package RB classes.
 */
package com.ralnoro.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;
import org.junit.jupiter.api.Test;

class RBTest {

    @Test
    void packageLookUps() {
        // A key may be given as prefix and suffix or whole; a Japanese request still gets the
        // default text.
        assertEquals("black", RB.getStringResource("ColorNames.", "black.txt"));
        assertEquals("black", RB.getStringResource("ColorNames.black.txt", Locale.JAPANESE));
        assertEquals("-ALL-", com.ralnoro.RB.getStringResource("SpecialValues.", "all.txt", Locale.GERMAN));
        assertEquals("OK", com.ralnoro.util.login.RB.getStringResource("LoginBean.", "okButtonLabel.txt"));
        assertNotNull(com.ralnoro.models.RB.getResources().getString("keyNotInCache.ex.txt"));
        // An unknown key throws IllegalArgumentException rather than returning null.
        assertThrows(IllegalArgumentException.class, () -> RB.getStringResource("ColorNames.", "nope.txt"));
        assertThrows(IllegalArgumentException.class, () -> com.ralnoro.stat.RB.getStringResource("x"));
    }
}
