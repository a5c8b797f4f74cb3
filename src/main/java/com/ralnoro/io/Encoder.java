package com.ralnoro.io;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UTFDataFormatException;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Vector;

/**
 * Encoder is a thread safe, easy to use facade for using Java NLS.
 */
public
class Encoder implements EncoderInterface {
	/**
	 * One input stream and one output stream are reused across calls; the reader and writer stay
	 * bound to them until setEncoding or reset.
	 */
	protected BytesInputStream	iStream;
	protected ByteArrayOutputStream	oStream;
	protected InputStreamReader	reader;
	protected OutputStreamWriter	writer;
	protected String		encoding;
	protected char[]		byteByffer;
	protected char[]		charBuffer;
	private char[]			charArray;
	private static final int	MAX_POOL_SIZE = 64;
	public static boolean		DEBUG = false;
	protected static final String	EmptyString = "";
	private byte[]			byteArray;

	/** Create an <tt>Encoder</tt> for a specific encoding
	  *
	  */
	public Encoder(String encoding) throws UnsupportedEncodingException {
		setEncoding(encoding);
	}
	/** Create an <tt>Encoder</tt> for the default encoding
	  *
	  */
	public Encoder() {
		try {
			// A null encoding selects the platform default, so this exception is not expected to
			// occur.
			setEncoding(null);
		}
		catch ( UnsupportedEncodingException ignore ) {
			;
		}
	}
	protected Reader getReader() {
		return reader;
	}
	protected void createReader() throws UnsupportedEncodingException {
		if ( iStream == null ) {
			iStream = new BytesInputStream(null);

		}
		String enc = getEncoding();
		if ( enc == null ) {
			reader = new InputStreamReader(iStream);
		}
		else {
			// Use the alias name for ISO8859_1
			if (enc.equals("ISO8859_1"))
				enc = "8859_1";
			reader = new InputStreamReader(iStream,enc);
		}
	}
	protected Writer getWriter() {
		return writer;
	}
	protected void createWriter() throws UnsupportedEncodingException {
		if ( oStream == null )
			oStream = new ByteArrayOutputStream();

		String enc = getEncoding();
		if ( enc == null )
			writer = new OutputStreamWriter(oStream);
		else {
			// Use the alias name for ISO8859_1
			if (enc.equals("ISO8859_1"))
				enc = "8859_1";

			writer = new OutputStreamWriter(oStream,enc);
		}
	}

	public void setEncoding(String encoding) throws UnsupportedEncodingException {
		this.encoding = encoding;
		createReader();
		createWriter();
	}

	public String getEncoding() {
		return encoding;
	}

