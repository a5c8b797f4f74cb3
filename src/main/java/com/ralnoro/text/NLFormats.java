package com.ralnoro.text;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;

/**
 * This class provides the National Language (NL) date, time and
 * datetime formats as pairs of a SAS format name and a Java date
 * pattern, per {@link java.util.Locale}.
 * <p>
 * <b>Usage</b>
 * <p>
 * Obtain a {@link java.util.Collection} of {@link FormatPattern}
 * objects using the method {@link #getNLDateTimeFormats(Locale)},
 * {@link #getNLDateFormats(Locale)}, {@link #getNLTimeFormats(Locale)}
 * {@link #getNLShortDateFormats(Locale)}, {@link #getNLLongDateFormats(Locale)}
 * {@link #getNLYearFormats(Locale)}, {@link #getNLMonthFormats(Locale)},
 * or {@link #getNLWeekFormats(Locale)}, or look up a single pattern
 * by name with {@link #getPattern(String, Locale)}.
 * <p>
 * The results are cached per locale.
 */
public class NLFormats {
	/**
	 * This is the name used by PROC FORMAT to look up
	 * the date value.
	 * <p>
	 * <b>Value:</b>  <i>DATE9</i>
     */
	public static final String DATE9 = "DATE9";
	/**
	 * This is the name used by PROC FORMAT to look up
	 * the date value.
	 * <p>
	 * <b>Value:</b>  <i>YYMMDD10</i>
	 */
	public static final String YYMMDD10 = "YYMMDD10";
	/**
	 * This constant is name of the SAS format which describes
	 * a year. It is <b>NOT</b> the pattern's name.
	 * <p>
 	 * Value:  NLDATEYR
	 */
	public static final String LONG_YEAR_NAME = "NLDATEYR";
	/**
	 * This constant is name of the SAS format which describes
	 * a year in its short form. It is <b>NOT</b> the
	 * pattern's name.
	 * <p>
 	 * Value:  NLDATEYR2
	 */
	public static final String SHORT_YEAR_NAME = "NLDATEYR2";
	/**
	 * This constant is the name of the SAS format which describes a year/month combination. It is
	 * NOT the pattern's name, and it has the same value as MONTH_YEAR_NAME, so either one selects
	 * the same formats.
	 */
	public static final String LONG_MONTH_YEAR_NAME = "NLDATEYM";
	/**
	 * This constant is name of the SAS format which describes
	 * a year/month combination in its short form. It is <b>NOT</b> the
	 * pattern's name.
	 * <p>
 	 * Value:  NLDATEYM2
	 */
	public static final String SHORT_MONTH_YEAR_NAME = "NLDATEYM2";
	/**
	 * This constant is name of the SAS format which describes
	 * a year/month.  It has the same value as
	 * {@link #LONG_MONTH_YEAR_NAME}.
 	 * <p>
 	 * It is <b>NOT</b> the
	 * pattern's name.
	 * <p>
 	 * Value:  NLDATEYM
	 */
	public static final String MONTH_YEAR_NAME = "NLDATEYM";
	/**
	 * These week and 24/12-hour names are not read from SAS under these exact names; the two hour
	 * names are attached by getNLTimeFormats to the NLTIME and NLTIMAP patterns with the seconds
	 * removed.
	 */
	public static final String LONG_WEEK_NAME = "NLDATEYW";
	public static final String SHORT_WEEK_NAME = "NLDATEYW2";
	public static final String HOURS_MINUTES_24_NAME = "NLTIMENS";
	public static final String HOURS_MINUTES_12_NAME = "NLTIMNAP";
	/**
	 * This constant is name of the SAS format which describes
	 * calendar dates, but instead of months they are displayed
	 * as quarters. It is <b>NOT</b> the
	 * pattern's name.
	 * <p>
 	 * Value:  NLDATEYQ
	 */
	public static final String LONG_QUARTER_NAME = "NLDATEYQ";
	/**
	 * This constant is name of the SAS format which describes
	 * calendar dates, but instead of months they are displayed
	 * as quarters. It is <b>NOT</b> the
	 * pattern's name.
	 * <p>
 	 * Value:  NLDATEYQ2
	 */
	public static final String SHORT_QUARTER_NAME = "NLDATEYQ2";
	/**
	 * This name is used for datetimes written in the XML schema
	 * form, which includes the letter &quot;&apos;T&apos;&quot;
	 * between the date and the time.
	 * <p>
 	 * Value:  NLDATMXML
	 */
	public static final String XML_SCHEMA_NAME = "NLDATMXML";
	/*
	 * This pattern splits a name made of non-digits followed by
	 * digits; the first group is the name without the digits.
	 * If there are no trailing digits, then it does not match.
	 */ 
	private final static java.util.regex.Pattern namePattern = java.util.regex.Pattern.compile("^([^0-9]+)[0-9]+$");
    /*
     * This is used when parsing the SAS nlformat values to
     * get the ones which represent datetime values.
     */
	private final static String NLDATETIME_PREFIX = "NLDATM";
    /*
     * This is used when parsing the SAS nlformat values to
     * get the ones which represent date values.
     */
	private final static String NLDATE_PREFIX = "NLDATE";
    /*
     * This is used when parsing the SAS nlformat values to
     * get the ones which represent time values.
     */
	private final static String NLTIME_PREFIX = "NLTIM";
	/*  Format names ending with this are skipped when
	 *  collecting the date/time formats.
	 */
	private final static String N_CHAR = "N";
	/*
	 * Patterns starting with this are not usable and are skipped.
	 */
	private final static String MISSING_PATTERN = "***";
	/*
	 * Represents the legacy name DATE
	 */
	private final static String DATE = "DATE";
	/**
	 * Represents the legacy name YYMMDD; with a width of 10 it yields the YYMMDD10 entry.
	 */
	private final static String YYMMDD = "YYMMDD";
	/*
	 * Represents the legacy name QQ
	 */
	private final static String SHORT_QUARTER = "QQ";
	/*
	 * Represents the legacy name NLTIME
	 */
	 private final static String NLTIME = "NLTIME";
	 /**
	  * Represents the legacy name NLTIMAP, the 12-hour time whose pattern is trimmed into
	  * HOURS_MINUTES_12_NAME.
	  */
	 private final static String NLTIMAP = "NLTIMAP";
	 /**
	  * The quarter lookup keys are built as this prefix plus the quarter number, for example "q1"
	  * for the long form and "q1_s" for the short form.
	  */
	 private final static String QUARTER_START = "q";
	 private final static String QUARTER_END = "_s";
	 /* This is the machine-readable pattern used to store
	  * a date which is supposed to be stored in an XML document.
	  */
	 private final static String XML_SCHEMA_PATTERN = "yyyy-M-d'T'H:mm:ss";
	 //This is used to lookup the NLDATEMD value.
	 private final static String NLDATEMD = "NLDATEMD";

