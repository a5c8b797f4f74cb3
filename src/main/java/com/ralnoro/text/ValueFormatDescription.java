package com.ralnoro.text;

import com.ralnoro.util.RangeSegment;

import java.util.Hashtable;

/**
 * Interface to be implemented by <code>SASFormat</code>s that translate one set
 * of values into another.
 * <p>
 * This interface is to be implemented by <code>SASFormat</code>s that translate
 * one set of values into another. Classes that extend this interface must
 * implement <code>addRangeSegment</code>, which specifies the
 * input-to-output value mapping.
 * <br><br><b>NOTES:</b><br>
 * When the translated values contain format definitions, the lengths of
 * the formats play a role in the value return. <code>init</code> can be
 * invoked with an empty <code>Hashtable</code>, a
 * <code>Hashtable</code> that contains all format descriptions needed to create
 * format definition, or <code>null</code>.
 */
public interface ValueFormatDescription extends FormatDescription {

    /**
     * Specify whether the format should sort the ranges.
     */
    public void setNotSorted(boolean trueOrFalse);

    /**
     * Determine if the format should not sort the ranges.
     */
    public boolean isNotSorted();

    /**
     * Set the value to be returned when a value is input that is not in the
     * range segments. If it is surrounded by [ ], it is a format name. If not,
     * it is a literal for the value to be returned.
     */
    public void setOtherValue(String value);

    /**
     * Add the <code>RangeSegment</code> to this format's list of ranges.
     *
     * @param rs the <code>RangeSegment</code> to add.
     * @return <code>true</code> if the segment was added, <code>false</code>
     * otherwise.
     */
    public boolean addRangeSegment(RangeSegment rs);

    /**
     * Determine if this format is binned by character strings.
     */
    public boolean isCharacterFormat();

    /**
     * Return the value to be returned when the input is not specified in any
     * range of values.
     *
     * @param value the input value used to determine output.
     * @return the value to be returned
     * @see com.ralnoro.text.ValueFormatDescription#setOtherValue
     */
    public String getOtherValue(Object value);

    /**
     * Set the specified width. Used to set the map of a format that does not
     * specify a width, but is called with one.
     */
    public void setWidth(int width);

    /**
     * Get the width specified in the format if one was, -1 otherwise.
     */
    public int getWidth();

    /**
     * Configures the format control information parameter <code>max</code>.
     */
    public void setMaxWidth(int maxWidth);

    /**
     * Configures the format control information parameter <code>min</code>.
     */
    public void setMinWidth(int minWidth);

    /**
     * Configures the format control information parameter <code>default</code>.
     */
    public void setDefaultWidth(int defaultWidth);

    /**
     * Determine the display value for the input, falling back to the other
     * value when the input is not found in any range of values.
     *
     * @param value the input used to find the value to return.
     * @return the display value
     * @see ValueFormatDescription#setOtherValue
     */
    public String getValue(Object value);

    /**
     * Return the <code>RangeSegment</code> containing <code>value</code>.
     *
     * @param value the input used to find the <code>RangeSegment</code> it is
     *              contained in.
     * @return the <code>RangeSegment</code> it belongs to
     */
    public RangeSegment getRangeSegment(Object value);

    /**
     * Instantiate the format.
     */
    public void init(Hashtable table);
}
