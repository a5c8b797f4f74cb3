package com.ralnoro.text;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The base of every format table entry: the format's name as registered, its base name, class
 * and widths, and the locale of its resource texts.
 */
class TableEntry implements FormatDescription
{
	/** The name as registered, for example "Dw.d". */
	protected String format;
	/** The base format name, for example "D". */
	protected String baseFormat;
	/** The format class. */
	protected String className;
	/** Starts above any real width, so the first pattern added sets it. */
	protected int minWidth = Integer.MAX_VALUE;
	/**
	 * Zero until setMaxWidth or a subclass sets it.
	 */
	protected int maxWidth;
	protected int defaultWidth;
	protected Locale formatLocale;

	TableEntry()
	{
	}

	TableEntry(String format, String className)
	{
		this.format = format;
		// Subclasses may narrow this; SASFormatEntry strips the width suffix.
		this.baseFormat = format;
		this.className = className;
	}

	public String getClassName()
	{
		return className;
	}

	public String getBaseFormatName()
	{
		return baseFormat;
	}

	public int getDefaultWidth()
	{
		return defaultWidth;
	}

	public void setDefaultWidth(int defaultWidth)
	{
		this.defaultWidth = defaultWidth;
	}

	public int getMinWidth()
	{
		return minWidth;
	}

	public void setMinWidth(int minWidth)
	{
		this.minWidth = minWidth;
	}

	public int getMaxWidth()
	{
		return maxWidth;
	}

	public void setMaxWidth(int maxWidth)
	{
		this.maxWidth = maxWidth;
	}

	/** @return the name as registered, such as "Dw.d" */
	public String getDescription()
	{
		return format;
	}

	public String getDescription(Locale locale)
	{
		return getDescription();
	}

	/** A name ending in ".d" takes a decimal width. */
	public boolean isDecimalWidthSupported()
	{
		// For example, "Fw.d" takes a decimal width and "BESTw" does not.
		return format != null && format.endsWith(".d");
	}

	public int getMinDValue()
	{
		// The decimal width runs from 0 to 31 for names ending in ".d"; otherwise both bounds are
		// -1.
		return isDecimalWidthSupported() ? 0 : -1;
	}

	public int getMaxDValue()
	{
		return isDecimalWidthSupported() ? 31 : -1;
	}

	/** @return the locale of the resource texts, or null for the default one */
	public Locale getFormatLocale()
	{
		return formatLocale;
	}

	public void setFormatLocale(Locale locale)
	{
		this.formatLocale = locale;
	}

	/**
	 * @param key a resource key
	 * @return the entry's text for its format locale from this package's Resources bundle, or
	 *         null when the key is absent
	 */
	public String getString(String key)
	{
		try
		{
			// A missing bundle also throws MissingResourceException, so it gives null as well.
			return ResourceBundle.getBundle("com.ralnoro.text.Resources",
				formatLocale == null ? Locale.getDefault() : formatLocale).getString(key);
		}
		catch (MissingResourceException e)
		{
			return null;
		}
	}
}
