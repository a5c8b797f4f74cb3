/*
 * Holds the settings for one picture: the fill character for left padding, the prefix put before
 * edited output, the digit multiplier and a no-edit flag. The defaults are a blank fill, an empty
 * prefix, an unset (NaN) multiplier and editing on.
 */
package com.ralnoro.text;

public class PictureOptions
{
    private char fill;
    private String prefix;
    protected double mult;
    private boolean noEdit;

    public PictureOptions()
    {
        this( ' ', "", Double.NaN, false );
    }

    public PictureOptions( char fill, String prefix, double mult, boolean noEdit )
    {
        this.fill      = fill;
        this.prefix    = prefix;
        this.mult      = mult;
        this.noEdit    = noEdit;
    }

    public void setPrefix( String prefix )
    {
        this.prefix = prefix;
    }

    public void setFill( char fill )
    {
        this.fill = fill;
    }

    public void setMult( double mult )
    {
        this.mult = mult;
    }

    public void setNoEdit( boolean trueOrFalse )
    {
        this.noEdit = trueOrFalse;
    }

    public String getPrefix()
    {
        return prefix;
    }

    public char getFill()
    {
        return fill;
    }

    /**
     * NaN means no multiplier was set or derived yet, so callers get a neutral 1.
     */
    public double getMult()
    {
        return Double.isNaN( mult ) ? 1.0 : mult;
    }


    public boolean getNoEdit()
    {
        return noEdit;
    }


}
