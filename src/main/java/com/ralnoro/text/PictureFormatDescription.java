/*
 * Contract for numeric picture formats: accepts range segments, switches rounding of the scaled
 * value, and holds the default picture options.
 */
package com.ralnoro.text;

import com.ralnoro.util.RangeSegment;

public interface PictureFormatDescription extends ValueFormatDescription
{
    public abstract boolean addRangeSegment( RangeSegment rs );   //  Return false if this fails.

    public abstract boolean isRound();
    public abstract void setRound( boolean round );

    public abstract void setPictureOptions( PictureOptions pictureOptions );

    public abstract PictureOptions getPictureOptions();
}
