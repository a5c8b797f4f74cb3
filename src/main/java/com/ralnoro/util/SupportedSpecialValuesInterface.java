package com.ralnoro.util;

/**
 * This interface defines a getter for a supported special value.
 */
public interface SupportedSpecialValuesInterface
{
	/**
	 * Returns the special values an implementing object accepts.
	 */
	SupportedSpecialValues getSupportedSpecialValues();
}
