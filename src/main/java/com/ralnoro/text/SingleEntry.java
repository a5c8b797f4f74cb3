package com.ralnoro.text;

import java.util.Currency;
import java.util.Vector;

/**
 *This class defines one or more format patterns for <CODE>DecimalFormat</CODE>
 *depending on the width specified and locale
 */
class SingleEntry extends SASFormatEntry
{
	/**
	 * A vector of entries for format, width, and pattern
	 */
	protected Vector patterns;

	private String m_currencySymbol = null;


	public SingleEntry( String baseName, String className )
	{
		super( baseName, className );
		// Starts with room for five entries and grows one slot at a time.
		patterns = new Vector< Entry >( 5, 1 );
	}


	/*
	 * Add a format, min width, max width and pattern to the list of valid 
	 * patterns for the base format. Indicate if the entry parsed is the
	 * default pattern - i.e. the pattern used when no width is specified
	 */
	public void addPattern( int min, int max, String pattern, boolean isDefault )
	{
		Entry entry = new Entry();
		entry.min = min;
		entry.max = max;
		entry.pattern = pattern;
		// Element 0 is what getPattern(String) and getDefaultWidth read, so a later default entry
		// pushes an earlier one down and takes its place.
		if ( isDefault )
			// default pattern, so make sure it's at the beginning of the vector
			this.patterns.insertElementAt( entry, 0 );
		else
			this.patterns.addElement( entry );
		// The entry's overall width range only ever widens to cover each added min and max.
		setMinWidth( Math.min( getMinWidth(), min ) );
		setMaxWidth( Math.max( getMaxWidth(), max ) );
	}

	public void addPattern( int min, int max, String pattern )
	{
		addPattern( min, max, pattern, false );
	}


	public String getBaseFormatName()
	{
		return baseFormat;
	}


	/*
	 * Get the format that matches the format name and width parsed
	 *
	 * @exception InvalidFormatException is thrown when the specified width
	 *					does not map to a format pattern
	 */
	public String getPattern( String format, int width ) throws InvalidFormatException
	{
		// Entries are tried in vector order and the first match wins, so the default entry takes
		// precedence. A width equal to an entry's min matches even if max is smaller. With 12..32
		// (default) and 8..12, width 12 selects the default.
		for ( int i = 0; i < this.patterns.size(); i++ )
		{
			Entry entry = (Entry)this.patterns.elementAt( i );
			if ( width == entry.min ) // width specified = minimum width for format
			{
				if ( this.m_isReplaced )
					return entry.getReplacedPattern();	
				else
					return entry.pattern;
			}	
			else if ( width > entry.min && width <= entry.max )
			{
				if ( this.m_isReplaced )
					return entry.getReplacedPattern();	
				else
					return entry.pattern;
			}	
		}
			// Invalid width specified
		throw new InvalidFormatException( "Width specified for format " + 
			format + " is invalid." );
	}


	/*
	 * Get the default format for this entry
	 */
	public String getPattern( String format ) throws InvalidFormatException
	{
		// Throws ArrayIndexOutOfBoundsException if no pattern has been added.
		if ( this.m_isReplaced )
			return ((Entry)this.patterns.elementAt( 0 )).getReplacedPattern();	
		else
			return ((Entry)this.patterns.elementAt( 0 )).pattern;	
	}
	
	

	/*
	 * Gets the default width which is the first width defined for this group
	 */
	public int getDefaultWidth()
	{
			// The default width is the first in the vector
			// of valid patterns
		Entry entry = (Entry)this.patterns.elementAt( 0 );
		return entry.min;
	}


	FormatDescription[] getFormatDescription()
	{
		FormatDescription[] descs = new FormatDescription[1];
		descs[0] = this;
		return descs; 
	}


	/**
	 * One width band (min..max) with its pattern, an optional masked copy and a style tag.
	 */
	private class Entry
	{
		/*
		 * min width for this format pattern
		 */
		public int min;

		/*
		 * max width for this format pattern
		 */
		public int max;

		/*
		 * Pattern for this min-max
		 */
		public String pattern;
		
		private String replacedPattern;