	 /*
	  * This pattern processes NLTIME values into a format
	  * where there are no seconds shown.  It is used to 
	  * obtain the time shape pattern for SAS 24-hour clock
	  * times.
	  */
	 private final static java.util.regex.Pattern NLTIME_PATTERN = 
		java.util.regex.Pattern.compile("(.*mm[^:.]*)('[:.]'|[:.])?ss(\\s*'o''clock'|\\s*'uur'|\\s*'Uhr')?");

    /**
     * Like NLTIME_PATTERN, but everything after the seconds is captured in group 3, so that an
     * AM/PM marker can be kept when it matches SUFFIX_PATTERN.
     */
    private final static java.util.regex.Pattern NLTIMAP_PATTERN = 
       	java.util.regex.Pattern.compile("(.*mm[^:.]*)('[:.]'|[:.])?ss(.*)");
	 /*
	  * This represents the time suffixes which 
	  * should be matched up and stored into the result.
	  */
	 private final static java.util.regex.Pattern SUFFIX_PATTERN = 
			java.util.regex.Pattern.compile("a|'o''clock'|'uur'|'Uhr'");
	 

	/*
	 * This is an empty collection size 0.  It is never modified.
	 * It is passed where no patterns are to be excluded.
	 */
	 private  static final Collection EMPTY_COLLECTION =  new ArrayList(0);
    /* The key of this is the Locale. The value is an unmodifiable collection. */
	 private  static final Map dateTimeFormats =
	 Collections.synchronizedMap(new WeakHashMap());
    /* The key of this is the Locale. The value is an unmodifiable collection. */
	 private  static final Map dateFormats = 
		 Collections.synchronizedMap(new WeakHashMap());
    /* The key of this is the Locale. The value is an unmodifiable collection. */
	 private  static final Map shortDateFormats = 
		 Collections.synchronizedMap(new WeakHashMap());
    /* The key of this is the Locale. The value is an unmodifiable collection. */
	 private  static final Map longDateFormats = 
		 Collections.synchronizedMap(new WeakHashMap());
    /* The key of this is the Locale. The value is an unmodifiable collection. */
	 private  static final Map timeFormats = 
		 Collections.synchronizedMap(new WeakHashMap());
    /* The key of this is the Locale. The value is an unmodifiable collection. */
	 private  static final Map quarterFormats = 
		 Collections.synchronizedMap(new WeakHashMap());
    /* The key of this is the Locale. The value is a QuarterPatterns. */
	 private  static final Map quarterQuartersFormats = 
		 Collections.synchronizedMap(new WeakHashMap());
    /* The key of this is the Locale. The value is an unmodifiable collection. */
	 private  static final Map monthFormats = 
		 Collections.synchronizedMap(new WeakHashMap());
    /* The key of this is the Locale. The value is an unmodifiable collection. */
	 private  static final Map weekFormats = 
		 Collections.synchronizedMap(new WeakHashMap());
    /* The key of this is the Locale. The value is an unmodifiable collection. */
	 private  static final Map yearFormats = 
		 Collections.synchronizedMap(new WeakHashMap());
    /* The key of this is the Locale. The value is an unmodifiable collection. */
	 private  static final Map allDateFormats = 
		 Collections.synchronizedMap(new WeakHashMap());
    /* The key of this is the Locale. The value is a java.util.Map keyed on
     * the SAS format name with the pattern as the value. */
	 private  static final Map allDateMap = 
		 Collections.synchronizedMap(new WeakHashMap());