	public final String toString(byte[] bytes ) {
		return toString(bytes, 0, bytes.length);
	}
	/**
	 * Synchronized because every call shares the same stream, reader and character buffer.
	 */
	public synchronized String toString(byte[] bytes, int offset, int length) {
		if ( length == 0 )
			return EmptyString;

		try {
			int nChars = encode(bytes, offset, length);
			String string = new String(charBuffer, 0, nChars);
			// Buffers of one million characters or more are dropped after use so one large
			// conversion does not hold memory indefinitely.
			if (charBuffer.length >= 1048576) // 1 MB
				charBuffer = null;
			return string;
		}
		catch ( IOException e ) {
			// Decoding failures return null rather than throwing.
			return null;
		}
	}
	protected int encode(byte[] bytes, int offset, int length) throws IOException {
			iStream.setBytes(bytes, offset, length);

			Reader reader = getReader();

			// length bytes decode to at most length chars in a single read, so a buffer of the
			// byte count is enough.
			ensureBuffer(length);
			// Only one read is made, so the returned count may be less than the number of
			// characters the bytes hold.
			length = reader.read(charBuffer, 0, length);

			return length;
	}
	public final char[] toCharArray(byte[] bytes) {
		return toCharArray(bytes, 0, bytes.length);
	}
	public synchronized char[] toCharArray(byte[] bytes, int offset, int length) {
		try {
			int nChars = encode(bytes, offset, length);
			char[] charArray = new char[nChars];
			System.arraycopy(charBuffer, 0, charArray, 0, nChars);
			return charArray;

		}
		catch ( IOException e ) {
			return null;
		}
	}
	public final byte[] toByteArray(String string) {
		return toByteArray(string, 0, string.length());
	}
	public final synchronized byte[] toByteArray(String string, int offset, int length) {
		ensureBuffer(length);
		// The chars are copied into the shared buffer and then encoded from it, which is why this
		// method is synchronized.
		string.getChars(offset, offset + length, charBuffer, 0);
		return toByteArray(charBuffer, 0, length);
	}
	protected void ensureBuffer(int size) {
		if (charBuffer == null || charBuffer.length < size)
			charBuffer = new char[size];
	}
	public final byte[] toByteArray(char[] chars) {
		return toByteArray(chars, 0, chars.length);
	}
	public synchronized byte[] toByteArray(char[] chars, int offset, int length) {
		Writer writer = getWriter();
		// reset empties the shared output so each result holds only this call's bytes.
		oStream.reset();
		try {
			writer.write(chars, offset, length);
			writer.flush();
		}
		catch ( IOException ioe ) {
			System.out.println(ioe.getMessage());
			ioe.printStackTrace();
		}
		return oStream.toByteArray();
	}

	public byte[] getByteArray(int nBytes) {
		// The array is reused unless it is no larger than nBytes, so callers must not keep it
		// across calls.
		if ( byteArray == null || byteArray.length <= nBytes )
			byteArray = new byte[nBytes];
		return byteArray;
	}
	public char[] getCharArray(int nChars) {
		if ( charArray == null || charArray.length <= nChars )
			charArray = new char[nChars];
		return charArray;
	}
	//--------------------------------------
	// Static Methods
	//--------------------------------------
	/**
	 * Reads a string of length utflen that has been encoded
	 * into the UTF8 format using a DataInput
	 */
	public static final String readUTF(DataInput in) throws IOException {
		int utflen = in.readUnsignedShort();
		return readUTF(in, utflen);
	}

	/**
	 * Reads a string of length utflen that has been encoded
	 * into the UTF8 format using a DataInput
	 */
	public static final String readUTF(DataInput in, int utflen) throws IOException {
		// utflen counts encoded bytes, not characters, so the char array below is an upper bound
		// and strlen tracks its real use.
		if ( utflen == 0 )
			return EmptyString;

		char str[] = new char[utflen];
		int count = 0;
		int strlen = 0;
		while (count < utflen) {
			int c = in.readUnsignedByte();
		switch (c >> 4) {
		    case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7:
			/* 0xxxxxxx*/
			count++;
			str[strlen++] = (char)c;
			break;
		    case 12: case 13:
			/* 110x xxxx   10xx xxxx*/
			count += 2;
			// Checked before reading continuation bytes, so a sequence that would overrun the
			// declared length is rejected.
			if (count > utflen)
			    throw new UTFDataFormatException();
			int char2 = in.readUnsignedByte();
			if ((char2 & 0xC0) != 0x80)
			    throw new UTFDataFormatException();
			str[strlen++] = (char)(((c & 0x1F) << 6)
						| (char2 & 0x3F));
			break;
		    case 14:
			/* 1110 xxxx  10xx xxxx  10xx xxxx*/
			count += 3;
			if (count > utflen)
			    throw new UTFDataFormatException();
			char2 = in.readUnsignedByte();
			int char3 = in.readUnsignedByte();
			if (((char2 & 0xC0) != 0x80) || ((char3 & 0xC0) != 0x80))
			    throw new UTFDataFormatException();
			str[strlen++] = (char)(((c & 0x0F) << 12)
					    | ((char2 & 0x3F) << 6)
					    | ((char3 & 0x3F) << 0));
			break;
		    default:
			// Lead bytes of 10xxxxxx and 1111xxxx are outside this one-to-three-byte format.
			throw new UTFDataFormatException(Byte.toString((byte)c));
		}
		}
		return new String(str, 0, strlen);
	}

