package com.ralnoro.text;

/**
 * Thrown when a format name, width or definition is not valid.
 */
public class InvalidFormatException extends Exception {

	/**
	 * Null until setBaseFormatName is called; neither constructor sets it.
	 */
	private String baseFormatName;

	public InvalidFormatException()
	{
		super();
	}

	public InvalidFormatException(String errMsg)
	{
		super(errMsg);
	}

	/** Set the base format name the error is about. */
	public void setBaseFormatName(String baseFormatName)
	{
		this.baseFormatName = baseFormatName;
	}

	/** @return the base format name the error is about, or null */
	public String getBaseFormatName()
	{
		return baseFormatName;
	}
}
