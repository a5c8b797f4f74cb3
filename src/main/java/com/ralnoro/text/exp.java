package com.ralnoro.text;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * This class supports the generation of exponential representations (Ew) of
 * numbers, using <code>java.text.DecimalFormat</code> for the significand
 * and a signed two-digit exponent. It represents a floating point number of
 * the form: value = significand x 10^exponent, 1. <= significand < 10.
 */
class exp extends SASNumericFormat {

    private DecimalFormat expdf = new DecimalFormat("+00;-00");
    private DecimalFormat df = new DecimalFormat();
    private StringBuffer result, pattern;

    public exp() {
        expdf.setDecimalSeparatorAlwaysShown(false);
        df.setDecimalSeparatorAlwaysShown(false);
        result = new StringBuffer();
        pattern = new StringBuffer();
    }

    protected void init() {
        super.init();
        df.setDecimalFormatSymbols(new DecimalFormatSymbols(locale));
    }

    /**
     * Generates a <code>StringBuffer</code> containing an exponential
     * representation of value.
     */
    public StringBuffer format(double value) {
        int e = 0;
        BigDecimal bdVal;
        BigDecimal val10;

        result.setLength(0);
        double nValue = Math.abs(value);
        // Decimal division avoids the binary rounding drift of repeated double division; the
        // string form of the double keeps its shortest decimal digits.
        if (nValue >= 10) {
            // keep dividing by 10 until the value of the number is < 10
            bdVal = new BigDecimal(nValue + "");
            val10 = new BigDecimal(".1");
            while (bdVal.doubleValue() >= 10) {
                bdVal = bdVal.multiply(val10);
                e += 1;
            }
            nValue = bdVal.doubleValue();
        } else if ((Double.valueOf("0").doubleValue() < nValue)
                && (nValue < Double.valueOf("1").doubleValue())) {
            // keep multiplying nValue until it's >= 1
            while (nValue < 1) {
                nValue = nValue * 10;
                e -= 1;
            }
        }
        int width = info.getWidth();

        // if the number is positive, and it's not width 7, need to subtract
        // one from the width
        if (value >= 0 && width != 7) {
            width -= 1;
        }

        // need to subtract 4 from the width
        // also, want to keep track of whether there are enough spaces for a
        // leading zero on the number (only if value is a negative number)
        int diff = width - 4;

        if (value < 0) {
            result.append('-');
            diff -= 1;
        }
        if (diff <= 2) {
            // don't need decimal point and/or anything after decimal point
            nValue = round(nValue, 0);
            df.applyPattern("#");
        } else {
            pattern.setLength(0);
            // need to append a '0', then a '.', then
            // (width - all above spaces) number of 0's
            pattern.append("0.0");
            for (int i = 3; i < diff; i++) {
                pattern.append('0');
            }
            // Rounding can carry to 10 (9.9996 to two places becomes 10.00), which the loop below
            // renormalizes.
            nValue = round(nValue, diff - 2);
            df.applyPattern(pattern.toString());
        }
        while (nValue >= 10) {
            nValue = nValue / 10;
            e += 1;
        }
        result.append(df.format(new Double(nValue)));
        // The exponent always shows a sign and two digits, e.g. E+03 or E-12.
        result.append("E" + expdf.format(e));
        insertLeadingBlanks(result);

        return result;
    }

    public double informat(String value) {
        return -1;
    }

    static synchronized Object[] getDefinedFormats() {
        if (expFormats == null) {
            SASFormatEntry entry;

            entry = new SingleEntry("Ew",
                    exp.class.getName());

            // Width 12 is the default width and 7 to 32 is the accepted range across both
            // patterns.
            entry.addPattern(12, 32, null, true);
            entry.addPattern(7, 11, null);

            expFormats = new Object[1];
            expFormats[0] = entry;
        }
        return expFormats;
    }

    private static Object expFormats[];
}