	/**
	 * Since this object's methods are all static, this
	 * class is not instantiated.
     */
	private NLFormats() {
	}
	/**
	 * An object of this class represents a SAS format's
	 * name and the pattern which should
	 * be used to apply it to a Java object value at runtime.
     */
	public static class FormatPattern {
		/**
		 * When applying this format, this name is the name of the
		 * SAS format value which needs to be used to look up a
		 * PROC FORMAT value.
		 */
		public final String name;
		/**
		 * This is the date pattern which belongs to the format.
		 */
		public final String pattern;
		/**
		 * Creates a new format
		 * 
		 * @param name A SAS representation of the pattern name.
		 * @param pattern The date pattern of the format.
		 */
		FormatPattern(String name, String pattern) {
			this.name= name;
			this.pattern = pattern;
		}
		/**
		 * Two patterns are equal only when both the name and the pattern match, so the HashSets
		 * used by the collectors keep one entry per name and pattern pair.
		 */
		public boolean equals(Object obj) {
			if (!(obj instanceof FormatPattern))
				return false;
			FormatPattern pat = (FormatPattern) obj;
			return pattern.equals(pat.pattern) && name.equals(pat.name);
		}
		public int hashCode() {
			// Consistent with equals, because both fields are part of the sum.
			return pattern.hashCode()+name.hashCode();
		}
	}
	/**
	 * This looks up a pattern by the SAS format name.  If the
	 * name is not found and it ends with digits, the name
	 * without the digits is looked up instead.
	 * <p>
     * @param name This is the SAS name of the format.
     * @param locale The locale of the formats.
     * @return The pattern, or null if none was found.
    */
	public static String getPattern(String name, Locale locale) {
		Map map = getAllDateMap(locale);
		String pattern = (String) map.get(name);
		if (pattern != null)
			return pattern;
		// no pattern was found at this point
		Matcher matcher= namePattern.matcher(name);
		// A name like "NLDATE20" gives "NLDATE" in group 1; a name with no trailing digits, or
		// made only of digits, does not match and null is returned.
		if (matcher.find()) {
			// the name ends with a width; try the name without it
			return (String) map.get(matcher.group(1));
		}
		return null;
	} 
   /**
     * This returns a {@link java.util.Collection} of the
     * unique patterns of the NLDATM, NLDATM2, NLDATMW and NLDATMAP
     * formats, plus the {@link #XML_SCHEMA_NAME} pattern. Patterns
     * which are also time or date patterns are left out.
     * @param locale The locale of the formats.
     * @return The collection is <b>never</b> null.
     */
	public static Collection getNLDateTimeFormats(Locale locale) { 
		// The cache is checked and filled without a lock around both steps, so two threads may
		// build the same collection; the later put wins and both results are equal.
		Collection cached = (Collection) dateTimeFormats.get(locale);
		if (cached != null) {
			return cached;
		}
		// first we will store all the formats
		Collection temp = getNLFormats(DateTimeValue.getDefinedFormats(locale),
				NLDATETIME_PREFIX, N_CHAR, getExcludedPatterns(locale));
		// now we will throw out some of them
		Collection coll = new HashSet();
		Iterator iter = temp.iterator();
		FormatPattern pattern;
		while(iter.hasNext()) {
			pattern = (FormatPattern) iter.next();
			// Only names with the NLDATM prefix are kept, and of these only NLDATM, NLDATM2, the
			// NLDATMW and NLDATMAP families and the XML schema name.
			if (!pattern.name.startsWith(NLDATETIME_PREFIX))
				continue;
			if (pattern.name.startsWith("NLDATMW") ||
					pattern.name.equals(XML_SCHEMA_NAME) || pattern.name.equals("NLDATM"))
				coll.add(pattern);
			else if (pattern.name.equals("NLDATM2"))
				coll.add(pattern);
			else if (pattern.name.startsWith("NLDATMAP"))
				coll.add(pattern);
		}
		// The fixed XML schema pattern is always added, even when SAS defines no NLDATMXML format
		// for the locale.
		coll.add(new FormatPattern(XML_SCHEMA_NAME, XML_SCHEMA_PATTERN));
		Collection unmodifiableCollection = Collections.unmodifiableCollection(coll);
		dateTimeFormats.put(locale, unmodifiableCollection);
		return (unmodifiableCollection);
		
	}
	/**
	 * This method returns a collection which can be used to display dates
	 * to the user.
	 * This will be a combined set of the NLDATE, NLDATE2 and NLDATEW values
	 * returned from SAS, plus DATE9 and YYMMDD10.
     * @param locale The locale of the formats.
     * @return The collection is never null.
	 */
	public static Collection getNLDateFormats(Locale locale) {
		Collection cached = (Collection) dateFormats.get(locale);
		if (cached != null) {
			return cached;
		}
		// first we will store all the formats
		Object[] values = DateValue.getDefinedFormats(locale);
		Collection temp = getNLFormats(values,
				NLDATE_PREFIX, N_CHAR, EMPTY_COLLECTION);
		// now we will throw out some of them
		Collection coll = new HashSet();
		Iterator iter = temp.iterator();
		FormatPattern pattern;
		while(iter.hasNext()) {
			pattern = (FormatPattern) iter.next();
			// keep only NLDATE, NLDATE2 and the NLDATEW formats
			if (!pattern.name.startsWith(NLDATE_PREFIX))
				continue;
			if (pattern.name.equals("NLDATE") || pattern.name.equals("NLDATE2") ||
				pattern.name.startsWith("NLDATEW"))
				coll.add(pattern);
		}
		// DATE9 and YYMMDD10 are added under names that carry their width, for example "DATE" with
		// width 9 gives "DATE9".
		FormatPattern currentFormat = getNLFormat(values,DATE, 9);
		if (currentFormat != null)
			coll.add(currentFormat);
		currentFormat = getNLFormat(values, YYMMDD, 10);
		if (currentFormat != null)
			coll.add(currentFormat);
		Collection unmodifiableCollection = Collections.unmodifiableCollection(coll);
		dateFormats.put(locale, unmodifiableCollection);
		return (unmodifiableCollection);
		
	}
	/**
	 * This method returns a collection which can be used to display shorter dates
	 * to the user.
	 * <p>
	 * This will be the formats of {@link #getNLDateFormats(Locale)} named
     * <ul>
     * <li>NLDATE
     * <li>NLDATE2
	 * <li>{@link #DATE9 }
	 * <li>{@link #YYMMDD10 } </ul>
	 * <p>
     * @param locale The locale of the formats.
	 * @return The collection is never null.
	 */
	public static Collection getNLShortDateFormats(Locale locale) {
		Collection cached = (Collection) shortDateFormats.get(locale);
		if (cached != null) {
			return cached;
		}
		// Filtered from the cached date formats, so the NLDATE2 name here is the running-number
		// name given by getNLFormats to the second distinct NLDATE pattern.
		Collection datefmt = getNLDateFormats(locale);
		Collection coll = new HashSet();
		Iterator iter = datefmt.iterator();
		FormatPattern pattern;
		while (iter.hasNext()) {
			pattern = (FormatPattern) iter.next();
			if (pattern.name.equals(DATE9) || pattern.name.equals("NLDATE2") ||
			pattern.name.equals(NLDATE_PREFIX)
				|| pattern.name.equals(YYMMDD + "10"))
				coll.add(pattern);
		}
		Collection unmodifiableCollection = Collections.unmodifiableCollection(coll);
		shortDateFormats.put(locale, unmodifiableCollection);
		return (unmodifiableCollection);
	}
	/**
	 * This method returns a collection of formats which can be used to
	 * display long-format dates.
	 * <p>
	 * This will be the NLDATEW and NLDATEW2 values
	 * returned from SAS plus YYMMDD10.
	 * <p>
     * @param locale The locale of the formats.
       * @return The collection is never null.
	 */
	public static Collection getNLLongDateFormats(Locale locale) {
		Collection cached = (Collection) longDateFormats.get(locale);
		if (cached != null) {
			return cached;
		}
		Collection datefmt = getNLDateFormats(locale);
		Collection coll = new HashSet();
		Iterator iter = datefmt.iterator();
		FormatPattern pattern;
		while (iter.hasNext()) {
			pattern = (FormatPattern) iter.next();
			// Only the first two distinct NLDATEW patterns are kept, under the names NLDATEW and
			// NLDATEW2.
			if (pattern.name.equals(NLDATE_PREFIX + 'W') || 
				pattern.name.equals(NLDATE_PREFIX + "W2")
				|| pattern.name.equals(YYMMDD + "10"))
				coll.add(pattern);
		}
		Collection unmodifiableCollection = Collections.unmodifiableCollection(coll);
		longDateFormats.put(locale, unmodifiableCollection);
		return (unmodifiableCollection);
	}
	/**
	 * This returns a collection of the different possible
	 * time patterns, but not datetime patterns. In addition to
	 * the SAS patterns, it contains {@link #HOURS_MINUTES_24_NAME}
	 * and {@link #HOURS_MINUTES_12_NAME} patterns, which are the
	 * NLTIME and NLTIMAP patterns without seconds.
     * @param locale The locale of the formats.
       * @return The collection is never null.

	 */
	public static Collection getNLTimeFormats(Locale locale) {
		Collection cached = (Collection) timeFormats.get(locale);
		if (cached != null) {
			return cached;
		}
		Collection coll = getNLFormats(TimeValue.getDefinedFormats(locale),
				NLTIME_PREFIX, N_CHAR, EMPTY_COLLECTION);
		// The collection is copied to an array first, because the loop adds to it and a live
		// iterator would throw a ConcurrentModificationException.
		Object[] objs = coll.toArray();
		for (int i = 0; i < objs.length; i++) {
			FormatPattern pattern = (FormatPattern) objs[i];
			String str;
			if (pattern.name.equals(NLTIME)) {
				// drop the seconds from the 24-hour pattern
				Matcher matcher = NLTIME_PATTERN.matcher(pattern.pattern);
				
				// Group 3 keeps a spelled-out hour word such as 'uur' after the minutes; when
				// nothing matches, the full pattern with seconds is stored under the new name.
				if (matcher.find()) {
					str = matcher.group(1);
					String suffix = matcher.group(3);
					if (suffix != null) {
						str += suffix;
					}
					str = str.trim();
					coll.add(new FormatPattern(HOURS_MINUTES_24_NAME, str));
				} else
					coll.add(new FormatPattern(HOURS_MINUTES_24_NAME, pattern.pattern));
			} else if (pattern.name.equals(NLTIMAP)) {
				// the 12-hour time, including the AM and PM designator
				Matcher matcher = NLTIMAP_PATTERN.matcher(pattern.pattern);
				if (matcher.find()) {
					str = matcher.group(1);
					String suffix = matcher.group(3);
					// Group 3 holds whatever followed the seconds; it is appended only when it
					// contains an AM/PM marker or an hour word, so other trailing text is dropped.
					matcher = SUFFIX_PATTERN.matcher(suffix);
					if (matcher.find()) {
						// keep the designator after the minutes
						str += suffix;
					}
					str = str.trim();

					coll.add(new FormatPattern(HOURS_MINUTES_12_NAME, str));
				}
				else
					coll.add(new FormatPattern(HOURS_MINUTES_12_NAME, pattern.pattern));
			}

		}
		Collection unmodifiableCollection = Collections.unmodifiableCollection(coll);
		timeFormats.put(locale, unmodifiableCollection);
		return (unmodifiableCollection);
	}
	/**
	 * This returns a collection of the different possible
	 * quarter patterns which can be used to present a quarter
	 * to the user.
     * @param locale The locale of the formats.
       * @return The collection is never null.

	 */
	public static Collection getNLQuarterFormats(Locale locale) {
		Collection cached = (Collection) quarterFormats.get(locale);
		if (cached != null) {
			return cached;
		}
		// With a null suffix, names ending in N are not skipped here.
		Collection coll = getNLFormats(DateValue.getDefinedFormats(locale),
				LONG_QUARTER_NAME , null, EMPTY_COLLECTION);
		Collection unmodifiableCollection = Collections.unmodifiableCollection(coll);
		quarterFormats.put(locale, unmodifiableCollection);
		return (unmodifiableCollection);
	}
	/**
	 * This returns a collection of the different possible
	 * month patterns which can be used to present months
	 * and years to the user.
     * @param locale The locale of the formats.
       * @return The collection is never null, and will include
       * the NLDATEYM and NLDATEMD formats.
	 */
	public static Collection getNLMonthFormats(Locale locale) {
		Collection cached = (Collection) monthFormats.get(locale);
		if (cached != null) {
			return cached;
		}
		Object[] formats = DateValue.getDefinedFormats(locale);
		// NLDATEYM formats are collected twice; since the result is a set, the second call adds
		// nothing new.
		Collection coll = getNLFormats(formats,
				MONTH_YEAR_NAME , null, EMPTY_COLLECTION);
		coll.addAll(getNLFormats(formats,
				MONTH_YEAR_NAME , null, EMPTY_COLLECTION));
		coll.addAll(getNLFormats(formats,
				NLDATEMD , null, EMPTY_COLLECTION));

		Collection unmodifiableCollection = Collections.unmodifiableCollection(coll);
		monthFormats.put(locale, unmodifiableCollection);
		return (unmodifiableCollection);
	}
	/**
	 * This returns a collection of the different possible
	 * week patterns.
     * @param locale The locale of the formats.
       * @return The collection is never null.
	 */
	public static Collection getNLWeekFormats(Locale locale) {
		Collection cached = (Collection) weekFormats.get(locale);
		if (cached != null) {
			return cached;
		}
		Collection coll = getNLFormats(DateValue.getDefinedFormats(locale),
				LONG_WEEK_NAME , null, EMPTY_COLLECTION);
		Collection unmodifiableCollection = Collections.unmodifiableCollection(coll);
		weekFormats.put(locale, unmodifiableCollection);
		return (unmodifiableCollection);
	}
	/**
	 * This returns a collection of the different possible
	 * year patterns.
     * @param locale The locale of the formats.
       * @return The collection is never null.

	 */
	public static Collection getNLYearFormats(Locale locale) {
		Collection cached = (Collection) yearFormats.get(locale);
		if (cached != null) {
			return cached;
		}
		Collection coll = getNLFormats(DateValue.getDefinedFormats(locale),
				LONG_YEAR_NAME , null, EMPTY_COLLECTION);
		Collection unmodifiableCollection = Collections.unmodifiableCollection(coll);
		yearFormats.put(locale, unmodifiableCollection);
		return (unmodifiableCollection);
	}
	/**
	 * This returns a collection of all the NLDATE formats
	 * (except the names ending in N), plus DATE9 and YYMMDD10.
     * @param locale The locale of the formats.
       * @return The collection is never null and is unmodifiable.

	 */
	public static Collection getAllNLDateFormats(Locale locale) {
		Collection cached = (Collection) allDateFormats.get(locale);
		if (cached != null) {
			return cached;
		}
		Object[] values = DateValue.getDefinedFormats(locale);
		Collection coll = getNLFormats(values,
				NLDATE_PREFIX, N_CHAR, EMPTY_COLLECTION);
		FormatPattern currentFormat = getNLFormat(values, DATE, 9);
		if (currentFormat != null)
			coll.add(currentFormat);
		currentFormat = getNLFormat(values, YYMMDD, 10);
		if (currentFormat != null)
			coll.add(currentFormat);
		Collection unmodifiableCollection = Collections.unmodifiableCollection(coll);
		allDateFormats.put(locale, unmodifiableCollection);
		return (unmodifiableCollection);
	}
	
