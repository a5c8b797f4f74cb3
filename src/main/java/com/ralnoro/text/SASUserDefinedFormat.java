package com.ralnoro.text;

import com.ralnoro.util.MissingValueRangeSegment;
import com.ralnoro.util.NumericRangeSegment;
import com.ralnoro.util.RangeSegment;
import com.ralnoro.util.StringRangeSegment;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;

/** Base class of the user defined formats (picture and value formats).
  * The createFormat method builds a user defined format from a single
  * PROC FORMAT style statement, for example:
  *<BR><BR>
  * value movies low-70 = 'Fair' 70-85 = 'Good' 85&lt;-95 = 'Oscar' 95-high = 'Classic' other = 'Unknown'
  *<BR><BR>
  * picture moviepic (default = 7) low-&lt;100 = '000,009' (prefix = 'Rating: ')
  *<BR><BR>
  * Created formats are kept in a table indexed by their upper-cased name.
 */

public abstract class SASUserDefinedFormat extends SASFormat
{


    protected SASUserDefinedFormat()
    {
    }



    /** parseObject
    *<BR><B>Syntax</B> 
    *<BR><BR>
    *<Font Color=Red> Object parseObject(String source, ParsePosition status) </Font><BR>
    *<B>Parameters</B><BR>
    * source &nbsp; - - &nbsp;A string to be parsed<BR>
    * status &nbsp; - - &nbsp;Specifies the parsing position and the return error index.<BR>
    * <BR>
     * Parsing is not supported by user defined formats.
     * @param source the string to be parsed
     * @param status the parse position
     * @see java.text.Format#parseObject
     * @return   always null
     */

    public Object parseObject(String source, ParsePosition status)
    {
        return null;
    }

    /** isUserDefinedFormat
    *<BR><B>Syntax</B> 
    *<BR><BR>
    *<Font Color=Red> boolean isUserDefinedFormat() </Font><BR>
    * <BR>
     * This method tells whether this format is a user defined format.
     *
     * @return <code>boolean</code> always true for user defined formats.
     * @see SASInstalledFormat
     */
    public boolean isUserDefinedFormat()
    {
        return true;
    }

    /**
     * Sets the entry, which every format of this name shares, back to this format's width.
     */
    void useOwnWidth(ValueEntry entry)
    {
        if (entry.getWidth() != formatInfo.width)
        {
            entry.setWidth(formatInfo.width);
            entry.init();
        }
    }
	
	/**
	 * Indexes into keywords below; the order of the array must match these values.
	 */
	private static int KW_LOW = 0;
	private static int KW_HIGH = 1;
	private static int KW_OTHER = 2;
	private static int KW_PICTURE = 3;
	private static int KW_VALUE = 4;
	private static int KW_INVALUE = 5;
	private static String[] keywords = { "low","high","other","picture","value","Invalue" };

