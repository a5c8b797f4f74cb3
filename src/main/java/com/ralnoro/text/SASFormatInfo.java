package com.ralnoro.text;

import java.util.Locale;

/**
 * The width and decimal width of a built-in format.
 */
class SASFormatInfo extends Info
{
	/**
	 * -1 means the format's default; Pattern.init then keeps the decimals of the pattern.
	 */
	private int dValue;

	/**
	 * @param entry the table entry of the format
	 * @param baseFormat the base format name
	 * @param width the width, or -1 for the default width
	 * @param dValue the decimal width, or -1 for the format's default
	 */
	public SASFormatInfo(TableEntry entry, String baseFormat, int width, int dValue) throws InvalidFormatException
	{
		super(entry, baseFormat, width);
		// Stored as given, without a check against the entry's min and max D values.
		this.dValue = dValue;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	/** @return the decimal width, or -1 for the format's default */
	public int getDValue()
	{
		return dValue;
	}

	public void setDValue(int dValue)
	{
		this.dValue = dValue;
	}

	public boolean isDecimalWidthSupported()
	{
		return te.isDecimalWidthSupported();
	}

	/** @return the locale of the entry */
	public Locale getFormatLocale()
	{
		return te.getFormatLocale();
	}
}
