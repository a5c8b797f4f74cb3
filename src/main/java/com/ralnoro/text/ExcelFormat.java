/*
 * Turns named date, time and number formats into spreadsheet number-format strings. Date and time
 * names get a Java date pattern from NLFormats, or for Japanese locales from the defined format
 * lists. The pattern is then given a locale prefix in "[$-...]" and rewritten by convertPattern
 * and appendCode. Japanese names with no defined pattern fall back to a fixed table that is
 * already in the target form. getNumeric instead reads SASNumericFormat entries and adjusts
 * percent, number and currency patterns.
 */
package com.ralnoro.text;

import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * This class converts the pattern from the representation used in NLFormats
 * class to the representation used in ExcelFormat (in SAS).
 *
 */
public class ExcelFormat {

	private static final String JDATE_PREFIX = "JDATE";

	private static final String JTIME_PREFIX = "JTIME";

	private static final String JNENGO_PREFIX = "JNENGO";

	private static final String JAPANESE = "ja";

	// The following date/time values have special handling.
	// They are not handled the same way as for other locales.
	private static final String JDATEYT = "JDATEYT";

	private static final String JDATEYTW = "JDATEYTW";

	private static final String JNENGOT = "JNENGOT";

	private static final String JNENGOTW = "JNENGOTW";

	private static final String JNENGO = "JNENGO";

	private static final String JNENGOW = "JNENGOW";

	/**
	 * Read only when getJapanesePattern finds nothing. Its values are already in the target form
	 * and are returned without a prefix or conversion.
	 */
	private static final Map japanesePatterns = new HashMap();
	static {
		// Mapping from NLFormat/SAS format to Excel format for Japanese.
		japanesePatterns.put("JDATEMDW", "[$-411]m\u6708d\u65e5");
		japanesePatterns.put("JDATEMNW", "[$-411]m\u6708");

		japanesePatterns.put("JDATEWK", "[$-411]yyyy\u5e74m\u6708d\u65e5");
		japanesePatterns.put("JDATEYDW", "[$-411]yyyy\u5e74m\u6708d\u65e5");
		japanesePatterns.put("JDATEYMD", "[$-411]yyyy\u5e74m\u6708d\u65e5");
		japanesePatterns.put("JDATEYMW", "[$-411]yyyy\u5e74m\u6708");
		japanesePatterns.put("JNENGO", "[$-411]ggge\u5e74 m\u6708d\u65e5");
		japanesePatterns.put("JNENGOW", "[$-411]ggge\u5e74 m\u6708d\u65e5");

		japanesePatterns.put("JTIMEH", "[$-411]h\u6642");
		japanesePatterns.put("JTIMEHM", "[$-411]h\u6642mm\u5206");
		japanesePatterns.put("JTIMEHMS", "[$-411]h\u6642mm\u5206ss\u79d2");
		japanesePatterns.put("JTIMEHW", "[$-411]h\u6642");
		japanesePatterns.put("JTIMEMW", "[$-411]h\u6642mm\u5206");
		japanesePatterns.put("JTIMESW", "[$-411]h\u6642mm\u5206ss\u79d2");

		japanesePatterns.put("JDATEYT", "[$-411]yyyy\u5e74m\u6708d\u65e5 h\u6642mm\u5206");
		japanesePatterns.put("JDATEYTW", "[$-411]yyyy\u5e74m\u6708d\u65e5 h\u6642mm\u5206");

		japanesePatterns.put("JNENGOT", "[$-411]ggge\u5e74 m\u6708d\u65e5 h\u6642mm\u5206");
		japanesePatterns.put("JNENGOTW", "[$-411]ggge\u5e74 m\u6708d\u65e5 h\u6642mm\u5206");
	}

