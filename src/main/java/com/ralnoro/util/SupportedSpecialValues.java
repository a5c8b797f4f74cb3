package com.ralnoro.util;

import com.ralnoro.MissingValues;
import com.ralnoro.PublicClonable;
import com.ralnoro.SpecialValues;

/**
 * <p>A special values helper class to keep track of which special values are supported.
 */
public class SupportedSpecialValues implements PublicClonable
{
	/** Missing values supported */
	boolean missingValuesSupported;
	/** For example, a missing value is supported in a cell, but should not be visibly displayed there. */
	private boolean missingValuesHiddenIfSupported;
	/** All supported */
	boolean allSupported;
	/** None supported */
	boolean noneSupported;
	/** Other supported */
	boolean otherSupported;

	/**
	 * A factory for creating a supported special values object with all values supported.
	 * 
	 * @return  a new supported special values object
	 */
	public static final SupportedSpecialValues newAllSupported()
	{
		// The flags are independent. This sets only the ALL flag; missing values and OTHER stay
		// unsupported.
		SupportedSpecialValues specialValues;

		specialValues = new SupportedSpecialValues();
		specialValues.setAllSupported(true);

		return specialValues;
	}

	/**
	 * A factory for creating a supported special values object with missing values supported.
	 * 
	 * @return  a new supported special values object
	 */
	public static final SupportedSpecialValues newMissingValuesSupported()
	{
		SupportedSpecialValues specialValues;

		specialValues = new SupportedSpecialValues();
		// Only missing values are supported; ALL and OTHER stay false.
		specialValues.setMissingValuesSupported(true);

		return specialValues;
	}

	/**
	 * A factory for creating a supported special values object with Other values supported.
	 *
	 *  @return a new supported special values object with OTHER supported
	 */
	public static final SupportedSpecialValues newOtherSupported()
	{
		final SupportedSpecialValues specialValues =  new SupportedSpecialValues();
		// Only OTHER is supported; the other flags keep their default false.
		specialValues.setOtherSupported(true);
		return specialValues;
	}

/**
	 * A factory for creating a supported special values object with None supported.
	 *
	 *  @return a new supported special values object with no values supported
	 */
	public static final SupportedSpecialValues newNoneSupported()
	{
		final SupportedSpecialValues specialValues =  new SupportedSpecialValues();
		// This only sets the noneSupported flag. The isValue checks below never read it, so they
		// report as for a fresh object.
		specialValues.setNoneSupported(true);
		return specialValues;
	}
	
	/**
	 * See the field description.
	 * @return allSupported
	 */
	public boolean isAllSupported()
	{
		return allSupported;
	}

	/**
	 * See the field description. Convenience method to set specific special value support
	 * @param allSupported    allSupported
	 */
	public void setAllSupported(boolean allSupported)
	{
		// This flag does not change the missing-value or OTHER flags.
		this.allSupported = allSupported;
	}

	/**
	 * See the field description. 
	 * @return missingValuesSupported
	 */
	public boolean isMissingValuesSupported()
	{
		return missingValuesSupported;
	}

	/**
	 * See the field description. Convenience method to set specific special value support
	 * @param missingValuesSupported    missingValuesSupported
	 */
	public void setMissingValuesSupported(boolean missingValuesSupported)
	{
		this.missingValuesSupported = missingValuesSupported;
	}

	/**
	 * See the field description. 
	 * @return  missingValuesHiddenIfSupported
	 */
	public boolean isMissingValuesHiddenIfSupported()
	{
		return missingValuesHiddenIfSupported;
	}

	/**
	 * See the field description. Convenience method to set specific special value hiding
	 * @param missingValuesHiddenIfSupported    missingValuesHiddenIfSupported
	 */
	public void setMissingValuesHiddenIfSupported(boolean missingValuesHiddenIfSupported)
	{
		// The isValue checks never read this flag; it only tells callers whether to hide supported
		// missing values.
		this.missingValuesHiddenIfSupported = missingValuesHiddenIfSupported;
	}

	/**
	 * See the field description. 
	 * @return  otherSupported
	 */
	public boolean isOtherSupported()
	{
		return otherSupported;
	}

	/**
	 * See the field description. Convenience method to set specific special value support
	 * @param otherSupported    otherSupported
	 */
	public void setOtherSupported(boolean otherSupported)
	{
		this.otherSupported = otherSupported;
	}

	/**
	 * See the field description. 
	 * @return  noneSupported
	 */
	public boolean isNoneSupported()
	{
		return noneSupported;
	}

	/**
	 * See the field description. Convenience method to set specific special value support
	 * @param noneSupported    noneSupported
	 */
	public void setNoneSupported(boolean noneSupported)
	{
		// The flags are not kept mutually exclusive. Setting this flag leaves any others set.
		this.noneSupported = noneSupported;
	}

	/**
	 * Performs a shallow clone default implementation.
	 * @return  the copied object
	 */
	public Object clone()
	{
		try
		{
			// All fields are booleans, so the shallow copy is fully independent.
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			IllegalStateException ise;

			// The checked exception is wrapped with its cause so callers need not declare it.
			ise = new IllegalStateException();
			ise.initCause(e);
			throw ise;
		}
	}

	/**
	 * Checks to see if a value is not supported.
	 * @param value  a possible special value 
	 * @return  <code>true</code> if the value is a special value (such as MissingValues, ALL or OTHER) and is not
	 * supported by this object
	 */
	public boolean isValueNotSupported(final Object value)
	{
		//If the Object passed in is a Special Value but not supported, then return true. 
		if((value instanceof MissingValues) && !isMissingValuesSupported())
		{
			// An unsupported MissingValues instance returns here. A supported one falls through to
			// the identity checks for ALL and OTHER, which it cannot match unless it is one of
			// those objects, so the method returns false.
			return true;
		}else if (value == SpecialValues.ALL) {
			if(!isAllSupported()) {
				return true;
			}
		}else if (value == SpecialValues.OTHER) {
			if(!isOtherSupported()) {
				return true;
			}
		}
		// Null and ordinary values are never reported as unsupported.
		return false;
	}
	
	/**
	 * Convenience function: checks to see if a value is a special value supported by this object.
	 */
	public boolean isValueSupported(final Object value)
	{
		//If the Object passed in is a Special Value and supported, then return true. 
		if((value instanceof MissingValues) && isMissingValuesSupported())
		{
			// This method mirrors isValueNotSupported. Both return false for null and for ordinary
			// values, so one is not the negation of the other.
			return true;
		}else if (value == SpecialValues.ALL) {
			if(isAllSupported()) {
				return true;
			}
		}else if (value == SpecialValues.OTHER) {
			if(isOtherSupported()) {
				return true;
			}
		}
		return false;
	}
	
}
