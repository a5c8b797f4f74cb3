/*
 * Formats date or datetime numbers as quarters of the year. format converts the number to a Java
 * date and derives the quarter from its month. By format name, it then builds Roman output through
 * formatRomanQuarter, adds a half-year suffix, or adds the quarter number to the formatted date,
 * and finally pads with insertLeadingBlanks. getDefinedFormats builds the registered entries once
 * and caches them.
 */
package com.ralnoro.text;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Vector;

/**
 * Quarter
 *
 * Formats SAS date and datetime values as quarters of the year.
 *
 * @see		DateValue
 */
class Quarter extends DateValue
{
    private SimpleDateFormat sdfMonth;

	protected Quarter()
	{
		// Two-digit month in a fixed locale, so Integer.valueOf reads it as 1 to 12.
		sdfMonth = new SimpleDateFormat( "MM", Locale.US );
		sdfMonth.setLenient( false );
	}

    /**
     * Format names indexed by the four constants below and compared with the base format name.
     */
    private static String[] fnames = { "", "", "", "" };
    private static int QTRR   = 0;
    private static int YYQR  = 1;
    private static int YYQRN = 2;
    private static int DTYYQC = 3;



    public StringBuffer format( double val )
    {
        // Time zones are reset on each call so the month and year follow the current zone; sdfYear
        // is used only in formatRomanQuarter.
        sdfMonth.setTimeZone( getTimeZone() );
        sdfYear.setTimeZone( getTimeZone() );

	long jdate = 0L;
	String formatName = info.getBaseFormat(); // Get the actual format name
	// Only the DTYYQC name reads val as a datetime; every other name reads it as a date.
	if( formatName.equals(fnames[DTYYQC]))
	    jdate = SASDateTimeFormat.SASDateTimeToJavaDate( val );
	else    
	    jdate = SASDateTimeFormat.SASDateToJavaDate( val ); 
	
	// date is shared with formatRomanQuarter. The quarter is month/3 + 0.67, truncated: month 1
	// gives 1.003 and so 1, month 3 gives 1.67 and so 1, month 4 gives 2.003 and so 2, and month
	// 12 gives 4.67 and so 4.
	date.setTime( jdate );
 
        // Quarter number (1-4) derived from the month
        Integer qtr = new Integer( (int)(Integer.valueOf( sdfMonth.format( date ) ).doubleValue()/3.0+0.67) );
    	StringBuffer result = new StringBuffer();
    
    	// Roman
    	if( formatName.equals(fnames[QTRR]) || formatName.regionMatches( 0, fnames[YYQR], 0, 4 ) )
   	{
 	    // Taken for the QTRR name or any name whose first four characters match the YYQR name.
 	    result = formatRomanQuarter( jdate, qtr.intValue(), formatName );
    	}
    	else if( formatName.equals( "" ) || formatName.equals( "JDATEQTR" ) )
    	{
	    result = formatValue( jdate, false );
	    if( result.indexOf("") >=0 )
	    {
		int pos = result.indexOf("");
            	result.replace( pos, pos+1, qtr.toString() );
            }
    	}
    	else if( formatName.equals( "JDATESEM" ) || formatName.equals( "JDATESMW" ) )
    	{
	    result = formatValue( jdate, false );
	    // Quarters 1 and 2 fall in the first half-year and quarters 3 and 4 in the second, which
	    // decides the suffix.
	    if( qtr.intValue() <3 )
	    {
		result.append( "" );
	     } 
	     else 
	     {
		result.append( "" );
	     }
    	}
    	else
    	{
	    // Other names print the formatted date followed by the quarter digit, for example 2 for a
	    // date in May.
	    result = formatValue( jdate, false );
	    result.append( qtr.toString() );
    	}
	insertLeadingBlanks( result );
	return result;
    }
    
    

    /**
     * Indexed directly by quarter number 1 to 4; slot 0 is unused.
     */
    private String[] romanNumerals  = { "", "", "II", "III", "" };

    private String          longYear  = "yyyy";
    private String          shortYear = "yy";
    private SimpleDateFormat sdfYear   = new SimpleDateFormat();