	public static void writeUTF(String string, DataOutputStream stream) throws IOException {
		if ( string == null )
			string = EmptyString;

		stream.writeUTF(string);
	}

	public static void writeUTF32(String string, DataOutputStream stream) throws IOException {
		if ( string == null )
			string = EmptyString;

		// Writes a four-byte length in place of writeUTF's two-byte one, so the data may be over
		// 65535 bytes; readUTF(DataInput, int) reads it back.
		stream.writeInt(utfByteCount(string));
		writeUTFData(string, stream);
	}
	public static int utfByteCount(String string) {
		int utfLength = 0;

		int length = string.length();
		for ( int i = 0 ; i < length; i++ ) {
			int c = string.charAt(i);
			// Character 0 is counted as two bytes, as in modified UTF-8, so no zero byte appears
			// in the output.
			if ((c >= 0x0001) && (c <= 0x007F))
			    utfLength++;
			else if (c > 0x07FF)
			    utfLength += 3;
			else
			    utfLength += 2;
		}
		return utfLength;
	}
	public static void writeUTFData(String string, DataOutputStream stream) throws IOException {
		if ( string == null )
			string = EmptyString;

		int length = string.length();
		int utfLength = utfByteCount(string);

		// When every character takes one byte, each char is written directly as a byte.
		if ( length == utfLength ) {
			for ( int i = 0 ; i < length; i++) {
				int c = string.charAt(i);
				stream.write((byte)c);
			}
		}
		else {
			for ( int i = 0 ; i < length; i++ ) {
				int c = string.charAt(i);
				if ((c >= 0x0001) && (c <= 0x007F)) {
				    stream.write((byte)c);

				} else if (c > 0x07FF) {
				    stream.write((byte)(0xE0 | ((c >> 12) & 0x0F)));
				    stream.write((byte)(0x80 | ((c >>  6) & 0x3F)));
				    stream.write((byte)(0x80 | ((c >>  0) & 0x3F)));
				} else {
				    stream.write((byte)(0xC0 | ((c >>  6) & 0x1F)));
				    stream.write((byte)(0x80 | ((c >>  0) & 0x3F)));
				}
			}
		}
	}

	/** Reset all data structures used by this class
	  * Normally not used, but available
	  */
	public void reset() {
		charArray = null;
		reader = null;
		writer = null;
		iStream = null;
		oStream = null;
		try {
			// Rebuilds the reader, writer and streams for the current encoding after they are
			// cleared above.
			setEncoding(encoding);
		}
		catch ( UnsupportedEncodingException ignore ) {
		}
	}