	/**
	 * This takes as input a date representing a month. It
	 * then looks up a quarter representation for it.
	 * <p>
	 * @param name Use {@link #LONG_QUARTER_NAME NLDATEYQ}
	 * or {@link #SHORT_QUARTER_NAME NLDATEYQ2}.
	 * @param date Pass in a date within the month being requested.
	 * @param locale This must be the same as the one used for the format
	 * @return The pattern with the quarter filled in, or null if the
	 * name is not one of the quarter names.
	 * @throws IllegalArgumentException if the name contains QQ.
	 */
	public static String fixQuarter(String name, Date date, Locale locale) {
		// A name holding QQ is refused, so a pattern passed by mistake in place of a format name
		// throws instead of returning null.
		if (name.contains(SHORT_QUARTER)) {
			throw new IllegalArgumentException("The parameter 'name' must not be a pattern");
		}
		if (name.equals(LONG_QUARTER_NAME)) {
			return fixQuarterPattern(getPattern(LONG_QUARTER_NAME, locale), date, locale);
		}
		else if (name.equals(SHORT_QUARTER_NAME)) {
			return fixQuarterPattern(getPattern(SHORT_QUARTER_NAME, locale), date, locale);
		}
		return null;
	}
	/**
	 * This takes as input a date representing a month. It
	 * then fills the quarter of that month into the pattern.
	 * 
	 * @param pattern A pattern from
	 * {@link #getNLQuarterFormats(Locale)}.
	 * @param date Pass in a date within the month being requested.
	 * @param locale This must be the same as the one used for the format
	 * @return The pattern with the quarter filled in.
	 */
	public static String fixQuarterPattern(String pattern, Date date, Locale locale) {
		// Date.getMonth gives the month from 0 to 11 in the default time zone; the Calendar
		// overload uses the calendar's time zone.
		return NLInformats.fixQuarterPattern(pattern, date.getMonth(), locale);
	}
	/**
	 * This takes as input a date representing a month. It
	 * then looks up a quarter representation for it.
	 * <p>
	 * @param name Use {@link #LONG_QUARTER_NAME NLDATEYQ}
	 * or {@link #SHORT_QUARTER_NAME NLDATEYQ2}.
	 * @param date Pass in a date within the month being requested.
	 * @param locale This must be the same as the one used for the format
	 * @param cal The Calendar used to get the month of the date.
	 * @return The pattern with the quarter filled in, or null if the
	 * name is not one of the quarter names.
	 * @throws IllegalArgumentException if the name contains QQ.
	 */
	public static String fixQuarter(String name, Date date, Locale locale, Calendar cal) {
		if (name.contains(SHORT_QUARTER)) {
			throw new IllegalArgumentException("The parameter 'name' must not be a pattern");
		}
		if (name.equals(LONG_QUARTER_NAME)) {
			return fixQuarterPattern(getPattern(LONG_QUARTER_NAME, locale), date, locale, cal);
		}
		else if (name.equals(SHORT_QUARTER_NAME)) {
			return fixQuarterPattern(getPattern(SHORT_QUARTER_NAME, locale), date, locale, cal);
		}
		return null;
	}
	/**
	 * This takes as input a date representing a month. It
	 * then fills the quarter of that month into the pattern.
	 * 
	 * @param pattern A pattern from
	 * {@link #getNLQuarterFormats(Locale)}.
	 * @param date Pass in a date within the month being requested.
	 * @param locale This must be the same as the one used for the format
	 * @param cal The Calendar used to get the month of the date;
	 * its time is set to the date.
	 * @return The pattern with the quarter filled in.
	 */
	public static String fixQuarterPattern(String pattern, Date date, Locale locale, 
			Calendar cal) {
		// The caller's calendar is changed: its time is set to the date.
		cal.setTime(date);
		return NLInformats.fixQuarterPattern(pattern, cal.get(Calendar.MONTH), locale);
	}
	/**
	 * Parses the text, allowing both date and quarterly value forms.
	 * @param locale The locale used for the format.
	 * @throws ParseException if the text cannot be parsed.
	 */
	public static Date parseQuarterString(String str, Locale locale)
		throws ParseException {
		return NLInformats.parseQuarterString(str, locale);
	}
	