    /** createFormat
    *<BR><B>Syntax</B> 
    *<BR><BR>
    *<Font Color=Red> public static FormatDescription createFormat (String formatDefinition) </Font><BR>
    *<B>Parameters</B><BR>
    * formatDefinition &nbsp; - - &nbsp;A single picture or value format statement
    * <BR><BR>
     * Creates a user defined format from a PROC FORMAT style statement.
     *
     * <P>Example:
     * <pre>
     *     value txyz 3-4 = 'TIM' 5,6 = 'XYZ'
     * </pre>
     *
     * @param formatDefinition the format statement.
     * @return returns a <code>FormatDescription</code> built from the statement.
     * @exception ParseException when the statement cannot be parsed.
     */
    public static FormatDescription createFormat(String formatDefinition)
            throws ParseException
    {
		// Doubled quotes inside a quoted string become backslash-escaped quotes so the tokenizer
		// keeps them inside it, e.g. 'it''s' is read as the single token it's. An empty string,
		// such as the label in 1='', stays as it is.
		String fmtstatement = formatDefinition.trim();
		Matcher quoted = java.util.regex.Pattern.compile("'(?:[^']|'')*'|\"(?:[^\"]|\"\")*\"").matcher(fmtstatement);
		StringBuffer escaped = new StringBuffer();
		while (quoted.find())
		{
			String string = quoted.group();
			String quote = string.substring(0, 1);
			String text = string.substring(1, string.length() - 1);
			quoted.appendReplacement(escaped, Matcher.quoteReplacement(quote + text.replace(quote + quote, "\\" + quote) + quote));
		}
		quoted.appendTail(escaped);
		fmtstatement = escaped.toString();
		
		ValueEntry fe = null;
		try
		{
			

			StreamTokenizer st = new StreamTokenizer(new StringReader(fmtstatement));

			// Start from an empty syntax so that quoted strings, '=', brackets
			// and parentheses are returned as separate tokens.
			st.resetSyntax();
			// Every printable character except those made quote or ordinary below forms words, so
			// a range such as 85<-95 stays one word token and is split later in setRangeSegment.
			st.wordChars('!', '~');				// printable ASCII
			st.wordChars(0xa0, 0xff);           // Latin-1 characters
			st.whitespaceChars(0, ' ');
			st.quoteChar('\'');
			st.quoteChar('\"');
			st.ordinaryChar('=');
			st.ordinaryChar('(');
			st.ordinaryChar(')');
			st.ordinaryChar('[');
			st.ordinaryChar(']');
			// Lower-case mode applies to word tokens only; quoted strings keep their case.
			st.lowerCaseMode(true);				// keywords are not case sensitive
			int token = st.nextToken();

			// The first word is the format type: picture, value or invalue; anything else is
			// rejected below.
			if (token != st.TT_WORD)
				throw new ParseException("Error parsing format type", 0);
			String ftype = st.sval;// already lower case

			token = st.nextToken();
			if (token != st.TT_WORD)
				throw new ParseException("Error parsing format name", 0);
			String fname = st.sval;

			if (ftype.equals(keywords[KW_PICTURE]))
				fe = (ValueEntry)SASPictureFormat.createPictureFormat(fname);
			else if (ftype.equals(keywords[KW_VALUE]))
				fe = (ValueEntry)SASValueFormat.createValueFormat(fname);
			else if (ftype.equals(keywords[KW_INVALUE]))
	    		throw new ParseException("InValue format is not supported",0);
			else
   				throw new ParseException(ftype + " format is not supported",0);

			//  read (min = 0, max = 10 ...) format options
			boolean isPicture = fe instanceof PictureEntry;

			// An opening parenthesis right after the name starts the format options; otherwise the
			// token is pushed back and read as the first range.
			token = st.nextToken();
			if (token == StreamTokenizer.TT_EOF)
				throw new ParseException("Incomplete format definition", 0);
			else if (token == '(')
				parseFormatOptions(fe, st, isPicture);
			else
				st.pushBack();

			StringBuffer key = new StringBuffer(100);
			StringBuffer value = new StringBuffer(100);
			PictureOptions pictureOptions = null;
			token = st.nextToken();

            // Each pass reads one "range = value" pair, optionally followed by parenthesised
            // options, until the statement ends.
            while(token != st.TT_EOF)
            {
                //  read range specification information
				// e.g.
				// value dieval 0-5 = alive
                key.setLength(0);
                value.setLength(0);
                // A quoted first token of a range is taken without its quotes here; later quoted
                // tokens also lose them.
                key.append(st.sval);

                // Tokens up to '=' are concatenated with no separators, so "5 , 6" becomes "5,6";
                // ordinary characters are appended as themselves.
                while (((token = st.nextToken()) !='=') && token != st.TT_EOF)
                {
                    switch (token)
                    {
						case StreamTokenizer.TT_WORD:
						case ('"'):
						case ('\''):
								key.append(st.sval);
						break;
						default:
						key.append((char)token);
                    }
                }
                if(token != '=')
                    throw new ParseException("Incomplete range-value definition", 0);
                        //  read value information
                token = st.nextToken();

				// Quoted labels keep single enclosing quotes whatever quote was used, e.g. "Good"
				// is stored as 'Good'.
				if ((token == '\'') || (token == '\"') )
					value.append( new StringBuffer().append('\'').append(st.sval).append('\'').toString());//maintain the quotes
				if (token == st.TT_WORD)
				{
					value.append(st.sval);
				}
				else if (token == '[')
				{
					// A bracketed value such as [dollar8.2] is copied through with its brackets; a
					// missing ']' leaves it unclosed.
					value.append('[');
					while (((token = st.nextToken()) != ']') && (token != st.TT_EOF))
					{
						switch(token)
						{
							case(StreamTokenizer.TT_WORD):
                                value.append(st.sval);
							break;
                            default:
                                value.append((char)token);
						}
					}
                    if(token == ']')
                        value.append(']');
				}

                //  get next token to see if format options follow
				token = st.nextToken();
				if (token == '(')
				{
					// Options after a range matter only for pictures; for value formats they are
					// read and discarded up to ')'.
					if (!isPicture)
					{
						// skip the options of a value format
						int dummy;
						while (((dummy = st.nextToken()) !=')') && dummy != st.TT_EOF);
					}
					else
						pictureOptions = parsePictureOptions((PictureEntry)fe, st);
				}
				else
					st.pushBack();
					
				//pictureOptions can legitimately be null
				setRangeSegment(key.toString(), value.toString(),fe,pictureOptions);
				// Options apply to their own range only, so they are cleared before the next pair.
				pictureOptions = null;
                token = st.nextToken();
            }
		}
		catch (IOException exc)
		{//due to the nature of the stringreader this exception cannot be thrown.
			System.err.println(exc.toString());
		}
		// May be null when the name is taken by an unrelated class; the cast of that null does not
		// fail.
		return fe;
    }


