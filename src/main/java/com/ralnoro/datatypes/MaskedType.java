package com.ralnoro.datatypes;

import com.ralnoro.util.SasPasswordString;

/**
 * The data type for passwords, held as EncodedStrings in the sas002 encoding.
 */
public class MaskedType extends BaseMaskedType
{
	/** A shared instance. */
	public static final MaskedType DEFAULT_INSTANCE = new MaskedType();

	/**
	 * @return SasPasswordString.SAS002_ENCODING
	 */
	public String getEncoding()
	{
		// Every instance reports this one encoding.
		return SasPasswordString.SAS002_ENCODING;
	}
}
