package com.ralnoro.net.crypto.sas;

import com.ralnoro.net.crypto.CipherInterface;
import com.ralnoro.net.crypto.Crypto;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The provider of the "SASPROPRIETARY" algorithm.
 * <p>
 * Its cipher is this library's own small symmetric one: a fixed key stream is XORed over the
 * bytes, so that decrypting twice gives back the input. It reads no strings made elsewhere.
 */
public class SasCrypto extends Crypto {

	/**
	 * @param properties the properties handed to Crypto.getCrypto
	 */
	public SasCrypto(Properties properties) {
	}

	public String getSupportedNames() {
		return "SASPROPRIETARY";
	}

	public CipherInterface openCipher() {
		return new CipherInterface() {
			public int getMaxPlainTextLength(int cipherTextLength) {
				// XOR keeps one byte per byte, so the plain text is as long as the cipher text.
				return cipherTextLength;
			}

			public int decrypt(InputStream in, int length, byte[] out, int offset) throws IOException {
				// The key stream restarts at 0x5A on every call, so a text must be decrypted in
				// one call; the second key is (90 * 73 + 41) & 0xFF = 211.
				int key = 0x5A;
				int n = 0;
				// Stops at the end of in, returning fewer than length bytes.
				for (int b; n < length && (b = in.read()) != -1; n++) {
					out[offset + n] = (byte) (b ^ key);
					key = (key * 73 + 41) & 0xFF;
				}
				return n;
			}
		};
	}
}