    private StringBuffer formatRomanQuarter( long jdate, int qtr, String formatName )
    {

        String q;
        // A quarter outside 1 to 4 gives an empty numeral.
        switch( qtr )
        {
            case 1: q = romanNumerals[1]; break;
            case 2: q = romanNumerals[2]; break;
            case 3: q = romanNumerals[3]; break;
            case 4: q = romanNumerals[4]; break;
            default: q = "";
        }


        // Retrieve width and Separator
        TableEntry te = info.getEntry();
        int width = info.getWidth();
        StringBuffer result = null;
        if( te instanceof MultiEntry )
        {
            char separator = ((MultiEntry)te).getSeparator();

            // Year, separator and numeral share the width, and a four-digit year is used only if
            // at least four characters remain. Width 8 with "III" leaves 4, giving yyyy; width 6
            // with "II" leaves 3, giving yy.
            if( (width-(1+q.length())) >= 4 )
            {
                sdfYear.applyPattern( longYear );
            }
            else
            {
                sdfYear.applyPattern( shortYear );
            }

            result = new StringBuffer();
            sdfYear.format( date, result, position );
            result.append( separator );
        }
        else if( formatName.equals( fnames[YYQRN] ) )
        {
            // Same width rule, with no separator.
            if( (width-(q.length())) >= 4 )
            {
                sdfYear.applyPattern( longYear );
            }
            else
            {
                sdfYear.applyPattern( shortYear );
            }
            result = new StringBuffer();
            sdfYear.format( date, result, position );
        }
        else
        {
	    result = formatValue( jdate, false );
        }
        result.append( q );

        return result;
    }



    /**
     * Built once under the class lock and then returned as the same array; the last four entries
     * use the Japanese locale.
     */
    private static Object[] quarterFormats;
    static synchronized Object[] getDefinedFormats()
    {
        if( quarterFormats == null )
        {
            Vector temp = new Vector(20,5);

            String cname = Quarter.class.getName();

            SASFormatEntry fi = new SingleEntry( "", cname );
            fi.addPattern( 1, 32, null, true );
            temp.addElement( fi );

            fi = new SingleEntry( "", cname );
            fi.addPattern( 3, 32, null, true );
            temp.addElement( fi );


            fi = new MultiEntry( "", cname, 'Q' );
            fi.addPattern( 6, 32, "yyyy'Q'", true );
            fi.addPattern( 4, 5, "" );
            temp.addElement( fi );

            fi = new SingleEntry( "", cname );
            fi.addPattern( 5, 32, "yyyy", true );
            fi.addPattern( 3, 4, "yy" );
            temp.addElement( fi );

            fi = new MultiEntry( "", cname, 'Q' );
            fi.addPattern( 8, 32, "", true );
            fi.addPattern( 6, 7, " " );
            temp.addElement( fi );

            fi = new SingleEntry( "", cname );
            fi.addPattern( 7, 32, null, true );
            fi.addPattern( 5, 6, null );
            temp.addElement( fi );

            fi = new SingleEntry( "", cname );
            fi.addPattern( 6, 6, "yyyy:", true );
            fi.addPattern( 4, 5, "" );
            temp.addElement( fi );
            
            fi = new SingleEntry( "", cname);
            fi.setFormatLocale( Locale.JAPAN );
            fi.addPattern( 10, 200, "", true );
            temp.addElement( fi );
            
            fi = new SingleEntry( "JDATEQTR", cname);
            fi.setFormatLocale( Locale.JAPAN );
            fi.addPattern( 10, 200, "", true );
            temp.addElement( fi );
            
            fi = new SingleEntry( "JDATESEM", cname);
            fi.setFormatLocale( Locale.JAPAN );
            fi.addPattern( 8, 200, "yy", true );
            temp.addElement( fi );

            fi = new SingleEntry( "JDATESMW", cname);
            fi.setFormatLocale( Locale.JAPAN );
            fi.addPattern( 8, 200, "yy", true );
	    temp.addElement( fi );
            quarterFormats = new Object[temp.size()];
            temp.copyInto( quarterFormats );
        }

        return quarterFormats;
    }

}