	/**
	 * Positions here are the case labels in parseFormatOptions; reordering the array changes which
	 * option each case handles.
	 */
	static String[] foptions =
			{ "min", "max", "default", "just", "upcase", "notsorted",
			"fuzz", "round","multilabel"};

	/**
	 * Numeric options expect "name = number": the '=' token is skipped and the next token parsed;
	 * a non-numeric value throws NumberFormatException.
	 */
	private static void parseFormatOptions(ValueEntry entry,
			StreamTokenizer st, boolean isPicture)
	{
		try
		{
			// Reads the options up to the closing ')'; JUST, UPCASE and FUZZ
			// are reported as not supported, MULTILABEL is ignored.
			int token = st.nextToken();
			while ((token != ')') && (token != st.TT_EOF))
			{
				int foIndex = -1;
				switch (token)
				{
					case StreamTokenizer.TT_WORD:
					{
						String options = st.sval;
						final int len = foptions.length;
						for (int i = 0; (i < len) && (foIndex == -1); i++)
						{
							if (options.equals(foptions[i]))
								foIndex = i;
						}
						switch (foIndex)
						{
							case 0://"min"
								token = st.nextToken();
								// The value is read through st.sval, which is only set for word or
								// quoted tokens.
								if((token = st.nextToken()) != st.TT_EOF)
									entry.setMinWidth(Integer.parseInt(st.sval));
								else
									System.err.println("Error: format option MIN specified with no numeric value");
							break;
							case 1://"max"
								token = st.nextToken();
								if((token = st.nextToken()) != st.TT_EOF)
									entry.setMaxWidth(Integer.parseInt(st.sval));
								else
									System.err.println("Error: format option MAX specified with no value");
							break;
							case 2://"default"
								token = st.nextToken();
								if((token = st.nextToken()) != st.TT_EOF)
									entry.setDefaultWidth(Integer.parseInt(st.sval));
								else
									System.err.println("Error: format option DEFAULT specified with no value");
							break;
							case 3://"just"
								System.err.println("Error: format option JUST not supported");
							break;
							case 4://"upcase"
								System.err.println("Error: format option UPCASE not supported");
							break;
							case 5://"notsorted"
							{
								entry.setNotSorted(true);
							}
							break;
							case 6://"fuzz"
								System.err.println("Error: format option FUZZ not supported");
								st.nextToken();// eat up equals
								st.nextToken();// eat up the value
							break;
							case 7://"round"
							{
								if(isPicture)
									(( PictureEntry ) entry). setRound(true);
							}
							break;
							case 8://"multilabel"
							break;
							default:
								// got a word, but it is not a valid format option
								System.err.println("Error: format option " + options +
										" not supported");
						}
					}
				}
				token = st.nextToken();
			}
		}

		catch (IOException exc)
		{
			System.err.println(exc.toString());
		}
	}

