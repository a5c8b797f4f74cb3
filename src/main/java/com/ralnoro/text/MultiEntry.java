/*
 * A SingleEntry variant whose pattern separator can be changed by one letter placed after the base
 * format name. Both getPattern overloads let the superclass build and validate the pattern, then
 * rewrite its separators through replace. The entry also lists six format names, the base name and
 * five lettered ones, and hands each out as an inner FormatDescription that forwards width and
 * decimal queries back to this entry. The separator field and the newPattern buffer are mutable
 * state rewritten on every getPattern call.
 */
package com.ralnoro.text;

class MultiEntry extends SingleEntry {
    /**
     * Separator character as written in the superclass pattern; also the fallback when the suffix
     * letter is not recognised.
     */
    char  delim;
    /**
     * Separator chosen by the most recent getPattern call; it starts equal to delim.
     */
    char  separator;
    String fNames[];
    private StringBuffer newPattern = new StringBuffer(30);

    public MultiEntry(String format, String className, char defaultXValue) {
	super(format, className);
        delim = defaultXValue;
        separator = delim;
        // Suffixes B, C, D, P and S are the letters replace maps to a separator; a name added here
        // without a case in replace keeps the default separator.
        fNames = new String[] { baseFormat, 
                                baseFormat + "B", //$NON-NLS-1$ 
                                baseFormat + "C", //$NON-NLS-1$ 
                                baseFormat + "D", //$NON-NLS-1$ 
                                baseFormat + "P", //$NON-NLS-1$ 
                                baseFormat + "S"}; //$NON-NLS-1$ 
    }

    public String getPattern(String format, int width) 
        throws InvalidFormatException {
        return replace(format, super.getPattern(format, width));
    }

    public String getPattern(String format) throws InvalidFormatException    {
        return replace(format, super.getPattern(format));
    }

    public char getSeparator() {
        return separator;
    }

    private String replace(String format, String pattern) {
	if( pattern == null ){
	    // pattern validation failed.
	    return null;
	}

        // The buffer is reused across calls, so it is cleared first; toString copies the result
        // out before returning.
        newPattern.setLength(0);
        char[] oldPattern = pattern.toCharArray();
        int ii = 0;

        // A format name longer than the base name carries a suffix letter, read at the base name's
        // length, so format is expected to extend baseFormat; a shorter one would throw here.
        if (baseFormat.length() != format.length()) {
            char c = delim;

            char xvalue = format.charAt(baseFormat.length());
            // Case-insensitive mapping, for example suffix D gives '-' and P gives '.'; any other
            // letter keeps c equal to delim, which leaves the pattern unchanged.
            switch (xvalue) {
            case 'B':
            case 'b':
                c = ' ';
                break;
            case 'C':
            case 'c':
                c = ':';
                break;
            case 'D':
            case 'd':
                c = '-';
                break;
            case 'P':
            case 'p':
                c = '.';
                break;
            case 'S':
            case 's':
                c = '/';
                break;
            }
            separator = c;

	    /*
	     * check if the default separator is an ascii letter
	     */
	    if( (delim>='a' && delim <= 'z') || (delim >='A' && delim <= 'Z') ){
		/*
		 * a letter separator appears quoted in the pattern:
		 * only the quoted occurrences are replaced.
		 */
		ii = 0;
		// Example with delim 'x' and suffix C: ab'x'cd becomes ab:cd, the quotes dropping out,
		// while an unquoted x stays as it was.
		for(;ii < oldPattern.length; ii++){
		    if( oldPattern[ii] == '\'' ){
			// The bound check keeps a quote within the last two characters from reading past the
			// array; such a quote is copied unchanged.
			if( ii+2 < oldPattern.length && 
			    oldPattern[ii+1] == delim &&
			    oldPattern[ii+2] == '\'' ){
			    // replace the quoted separator
			    newPattern.append(c);
			    // Moves to the closing quote; the loop increment then steps past it, so all three
			    // characters are consumed.
			    ii += 2;
			}else{
			    // copy the quote as is
			    newPattern.append(oldPattern[ii]);
			}
		    }else{
			newPattern.append(oldPattern[ii]);
		    }
		}
	    }else{
		// separator is not a letter: do simple replace
		ii = 0;
		// Example with delim '/' and suffix D: a/b/c becomes a-b-c, every occurrence being
		// replaced.
		for(;ii < oldPattern.length; ii++){
		    if( oldPattern[ii] == delim ){
			newPattern.append(c);
		    }else{
			newPattern.append(oldPattern[ii]);
		    }
		}
	    }

        } else {
            // Resetting here keeps a previous suffixed call from lingering in getSeparator.
            separator = delim;
            newPattern.append(pattern);
        }
        return newPattern.toString();
    }

    public String getBaseFormatName() {
        return baseFormat;
    }

    /**
     * Builds new wrappers on each call; they share this entry, so every name reports the base
     * format's width limits.
     */
    com.ralnoro.text.FormatDescription[] getFormatDescription() {
        com.ralnoro.text.FormatDescription[] fd = new com.ralnoro.text.FormatDescription[fNames.length];
        for (int loop = 0; loop < fNames.length; loop++) {
            fd[loop] = new FormatDescription(fNames[loop], this);
        }
        return fd;
    }

   /**
    * Each wrapper differs only in the name it reports; all other answers come from the owning
    * MultiEntry.
    */
   class FormatDescription extends TableEntry {
        String name;
        MultiEntry entry;

        public FormatDescription(String formatName, MultiEntry entry) {
            this.name = formatName;
            this.entry = entry;
        }

	/**
	 * @see com.ralnoro.text.FormatDescription#getClassName()
	 */
        public String getClassName() {
            return entry.getClassName();
        }

	/**
	 * @see com.ralnoro.text.FormatDescription#getBaseFormatName()
	 */
        public String getBaseFormatName() {
            return name;
        }

	/**
	 * @see com.ralnoro.text.FormatDescription#getDefaultWidth()
	 */
        public int getDefaultWidth() {
            return entry.getDefaultWidth();
        }

	/**
	 * @see com.ralnoro.text.FormatDescription#getMaxWidth()
	 */
        public int getMaxWidth() {
            return entry.getMaxWidth();
        }

	/**
	 * @see com.ralnoro.text.FormatDescription#getMinWidth()
	 */
        public int getMinWidth() {
            return entry.getMinWidth();
        }

	/**
	 * @see com.ralnoro.text.FormatDescription#isDecimalWidthSupported()
	 */
        public boolean isDecimalWidthSupported() {
            return entry.isDecimalWidthSupported();
        }

	/**
	 * @see com.ralnoro.text.FormatDescription#getMaxDValue()
	 */
        public int getMaxDValue() {
            return entry.getMaxDValue();
        }

	/**
	 * @see com.ralnoro.text.FormatDescription#getMinDValue()
	 */
        public int getMinDValue() {
            return entry.getMinDValue();
        }    
    }
}
