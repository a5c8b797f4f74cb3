package com.ralnoro.util.transforms;

import com.ralnoro.MissingValues;

/**
 * Transforms a MissingValues value to its text: "." for Dot, ".A" to ".Z", "._" and "_BLANK_".
 * The inverse of StringToMissingValuesTransform.
 */
public class MissingValuesToStringTransform implements TransformInputOutputInterface {

    public final static MissingValuesToStringTransform defaultInstance = new MissingValuesToStringTransform();

    /**
     * @param input a MissingValues value, or null
     * @return its text, or null for null
     */
    @Override
    public Object transform(Object input) {
        if (input == null) {
            return null;
        }
        // Any input other than MissingValues throws ClassCastException.
        MissingValues mv = (MissingValues) input;
        // _BLANK_ is the one text without a leading dot.
        if (mv == MissingValues._BLANK_) {
            return "_BLANK_";
        }
        // Other values take "." before their toString(), so that must give the bare letter or "_".
        return mv == MissingValues.Dot ? "." : "." + mv;
    }

    @Override
    public Class getInputClass() {
        return MissingValues.class;
    }

    @Override
    public Class getOutputClass() {
        return String.class;
    }
}
