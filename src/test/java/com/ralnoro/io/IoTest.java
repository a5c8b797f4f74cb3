/*
 * Exercises the io package with JUnit. Named charset encoders come from a pool and are handed back
 * for reuse, and a long string is written with a length prefix and then read back. A Cp1047
 * encoder is compared byte for byte with the JDK's IBM1047 charset, and an input stream adapter's
 * read, skip and available results are checked against an in-memory source.
 */
package com.ralnoro.io;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.charset.Charset;
import org.junit.jupiter.api.Test;

class IoTest {

    @Test
    void encoders() throws Exception {
        EncoderInterface utf8 = Encoder.getInstance("UTF-8");
        // In UTF-8 the three characters take 1, 2 and 3 bytes, which gives the 6 checked next.
        byte[] bytes = utf8.toByteArray("a\u00e9\u4e2d");
        assertEquals(6, bytes.length);
        assertEquals("a\u00e9\u4e2d", utf8.toString(bytes));
        // Offset 1 with length 2 covers exactly the two bytes of the accented character.
        assertEquals("\u00e9", new String(utf8.toCharArray(bytes, 1, 2)));
        Encoder.returnInstance(utf8);
        // The returned instance goes back into the pool, so the next request for the same name
        // gets that object. The request after it finds the pool empty and gets a new encoder.
        assertSame(utf8, Encoder.getInstance("UTF-8"));
        assertNotSame(utf8, Encoder.getInstance("UTF-8"));
        assertEquals("ISO8859_1", Encoder.getInstance("ISO8859_1").getEncoding());
        assertTrue(Encoder.isValid("UTF-16"));
        assertFalse(Encoder.isValid("no-such-charset"));

        // As UTF-8 this text is 80000 bytes, too many for a 16-bit length prefix.
        String longText = "\u00e9".repeat(40000);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        Encoder.writeUTF32(longText, new DataOutputStream(written));
        DataInputStream read = new DataInputStream(new ByteArrayInputStream(written.toByteArray()));
        // The test reads the int prefix itself and passes it to readUTF as the length.
        assertEquals(longText, Encoder.readUTF(read, read.readInt()));
    }

    @Test
    void cp1047MatchesTheJdk() throws Exception {
        Cp1047Encoder cp1047 = new Cp1047Encoder();
        // All 256 byte values are used, so every code point of the page is compared.
        byte[] all = new byte[256];
        for (int i = 0; i < 256; i++) {
            all[i] = (byte) i;
        }
        String text = new String(all, Charset.forName("IBM1047"));
        assertEquals(text, cp1047.toString(all));
        assertArrayEquals(all, cp1047.toByteArray(text));
        assertEquals((byte) 0xC1, cp1047.toByteArray("A")[0]);
        // A character the code page cannot hold encodes as 0x3F.
        assertEquals(0x3F, cp1047.toByteArray("\u4e2d")[0]);
        Encoder.returnInstance(cp1047);
        // An encoder built directly can still be returned and is then served for the "Cp1047"
        // name.
        assertSame(cp1047, Encoder.getInstance("Cp1047"));
    }

    @Test
    void remoteStreamAdapter() throws Exception {
        InputStreamAdapter in = new InputStreamAdapter(new ByteArrayInputStream("abcdefgh".getBytes()));
        try {
            assertEquals('a', in.read());
            byte[] two = new byte[2];
            assertEquals(2, in.read(two));
            assertEquals("bc", new String(two));
            assertEquals(2, in.skip(2));
            // Reading a, b and c and then skipping d and e leaves f, g and h.
            assertEquals(3, in.available());
            byte[] rest = new byte[10];
            // Up to 5 bytes are asked for at offset 1, but only 3 remain.
            assertEquals(3, in.read(rest, 1, 5));
            assertEquals("fgh", new String(rest, 1, 3));
            assertEquals(-1, in.read(rest));
            assertTrue(in.markSupported());
        } finally {
            in.close();
        }
    }
}
