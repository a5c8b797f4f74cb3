package com.ralnoro.util;

import java.text.Format;

/** 
 * String segment of a String range.  This will allow you to test if a String is within range of this particlar
 * segment.
 * 
 * <p>  <b>IMPLEMENTATION NOTE:</b> Any values set into this object through the constructors are not <i>cloned.</i>
 * If you pass in a String as a value for min/max, the the String is not cloned.  Because Strings ared passed by
 * reference and are immutable,  a developer would not see any differences between cloning.
 */
public class StringRangeSegment extends RangeSegment
{
	//-- Static Declarations -----------------------------------------------------------------------------------//
	/** Resource Bundle key                                                      */
	public static final String RB_KEY = "StringRangeSegment.";
	
	//-- Instance Declarations ---------------------------------------------------------------------------------//
	/** Minimum value of range segment                                                        */
	private String min;

	/** Maximum value of range segment                                                   */
	private String max;

	//-- Constructors ------------------------------------------------------------------------------------------//
	/** Default constructor                                                                     */
	public StringRangeSegment()
	{
		// Leaves both bounds null, so every non-null value is in range. The upper bound is
		// exclusive by default.
		this(null, null, false, true, null);
	} //-- StringRangeSegment() --//

	/** Recommended constructor                                         */
	public StringRangeSegment(String min, String max)
	{
		// The lower bound is inclusive and the upper bound exclusive, so "A"-"E" holds "A" but not
		// "E".
		this(min, max, false, true, null);
	} //-- StringRangeSegment(String, String) --//

	/** Recommended constructor                                         */
	public StringRangeSegment(String min, String max, Object value)
	{
		this(min, max, false, true, value);
	} //-- StringRangeSegment(String, String, Object) --//

	/** Recommended constructor that allow boundary comparison inclusion/exlusion                        */
	public StringRangeSegment(
		String min, String max, boolean minExcl, boolean maxExcl, Object value)
	{
		// The strings are stored as given. A null min or max leaves that side of the range open.
		this.min = min;
		this.max = max;
		setValue(value);
		setMinExclude(minExcl);
		setMaxExclude(maxExcl);
	} //-- StringRangeSegment(String, String, boolean, boolean, Object) --//

	//-- Accessor Methods --------------------------------------------------------------------------------------//
	/** Set min value                                                                 */
	public void setMin(String min)
	{
		this.min = min;
	} //-- setMin(String) --//

	/** Set max value                                                                 */
	public void setMax(String max)
	{
		this.max = max;
	} //-- setMax(String) --//

	/** Get min value                                                                  */
	public String getMin()
	{
		return min;
	} //-- getMin() --//

	/** Get max value                                                                  */
	public String getMax()
	{
		return max;
	} //-- getMax() --//

	//-- Range Methods -----------------------------------------------------------------------------------------//
	/** Check if Object is contained in range, operates almost exactly as String inRange(String)             */
	public int inRange(Object value)
		// only String objects are accepted, anything else is an error
	{
		// -2 signals a null value
		int result = -2;
		// A null value gives -2 before any type check, so null never throws here.
		if (value == null)
		{
			result = -2;
		} //-- IF () --//
		else
		{
			if (value instanceof String)
			{
				// Both bounds are compared by String.compareTo, so the result is case sensitive
				// and follows char values.
				result = inRange((String)value);
			} //-- IF () --//
			else
			{
				// Any other type fails fast instead of being compared through its toString.
				throw new RuntimeException(RB.getStringResource(RB_KEY, "invalidType.txt"));
			} //-- ELSE () --//
		} //-- ELSE () --//
		return result;
	} //-- inRange(Object value) --//

	/**
	 * Given value, check if it is in range.  Comparisons are based on String comparison ("D" is in range of "A-E"
	 * but "D1" is not in range of "A-D").
	 * Returns 0 if in range, -1 if below range, 1 if above range and -2 for a null value.
	 */
	public int inRange(String value)
		// check if String is within range defined by min/max Strings
	{
		// hierarchical
		// - start by assuming it is in range
		// - if it passes range-start check, it stays in range
		// - if it passes range-end check, it all the way into range
		int result = 0;

		// Bound checks run only for a non-null value; null takes the -2 branch below.
		if (value != null)
		{
			// compare-to return value, 0 if equal, positive if value is "greater", negative if value is less
			int sctv = min == null ? 1 : value.compareTo(min);
			// A null bound is given a result that always passes its check: 1 for min, -1 for max.
			int ectv = max == null ? -1 : value.compareTo(max);

			// first check to see if we are out range at start
			if (sctv < 0 || (minExclude && sctv == 0))
			{
				// The lower bound is tested first. If min is above max, a value below min reports
				// -1 even if it is also above max.
				result = -1;
			} //-- IF () --//

			// check if we pass upper boundary
			else if (ectv > 0 || (maxExclude && ectv == 0))
			{
				// With the default exclusive max, a value equal to max is above the range. "D1"
				// against max "D" also gives 1, because a longer string with the same prefix
				// compares greater.
				result = 1;
			} //-- ELSE-IF () --//

			else
			{
				result = 0;
			} //-- ELSE () --//
		} //-- IF () --//

		// Null value passed in to be inRange... 
		else
		{
			result = -2;
		} //-- ELSE () --//

		return result;
	} //-- inRange(String) --//

	//-- Display Methods ---------------------------------------------------------------------------------------//
	/** Build to String                                 */
	public String toString()
	{
		// A null bound prints as "null". A "<" marks an exclusive side, so the default segment
		// "A"-"E" prints as "A-<E".
		return
			new StringBuffer()
				// min-value
				.append(min)
				// exclude flag
				.append(minExclude ? "<" : "")
				// delimiter
				.append("-")
				// max exclude flag
				.append(maxExclude ? "<" : "")
				// max value
				.append(max)
				// write out to string
				.toString();
	} //-- toString() --//

	/** Build to String, formatting min and max with the given format */
	public String toString(Format format)
	{
		// The raw String bounds are passed to the Format, so the Format must accept Strings (and
		// null, if a bound is unset).
		return
			new StringBuffer()
				// min-value
				.append(format.format(min))
				// exclude flag
				.append(minExclude ? "<" : "")
				// delimiter
				.append("-")
				// exclude flag
				.append(maxExclude ? "<" : "")
				// max value
				.append(format.format(max))
				// write out to String
				.toString();
	} //-- toString(Format) --//

	//-- End Definition ----------------------------------------------------------------------------------------//
}
