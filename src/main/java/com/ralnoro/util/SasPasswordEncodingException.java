package com.ralnoro.util;

/**
 * A password string cannot be encoded or decoded.
 */
public class SasPasswordEncodingException extends Exception {

    /**
     * @param message the detail message
     */
    public SasPasswordEncodingException(String message) {
        // decode passes on Base64's own message as this message.
        super(message);
    }
}
