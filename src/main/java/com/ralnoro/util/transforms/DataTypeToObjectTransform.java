package com.ralnoro.util.transforms;

import com.ralnoro.datatypes.DataTypeInterface;

import java.util.Locale;

/**
 * A transform to coerce a given object to a value of the transform's
 * data type.
 *
 */
public class DataTypeToObjectTransform implements TransformInterface {

    private DataTypeInterface dataType;
    private Locale locale;

    /**
     *  Constructs a transform for the given data type and formatting 
     *  locale.
     *  @param dataType  the data type
     *  @param locale    the formatting locale
     */
    public DataTypeToObjectTransform(DataTypeInterface dataType,
                                     Locale locale) {

        this.dataType = dataType;
        this.locale = locale;

    }

    public Object transform(Object input) {
        
        // Any exception from coerceValue reaches the caller unwrapped.
        return (dataType.coerceValue(input, locale));
        
    }

}
