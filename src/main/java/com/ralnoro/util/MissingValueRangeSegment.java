package com.ralnoro.util;

import com.ralnoro.MissingValues;

/**
 * A range of missing values in the order of MissingValues.getIndex():
 * ._ &lt; . &lt; .A &lt; ... &lt; .Z.
 */
public class MissingValueRangeSegment extends RangeSegment
{
	private MissingValues min;
	private MissingValues max;

	/**
	 * @param min the first missing value, such as "._", "." or ".A"
	 * @param max the last missing value
	 */
	public MissingValueRangeSegment(String min, String max)
	{
		this.min = MissingValues.get(min);
		this.max = MissingValues.get(max);
	}

	/**
	 * @param value a MissingValues value, or null
	 * @return 0 if the value is in range, -1 if below, 1 if above and -2 for null
	 */
	public int inRange(Object value)
	{
		if (value == null)
			return -2;
		// Any value other than MissingValues throws ClassCastException.
		int v = ((MissingValues) value).getIndex();
		// Bounds compare by getIndex(); an excluded bound counts as outside on its own side.
		if (v < min.getIndex() || (minExclude && v == min.getIndex()))
			return -1;
		if (v > max.getIndex() || (maxExclude && v == max.getIndex()))
			return 1;
		return 0;
	}
}
