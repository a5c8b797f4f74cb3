package com.ralnoro.util;

/**
 * A range of values with the label (or format) that the range maps to.
 */
public abstract class RangeSegment
{
	/** True if the minimum itself lies outside the range. */
	protected boolean minExclude;

	/** True if the maximum itself lies outside the range. */
	protected boolean maxExclude;

	/** The label of the range, or the format that replaced it. */
	private Object value;

	/** Both bounds included, no label. */
	public RangeSegment()
	{
	}

	/** Set whether the minimum is excluded. */
	public void setMinExclude(boolean trueOrFalse)
	{
		// inRange in the subclasses reads these flags on every call, so changing them changes
		// later results.
		minExclude = trueOrFalse;
	}

	/** Set whether the maximum is excluded. */
	public void setMaxExclude(boolean trueOrFalse)
	{
		maxExclude = trueOrFalse;
	}

	/** @return true if the minimum is excluded */
	public boolean getMinExclude()
	{
		return minExclude;
	}

	/** @return true if the maximum is excluded */
	public boolean getMaxExclude()
	{
		return maxExclude;
	}

	/** Set the label of the range, or the format that replaces it. */
	public void setValue(Object value)
	{
		// One slot holds either the label or a format.
		this.value = value;
	}

	/**
	 * @param testValue the value being looked up
	 * @return the stored label, or the format that replaced it
	 */
	public Object getValue(Object testValue)
	{
		// The base returns the stored object whatever testValue is; the parameter lets an override
		// choose by the value being looked up.
		return value;
	}

	/**
	 * @return 0 if the value is in range, -1 if below, 1 if above and -2 for null
	 */
	public abstract int inRange(Object value);
}
