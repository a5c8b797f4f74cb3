package com.ralnoro.text;

import java.text.DecimalFormatSymbols;
import java.util.Vector;

/**
 *This class provides support for SAS formats that switch
 *the separators: it uses ',' as decimal separator and '.' as
 *grouping separator.
 */
class SwapSeparators extends Pattern 
{
	protected void init() 
	{
		super.init();
	
		// DecimalFormat returns a copy of its symbols, so the changed copy must be set back.
		DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();

		// swap separators
		symbols.setDecimalSeparator( ',' );
		symbols.setGroupingSeparator( '.' );
		formatter.setDecimalFormatSymbols( symbols );
		
		// set indicators
		this.decimalSeparator = ',';
		this.groupingSeparator = '.';
	}

	//Hold the formats so we don't build them all the time
	private static Object[] separatorFormats;

	/**
	 * Built once and cached in a static; concurrent first calls wait for it.
	 */
	static synchronized Object[] getDefinedFormats() 
	{
		// already exists
		if ( separatorFormats != null )
			return separatorFormats;

		Vector temp = new Vector( 20, 5 );
		String classNameStr = SwapSeparators.class.getName();

		SASFormatEntry entry = null;

		entry = new SingleEntry( "COMMAXw.d", classNameStr );
		// Pattern syntax always uses ',' and '.' regardless of symbols, so the swap shows only in
		// the formatted output.
		entry.addPattern( 6, 32, "#,##0.##;-#,##0.##", true );
		entry.addPattern( 2, 5, "#,##0.##;-#,##0.##" );
		temp.addElement( entry );

		entry = new SingleEntry( "DOLLARXw.d", classNameStr );
		entry.addPattern( 6, 32, "$#,##0.##;$-#,##0.##", true );
		entry.addPattern( 2, 5, "$#,##0.##;$-#,##0.##" );
		temp.addElement( entry );
		
		entry = new SingleEntry( "NUMXw.d", classNameStr );
		entry.addPattern( 12, 32, "#0.##;-#0.##", true );
		entry.addPattern( 1, 11, "#0.##;-#0.##" );
		temp.addElement( entry );
		
		separatorFormats = new Object[ temp.size() ];
		temp.copyInto( separatorFormats );
		return separatorFormats;
	}

}