		public String getReplacedPattern()
		{
			try
			{
				// The masked pattern is built once and cached. A later change to either symbol
				// does not refresh it.
				if ( m_isReplaced && replacedPattern == null )
				{
	// Replace the m_currencySymbol in the pattern with the m_replacedLocalCurrencySymbol
					replacedPattern = pattern.replace( m_currencySymbol, m_replacedLocalCurrencySymbol );
				}
				return this.replacedPattern;
			} 
			catch ( java.lang.IllegalArgumentException iae )
			{
				iae.printStackTrace();
				return null;
			}
		}

		/**
		 * -1 means no style has been assigned, so getPattern(int) never matches it for styles 0, 2
		 * or 3.
		 */
		private int m_style = -1; 

		
		public int getStyle() 
		{
			return this.m_style; 
			}
		
		public void setStyle( int style ) 
		{
			this.m_style = style; 
		}
	}
	
	
	
	/** 
	 * create a set of formats from a resource bundle entry containing
	 * multiple formats for same locale and base format but different widths
	 */
	public void addResourceString( int minWidth, int maxWidth, int defaultWidth, String[] keys )
	{
		// Keys run from the widest band to the narrowest, and each band spans width..next. For
		// example, with maxWidth 32, key widths 20 and 10, a last key, minWidth 1 and defaultWidth
		// 15, this gives 20..32, then default 15..20, then 10..15 and 1..10.
		int next = maxWidth; // width after the current one
		int width = 0;
		for ( int i=0; i<keys.length; i++ )
		{
			String pattern = getString( keys[i] );

			if ( null ==pattern )
				pattern = "********"; // fill zones

			try 
			{
				// A missing or non-numeric ".w" value becomes width 0.
				width = Integer.parseInt( getString( keys[i]+".w" ) );
			} 
			catch ( java.lang.NumberFormatException nfe ) { width = 0; } 
			// The last key always covers down to minWidth, whatever its ".w" says.
			if ( i == keys.length - 1 )
				width = minWidth;
			
			// The default width falls inside this band, so it is split off as its own default
			// entry at the front, and the current key gets the remainder below it.
			if ( defaultWidth > width && defaultWidth < next )
			{
				addPattern( defaultWidth, next, pattern, true );
				next = defaultWidth;
			}

			if ( width != defaultWidth )
			{
				addPattern( width, next, pattern );
				// Style 3 marks keys ending in "_s" or equal to "s", and style 0 marks the others.
				// The entry just added sits last in the vector.
				if ( keys[i].endsWith( "_s" ) || keys[i].equalsIgnoreCase( "s" ) )
					((Entry) patterns.get( patterns.size() - 1 )).setStyle( 3 );
				else
					((Entry) patterns.get( patterns.size() - 1 )).setStyle( 0 );
			}
			else
			{
				// The key whose width is the default becomes the front entry with style 2.
				addPattern( width, next, pattern, true );
				((Entry) patterns.get( 0 )).setStyle( 2 );	
			}

			next = width;
		} 
	} 


	public void addResourceString( int w, int mw, String key, boolean flag )
	{
		Entry entry = new Entry();
		String pattern = getString( key );
		addPattern( w, mw, pattern, flag );
	}

	/** 
	 * Adds a pattern read from the resource bundle; its width is read
	 * from the key followed by ".w"
	 */
	public void addResourceString( String key, boolean flag )
	{
		Entry entry = new Entry();
		String pattern = getString( key );
		if ( null == pattern )
		{
			pattern = "********"; // fill zones
			entry.min = 1;
			entry.max = 5;
		}
		else
		{
			String width = getString( key + ".w" );
			// Throws NumberFormatException if the ".w" value is missing or not numeric. The band
			// is always five wide, so min 8 gives 8..13.
			entry.min = Integer.parseInt( width );
			entry.max = entry.min + 5;
		}
		addPattern( entry.min, entry.max, pattern, flag );
	}

	/** 
	 * Adds a pattern read from the resource bundle, with min and max
	 * widths also read from the resource bundle
	 */
	public void addResourceString( String minWidth, String maxWidth, 
		String key, boolean flag )
	{
		Entry entry = new Entry();
		String pattern = null;
		if ( null != key && !key.equals( "*" ) )
			pattern = getString( key );
		if ( null == pattern ) 
		{
			pattern = "********"; // fill zones
			entry.min = 1;
			entry.max = 5;
		} 
		else 
		{
			String min = getString( minWidth );
			entry.min = Integer.parseInt( min );
			String max = getString( maxWidth );
			entry.max = Integer.parseInt( max );
		}
		// Bands with min >= max are silently dropped. This includes the equal case.
		if ( entry.min < entry.max )
			addPattern( entry.min, entry.max, pattern, flag );
	}

