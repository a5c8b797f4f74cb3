/*
 * Checks ColorNames, which maps colours to lower-case names and back with or without system
 * colours, and checks that the default transform registry names colours the same way.
 */
package com.ralnoro.util;

import static org.junit.jupiter.api.Assertions.*;

import com.ralnoro.util.transforms.BaseTransforms;
import java.awt.Color;
import java.awt.SystemColor;
import java.util.NoSuchElementException;
import org.junit.jupiter.api.Test;

class ColorNamesTest {

    @Test
    void namesAndColors() {
        // Built with false, system colours stay hidden until setShowSystemColors(true) is called
        // further down.
        ColorNames names = new ColorNames(false);
        assertEquals("darkgray", names.getColorName(Color.darkGray));
        // Name lookup ignores case and hands back the shared Color constant itself.
        assertSame(Color.red, names.getColor("Red"));
        assertSame(Color.yellow, names.getColor("YELLOW"));
        NoSuchElementException unknown = assertThrows(NoSuchElementException.class, () -> names.getColor("mauve"));
        assertEquals("No such color is known.", unknown.getMessage());
        assertThrows(NoSuchElementException.class, () -> names.getColorName(SystemColor.desktop));

        names.add("Mauve", 0xE0B0FF);
        assertEquals(new Color(0xE0B0FF), names.getColor("mauve"));
        // A colour added without a name is named by its eight hex digits, alpha first, so opaque
        // RGB 1,2,3 becomes ff010203.
        names.add(new Color(1, 2, 3));
        assertEquals("ff010203", names.getColorName(new Color(1, 2, 3)));
        assertThrows(ClassCastException.class, () -> names.add("not a color"));

        names.setShowSystemColors(true);
        assertEquals("DESKTOP", names.getColorName(SystemColor.desktop));
        assertEquals(new Color(0xE0B0FF), names.getColor("mauve"));
        assertEquals(0, ColorNames.getExtendedBeanInfo().propertyMetadata.length);
    }

    @Test
    void basicColoursKeepTheirNamesBesideSystemColours() throws Exception {
        // The no-argument constructor shows system colours, yet the basic colours must still map
        // back to their own names.
        ColorNames names = new ColorNames();
        for (String name : new String[] {"black", "white", "gray", "lightgray"}) {
            assertEquals(name, names.getColorName(names.getColor(name)));
        }
        assertEquals("DESKTOP", names.getColorName(SystemColor.desktop));
        assertEquals("white", BaseTransforms.defaultInstance.transform(Color.white, String.class));
    }
}
