package com.ralnoro.net.crypto;

/**
 * A cipher cannot be opened or used.
 */
public class CryptoException extends Exception {

	/**
	 * @param message the detail message
	 */
	public CryptoException(String message) {
		// Only a message is kept; there is no constructor taking a cause.
		super(message);
	}
}
