/*
 * Base for string formats. init casts the inherited formatInfo into info. format(Object) tries the
 * superclass first and falls back to the String overload, while parseObject hands the whole source
 * to informat. A static registry lists the supported formats, loaded lazily from
 * StandardCharacter.
 */
package com.ralnoro.text;

import java.text.FieldPosition;
import java.text.ParsePosition;

public abstract class SASCharacterFormat extends SASFormat
{

    protected    SASFormatInfo    info;


    protected SASCharacterFormat()
    {
    }

    protected void init()
    {
        info = (SASFormatInfo)formatInfo;
    }
        

    public Object parseObject( String source, ParsePosition status )
    {
        // Marks the entire source as consumed, since informat takes the whole string.
        status.setIndex( source.length() );
        return informat( source ).toString();
    }



    public StringBuffer format( Object obj, StringBuffer toAppendTo, FieldPosition pos )
    {
        // A null from the superclass means it did not handle obj; only Strings are then accepted,
        // and anything else throws.
        if( super.format( obj, toAppendTo, pos ) == null )
        {
            if( obj instanceof String )
            {
               toAppendTo.append( format( (String)obj ) );
            }
            else
            {
                throw new IllegalArgumentException( "Cannot format given Object" );
            }
        }

        return toAppendTo;
    }


    
    
    /**
     * Formats a string.
     *
     * @param      val            the string to format
     * @return     StringBuffer   A StringBuffer containing the formatted string
     */
    public abstract StringBuffer format( String val );


    /**
     * informat just a string
     * 
     */
    public abstract StringBuffer informat( String source );


    
    static private Object[] characterFormats;
    static private FormatDescription[] descriptions;
    /**
     * Filled on first call and cached. descriptions holds the same entries cast to
     * FormatDescription, so an entry that does not implement it raises ClassCastException.
     */
    static Object[] getSupportedFormats()
    {
        if( characterFormats == null )
        {
            characterFormats = StandardCharacter.getDefinedFormats();
            descriptions = new FormatDescription[characterFormats.length];
            for( int i=0; i<characterFormats.length; i++ )
            {
                descriptions[i] = (FormatDescription)characterFormats[i];
            }
        }
        return characterFormats;
    }
    
    public static FormatDescription[] getDescriptions()
    {
	// Called first so that descriptions is filled before it is returned.
	getSupportedFormats();
	return descriptions;
    }    
}