	/**
	 * This does exactly what {@link #parseQuarterString(String, Locale)}
	 * does, starting at the given parse position.
	 *@param ppos The parse position.
	 */
	public static Date parseQuarterString(String str, ParsePosition ppos, Locale locale)
		throws ParseException {
		return NLInformats.parseQuarterString(str, ppos, locale);
	}
	  /**
     * Parses the string, allowing both date and quarterly value forms.
     * @param locale Use the same locale here that you used for the format.
     * @param cal The Calendar in use.
     * @throws ParseException if the text cannot be parsed.
     */
	public static Date parseQuarterString(String str, Locale locale, Calendar cal)
		throws ParseException {
		return NLInformats.parseQuarterString(str, locale, cal);
	}
	/**
	 * This does exactly what {@link #parseQuarterString(String, Locale, Calendar)}
	 * does, starting at the given parse position.
	 *@param ppos The parse position.
	 */
	public static Date parseQuarterString(String str, ParsePosition ppos, Locale locale,
			Calendar cal)
		throws ParseException {
		return NLInformats.parseQuarterString(str, ppos, locale, cal);
	}
	/**
	 * This structure keeps the short and long names
	 * of the four quarters.
     */
	static final class QuarterPatterns {
		String shortFirstQuarter;
		String shortSecondQuarter;
		String shortThirdQuarter;
		String shortFourthQuarter;
		String longFirstQuarter;
		String longSecondQuarter;
		String longThirdQuarter;
		String longFourthQuarter;
	}

