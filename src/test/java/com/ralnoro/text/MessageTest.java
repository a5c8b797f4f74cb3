/*
 * Message holds a pattern and its values and formats them on demand, taking the pattern either
 * directly or from a resource bundle key. Format.print writes a formatted pattern to a writer and
 * println adds the platform line separator.
 */
package com.ralnoro.text;

import static org.junit.jupiter.api.Assertions.*;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;
import org.junit.jupiter.api.Test;

class MessageTest {

    @Test
    void formatAndPrint() {
        Message message = new Message("{0} of {1}", "one", "two");
        assertEquals("one of two", message.toString());
        // Values passed to toString replace the stored ones, so the next plain toString still
        // shows 3 of 4.
        assertEquals("3 of 4", message.toString(3, 4));
        assertEquals("3 of 4", message.toString());
        message.setValues(0, "x");
        assertEquals("x of 4", message.toString());
        // With no values given, the pattern text comes back unchanged.
        assertEquals("{0}", new Message("{0}").toString());
        assertThrows(NullPointerException.class, () -> new Message("{0}").setValues(0, "x"));

        ResourceBundle bundle = new ListResourceBundle() {
            protected Object[][] getContents() {
                return new Object[][] {{"k", "value {0}"}};
            }
        };
        // The key is looked up in the bundle and its text used as the pattern.
        assertEquals("value 9", Message.format(bundle, "k", 9));
        assertEquals("value a", new Message(bundle, "k", "a").toString());

        StringWriter out = new StringWriter();
        PrintWriter writer = new PrintWriter(out);
        // print adds no line ending, so both outputs run together before the separator that
        // println writes.
        Format.print(writer, "{0}-{1}", "a", "b");
        Format.println(writer, "[{0}]", "c");
        writer.flush();
        assertEquals("a-b[c]" + System.lineSeparator(), out.toString());
    }
}
