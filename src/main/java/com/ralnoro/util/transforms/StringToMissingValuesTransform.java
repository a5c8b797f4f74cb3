/*
 * Maps text tokens for SAS-style missing values to the matching MissingValues constants and passes
 * any other string through trimmed. The transform method is a single chain of exact string
 * comparisons made after trimming, while getInputClass and getOutputClass report the declared
 * String-to-MissingValues conversion. No state is kept between calls.
 */
package com.ralnoro.util.transforms;

import com.ralnoro.MissingValues;

/**
 * Used to transform input strings to SAS com.ralnoro.MissingValues.
 *
 * @see com.ralnoro.MissingValues
 */
public class StringToMissingValuesTransform implements TransformInputOutputInterface {

    static final long serialVersionUID = -4873329888576249830L;

    /**
     * Because the class keeps no per-call state, this one shared instance can serve every caller.
     */
    public final static StringToMissingValuesTransform defaultInstance = new StringToMissingValuesTransform();

    public StringToMissingValuesTransform() {
    }

    /**
     * Converts a string to the corresponding MissingValues instance.
     * Strings that do not name a missing value are returned trimmed.
     *
     * @param input The value to be transformed.
     */
    @Override
    public Object transform(Object input) {
        // Null input is returned unchanged rather than mapped to a missing value.
        if (input == null) {
            return input;
        }

        // The cast requires a String, and trimming first lets " .A " match the same constant as
        // ".A".
        String s = ((String) input).trim();
        // Empty or whitespace-only input yields the empty string, not MissingValues.Dot.
        if (s.length() == 0) {
            return (s);
        } else if (s.equals(".")) {
            return (MissingValues.Dot);
        } else if (s.equals("._")) {
            return (MissingValues.__);
        } else if (s.equals("_BLANK_")) {
            return (MissingValues._BLANK_);
        } else if (s.equals(".A")) {
            // Letter codes are matched case-sensitively, so ".a" reaches no branch and comes back
            // as ".a".
            return (MissingValues.A);
        } else if (s.equals(".B")) {
            return (MissingValues.B);
        } else if (s.equals(".C")) {
            return (MissingValues.C);
        } else if (s.equals(".D")) {
            return (MissingValues.D);
        } else if (s.equals(".E")) {
            return (MissingValues.E);
        } else if (s.equals(".F")) {
            return (MissingValues.F);
        } else if (s.equals(".G")) {
            return (MissingValues.G);
        } else if (s.equals(".H")) {
            return (MissingValues.H);
        } else if (s.equals(".I")) {
            return (MissingValues.I);
        } else if (s.equals(".J")) {
            return (MissingValues.J);
        } else if (s.equals(".K")) {
            return (MissingValues.K);
        } else if (s.equals(".L")) {
            return (MissingValues.L);
        } else if (s.equals(".M")) {
            return (MissingValues.M);
        } else if (s.equals(".N")) {
            return (MissingValues.N);
        } else if (s.equals(".O")) {
            return (MissingValues.O);
        } else if (s.equals(".P")) {
            return (MissingValues.P);
        } else if (s.equals(".Q")) {
            return (MissingValues.Q);
        } else if (s.equals(".R")) {
            return (MissingValues.R);
        } else if (s.equals(".S")) {
            return (MissingValues.S);
        } else if (s.equals(".T")) {
            return (MissingValues.T);
        } else if (s.equals(".U")) {
            return (MissingValues.U);
        } else if (s.equals(".V")) {
            return (MissingValues.V);
        } else if (s.equals(".W")) {
            return (MissingValues.W);
        } else if (s.equals(".X")) {
            return (MissingValues.X);
        } else if (s.equals(".Y")) {
            return (MissingValues.Y);
        } else if (s.equals(".Z")) {
            return (MissingValues.Z);
        }
        // Anything unmatched is returned as its trimmed String, for example " 12 " becomes "12",
        // so callers may get a String here even though getOutputClass reports MissingValues.
        return (s);
    }

    /**
     * Constant method used to declare the InputClass of this TransformInputOutput.
     */
    @Override
    public Class getInputClass() {
        // This is the declared input type, and transform casts its argument to String, so other
        // types fail with ClassCastException.
        return String.class;
    }

    /**
     * Constant method used to declare the OutputClass of this TransformInputOutput.
     */
    @Override
    public Class getOutputClass() {
        return MissingValues.class;
    }

}
