package com.ralnoro.util.transforms;

import com.ralnoro.datatypes.DoubleType;

import java.util.Locale;

/**
  * Converts a double to a localized string representation that complies
  * with minimum number of decimal places.
  *
  */
public class DoubleTypeToDisplayStringTransform 
    extends DataTypeToDisplayStringTransform {

    protected int minDecimalPlaces;

    /**
     * Create transform for a DoubleType converter instance, a Locale 
     * instance, and a minimum number of decimal places to include on the 
     * end of the textual representation.
     *  
     * @param dataType The data type
     * @param locale The locale
     * @param minDecimalPlaces The minimum decimal places
     */
    public DoubleTypeToDisplayStringTransform(DoubleType dataType,
                                              Locale locale,
                                              int minDecimalPlaces) {

        super(dataType, locale);
        this.minDecimalPlaces = minDecimalPlaces;

    }

    public Object transform(Object input) {
        
        // The constructor accepts only a DoubleType, so this cast holds unless dataType is
        // reassigned.
        DoubleType dt = (DoubleType) dataType;
        
        // A null input gives an empty string. Any failure returns the input itself, so the result
        // may not be a String.
        if ( input == null )
            return "";
        else {

            try {

                return dt.getDisplayString(dt.coerceValue(input, locale), locale, minDecimalPlaces);

            } catch ( Exception ex ) {

                return input;

            }

        }

    }

}
