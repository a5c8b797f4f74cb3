package com.ralnoro.net;

/**
 * Encodes strings so that every character outside of LATIN-1 (above 0xFF), as well as the backslash itself, is written as a backslash,
 * the letter 'u' and four hexadecimal digits. All other characters are passed through unchanged. Decoding reverses this escaping.
 * Unlike URLEncoder, no %XX encoding is applied to the characters within LATIN-1.
 */
public class UnicodeURLEncoder {

	private static final char[] hex = "0123456789ABCDEF".toCharArray();
	/**
	 * Sized 103 because 'f' (102) is the highest hex digit character; a non-hex character at or
	 * above 103 makes the lookup throw IndexOutOfBoundsException.
	 */
	private static final char[] decode = new char[103];

	static {
		for (int i = 0; i < hex.length; i++) {
			decode[hex[i]] = (char) i;
			decode[Character.toLowerCase(hex[i])] = (char) i;
		}
	}

	/**
	 * Shared instance used by the static encode and decode helpers.
	 */
	public final static UnicodeURLEncoder defaultInstance = new UnicodeURLEncoder();

	public final static String encode(String toEncode) {
		return defaultInstance.encodeString(toEncode);
	}

	public final static String decode(String toEncode) {
		return defaultInstance.decodeString(toEncode);
	}

	public String encodeString(String in) {
		int len=0;
		// The first pass only sizes the buffer: 6 chars per escaped character, 1 otherwise.
		for (int i = 0, length = in.length(); i < length; i++) {
			char ch = in.charAt(i);
			if (ch > 0xFF) {
				len += 6;
			} else {
				len++;
			}
		}
		StringBuffer buffer = new StringBuffer(len);
		for (int i = 0, length = in.length(); i < length; i++) {
			char ch = in.charAt(i);
			// if the character is above 0xFF or a backslash escape it
			if (ch > 0xFF || ch == '\\') {
				buffer.append('\\').append('u').append(hex[(ch >> 12) & 0x000F]).append(hex[(ch >> 8) & 0x000F]).append(
						hex[(ch >> 4) & 0x000F]).append(hex[ch & 0x000F]);
			} else {
				buffer.append(ch);
			}
		}
		String s = buffer.toString();
		return s;
		 
	}

	public String decodeString(String in) {
		try {
			int len=0;
			// Each escape occupies 6 input chars but yields one output char, so the loop skips the
			// 5 chars after the backslash.
			for (int i = 0, length = in.length(); i < length; i++) {
				char ch = in.charAt(i);
				if (ch == '\\') {
					i += 5;
				}
				len++;
			}
			final StringBuffer buffer = new StringBuffer(len);
			for (int i = 0, length = in.length(); i < length; i++) {
				char ch = in.charAt(i);
				// a backslash starts an escape: skip the marker character and read four hex digits
				if (ch == '\\') {
					// The character after the backslash is read but not checked; any marker is
					// accepted.
					ch = in.charAt(++i);
					char h1 = in.charAt(++i);
					char h2 = in.charAt(++i);
					char h3 = in.charAt(++i);
					char h4 = in.charAt(++i);
					ch = (char) ((decode[h1]<< 12) | (decode[h2] << 8) | (decode[h3] << 4) | decode[h4]);
				}
				buffer.append(ch);
			}
			String s = buffer.toString();
			return s;
		} catch (IndexOutOfBoundsException out) {
			throw new IllegalArgumentException(in);
		}
	}
}