	/**
	 * Positions here are the case labels in parsePictureOptions; mult and multiplier share one
	 * case.
	 */
	static String[] poptions = {  "fill", "mult", "multiplier", "prefix", "noedit" };
	/**
	 * Returns a fresh options object per range, or null if reading fails.
	 */
	private static PictureOptions parsePictureOptions(PictureEntry fe, StreamTokenizer st)
	{
		try
		{
			PictureOptions po = new PictureOptions();

			// Reads the picture options up to the closing ')'
			int token = st.nextToken();
			while ((token != ')') && (token != st.TT_EOF))
			{
				int poIndex = -1;
				switch (token)
				{
					case StreamTokenizer.TT_WORD:
					{
						String options = st.sval;
						final int len = poptions.length;
						for (int i = 0; (i < len) && (poIndex == -1); i++)
						{
							if (options.equals(poptions[i]))
								poIndex = i;
						}

						switch (poIndex)
						{
							case 0://"fill"
								token = st.nextToken();
								// Only the first character of the fill value is used; an empty
								// value leaves the fill unchanged.
								if((token = st.nextToken()) != -1)
								{
									if(st.sval.length() > 0)
										po.setFill(st.sval.charAt(0));
								}
								else
									System.err.println("Error: picture option FILL was incorrectly specified");
							break;
							case 1://"mult"
							case 2://"multiplier"
								token = st.nextToken();
								if((token = st.nextToken()) != -1)
									po.setMult(Double.valueOf(st.sval).doubleValue());
								else
									System.err.println("Error: picture option mult was incorrectly specified");
							break;
							case 3://"prefix"
								token = st.nextToken();
								if((token = st.nextToken()) != -1)
									po.setPrefix(st.sval);
								else
									System.err.println("Error: picture option PREFIX was incorrectly specified");
							break;
							case 4://"noedit"
								po.setNoEdit(true);
                            break;
							default:
								// got a word, but it is not a valid picture option
								System.err.println("Error: format option " + options +
										" not supported");
						}
					}
				}
				token = st.nextToken();
			}
			return po;
		}

		catch (IOException exc)
		{
			System.err.println(exc.toString());
			return null;
		}
	}


