/*
 * Character format that returns its input text unchanged under any format name it is given. The
 * constructor registers a single default entry accepting widths 1 to 32767, and format and
 * informat share one output buffer.
 */
package com.ralnoro.text;

import java.util.Locale;

/**
 *Provides support for standard character formats (SAS Formats)
 */
class StandardNoopCharacter extends SASCharacterFormat 
{

	protected StandardNoopCharacter( String name, Locale locale ) 
	{
		try {
			this.setLocale( locale );
			SASFormatEntry entry = null;
			String classNameStr = StandardNoopCharacter.class.getName();

			entry = new SingleEntry( name, classNameStr );
			entry.addPattern( 1, 32767, null, true );
			formatInfo = new SASFormatInfo( entry, name, -1, -1 );
		} catch ( InvalidFormatException ife )
		{
			ife.printStackTrace();
		}
	}

	private StringBuffer buffer = new StringBuffer();
	
	public StringBuffer format( String s )
	{
		// Each call clears the shared buffer, so it overwrites the StringBuffer returned by the
		// previous call.
		buffer.setLength( 0 );
		buffer.append (s);
		return buffer;
	}
	public StringBuffer informat( String s )
	{
		buffer.setLength( 0 );
		return buffer.append (s);
	}	

}
