package com.ralnoro.text;

/**
 * A built-in format's table entry. The registered name carries a lower-case width suffix
 * ("Dw.d", "$CHARw"); the base format name drops it ("D", "$CHAR").
 */
abstract class SASFormatEntry extends TableEntry
{
	SASFormatEntry(String baseName, String className)
	{
		// super sets baseFormat to the full name; it is narrowed below.
		super(baseName, className);
		int end = baseName.length();
		// Strips trailing lower-case letters and dots: "Dw.d" gives "D", "$CHARw" gives "$CHAR",
		// "NLTIMEw" gives "NLTIME".
		while (end > 0 && (Character.isLowerCase(baseName.charAt(end - 1)) || baseName.charAt(end - 1) == '.'))
			end--;
		baseFormat = baseName.substring(0, end);
	}

	/** Add a pattern for the widths min to max, the default one if isDefault. */
	public abstract void addPattern(int min, int max, String pattern, boolean isDefault);

	/** Add a pattern for the widths min to max. */
	public abstract void addPattern(int min, int max, String pattern);

	/** @return the pattern of the named format for the width */
	public abstract String getPattern(String format, int width) throws InvalidFormatException;

	/** @return the default pattern of the named format */
	public abstract String getPattern(String format) throws InvalidFormatException;

	/** @return a description of each format name this entry registers */
	abstract FormatDescription[] getFormatDescription();
}