	//----------------------------------------------
	// Static methods for managing Encoder instances
	//----------------------------------------------
	static protected Vector encoders = new Vector();
	/** Returns an instance of a ready-to-use {@code EncoderInterface}. There is no guarantee
	 *  that the {@code EncoderInterface} implementation returned is one of the standard
	 *  {@code Encoder} or {@code Cp1047Encoder} implementations
	 */
	public static EncoderInterface getInstance(String encoding) throws UnsupportedEncodingException {
		if ( DEBUG )
			System.out.println("_DEBUG_:Looking for encoder " + encoding);
		synchronized (encoders) {
			int encodersLen = encoders.size();
			for (int i=0; i<encodersLen; i++) {
				EncoderInterface enc = (EncoderInterface)encoders.elementAt(i);
				// A pooled encoder is removed while in use, so no two callers share one; a null
				// encoding never matches a pooled entry.
				if ( encoding != null && encoding.equals(enc.getEncoding())) {
					encoders.removeElementAt(i);
					if ( DEBUG )
						System.out.println("_DEBUG_:Found encoder in pool");
					return enc;
				}
			}
			// Not in pool.  Punt...
			EncoderInterface encoder;
			// Cp1047 is handled by a special encoder only when the JVM's own Cp1047 decoding fails
			// the check.
			if (encoding != null && encoding.equalsIgnoreCase("cp1047") && needsCp1047Patch() )
				encoder = new Cp1047Encoder();
			else
				encoder = new Encoder(encoding);

			if ( DEBUG )
				System.out.println("_DEBUG_:Creating new encoder "+encoder.getClass().getName());

			return encoder;
		}
	}
	/** Return an instance to the pool of ready-to-use {@code EncoderInterface}
	 *
	 */
	public static void returnInstance(EncoderInterface encoder) {
		if ( DEBUG )
			System.out.println("_DEBUG_:Returning encoder to pool: "+encoder.getEncoding());
		synchronized (encoders) {

			// At most 64 encoders are pooled; extras are left for garbage collection.
			if (encoders.size() < MAX_POOL_SIZE) {
				try {
					Encoder enc = (Encoder)encoder;
					// Dropping the buffer keeps pooled encoders small; ensureBuffer recreates it
					// when needed.
					enc.charBuffer = null; // Drop the character buffer
					try {
						// Input still ready in the reader would be mixed into the next decode, so
						// the encoder is rebuilt before pooling.
						if ( enc.reader.ready() ) {
							// Unread input is still pending; start fresh
							enc.reset();
						}
					}
					catch ( IOException ioe ) {
					}
				}
				catch ( ClassCastException cce ) {
					// Not an Encoder; pool it as is
				}
				encoders.addElement(encoder);
			}
			else {
				if ( DEBUG )
					System.out.println("_DEBUG_:No room in pool; discarding encoder");
			}
		}
	}
	// Part of a hack to see if broken
	// Cp1047 handler is in core
	//
	static final byte[] AA = new byte[] {0x41,(byte)0xc1};
	public static boolean isValid(String encoding) {

		try {
			// Cp1047 counts as valid even when the JVM's decoder fails the check, because the
			// special encoder handles it.
			if ( encoding.equals("Cp1047") && needsCp1047Patch() )
				return true;

			// Check for encoding in JVM
			new String(AA, encoding);
			return true;
		}
		catch ( UnsupportedEncodingException uee ) {
			return false;
		}
	}
	public String toString() {
		return encoding;
	}
	/**
	 * Encoders are equal when their encodings match, with two null encodings counting as equal.
	 */
	public boolean equals(Encoder enc ) {
		if (enc == null)
			return false;
		if (enc.getEncoding() == null)
			return getEncoding() == null;
		return enc.getEncoding().equals(getEncoding());
	}
	public boolean equals(Object object) {
		if ( object instanceof Encoder )
			return equals((Encoder)object);
		return false;
	}
	public int hashCode() {
		return encoding != null
			? encoding.hashCode()
			: 0;
	}
	// Checks whether the JVM's Cp1047 decoder fails to map
	// 0xC1 to 'A'
	private static Boolean needsCp1047Patch = null;
	private static boolean needsCp1047Patch() {
		if ( needsCp1047Patch == null ) {
			// The result is computed once and cached; it defaults to true, so a JVM that does not
			// support Cp1047 also reports that the patch is needed.
			needsCp1047Patch = Boolean.TRUE;
			// Unsynchronized, so concurrent first calls may each compute it, but they reach the
			// same answer.
			try {
				// Check for broken Cp1047 in JVMs
				if ( new String(AA,"Cp1047").charAt(1) == 'A' )
					needsCp1047Patch = Boolean.FALSE;
			}
			catch ( UnsupportedEncodingException uee ) { }
		}
		return needsCp1047Patch.booleanValue();
	}
}
