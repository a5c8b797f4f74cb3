package com.ralnoro.util;

/**
 * An accessor for Unicode character constants.
 *
 */
public class UnicodeCharacterConstants 
{
	/** Static Field : Non breaking space */
	public static final String NBSP = "&#160;";
	/**
	 * Like NBSP, these are HTML numeric character references, not the characters themselves, so
	 * they are only meaningful in HTML output.
	 */
	public static final String MINUS = "&#8722;";
	public static final String AMPERCENT = "&#38;";
	public static final String GREATER_THAN = "&#62;";
	public static final String LESS_THAN = "&#60;";
	
	
	
}
//-- END CLASS --//
//-- END DEFINITION --//