	/*
	 * Returns a map from the SAS format name to the pattern, built
	 * from the datetime, time and all date formats of the locale.
     */
	private static Map getAllDateMap(Locale locale) {
		// The map is built from three collections in order; a name present in more than one keeps
		// the pattern of the collection put last, so the date formats win over time and datetime.
		Map map = (Map) allDateMap.get(locale);
		if (map == null) {
			map = new HashMap();
			Iterator iter = getNLDateTimeFormats(locale).iterator();
			FormatPattern pattern;
			while(iter.hasNext()) {
				pattern = (FormatPattern) iter.next();
				map.put(pattern.name, pattern.pattern);
			}
			iter = getNLTimeFormats(locale).iterator();
			while(iter.hasNext()) {
				pattern = (FormatPattern) iter.next();
				map.put(pattern.name, pattern.pattern);
			}
			iter = getAllNLDateFormats(locale).iterator();
			while(iter.hasNext()) {
				pattern = (FormatPattern) iter.next();
				map.put(pattern.name, pattern.pattern);
			}
			// The map is cached as a plain HashMap and is returned to the caller directly, so a
			// change made to it is seen by later lookups.
			allDateMap.put(locale, map);
		}
		return map;
	}
	
	
	/**
	 * Collects the distinct patterns of every width of the formats whose
	 * name starts with the prefix and does not end with the suffix.
	 * The first pattern keeps the format name; further ones get a
	 * running number appended.
	 * @param exclude Patterns which are left out.
	 */
	private static Collection getNLFormats(Object[] definedFormats,
			String namePrefix, String nameSuffix, Collection exclude) {
		Set formats = new HashSet();
		for (int j = 0; j < definedFormats.length; j++) {
			FormatDescription format = (FormatDescription)  definedFormats[j];
			String formatName = format.getBaseFormatName();
			if (!formatName.startsWith(namePrefix))
				continue;
			if (nameSuffix != null && formatName.endsWith(nameSuffix))
				continue;
			if (!(format instanceof SingleEntry))
				continue;
			SingleEntry entry = (SingleEntry) format;
			Set patterns = new HashSet();
			// Widths are walked from widest to narrowest, so the widest width of each distinct
			// pattern gets the plain name and narrower distinct patterns get 2, 3, and so on; for
			// example three distinct patterns give NLDATE, NLDATE2 and NLDATE3.
			int additional = 1;
			for (int i = format.getMaxWidth(); i >= format.getMinWidth(); i--) {
				try {
					String pattern = entry.getPattern(formatName, i);
					// A pattern seen at a wider width is skipped without consuming a running
					// number.
					if (pattern == null || pattern.startsWith(MISSING_PATTERN) ||
							patterns.contains(pattern) || exclude.contains(pattern))
						continue;
					else
						patterns.add(pattern);
					if (additional == 1)
						formats.add(new FormatPattern(formatName, pattern));
					else
						formats.add(new FormatPattern(formatName + additional, pattern));
					additional++;
				}
				catch (InvalidFormatException e) {
					// widths the format rejects are skipped
				}
			}
		}
		return formats;
	}
	/*
	 * Collects the time and date patterns, so that they can be left
	 * out of the datetime formats.
	 */
	private static Collection getExcludedPatterns(Locale locale) {
		Set exclude = new HashSet();
		// The time and date collections are built before the datetime formats, so
		// getNLDateTimeFormats can drop datetime patterns equal to a plain date or time pattern.
		Collection formats = getNLTimeFormats(locale);
		Iterator iter = formats.iterator();
		while (iter.hasNext()) {
			FormatPattern format = (FormatPattern) iter.next();
			exclude.add(format.pattern);
		}
		formats = getNLDateFormats(locale);
		iter = formats.iterator();
		while (iter.hasNext()) {
			FormatPattern format = (FormatPattern) iter.next();
			exclude.add(format.pattern);
		}
		return exclude;

	}

