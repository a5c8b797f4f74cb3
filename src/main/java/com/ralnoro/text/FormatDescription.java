/*
 * Describes a format by its class name, default and allowed widths, whether it takes a decimal
 * part and in what range, its base name and descriptions.
 */
package com.ralnoro.text;

import java.util.Locale;

/**
 * Interface to provide information about a format
 *
 */
public interface FormatDescription {
	public String getClassName();
	public int getDefaultWidth();
	public int getMaxWidth();
	public int getMinWidth();
	public boolean isDecimalWidthSupported();
	public int getMaxDValue();
	public int getMinDValue();
	public String getBaseFormatName();
	public String getDescription();
	public String getDescription(Locale locale);
}
