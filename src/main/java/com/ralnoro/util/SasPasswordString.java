package com.ralnoro.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Encodes password strings as "{" + encoding + "}" + payload, and decodes them by that prefix.
 * <p>
 * These are this library's own encodings: for every scheme the payload is the Base64 of the
 * text's UTF-8 bytes. They hide a password from a casual reader only, and they read no strings
 * made elsewhere.
 */
public class SasPasswordString {

    /** The "sas001" encoding. */
    public static final String SAS001_ENCODING = "sas001";

    /** The "sas002" encoding. */
    public static final String SAS002_ENCODING = "sas002";

    /** The "base64" encoding. */
    public static final String BASE64_ENCODING = "base64";

    /**
     * @param encoding one of the encoding constants
     * @param text the text to encode
     * @return the encoded text
     * @throws SasPasswordEncodingException if the encoding is unknown
     */
    public static String encode(String encoding, String text) throws SasPasswordEncodingException {
        // An unknown encoding is rejected before any output is made; a null text throws
        // NullPointerException.
        if (!isKnown(encoding)) {
            throw new SasPasswordEncodingException("Unknown encoding: " + encoding);
        }
        // All three encodings give the same payload, so only the prefix differs: "sas002" and "ab"
        // give "{sas002}YWI=".
        return "{" + encoding + "}"
                + Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * @param encoded a text made by encode
     * @return the plain text
     * @throws SasPasswordEncodingException if the prefix names no known encoding or the payload
     *   is not valid
     */
    public static String decode(String encoded) throws SasPasswordEncodingException {
        // The first '}' ends the prefix; no known name and no Base64 character contains '}'.
        int end = encoded.indexOf('}');
        // startsWith is tested first, so when substring runs end is at least 1 and cannot be below
        // the start index.
        if (!encoded.startsWith("{") || end < 0 || !isKnown(encoded.substring(1, end))) {
            throw new SasPasswordEncodingException("Not an encoded password string.");
        }
        try {
            // The basic decoder takes no line breaks, and a bad character becomes
            // SasPasswordEncodingException.
            return new String(Base64.getDecoder().decode(encoded.substring(end + 1)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new SasPasswordEncodingException(e.getMessage());
        }
    }

    private static boolean isKnown(String encoding) {
        return SAS001_ENCODING.equals(encoding) || SAS002_ENCODING.equals(encoding)
                || BASE64_ENCODING.equals(encoding);
    }
}