	/** 
	 * Adds a pattern read from the resource bundle, with the min width
	 * read from the resource bundle and the max width given
	 */
	public void addResourceString( String minWidth, int maxWidth, 
		String key, boolean flag )
	{
		Entry entry = new Entry();
		String pattern = null;
		if ( null != key && !key.equals( "*" ) )
			pattern = getString( key );
		if ( null == pattern ) 
		{
			pattern = "********"; // fill zones
			entry.min = 1;
			entry.max = 5;
		} 
		else 
		{
			String min = getString( minWidth );
			entry.min = Integer.parseInt( min );
			entry.max =  maxWidth;
		}
		if ( entry.min < entry.max )
			addPattern( entry.min, entry.max, pattern, flag );
	}

	/** 
	 * Adds a pattern read from the resource bundle, with the min width
	 * given and the max width read from the resource bundle
	 */
	public void addResourceString( int minWidth, String maxWidth, 
		String key, boolean flag )
	{
		Entry entry = new Entry();
		String pattern = null;
		if ( null != key && !key.equals( "*" ) )
			pattern = getString( key );
		if ( null == pattern ) 
		{
			pattern = "********"; // fill zones
			entry.min = 1;
			entry.max = 5;
		} 
		else 
		{
			entry.min = minWidth;
			String max = getString( maxWidth );
			entry.max = Integer.parseInt( max );
		}
		if ( entry.min < entry.max )
			addPattern( entry.min, entry.max, pattern, flag );
	}

	public void addResourceString( String minWidth, int maxWidth, 
		String pattern )
	{
		addResourceString( minWidth, maxWidth, pattern, false );
	}
	
	public void addResourceString( String minWidth, String maxWidth,
		String pattern )
	{
		addResourceString( minWidth, maxWidth, pattern, false );
	}

	public void addResourceString( int minWidth, String maxWidth,
		String pattern )
	{
		addResourceString( minWidth, maxWidth, pattern, false );
	}

	public void addResourceString( int minWidth, int maxWidth,
		String pattern )
	{
		addResourceString( minWidth, maxWidth, pattern, false );
	}
	

	public void addResourceString( String key )
	{
	addResourceString( key, false );
	}


	private static final String[] CurrencyPatterns =
		{	"#,##0.##\u00a4",
			"#,##0.##\u00a4",
			"#,##0.##\u00a4",
			"#,##0.##\u00a4",
			"#,##0.##\u00a4",
			"\u00a4#,##0.##",
			"\u00a4#,##0.##",
			"\u00a4#,##0.##",
			"\u00a4#,##0.##",
			"\u00a4#,##0.##",
			"#,##0.## \u00a4",
			"#,##0.## \u00a4",
			"#,##0.## \u00a4",
			"#,##0.## \u00a4",
			"#,##0.## \u00a4",
			"\u00a4 #,##0.##",
			"\u00a4 #,##0.##",
			"\u00a4 #,##0.##",
			"\u00a4 #,##0.##",
			"\u00a4 #,##0.##"
		};

	private static final String[] CurrencyNegativePatterns =
		{	"(#,##0.##\u00a4)",
			"#,##0.##\u00a4",
			"#,##0.##\u00a4-",
			"#,##0.##-\u00a4",
			"#,##0.##\u00a4-",
			"(\u00a4#,##0.##)",
			"-\u00a4#,##0.##",
			"\u00a4#,##0.##-",
			"-\u00a4#,##0.##",
			"\u00a4-#,##0.##",
			"(#,##0.## \u00a4)",
			"-#,##0.## \u00a4",
			"#,##0.## \u00a4-",
			"#,##0.##- \u00a4",
			"#,##0.## \u00a4-",
			"(\u00a4 #,##0.##)",
			"\u00a4 #,##0.##",
			"\u00a4 #,##0.##-",
			"-\u00a4 #,##0.##",
			"\u00a4 -#,##0.##"
		};

	private String m_replacedLocalCurrencySymbol;

