/*
 * Turns inputs for masked string types into encoded values and back to text. coerceValue reduces
 * lists, arrays and value items to a single value and wraps plain strings with the subclass's
 * encoding. getValueAsString then yields the encoded form, while getDisplayString coerces first
 * and shows the wrapped value rather than its encoding.
 */
package com.ralnoro.datatypes;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.models.EncodedString;
import com.ralnoro.models.EncodingInterface;
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.transforms.MissingValuesToStringTransform;
import com.ralnoro.util.transforms.StringEchoTransform;

import java.util.List;
import java.util.Locale;

/** Masked data types hold their values as encoded strings. */
public abstract class BaseMaskedType extends StringType
{
  /** Returns the encoding type used for the values. */
    public abstract java.lang.String getEncoding();

    /** Accepts all objects that can be turned into an EncodingInterface. */
    public Object coerceValue( Object inputValue,
                               Locale inputLocale )
	throws IllegalArgumentException
    {
      // Only a one-element list is unwrapped; lists of other sizes go on unchanged to the checks
      // below.
      if ( inputValue instanceof List )
        {
          List values = (List)inputValue;
          if ( values.size() == 1 )
            {
              inputValue = values.get(0);
            }
        }
      if ( inputValue instanceof EncodingInterface )
        {
          return inputValue;
        }
	else if ( inputValue instanceof String )
	{
	    // A plain string is wrapped in an EncodedString with this type's encoding.
	    return new EncodedString( getEncoding(), (String)inputValue );
	}
	else if ( inputValue instanceof ValueItem )
	{
	    return coerceValue( ((ValueItem)inputValue).getValue(), 
				inputLocale );
	}
	else if ( inputValue instanceof String[] &&
		  ((String[])inputValue).length == 1 )
	{
	    return coerceValue( ((String[])inputValue)[0], 
				inputLocale );
	}
	else if ( inputValue instanceof MissingValues )
	{
	    return inputValue;
	}
	else if ( inputValue instanceof SpecialValues )
	{
	    return inputValue;
	}
	else if ( inputValue == null )
	{
	    return null;
	}
	else
	{
	    // Reached for any other object, including lists and String arrays that do not hold exactly
	    // one element.
	    throw new IllegalArgumentException( "Unable to convert input value to masked type: " + inputValue );
	}
    }


  /** 
  * Gets a String value from a data object.  The data object must be 
  *be one of the following: null, MISSING, or EncodingInterface.
  */
    public String getValueAsString( Object val, Locale outputLocale )
    {
       if ( val == null )
        {
          return null;
        } 
      else if (val instanceof MissingValues) 
        {
          return (String)MissingValuesToStringTransform.defaultInstance.transform( val);
        }
      else if (val instanceof SpecialValues) 
        {
          return getSpecialValuesAsString((SpecialValues)val, 
                                          outputLocale);
        }
      else
        {
          // Anything that is not null, missing or special must be an EncodingInterface, else
          // ClassCastException.
          return ((EncodingInterface)val).getEncodedValue();
        }

    }

    public String getDisplayString(Object val, java.util.Locale outputLocale)
    {
	// Displays in string not masked format.
	Object simpleMasked = coerceValue( val, outputLocale );
	// Coercing first lets a raw string be displayed too, but an unsupported input throws
	// IllegalArgumentException here; null, missing and special values fall through to the
	// inherited display.
	if ( simpleMasked instanceof EncodingInterface )
	{
	    return (String)StringEchoTransform.defaultInstance.transform( 
		 ((EncodingInterface)simpleMasked).getValue() );
	}
	else
	    return super.getDisplayString( simpleMasked, outputLocale );

    }

}
