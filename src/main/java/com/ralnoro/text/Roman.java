package com.ralnoro.text;

import java.util.Locale;

/**
 * Roman
 *
 * Formats numeric values as Roman numerals.
 *
 * @see		SASNumericFormat
 */
public class Roman extends SASNumericFormat
{	
        static final char[][] A2R = {};
    
    private static Object[] romanFormats;
    static synchronized Object[] getDefinedFormats()
    {
	if( romanFormats == null )
        {
            romanFormats = new Object[1];
        	SingleEntry fi = new SingleEntry( "", Roman.class.getName());
        	fi.setFormatLocale( Locale.US );
        	fi.addPattern( 2, 32, null, true );
        	fi.setDefaultWidth( 6 );
        	romanFormats[0] = fi;
        }
        
        return romanFormats;
    }
	

    public double informat( String source )
    {
	return 0.0d;
    }

    protected void init()
    {
        super.init();

        // Validate element
        // Width must be <= 32 && > 1 for a roman, defaulting to 6
		if(info.getWidth() <= 0)
		{
			info.setWidth(6);
		}
        if( info.getWidth() > 32 )
        {
            info.setWidth( 32 );
        }
        else if( info.getWidth() == 1 )
        {
            info.setWidth( 2 );
        }
    }


    public StringBuffer format( double dval )
    {
		int w = info.getWidth();
		if(info.getDefaultWidth() <= 0 || info.getWidth() <= 0)
		{
			info.setWidth(6);
			w = 6;
		}
        boolean isNegVal = false;
        if( dval < 0.0d ) isNegVal = true;

        StringBuffer romanVal = new StringBuffer();
		int num = (int)Math.abs(dval);
		if( num == 0 )
		{
			return insertTrailingWhitespaces( romanVal.append( 0 ) );
		}
        if( num < -9999 || num > 9999 )
        {
            char[] arr = new char[w];
            for(int i = 0; i < arr.length ; i++ )
            {
                arr[i] = '*';
            }
            return romanVal.append( arr );
        }
        
	romanVal = romanFormat( num ); // format string, sign not included
	if( isNegVal ) romanVal.insert( 0, '-' ); // add sign if necessary

	if( romanVal.length() > w ) // Check if value does not fit in format width
	{
		char[] arr = new char[w];
		for( int i = 0; i < arr.length; i++ )
		{
			arr[i] = '*';
		}
		romanVal.delete( 0, romanVal.length() );
		romanVal.append( arr );
	}
        return insertTrailingWhitespaces( romanVal );
    }
	
	// Builds the Roman numeral for n, one decimal place at a time, using the A2R table
	private StringBuffer romanFormat( int n )
	{	
		StringBuffer sb = new StringBuffer();
		int d = n;
		int ch;		// value of next digit from left
		int k;		// temp value
		int place = 1000;	// current decimal place
		while( d >= 4000 ) // Repeat the thousands symbol for values of 4000 and above
		{
			sb.append(A2R[0][1]);
			d = d - 1000;
		}
		
		// one by one pick the leading digit by dividing by the current place
		for( int pos = 0; pos < 4; pos++ )
		{
			ch = d/place;		// whole division, truncated int
			d = d%place; 		// remainder
			place = place/10;	// shift to next lower place
			if( ch != 0 )
			{
				if( ch <= 3 ) // 1,2,3
				{
					for( k = 1; k <= ch; k++ )
					{
						sb.append(A2R[pos][1]);	// from '1' location
					}
				}
				else if( ch == 4 ) // 4
				{
					sb.append(A2R[pos][1]);	// from '1' location
					sb.append(A2R[pos][2]);	// then '5' is a lead
				}
				else if( ch == 5 ) // 5
				{
					sb.append(A2R[pos][2]);	// from '5' location
				}
				else if( ch <= 8 ) // 6,7,8
				{
					sb.append(A2R[pos][2]);	// from '5' location
					for( k = 6; k <= ch; k++ )
					{
						sb.append(A2R[pos][1]);	// '1' follows
					}
				}
				else // 9
				{
					sb.append(A2R[pos][1]);	// '1' location first
					sb.append(A2R[pos][3]);	// then the '10' location
				}
			}
		}
		return sb;
	}
}