	static QuarterPatterns loadQuarterPatterns(Locale locale) {
		QuarterPatterns qPatterns = (QuarterPatterns) quarterQuartersFormats.get(locale);
		if (qPatterns == null) {
			qPatterns = new QuarterPatterns();
			// The cache is refreshed before it is read; a locale with no table or no NLDATEYQ
			// entry would throw a NullPointerException below.
			SASFormat.refreshFormatCache(locale);
			Object object = SASFormat.localeFormatCache.get(locale);
			Hashtable lookUpTable = (Hashtable) object;
			TableEntry entry = (TableEntry) lookUpTable.get(LONG_QUARTER_NAME);
			StringBuffer buff = new StringBuffer(QUARTER_START);
			buff.append(1);
			qPatterns.shortFirstQuarter = entry.getString(buff.toString()+QUARTER_END);
			// Cutting the buffer back to the one-character prefix lets the next quarter number
			// replace the previous one.
			buff.setLength(1);
			buff.append(2);
			qPatterns.shortSecondQuarter = entry.getString(buff.toString()+QUARTER_END);
			buff.setLength(1);
			buff.append(3);
			qPatterns.shortThirdQuarter = entry.getString(buff.toString()+QUARTER_END);
			buff.setLength(1);
			buff.append(4);
			qPatterns.shortFourthQuarter = entry.getString(buff.toString()+QUARTER_END);
			qPatterns.longFirstQuarter = entry.getString(QUARTER_START+1);
			qPatterns.longSecondQuarter = entry.getString(QUARTER_START+2);
			qPatterns.longThirdQuarter = entry.getString(QUARTER_START+3);
			qPatterns.longFourthQuarter = entry.getString(QUARTER_START+4);
			quarterQuartersFormats.put(locale, qPatterns);
		}
		return qPatterns;
	}

	private static FormatPattern getNLFormat(Object[] definedFormats, String name, int width) {
		for (int j = 0; j < definedFormats.length; j++) {
			FormatDescription format = (FormatDescription) definedFormats[j];
			String formatName = format.getBaseFormatName();
			if (!formatName.equals(name))
				continue;
			// A format with the matching name is cast to SingleEntry without a check, unlike in
			// getNLFormats.
			SingleEntry entry = (SingleEntry) format;
			try {
				String pattern = entry.getPattern(formatName, width);
				if (pattern == null)
					continue;
				return new FormatPattern(name+ width, pattern);
			} catch (InvalidFormatException e) {
				// a width the format rejects is skipped
			}
		}
		return null;
	}

}