	/**
	 * Return the pattern in ExcelFormat from NLFormat pattern
	 *
	 */
	public static String getFormat(String formatName, Locale locale) {
		String pattern;
		// Special handling for Japanese date and time
		if (locale.getLanguage().startsWith(JAPANESE) &&
			(formatName.startsWith(JDATE_PREFIX) ||
			 formatName.startsWith(JTIME_PREFIX) ||
			 formatName.startsWith(JNENGO_PREFIX))) {
			pattern = getJapanesePattern(formatName);
			if (pattern == null) {
				// This returns null when the name is not in the table either.
				return (String) (japanesePatterns.get(formatName));
			}
		} else {
			pattern = NLFormats.getPattern(formatName, locale);
		}
		if (pattern == null) return null;

		StringBuffer buff = new StringBuffer();
		// The prefix is built as number shape, then calendar, then language code, between "[$-"
		// and "]", in front of the converted pattern.
		buff.append("[$-");
		buff.append(NumericalShape.getNumericalShape(locale));
		buff.append(CalendarType.getCalendar(locale));
		buff.append(LanguageCode.getLanguageCode(locale));
		buff.append("]");

		buff.append(convertPattern(pattern));
		return buff.toString();
	}

	/**
	 * Get number format for NLNUM, NLNUMI, NLMNY, NLMNYI, NLPCT
	 * The passed in format is the base format name without the width and
	 * decimal part. If there is no number representation for this type,
	 * null is returned.
	 *
	 */
	public static String getNumeric(String formatName, Locale locale) {
		// Only an exact base-name match that is a SingleEntry yields a result. A matching entry of
		// another type, or one whose pattern throws, lets the loop go on, and the method may end
		// with null.
		Object[] definedFormats = SASNumericFormat.getSupportedFormats(locale);
		for (int j = 0; j < definedFormats.length; j++) {
			FormatDescription format = (FormatDescription) definedFormats[j];
			String baseFormatName = format.getBaseFormatName();
			if (baseFormatName.equals(formatName)) {
				if (format instanceof SingleEntry) {
					SingleEntry entry = (SingleEntry) format;
					try {
						// The currency entries mask their symbol in the pattern; restore puts it back.
						String pattern = entry.restore(new StringBuffer(entry.getPattern(baseFormatName))).toString();
						// NLPCT is checked by prefix but NLMNY and NLMNYI by exact name. NLNUM is
						// checked by prefix, so NLNUMI is trimmed the same way.
						if (formatName.startsWith("NLPCT")) {
							// substitute % for .#%
							if (pattern.endsWith(".#%"))
								return pattern.substring(0, pattern.length()-3) + "%";
							return pattern;
						} else if (formatName.equals("NLMNY")) {
							int pos = pattern.indexOf(";");
							// Splits at the first ';' into positive and negative parts. The
							// negative part's ending, ")" or "-", is reserved after the positive
							// number with "_)" or "_-" so that both parts line up. A ';' at index
							// 0 is treated as no split.
							if (pos > 0) {
								if (pattern.endsWith(")")) {
									// add _) after the pattern of the positive numbers
									return setCurrencySymbol(addUnderParen(pattern.substring(0, pos), ")") +
										pattern.substring(pos),
									                         localeCurrency(locale));
								} else if (pattern.endsWith("-")) {
									// add _- after the pattern of the positive numbers
									return setCurrencySymbol(addUnderParen(pattern.substring(0, pos), "-") +
									                         pattern.substring(pos),
									                         localeCurrency(locale));
								} else {
									return setCurrencySymbol(pattern, localeCurrency(locale));
								}
							} else
								return setCurrencySymbol(pattern, localeCurrency(locale));
						} else if (formatName.equals("NLMNYI")) {
							int pos = pattern.indexOf(";");
							if (pos > 0) {
								if (pattern.endsWith(")")) {
									// add _) after the pattern of the positive numbers
									return setCurrencyString(addUnderParen(pattern.substring(0, pos), ")") +
									                         pattern.substring(pos));
								} else if (pattern.endsWith("-")) {
									// add _- after the pattern of the positive numbers
									return setCurrencyString(addUnderParen(pattern.substring(0, pos), "-") +
									                         pattern.substring(pos));
								} else {
									return setCurrencyString(pattern);
								}
							} else
								return setCurrencyString(pattern);
						} else if (formatName.startsWith("NLNUM")) {
							int pos = pattern.indexOf(".###");
							// Only a trailing ".###" is removed: "#,##0.###" becomes "#,##0".
							if (pos > 0 && pos == pattern.length()-4)
								return pattern.substring(0, pos);
							else
								return pattern;
						}
						return pattern;
					} catch (InvalidFormatException e) {
						e.printStackTrace();
					}
				}
			} else if (baseFormatName.startsWith(formatName)) {
				System.out.println("t  " + formatName + " " + baseFormatName);
			}
		}
		return null;
	}

