package com.ralnoro.util;

/**
 * A range of numbers; LOW and HIGH are the infinities.
 */
public class NumericRangeSegment extends RangeSegment
{
	private double min;
	private double max;

	/** Both bounds included. */
	public NumericRangeSegment(double min, double max)
	{
		this.min = min;
		this.max = max;
	}

	/** @return the minimum */
	public double getMin()
	{
		return min;
	}

	/** @return the maximum */
	public double getMax()
	{
		return max;
	}

	/**
	 * @param value a Number, or null
	 * @return 0 if the value is in range, -1 if below, 1 if above and -2 for null
	 */
	public int inRange(Object value)
	{
		if (value == null)
			return -2;
		// Any value other than a Number throws ClassCastException; a long beyond 2^53 loses
		// precision as a double.
		double v = ((Number) value).doubleValue();
		// If min is above max, every value is out of range.
		if (v < min || (minExclude && v == min))
			return -1;
		if (v > max || (maxExclude && v == max))
			return 1;
		return 0;
	}
}
