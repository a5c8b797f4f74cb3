package com.ralnoro.text;

import java.util.Vector;

/**
 *Provides support for standard character formats (SAS Formats)
 */
class StandardCharacter extends SASCharacterFormat 
{
	/**
	 * output buffer for the formatting operations
	 */
	private StringBuffer buffer = new StringBuffer( 32 );

	protected StandardCharacter()
	{
	}
	

	public StringBuffer format( String value )
	{
		// One buffer is reused, so a returned buffer is overwritten by the next call on this
		// instance.
		buffer.setLength( 0 );
		int width = info.getWidth();
		int length = value.length();
		String format = info.getBaseFormat();
		// The second character of the base format name picks the conversion, for example "$HEXw"
		// gives 'H'. "$w", "$CHARw" and one-character names fall through to plain text.
		char c = (format.length() > 1) ? format.charAt( 1 ) : '$';
		
		switch ( c ) {
			case 'O' :  // Octal
				characterToOctal( value, width, buffer ); 
				break;
			case 'H' :  // Hex
				characterToHex( value, width, buffer ); 
				break;
			case 'B' :  // Binary
				characterToBinary( value, width, buffer ); 
				break;
			case 'A' :  // ASCII format
			case 'a' :  
			default :
				// Plain text is cut or blank-padded to exactly width characters.
				if ( width - length < 0 )
					buffer.append( value.substring( 0, width ) );
				else 
					insertTrailingWhitespaces( 
						buffer.append( value ), width-length );
				break;
		}
		return buffer;
	}


	public StringBuffer informat( String value )
	{
		buffer.setLength( 0 );
		int width = info.getWidth();
		int length = value.length();
		String format = info.getBaseFormat();
		char c = (format.length() > 1) ? format.charAt( 1 ) : '$';
		
		switch ( c ) {
			case 'O' :  // Octal
				octalToCharacter( value, width, buffer );
				break;
			case 'H' :  // Hex
				hexToCharacter( value, width, buffer );
				break;
			case 'B' :  // Binary
				binaryToCharacter( value, width, buffer );
				break;
			case 'A' :  // ASCII format
			case 'a' :  
			default :
				if ( width - length < 0 )
					buffer.append( value.substring( 0, width ) );
				else 
					insertTrailingWhitespaces( 
						buffer.append( value ), width-length );
				break;
		}
		return buffer;
	}


