package com.ralnoro.net.crypto;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decrypts with the algorithm of the Crypto that opened it.
 */
public interface CipherInterface {

	/**
	 * @param cipherTextLength the length of a cipher text
	 * @return the largest length of the plain text it can give
	 */
	public int getMaxPlainTextLength(int cipherTextLength);

	/**
	 * Decrypts a cipher text.
	 * 
	 * @param in the cipher text
	 * @param length the number of bytes to read from <code>in</code>
	 * @param out receives the plain text
	 * @param offset where the plain text starts in <code>out</code>
	 * @return the number of bytes written to <code>out</code>
	 * @exception IOException if the cipher text cannot be read
	 */
	public int decrypt(InputStream in, int length, byte[] out, int offset) throws IOException;
}
