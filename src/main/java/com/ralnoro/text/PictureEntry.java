/*
 * Formats numbers and missing values as fixed-width text from picture templates. addRangeSegment
 * stores every segment as a PictureRangeSegment. getValue looks up the segment for a value, or
 * falls back to the other label with this entry's options. loadPicture writes the scaled value's
 * digits into the picture's digit slots from the right, strips leading zeros, adds the prefix and
 * pads or cuts to the width. init should run before formatting so that multipliers come from the
 * picture text, and each getValue call reuses one shared buffer.
 */
package com.ralnoro.text;

import com.ralnoro.MissingValues;
import com.ralnoro.util.MissingValueRangeSegment;
import com.ralnoro.util.NumericRangeSegment;
import com.ralnoro.util.RangeSegment;

import java.text.FieldPosition;
import java.util.Hashtable;

class PictureEntry extends ValueEntry implements PictureFormatDescription
{
    private boolean round;
    private PictureOptions options;

    public PictureEntry( String format, String className )
    {
        super( format, className );
        // Only numeric formats can hold pictures, so character formats are rejected.
        if( isCharacterFormat() )
        {
            throw new RuntimeException("Error: Invalid format type.  Pictures format cannot be character" );
        }

        options = new PictureOptions();
        round   = false;
    }

    /**
     * Every stored segment ends up as a PictureRangeSegment, which getValue casts to.
     * Missing-value segments go to missingRangeSegments and numeric ones to rangeSegments; any
     * other type returns false with nothing stored.
     */
    public boolean addRangeSegment( RangeSegment rs )
    {
        boolean result = true;

        if( rs instanceof MissingValueRangeSegment )
        {
            missingRangeSegments.addElement( new PictureRangeSegment( (MissingValueRangeSegment)rs ) );
        }
        else if( rs instanceof PictureRangeSegment )
        {
            if( ((PictureRangeSegment)rs).getSegment() instanceof MissingValueRangeSegment )
            {
                missingRangeSegments.addElement( rs );
            }
            else
            {
                rangeSegments.addElement( rs );
            }
        }
        else if( rs instanceof NumericRangeSegment )
        {
            rangeSegments.addElement( new PictureRangeSegment( (NumericRangeSegment)rs ) );
        }
        else
        {
            result = false;
        }

        return result;
    }

    public void init( Hashtable rsTable )
    {
        super.init( rsTable );
        // When the inherited fmt flag is clear, the fallback multiplier is derived from the other
        // label unless one was already set. When the flag is set, the fallback options become
        // no-edit, so the label is copied as it stands.
        if( !fmt )
        {
            if( Double.isNaN( options.mult ) )
            {
                options.mult = calMult( otherLabel );
            }
        }
        //### No Edit ###//
        else
        {
            options.setNoEdit( true );
        }
    }


    protected int parseValue( RangeSegment rs, Hashtable parsedRangeSegments )
    {
        int length = 0;
        PictureRangeSegment prs = (PictureRangeSegment)rs;
        // Only String labels are parsed, and a Format label gives length 0. A picture's multiplier
        // is derived from its text unless one was set explicitly.
        if( prs.getValue( null ) instanceof String )
        {
            length = super.parseValue( rs, parsedRangeSegments );
            PictureOptions po = prs.getPictureOptions();
            if( Double.isNaN( po.mult ) )
            {
                po.mult = calMult( (String)prs.getValue( null ) );
            }
        }

        return length;
    }


    //### PICTURE SPECIFIC METHODS ###////
    public boolean isRound()
    {
        return round;
    }

    public void setRound( boolean trueOrFalse )
    {
         round = trueOrFalse;
    }

    // Multiplier is 10 raised to the number of digits following the decimal point
    private double calMult( String val )
    {
        // Stops at the first non-digit after the first point: "009.99" gives 100, "0.9X" gives 10,
        // and a picture with no point gives 1.
        double mult = 1;
        int index = val.indexOf(".");
        if( index != -1 )
        {
            for( int i=index+1; i<val.length(); i++ )
            {
                char c = val.charAt( i );
                if( Character.isDigit( c ) )
                {
                    mult *= 10;
                }
                else
                {
                    break;
                }
            }
        }

        return mult;
    }

    public void setPictureOptions( PictureOptions pictureOptions )
    {
        if( pictureOptions != null )
        {
            this.options = pictureOptions;
        }
    }


    public PictureOptions getPictureOptions()
    {
        return options;
    }


    //### FORMAT AND INFORMAT METHODS ###//

    private FieldPosition position = new FieldPosition(0);

    /**
     * Cleared at the start of getValue, which returns a String copy of it.
     */
    private StringBuffer result = new StringBuffer();