	/**
	 * Convert character to hex
	 *
	 * @param value character value to be converted to hex
	 * @param width width for the output
	 * @param result output buffer
	 */
	protected void characterToHex( String value, int width, 
		StringBuffer result )
	{
		for ( int i = 0; i < value.length(); i ++ )
		{
			// Each char becomes at least two hex digits, for example 'A' gives "41". Chars above
			// 0xFF produce more digits and are not cut.
			String binaryValue = Integer.toHexString( value.charAt( i ) ).toUpperCase();
			for ( int j = binaryValue.length(); j < 2; j++ )
				result.append( '0' ); // pad with zeros
			result.append( binaryValue );			
		}

		// The width limits the whole encoded string, not each character.
		if ( width - result.length() < 0 ) // truncate
			result.setLength( width );
		else // pad with blanks
			insertTrailingWhitespaces( result, width-result.length() );
	}
	
	
	/**
	 * Convert hex string to character
	 *
	 * @param value hex string to be converted to character form
	 * @param width
	 * @param result output buffer
	 */
	protected void hexToCharacter( String value, int width, 
		StringBuffer result )
	{
		int v = 0;
		int n = value.length();
		boolean dirty = false; 

		/*
		 * A one byte character is represented by two hex characters. If
		 * the width parsed is an odd number, the width will be adjusted
		 * to the largest even number smaller than the width
		 */
		width = ( width < 2 ) ? width : width-(width%2);
		// Input past the adjusted width is ignored. Character.digit yields -1 for a non-hex digit,
		// and that -1 goes into the sum.
		for ( int i = 0; i < width && i < n; i++ )
		{
			dirty = true;
			// first digit of a pair: multiply by its position
			if ( ( i+1 ) % 2 != 0 )
				v += Character.digit( value.charAt( i ), 16 ) * 16;   
			else // second digit of a pair: simply add to the sum
			{
				v += Character.digit( value.charAt( i ), 16 );
				result.append( (char) v );
				v = 0;
				dirty = false;
			}
		}

		/*
		 * odd number of digits: append the incomplete character
		 */
		if ( dirty )
			result.append( (char) v );

		/*
		 * pad with blanks if length of result is less than
		 * the specified width
		 */
		if ( result.length() < width/2 )
		{
			// Pads to one blank per complete input pair the width allows.
			insertTrailingWhitespaces( result, width/2-result.length() ); 
		}
	}

	
	/**
	 * Convert character to binary
	 *
	 * @param value character to be converted
	 * @param width max width for the result
	 * @param result output buffer	
	 */
	protected void characterToBinary( String value, int width, 
		StringBuffer result )
	{
		for ( int i = 0; i < value.length(); i ++ )
		{
			// Each char becomes at least eight bits, for example 'A' gives "01000001".
			String binaryValue = Integer.toBinaryString( value.charAt( i ) );
			for ( int j = binaryValue.length(); j < 8; j++ )
				result.append( '0' ); // pad with 0's
			result.append( binaryValue );			
		}

		if ( width - result.length() < 0 ) // truncate
			result.setLength( width );
		else // pad with blanks
			insertTrailingWhitespaces( result, width-result.length() );
	}

	
	/**
	 * Convert binary string to character
	 *
	 * @param value binary string to be converted
	 * @param width max width for the result
	 * @param result output buffer	
	 */
	protected void binaryToCharacter( String value, int width, 
		StringBuffer result )
	{
		int v = 0;
		int n = value.length();
		boolean dirty = false; 
		int i_mod; 
	
                // A one byte character is represented by eight binary characters. If
                // the width parsed is not a multiple of 8,
                // the width will be adjusted to the largest multiple of 8 smaller than 
		// the width
		width = ( width < 8 ) ? width : width-(width%8);
		// Bit k (1..7) of a group is weighted 2^(8-k), and the eighth is added as is. So
		// "01000001" gives 65, 'A'. The double from Math.pow is narrowed back by the compound
		// assignment.
		for ( int i = 0; i < width && i < n; i++ )
		{
			dirty = true;
			// not the last digit of a byte: multiply by its position
			i_mod = ( i+1 ) % 8; 
			if ( ( i_mod ) != 0 ) 
				v += Character.digit( value.charAt( i ), 2 ) * Math.pow( 2, 8 - i_mod  );
			else // last digit of a byte: simply add to the sum
			{
				v += Character.digit( value.charAt( i ), 2 );
				result.append( (char) v );
				v = 0;
				dirty = false;
			}
		}

		/*
		 * incomplete last character
		 */
		if ( dirty )
			result.append( (char) v );
		
		if ( result.length() < width/8 ) 
			insertTrailingWhitespaces( result, width/8-result.length() );
	}

	
	/**
	 * Convert character to octal
	 *
	 * @param value char to be converted
	 * @param width max width for the result
	 * @param result output buffer	
	 */
	protected void characterToOctal( String value, int width, 
		StringBuffer result )
	{
		for ( int i = 0; i < value.length(); i ++ )
		{
			// Each char becomes at least three octal digits, for example 'A' gives "101".
			String binaryValue = Integer.toOctalString( value.charAt( i ) );
			for ( int j = binaryValue.length(); j < 3; j++ )
				result.append( '0' ); // pad with 0's
			result.append( binaryValue );			
		}

		if ( width - result.length() < 0 ) // truncate
			result.setLength( width );
		else // pad with blanks
			insertTrailingWhitespaces( result, width-result.length() );
	}

	
	/**
	 * Convert Octal string to character representation
	 *
	 * @param value Octal string to be converted
	 * @param width max width for the result
	 * @param result output buffer	
	 */
	protected void octalToCharacter( String value, int width, 
		StringBuffer result )
	{
		int v = 0;
		int n = value.length();
		boolean dirty = false; 
		int i_mod; 
	
                // A one byte character is represented by 3 octal characters. If
                // the width parsed is not a multiple of 3,
                // the width will be adjusted to the largest multiple of 3 smaller than 
		// the width
		width = ( width < 3 ) ? width : width-(width%3);
		// Digits 1 and 2 of a group are weighted 64 and 8, and the third is added as is. So "101"
		// gives 65, 'A'.
		for ( int i = 0; i < width && i < n; i++ )
		{
			dirty = true;
			// not the last digit of a character: multiply by its position
			i_mod = ( i+1 ) % 3; 
			if ( ( i_mod ) != 0 ) 
				v += Character.digit( value.charAt( i ), 8 ) * Math.pow( 8, 3 - i_mod  );
			else // last digit of a character: simply add to the sum
			{
				v += Character.digit( value.charAt( i ), 8 );
				result.append( (char) v );
				v = 0;
				dirty = false;
			}
		}

		/*
		 * incomplete last character
		 */
		if ( dirty )
			result.append( (char) v );
		
		if ( result.length() < width/3 ) 
			insertTrailingWhitespaces( result, width/3-result.length() );
	}


	//Hold the formats so we don't build them all the time
	private static Object[] standardCharFormats;

	/**
	 * Built once and cached in a static without locking, so concurrent first calls may each build
	 * the array.
	 */
	static synchronized Object[] getDefinedFormats() 
	{
		// already exists
		if ( standardCharFormats != null ) 
		    {
			return standardCharFormats;
		    }

		Vector temp = new Vector( 20, 5 );
		String classNameStr = StandardCharacter.class.getName();

		SASFormatEntry entry = null;

		entry = new SingleEntry( "$ASCIIw", classNameStr );
		// These formats have no DecimalFormat pattern. Only the width bands matter, and the first
		// call passes true to make it the default.
		entry.addPattern( 1, 32767, null, true );
		temp.addElement( entry );

		entry = new SingleEntry( "$BINARYw", classNameStr );
		entry.addPattern( 8, 32767, null, true );
		entry.addPattern( 1, 7, null );
		temp.addElement( entry );

		entry = new SingleEntry( "$CHARw", classNameStr );
		entry.addPattern( 1, 32767, null, true );
		temp.addElement( entry );

		entry = new SingleEntry( "$HEXw", classNameStr );
		entry.addPattern( 4, 32767, null, true );
		entry.addPattern( 1, 3, null );
		temp.addElement( entry );

		entry = new SingleEntry( "$OCTALw", classNameStr );
		entry.addPattern( 8, 32767, null, true );
		entry.addPattern( 1, 7, null );
		temp.addElement( entry );

		entry = new SingleEntry( "$w", classNameStr );
		entry.addPattern( 1, 32767, null, true );
		temp.addElement( entry );

		entry = new SingleEntry( "$Fw", classNameStr );
		entry.addPattern( 1, 32767, null, true );
		temp.addElement( entry );

		standardCharFormats = new Object[ temp.size() ];
		temp.copyInto( standardCharFormats );
		return standardCharFormats;
	}

}
