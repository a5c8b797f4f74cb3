package com.ralnoro.util.transforms;

import com.ralnoro.datatypes.DataTypeInterface;

import java.util.Locale;

/**
 * Converts some type of object to a localized string representation based on
 * the data type.
 *
 */
public class DataTypeToDisplayStringTransform implements TransformInterface {

    protected DataTypeInterface dataType;
    protected Locale locale;

    /**
     * Construct a new converter.
     *
     *  @param dataType  the data type
     *  @param locale    the formatting locale
     */
    public DataTypeToDisplayStringTransform(DataTypeInterface dataType,
                                            Locale locale) {

        this.dataType = dataType;
        this.locale = locale;

    }

    public Object transform(Object input) throws TransformException {

        try {

            // The input is coerced before formatting, so the data type receives a value of its own
            // kind. An IllegalArgumentException from either step becomes a TransformException that
            // keeps the cause.
            Object coercedInput = dataType.coerceValue(input, locale);

            return dataType.getDisplayString(coercedInput, locale);

        } catch ( IllegalArgumentException ex ) {

            TransformException e = new TransformException(ex.getMessage());
            e.initCause(ex);

            throw e;

        }
        
    }

    /**
     * Gets the locale for this transform.
     *
     *  @return the locale
     */
    public Locale getLocale() { return locale; }

    /**
     * Sets the locale for this transform.
     *
     *  @param locale the locale
     */
    public void setLocale(Locale locale) {

        // The reference comparison makes this a plain assignment in effect.
        if ( this.locale != locale )
            this.locale = locale;

    }

}