    public String getValue( Object value )
    {
        result.setLength( 0 );
        int width = getWidth();

        boolean isMissing = value instanceof MissingValues;

        if( !(value instanceof Number) && !isMissing )
        {
            throw new IllegalArgumentException( "Value should be a Numeric or a MissingValue" );
        }

        // The cast relies on addRangeSegment wrapping every segment.
        PictureRangeSegment rangeSegment = (PictureRangeSegment)getRangeSegment( value );

        if( rangeSegment != null )
        {
            Object svalue = rangeSegment.getValue( value );
            // A Format label formats the original value object and skips picture editing and width
            // padding.
            if( svalue instanceof java.text.Format )
            {
                result.append( ((java.text.Format)svalue).format( value, new StringBuffer(), position ) );
            }
            else
            {
                if( isMissing )
                {
                    result.append( svalue.toString() );
                    insertLeadingBlanks( result, 0, width );
                }
                else
                {
                    loadPicture( svalue.toString(), rangeSegment.getPictureOptions(), ((Number)value).doubleValue(), result );
                }
            }
        }
        else
        {
            // With no matching segment, missing values print their query string, padded with
            // blanks.
            if( isMissing )
            {
                result.append( MissingValues.toQueryString( (MissingValues)value ) );
                insertLeadingBlanks( result, 0, width );
            }
            else
            {
                loadPicture( getOtherValue( value ), getPictureOptions(),
                             ((Number)value).doubleValue(), result );
            }
        }
        return result.toString();
    }

    private void loadPicture( String picture, PictureOptions options, double value, StringBuffer result )
    {

        int width = getWidth();

        if( !options.getNoEdit() )
        {
            boolean appendPrefix = false;
            // The sign is dropped and only the scaled magnitude is written. Picture "009.99",
            // multiplier 100 and value -12.345 give v = 1234.5, so sValue is "1234", or "1235"
            // when rounding.
            double v = Math.abs( value ) * options.getMult();
            String sValue = null;
            int vIndex = -1;

            if( v != 0.0d )
            {
                // The long cast truncates the fraction and clamps values beyond the long range. A
                // zero v leaves vIndex at -1, so every slot becomes '0'.
                sValue = String.valueOf((long)(isRound() ? (double)Math.round(v) : v));
                vIndex = sValue.length() - 1;
            }

            char c;
            int firstNonZeroIndex = picture.length() + 1;
            // Working from the right, each digit slot takes the next lower digit of sValue, or '0'
            // once sValue runs out; high digits with no slot left are lost. Other characters are
            // copied, so the example yields "012.34", and firstNonZeroIndex ends as the leftmost
            // non-'0' digit slot, here 2.
            for( int i=picture.length()-1; i>=0; i-- )
            {
                c = picture.charAt( i );
                if( Character.isDigit(c) )
                {
                    if( vIndex >= 0 )
                    {
                        result.insert( 0, sValue.charAt( vIndex-- ) );
                    }
                    else
                    {
                        result.insert( 0,'0' );
                    }
                    if( c != '0' )
                    {
                        firstNonZeroIndex = i;
                    }
                    appendPrefix = true;
                }
                else
                {
                    result.insert( 0,c );
                }
            }

            // Strip leading zeros and prefix
            int length = result.length();
            c = ' ';
            int i;
            int substringIndex = 0;
            // Result positions match picture positions one to one. Characters are skipped up to
            // the first digit that is nonzero or at or after firstNonZeroIndex, so "012.34"
            // becomes "12.34" and a zero value, "000.00", becomes "0.00"; non-digits in the
            // skipped run are dropped too.
            for( i=0; i<result.length() && appendPrefix; i++ )
            {
                c = result.charAt(i);
                if( (Character.isDigit( c ))&&
                    (!((c == '0') && (i < firstNonZeroIndex) )) )
                {
                    break;
                }
                substringIndex++;
            }

            if( substringIndex > 0 )
            {
                if( substringIndex == result.length() )
                {
                    result.setLength(0);
                }
                else
                {
                    String s = result.toString().substring(substringIndex);
                    result.setLength(0);
                    result.append( s );
                }
            }

            // No prefix is added when the picture has no digit slots or everything was stripped.
            if( appendPrefix && result.length() != 0 )
            {
                    result.insert( 0, options.getPrefix() );
            }

            length = result.length();
            // Longer output keeps its rightmost width characters, and shorter output is
            // left-padded with the fill character. "12.34" at width 8 with a blank fill becomes "
            // 12.34".
            if( width-length < 0 )
            {
                String s = result.toString().substring(length-width);
                result.setLength(0);
                result.append(s);
                return;
            }
            else if( (width-length)==0 )
            {
                return;
            }
            else
            {
                char fill = options.getFill();
                for( int j=0; j<(width-length); j++ )
                {
                    result.insert(0,fill);
                }
                return;
            }
        }
        else
        {
            // No-edit mode ignores the value: the picture is copied, then cut to its first width
            // characters or right-aligned with blanks.
            int length = picture.length();

            result.append( picture );
            if( (width-length)<0 )
            {
                result.setLength( width );
                return;
            }
            else
            {
                insertLeadingBlanks( result, 0, width );
                return;
            }
        }
    }

    private void insertLeadingBlanks( StringBuffer str, int start, int width )
    {
            int length = str.length();
            int count = width - length;
	    if( count > 0 )
	    {
   		    str.ensureCapacity( width );
	            for( int i=0; i<count; i++ )
        	    {
              	    str.insert( start, ' ' );
                }
            }
    }
}