	/**
	 * Splits a range text such as "low-<100" or "3,4" on ',', '-' and '<' and adds one segment per
	 * comma-separated part. '<' before '-' excludes the start, after '-' excludes the end.
	 */
	private static void setRangeSegment(String range, String value,
	        ValueEntry entry, PictureOptions po)
	{
	    // po can legitimately be NULL
		boolean sexcl = false;
		boolean eexcl = false;

		boolean negative = false;
		boolean pushBack = false;

		StringTokenizer parser = new StringTokenizer(range, ",-<", true);
		int tokenCount = parser.countTokens();

		String token = "";
		String lastToken ="";

		// A single token is either OTHER, which sets the fallback label, or a one-value range.
		if (tokenCount == 1)
		{
			token = parser.nextToken();

			if (token.equalsIgnoreCase(keywords[KW_OTHER]))
			{
				entry.setOtherValue(value);
				if(po != null)
					(( PictureEntry ) entry). setPictureOptions(po);
			}
			else
				addSegment(token, token, false, false, value, entry,po);
		}
		else
		{
			Vector v = new Vector();
			while (parser.hasMoreTokens())
			{
				if (!pushBack)
				{
					lastToken = token;
					token = parser.nextToken().trim();

					// For numeric formats an exponent split by the '-' delimiter is glued back,
					// e.g. "2e", "-", "10" gives "2e-10".
					if (!entry.isCharacterFormat())
					{
						// 3-2e-10 needs to be seen as 3 - 2e-10 as a numeric
						if  ((token.endsWith("e") || token.endsWith("E")) && parser.hasMoreTokens())
						{
							String temp = parser.nextToken().trim();
							if ("-".equals(temp) && parser.hasMoreTokens())
							{
								temp += parser.nextToken();
								token += temp;
							}
						}
					}
				}
				else
					pushBack = false;
				// The token after each value is read ahead; anything but '-' is pushed back so the
				// next pass handles it.
				if (token.length() == 1)
				{
					switch (token.charAt(0))
					{
						case ',':
							if (v.size() == 1)
								addSegment(v.elementAt(0), v.elementAt(0),
								        sexcl, eexcl, value, entry,po);
							else
								addSegment(v.elementAt(0), v.elementAt(1),
								        sexcl, eexcl, value, entry,po);
							v.removeAllElements();
							sexcl = eexcl = false;
						break;
						// Reached only when '-' does not follow a value, i.e. it starts a number;
						// "-5--1" yields -5 and -1.
						case '-':
							// a leading minus sign; the next number is negated
							negative = true;
						break;
						case '<':
							if (lastToken.equals("-"))
								eexcl = true;
							else
							{
								sexcl = true;
								if (parser.hasMoreTokens())
								{
									lastToken = token;
									token = parser.nextToken().trim();
									if (!token.equals("-"))
										pushBack = true;
								}
							}
						break;
						default:
							// A leading minus is kept only before a digit or ".digit", so "-.5"
							// becomes "-.5"; otherwise the token is dropped.
							if (negative)
							{
								char c1 = token.charAt(0);
								boolean isNumeric = Character.isDigit(c1);
								if (isNumeric || (c1 == '.' && token.length() >= 2 && Character.isDigit(token.charAt((1)))))
									v.addElement(new StringBuffer().append('-').append(token).toString());
							negative = false;
							}
							else
								v.addElement(token);
							if (parser.hasMoreTokens())
							{
								lastToken = token;
	                            token = parser.nextToken().trim();
	                            if (!token.equals("-"))
		                            pushBack = true;
                            }
					}
				}
				else
				{
					if (negative)
					{
						char c1 = token.charAt(0);
						boolean isNumeric = Character.isDigit(c1);
						if (isNumeric || (c1 == '.' && token.length() >= 2 && Character.isDigit(token.charAt((1)))))
							v.addElement(new StringBuffer().append('-').append(token).toString());
						negative = false;
					}
					else
						v.addElement(token);

					if (parser.hasMoreTokens())
					{
						lastToken = token;
						token = parser.nextToken().trim();
						if (!token.equals("-"))
							pushBack = true;
					}
				}
			}
			// The last part has no trailing comma, so it is added here; one value gives a
			// single-point range.
			if (v.size() == 1)
				addSegment(v.elementAt(0), v.elementAt(0), sexcl, eexcl, value, entry,po);
			else
				addSegment(v.elementAt(0), v.elementAt(1), sexcl, eexcl, value, entry,po);
		}
	}

