/*
 * A byte-array input stream whose source array can be swapped in place through setBytes, so one
 * instance can be reused; a null array reads as empty.
 */
package com.ralnoro.io;

import java.io.ByteArrayInputStream;

public class BytesInputStream extends ByteArrayInputStream {
	private static byte [] EMPTY_BYTE_ARRAY = new byte[] {};

	private static byte[] bytes(byte[] bytes) {
		return bytes == null ? EMPTY_BYTE_ARRAY : bytes;
	}

	private static int length(byte[] bytes) {
		return bytes == null ? 0 : bytes.length;
	}
	
	public BytesInputStream(byte[] bytes) {
		this(bytes(bytes), 0, length(bytes));
	}
	
	public BytesInputStream(byte[] bytes, int offset, int length) {
		super(bytes(bytes), offset, length);
	}

	public final void setBytes(byte[] bytes) {
		setBytes(bytes(bytes), 0, length(bytes));
	}

	public void setBytes(byte[] bytes, int offset, int length) {
		this.buf = bytes(bytes);
		// count ends the readable range, so offset 2 with length 3 lets reads return indexes 2 to
		// 4.
		this.count = offset + length;
		this.pos = offset;
		this.mark = 0;
	}
}
