package com.ralnoro.text;

import java.util.Locale;

/**
 * The base format name, width, decimal width and locale of a format.
 */
public interface SASFormatInterface
{
    /** @return the base format name */
    public String getBaseFormatName();

    /** Set the base format name. */
    public void setBaseFormatName(String name);

    /** @return the width */
    public int getWidth();

    /** Set the width. */
    public void setWidth(int value);

    /** @return the decimal width; -1 or below means it is not used */
    public int getDecimalWidth();

    /** Set the decimal width; -1 or below means it is not used. */
    public void setDecimalWidth(int value);

    /** @return the locale */
    public Locale getLocale();

    /** Set the locale. */
    public void setLocale(Locale locale);
}
