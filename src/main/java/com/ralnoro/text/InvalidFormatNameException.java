/*
 * An invalid-format exception that also records the base format name involved.
 */
package com.ralnoro.text;

public class InvalidFormatNameException extends InvalidFormatException {
	
	public InvalidFormatNameException(String errMsg,String baseFormat)
	{
		super(errMsg);
		setBaseFormatName(baseFormat);
	}

}