	/**
	 * Substitute all the currency symbols with the right symbol in a quoted
	 * string
	 *
	 */
	private static String setCurrencySymbol(String pattern, String symbol) {
		int pos;
		// The generic currency sign as the symbol would change nothing, so the pattern is returned
		// as is.
		if (symbol == null || symbol.equals("\u00a4"))
			return pattern;
		symbol = "\"" + symbol + "\"";
		// Replaces each currency sign, the same character as the one checked above, with the
		// quoted symbol. For example, with "$" the pattern "¤#,##0.00" becomes "\"$\"#,##0.00".
		while ((pos = pattern.indexOf((char) 164)) >= 0) {
			StringBuffer buff = new StringBuffer();
			if (pos > 0)
				buff.append(pattern.substring(0, pos));
			buff.append(symbol);
			if (pos < pattern.length())
				buff.append(pattern.substring(pos+1));
			pattern = buff.toString();
		}
		return pattern;
	}

	/**
	 * Find the currency symbol of the locale from DecimalFormatSymbols.
	 *
	 */
	private static String localeCurrency(Locale locale) {
		DecimalFormatSymbols instance = new DecimalFormatSymbols(locale);
		return instance.getCurrencySymbol();
	}

	/**
	 * Surround the currency symbol with quotes. This is needed for NLMNYI
	 *
	 */
	private static String setCurrencyString(String pattern) {
		// Finds the first three-capital-letter code, with or without single quotes, and puts it in
		// double quotes wherever it appears. For example, "'USD' #,##0.00" becomes "\"USD\"
		// #,##0.00".
		Matcher mat = pat.matcher(pattern);
		if (mat.find()) {
			String full = mat.group(2);
			String symbol = mat.group(3);
			symbol = "\"" + symbol + "\"";
			return pattern.replaceAll(full, symbol);
		}
		return pattern;
	}

	/**
	 * add char after the last digit of the positive part of a format
	 *
	 */
	private static String addUnderParen(String pattern, String ch) {
		// Group 1 is any lead-in plus the run of '#', ',', '.' and '0'. Group 2 is the non-digit
		// text after it. "#,##0.00 ¤" with ")" gives "#,##0.00_) ¤". With no trailing text there
		// is no match, so "#,##0.00" gives "#,##0.00_)".
		Matcher matcher = numberPart.matcher(pattern);
		if (matcher.find()) {
			String number = matcher.group(1);
			String suffix = matcher.group(2);

			StringBuffer buff = new StringBuffer(number);
			buff.append("_").append(ch).append(suffix);
			return buff.toString();
		} else {
			return pattern + "_" + ch;
		}
	}

	private static final java.util.regex.Pattern numberPart = java.util.regex.Pattern.compile("([^#,.0]*[#.,0]+)([^#.,0]+)");

	private static final java.util.regex.Pattern pat = java.util.regex.Pattern.compile("(^|[^'])('?([A-Z]{3})'?)($|[^'])");

	private static String convertPattern(String pattern) {
		StringBuffer buff = new StringBuffer();
		char ch;
		int length = pattern.length();
		// Letters are grouped into runs and mapped by appendCode. Quoted text is copied with its
		// quotes, except that a single quoted ':', '.', '/', ',' or '-' is output bare. For
		// example, "yyyy'/'MM" becomes "yyyy/mm".
		for (int i=0; i<length; i++) {
			ch = pattern.charAt(i);
			if (ch >= 'a' && ch <= 'z' || ch >= 'A' && ch <= 'Z') {
				// count the number of occurrence
				int count = 1;
				if (i < length - 1) {
					int nch;
					// Moves i to the last letter of the run, so "MMMd" gives 'M' with a count of 3
					// and then 'd' with a count of 1.
					do {
						nch = pattern.charAt(i+1);
						if (ch == nch) {
							count++;
							i++;
						}
					} while (i < length - 1 && ch == nch);
				}
				appendCode(buff, ch, count);
			} else if (ch == '\'') {
				StringBuffer tempBuff = new StringBuffer();
				tempBuff.append(ch);
				// A quote that is never closed copies the rest of the pattern. The escaped quote
				// "''" is two characters long, so it is copied as is.
				while (++i < length) {
					ch = pattern.charAt(i);
					tempBuff.append(ch);
					if (ch == '\'')
						break;
				}
				if (tempBuff.length() == 3 && tempBuff.charAt(2) == '\'') {
					char ch2 = tempBuff.charAt(1);
					if (ch2 == ':' || ch2 == '.' || ch2 == '/' || ch2 == ',' || ch2 == '-') {
						// output the character only
						buff.append(ch2);
						continue;
					}
				}
				buff.append(tempBuff);
			} else {
				buff.append(ch);
			}
		}
		return buff.toString();
	}