	/**
	 * "p_n" holds "positive;negative" indexes into the two tables below (0..19).
	 * Currency.getInstance throws IllegalArgumentException for an unknown code.
	 */
	public void setCurrencyPatterns( String currency, boolean flag ) 
	{
		Entry entry = new Entry();
		String pattern_n = getString( "p_n" );
		Currency instance = Currency.getInstance( currency );
		String decimals = ".#######";

		String patterns = "#,##0.##";

		if ( null != pattern_n )
		{
			String [] pn = pattern_n.split( ";" );
			patterns = SingleEntry.CurrencyPatterns[ Integer.parseInt( pn[0] ) ];
			if ( pn.length > 1 ) 
			{
				patterns = patterns.concat( ";" );
				patterns = patterns.concat( 
					SingleEntry.CurrencyNegativePatterns[ Integer.parseInt( pn[1] ) ] );
			}
		}
		else
			System.out.println( "Unable to read p_n pattern for " + currency ); 

		// When flag is set, the locale's symbol is used. Otherwise the currency code itself
		// appears in the pattern.
		String symbol = ( flag ) ? 
			instance.getSymbol( getFormatLocale() ): currency;
		
		// replace takes the symbol literally, so a '$' in it needs no escaping and the symbol
		// stored below is the one in the patterns.
		patterns = patterns.replace( "\u00a4", symbol );
				             
		int digits = instance.getDefaultFractionDigits();
		if ( digits > 0 ) 
		{
			// The ".##" regex matches the literal text. It is replaced by '.' plus one '#' per
			// default fraction digit, so 2 digits give ".##" and 3 give ".###".
			patterns = patterns.replaceAll( "\\.##", 
				decimals.substring( 0, digits + 1 ) );
		}

		// Default band 12..32 is inserted first, and 8..12 follows it.
		addPattern( 12, 32, patterns, true );
		addPattern( 8, 12, patterns );

		setCurrencySymbol( symbol );
		
		if (this.patterns != null)
		{
			// From here on, getPattern returns patterns with the symbol masked by asterisks.
			// restore() puts it back into the formatted text.
			replaceLocalCurrencySymbol( symbol );
		}
	}
	
	
	/**
	 * Returns the unmasked patterns, even when masking is on. Returns null only if the vector is
	 * null.
	 */
	public String[] getPatterns()
	{
		String[] p = null;	
		if ( patterns != null )
		{
			p = new String[ patterns.size() ];
			for ( int i = 0; i < patterns.size(); i++ )
			{
				p[i] = ((Entry)patterns.elementAt( i )).pattern;
			}
		}
		return p;
	}


	public String getCurrecnySymbol()
	{
		if ( this.m_isReplaced )
		{
			return this.m_replacedLocalCurrencySymbol;
		}
		else
		{
			return this.m_currencySymbol;
		}
	}

	public boolean m_isReplaced = false;

	public void setCurrencySymbol( String symbol )
	{
		this.m_currencySymbol = symbol;
	}

	public void replaceLocalCurrencySymbol( String symbol )
	{
		// The mask has the same length as the symbol, so width calculations are unchanged. A null
		// or empty symbol leaves masking off.
		if ( symbol != null && symbol.length() > 0 )
		{
			StringBuffer sb = new StringBuffer( symbol.length() );
			final char ASTERISK = '*';
			for ( int i = 0; i < symbol.length(); i++ )
			{
				sb.append( ASTERISK );
			}
			this.m_replacedLocalCurrencySymbol = sb.toString();
			this.m_isReplaced = true;
		}
		return;
	}

	/** 
	 * Puts the currency symbol back in place of its asterisk placeholder
	 */
	public StringBuffer restore( StringBuffer buffer )
	{
		if ( this.m_isReplaced ) 
		{
			String tmp = buffer.toString();

			// Every occurrence of the asterisk run is replaced, not just the first.
			tmp = tmp.replace( this.m_replacedLocalCurrencySymbol, this.m_currencySymbol );
			buffer = new StringBuffer( tmp );
		}
		return buffer;
	}


	/**
	 * Returns null when no entry has this style.
	 */
	public String getPattern( int style )
	{
		for ( int i = 0; i < this.patterns.size(); i++ )
		{
			Entry entry = (Entry) this.patterns.elementAt( i );
			if ( entry.getStyle() == style )
			{
				if ( this.m_isReplaced )
					return entry.getReplacedPattern(); 
				else
					return entry.pattern;
			}	
		}
		return null;
	}
}
