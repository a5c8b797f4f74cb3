/*
 * Exception that carries the allowed minimum and maximum width; the four-argument constructor also
 * stores a message and records the base format name through the inherited setter.
 */
package com.ralnoro.text;

public class InvalidFormatWidthException extends InvalidFormatException {
    private int m_minWidth;
    private int m_maxWidth;

    public InvalidFormatWidthException(int min, int max)
    {
        super();
        m_minWidth = min;
        m_maxWidth = max;
    }

    public InvalidFormatWidthException(String errMsg,String baseFormat,int min,int max)
    {
        super(errMsg);
        setBaseFormatName(baseFormat);
        m_minWidth = min;
        m_maxWidth = max;
    }

    public int getMinWidth()
    {
        return m_minWidth;
    }

    public int getMaxWidth()
    {
        return m_maxWidth;
    }
}
