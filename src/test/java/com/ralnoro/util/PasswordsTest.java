/*
 * Checks the password encodings: Encryption's prefixed form and round trip, the codec's
 * rejections, EncodedString conversion and equality, and how Crypto finds providers by name or
 * from the encryptionProviders property.
 */
package com.ralnoro.util;

import static org.junit.jupiter.api.Assertions.*;

import com.ralnoro.models.EncodedString;
import com.ralnoro.net.crypto.CipherInterface;
import com.ralnoro.net.crypto.Crypto;
import java.io.ByteArrayInputStream;
import java.util.Properties;
import org.junit.jupiter.api.Test;

class PasswordsTest {

    @Test
    void encryptAndDecrypt() throws Exception {
        String encrypted = Encryption.encrypt("s\u00e9cret");
        assertTrue(encrypted.startsWith("{sas002}"));
        assertEquals("s\u00e9cret", Encryption.decrypt(encrypted));
        // Text that already carries the prefix is returned unchanged rather than encrypted twice.
        assertEquals(encrypted, Encryption.encrypt(encrypted));
        // An unknown prefix gives null from decrypt, while a bad payload or an unknown encoding
        // name throws.
        assertNull(Encryption.decrypt("{sas999}abc"));
        assertThrows(SasPasswordEncodingException.class, () -> SasPasswordString.decode("{sas001}%%"));
        assertThrows(SasPasswordEncodingException.class, () -> SasPasswordString.encode("rot13", "x"));

        CipherInterface cipher = Crypto.getCrypto("SASPROPRIETARY", new Properties()).openCipher();
        byte[] plain = "pass word".getBytes();
        byte[] cipherText = new byte[plain.length];
        // The cipher fills cipherText with as many bytes as it read, and they differ from the
        // plain bytes.
        assertEquals(plain.length, cipher.decrypt(new ByteArrayInputStream(plain), plain.length, cipherText, 0));
        assertFalse(new String(cipherText).equals("pass word"));
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < cipherText.length; i++) {
            // Masking with 0xFF makes each byte unsigned so it prints as two hex digits;
            // Encryption.decrypt then accepts this bare upper-case hex and gives back the text.
            hex.append(String.format("%02X", cipherText[i] & 0xFF));
        }
        assertEquals("pass word", Encryption.decrypt(hex.toString()));
    }

    @Test
    void encodedStrings() {
        EncodedString sas1 = new EncodedString(SasPasswordString.SAS001_ENCODING, "pw");
        assertEquals("pw", sas1.getValue());
        assertTrue(sas1.getEncodedValue().startsWith("{sas001}"));
        // A value already in an encoded form is decoded first, then re-encoded in the requested
        // encoding.
        EncodedString fromEncoded = new EncodedString(SasPasswordString.BASE64_ENCODING, sas1.getEncodedValue());
        assertEquals("pw", fromEncoded.getValue());
        assertTrue(fromEncoded.getEncodedValue().startsWith("{base64}"));
        // Equality looks at the encoding and the decoded value, so these two match while sas1 and
        // fromEncoded do not.
        assertEquals(new EncodedString(SasPasswordString.SAS002_ENCODING, "pw"),
                new EncodedString(SasPasswordString.SAS002_ENCODING, Encryption.encrypt("pw")));
        assertNotEquals(sas1, fromEncoded);
        EncodedString plain = new EncodedString(null, "pw");
        assertEquals("pw", plain.getEncodedValue());
        // An equal string that is not the encoding constant object itself is rejected.
        assertThrows(IllegalArgumentException.class, () -> new EncodedString(new String("sas001"), "pw"));
        assertThrows(IllegalStateException.class, () -> new EncodedString(null, "{sas002}!!"));
    }

    @Test
    void cryptoProviders() {
        // Names match without regard to case; an unknown or null name gives null.
        Crypto crypto = Crypto.getCrypto("sasproprietary", new Properties());
        assertEquals("SASPROPRIETARY", crypto.getName());
        assertNull(Crypto.getCrypto("DES", new Properties()));
        assertNull(Crypto.getCrypto(null, new Properties()));
        Properties only = new Properties();
        only.setProperty("encryptionProviders", "com.ralnoro.util.PasswordsTest$Rot,com.ralnoro.net.crypto.sas.SasCrypto");
        assertTrue(Crypto.getCrypto("ROT", only) instanceof Rot);
        assertTrue(Crypto.getCrypto("SASPROPRIETARY", only) != null);
        // A provider list without SasCrypto leaves SASPROPRIETARY unfound.
        only.setProperty("encryptionProviders", "com.ralnoro.util.PasswordsTest$Rot");
        assertNull(Crypto.getCrypto("SASPROPRIETARY", only));
    }

    /** Another provider, named by the encryptionProviders property. */
    public static class Rot extends Crypto {
        public Rot(Properties properties) { }
        public String getSupportedNames() { return "ROT,ROT13"; }
        public CipherInterface openCipher() { return null; }
    }
}