	private static void appendCode(StringBuffer buff, int ch, int count) {
		// Java date letters become spreadsheet codes. Minutes and months both become 'm', which
		// the spreadsheet tells apart by context. 'E' becomes the day-name code "ddd" or "dddd".
		// Zone, era, week and day-in-year letters are dropped.
		switch (ch) {
		case 'S':
			buff.append("00");
			break;
		case 'a':
			buff.append("AM/PM");
			break;
		case 'h':
		case 'H':
			if (count == 2)
				buff.append("hh");
			else
				buff.append("h");
			break;
		case 'k':
			buff.append("h");
			break;
		case 'M':
			// A count of 1 gives "m", 2 gives "mm", 3 gives "mmm", and 4 or more gives "mmmm".
			if (count < 3) {
				if (count == 1)
					buff.append("m");
				else
					buff.append("mm");
			} else if (count < 4)
				buff.append("mmm");
			else
				buff.append("mmmm");
			break;
		case 'm':
			if (count == 2)
				buff.append("mm");
			else
				buff.append("m");
			break;
		case 's':
			if (count == 2)
				buff.append("ss");
			else
				buff.append("s");
			break;
		case 'd':
			if (count == 1)
				buff.append("d");
			else
				buff.append("dd");
			break;
		case 'y':
			// Even a single 'y' becomes "yy", and three or more become "yyyy".
			if (count <= 2)
				buff.append("yy");
			else
				buff.append("yyyy");
			break;
		case 'z':
		case 'Z':
			break;
		case 'D':
		case 'F':
		case 'G':
		case 'K':
		case 'w':
		case 'W':
			break; // drop these characters
		case 'E':
			if (count < 4)
				buff.append("ddd");
			else
				buff.append("dddd");
			break;
		default:
			// Any other letter is repeated as many times as it appeared.
			for (int i=0; i<count; i++)
				buff.append((char) ch);
			break;
		}
	}

	private static String getJapanesePattern(String formatName) {
		String pattern = null;
		Object[] definedFormats = null;
		// These four names are tested before the prefix checks because they also start with
		// "JDATE" or "JNENGO".
		if (formatName.equals(JDATEYT) || formatName.equals(JDATEYTW) ||
			formatName.equals(JNENGOT) || formatName.equals(JNENGOTW)) {
			definedFormats = DateTimeValue.getDefinedFormats(Locale.JAPANESE);
		} else if (formatName.startsWith(JTIME_PREFIX)) {
			definedFormats = TimeValue.getDefinedFormats(Locale.JAPANESE);
		} else if (formatName.startsWith(JDATE_PREFIX) ||
				   formatName.equals(JNENGO) || formatName.equals(JNENGOW)) {
			definedFormats = DateValue.getDefinedFormats(Locale.JAPANESE);
		} else {
			return null;
		}

		if (definedFormats != null) {
			for (int j = 0; j < definedFormats.length; j++) {
				FormatDescription format = (FormatDescription) definedFormats[j];
				String baseFormatName = format.getBaseFormatName();
				if (baseFormatName.equals(formatName)) {
					if (format instanceof SingleEntry) {
						SingleEntry entry = (SingleEntry) format;
						// An exception leaves pattern null, so getFormat then falls back to the
						// fixed table.
						try {
							pattern = entry.getPattern(baseFormatName);
							return pattern;
						} catch (InvalidFormatException e) {
							// should not throw this
						}
					}
					return pattern;
				}
			}
		}
		return pattern;
	}

}
