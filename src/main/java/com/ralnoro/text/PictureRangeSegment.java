/*
 * Wraps a numeric or missing-value range segment and passes exclusion flags, value labels and
 * range tests straight through to it. It also pairs the segment with the picture options used when
 * a value in that range is formatted.
 */
package com.ralnoro.text;

import com.ralnoro.util.MissingValueRangeSegment;
import com.ralnoro.util.NumericRangeSegment;
import com.ralnoro.util.RangeSegment;

public class PictureRangeSegment extends RangeSegment
{
    private PictureOptions options;
    /**
     * Fixed at construction, and every range method delegates to it.
     */
    private RangeSegment segment;


    public PictureRangeSegment( NumericRangeSegment nrs )
    {
        this( nrs, null );
    }

    public PictureRangeSegment( NumericRangeSegment nrs, PictureOptions options )
    {
        this.segment = nrs;
        // A null argument is replaced with fresh defaults, so options is non-null after any
        // constructor.
        this.options = options != null ? options : new PictureOptions();
    }

    public PictureRangeSegment( MissingValueRangeSegment mvrs )
    {
        this( mvrs, null );
    }

    public PictureRangeSegment( MissingValueRangeSegment mvrs, PictureOptions options )
    {
        this.segment = mvrs;
        this.options = options != null ? options : new PictureOptions();
    }

    public void setMinExclude( boolean trueOrFalse )
    {
        segment.setMinExclude( trueOrFalse );
    }
    public void setMaxExclude( boolean trueOrFalse )
    {
        segment.setMaxExclude( trueOrFalse );
    }

    public boolean getMinExclude()
    {
        return segment.getMinExclude();
    }
    public boolean getMaxExclude()
    {
        return segment.getMaxExclude();
    }

    public void setValue( Object value )
    {
        segment.setValue( value );
    }

    public Object getValue( Object testValue )
    {
        return segment.getValue( testValue );
    }


    public int inRange( Object value )
    {
        return segment.inRange( value );
    }


    public void setPictureOptions( PictureOptions options )
    {
        this.options = options;
    }


    public PictureOptions getPictureOptions()
    {
        return options;
    }

    /**
     * Lets PictureEntry.addRangeSegment tell missing-value segments from numeric ones.
     */
    public RangeSegment getSegment()
    {
        return segment;
    }
}
