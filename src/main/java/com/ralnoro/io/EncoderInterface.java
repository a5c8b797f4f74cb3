package com.ralnoro.io;

/**
 * A ready-to-use converter between bytes in one encoding and characters, as handed out by
 * Encoder.getInstance.
 */
public interface EncoderInterface {
	/** @return the name of the encoding */
	public String getEncoding();

	/** @return the characters of all the bytes */
	public String toString(byte[] bytes);

	/** @return the characters of <code>length</code> bytes from <code>offset</code> */
	public String toString(byte[] bytes, int offset, int length);

	/** @return the characters of all the bytes */
	public char[] toCharArray(byte[] bytes);

	/** @return the characters of <code>length</code> bytes from <code>offset</code> */
	public char[] toCharArray(byte[] bytes, int offset, int length);

	/** @return the bytes of the string */
	public byte[] toByteArray(String string);

	/** @return the bytes of <code>length</code> characters of the string from <code>offset</code> */
	public byte[] toByteArray(String string, int offset, int length);

	/** @return the bytes of the characters */
	public byte[] toByteArray(char[] chars);

	/** @return the bytes of <code>length</code> characters from <code>offset</code> */
	public byte[] toByteArray(char[] chars, int offset, int length);
}