	/**
	 * Values starting with '.' are missing values; both ends must be missing or both not, else a
	 * RuntimeException is thrown.
	 */
	private static void addSegment(Object start, Object end,boolean sexcl, boolean eexcl,
				String value, ValueEntry entry,PictureOptions pio)
	{
		String min = (String) start;
		String max = (String) end;
		RangeSegment seg;
		if (min.charAt(0) != '.' && max.charAt(0) != '.')
		{
			if (entry.isCharacterFormat())
				seg = addCharacterRange(min, max);
			else
			{
				seg = addNumericRange(min, max);
				// With picture options the numeric segment is wrapped so these options apply to
				// that range.
				if(pio != null)
					seg = new PictureRangeSegment (( NumericRangeSegment )seg,pio);
			}
		}
		else if (min.charAt(0) == '.' && max.charAt(0) == '.')
		{
			seg = new MissingValueRangeSegment(min, max);
			if(pio != null)
				seg = new PictureRangeSegment (( MissingValueRangeSegment )seg,pio);
		}
		else
			throw new RuntimeException("Error: Cannot mix missing and non-missing values in same range");
		seg.setValue(value);
        seg.setMinExclude(sexcl);
        seg.setMaxExclude(eexcl);
        entry.addRangeSegment(seg);
	}

	/**
	 * LOW and HIGH map to negative and positive infinity; other ends must start with '-' or a
	 * digit. Start greater than end throws.
	 */
	private static RangeSegment addNumericRange(String min, String max)
	{
		double start;
		double end;

		char c = min.charAt(0);
		if (min.equalsIgnoreCase(keywords[KW_LOW]))
			start = Double.NEGATIVE_INFINITY;
		else if (min.equalsIgnoreCase(keywords[KW_HIGH]))
			start = Double.POSITIVE_INFINITY;
		else if (c == '-' || Character.isDigit(c))
			start = Double.valueOf(min).doubleValue();
		else
    		throw new RuntimeException("Error: The quoted string " + min +
										" is not acceptable to a numeric format");

		c = max.charAt(0);
		if (max.equalsIgnoreCase(keywords[KW_LOW]))
			end = Double.NEGATIVE_INFINITY;
		else if (max.equalsIgnoreCase(keywords[KW_HIGH]))
			end = Double.POSITIVE_INFINITY;
    	else if (c == '-' || Character.isDigit(c))
    		end = Double.valueOf(max).doubleValue();
		else
    		throw new RuntimeException("Error: The quoted string " + max +
										" is not acceptable to a numeric format");

    	if (start > end)
    		throw new RuntimeException("Error: The start value (" + min +
									") is greater then the end value (" + max + ")");
		return new NumericRangeSegment(start, end);
	}

	private static RangeSegment addCharacterRange(String min, String max)
	{
		// Compares the quoted text, quotes included; LOW and HIGH ends are exempt from the order
		// check.
		if ((min.equalsIgnoreCase("high"))||
			(max.equalsIgnoreCase("low"))||
			(min.compareTo(max) > 0
				&& !min.equalsIgnoreCase("low") && !max.equalsIgnoreCase("high")))
			throw new RuntimeException("Error: Start value is greater then end value");

		String start, end;
		// LOW and HIGH become null ends, meaning unbounded.
		if (max.equalsIgnoreCase(keywords[KW_HIGH]))
			end = null;
		else if ((max.charAt(0) == '\'') && (max.charAt(max.length()-1) == '\''))// strip the enclosing quotes
			end = max.substring(1, max.length() - 1);
		else
			end = max;
		if (min.equalsIgnoreCase(keywords[KW_LOW]))
			start = null;
		else if ((min.charAt(0) == '\'') && (min.charAt(min.length()-1) == '\''))// strip the enclosing quotes
			start = min.substring(1, min.length() - 1);
		else
			start = min;
		return new StringRangeSegment(start, end);
	}

	static TableEntry getUserDefinedFormat(String key)
    {
        return (TableEntry) lookUpTable.get(key);
    }

	/**
	 * Shared by all user defined formats, keyed by upper-cased base format name.
	 */
	protected static Hashtable lookUpTable = new Hashtable();
}
