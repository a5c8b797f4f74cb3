package com.ralnoro.text;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * Fills the quarter into the NLDATEYQ patterns, whose placeholder QQQ stands for the long
 * quarter text and QQ for the short one, and reads the text they produce back.
 */
class NLInformats
{
	private NLInformats()
	{
	}

	/**
	 * @param pattern an NLDATEYQ pattern
	 * @param month the month, 0 to 11
	 * @return the pattern with the quarter text of the month in place of its placeholder
	 */
	static String fixQuarterPattern(String pattern, int month, Locale locale)
	{
		NLFormats.QuarterPatterns texts = NLFormats.loadQuarterPatterns(locale);
		// Months 0 to 2 give quarter 0, 3 to 5 give 1, and so on; for example month 7 gives index
		// 2, the third quarter's text.
		int quarter = month / 3;
		// The long placeholder is checked first: replacing "QQ" inside "QQQ" would leave a stray
		// "Q" after the short text.
		if (pattern.indexOf("QQQ") >= 0)
		{
			String[] longTexts = { texts.longFirstQuarter, texts.longSecondQuarter, texts.longThirdQuarter, texts.longFourthQuarter };
			return pattern.replace("QQQ", longTexts[quarter]);
		}
		String[] shortTexts = { texts.shortFirstQuarter, texts.shortSecondQuarter, texts.shortThirdQuarter, texts.shortFourthQuarter };
		return pattern.replace("QQ", shortTexts[quarter]);
	}

	static Date parseQuarterString(String str, Locale locale) throws ParseException
	{
		return parseQuarterString(str, new ParsePosition(0), locale, Calendar.getInstance(locale));
	}

	static Date parseQuarterString(String str, ParsePosition ppos, Locale locale) throws ParseException
	{
		return parseQuarterString(str, ppos, locale, Calendar.getInstance(locale));
	}

	static Date parseQuarterString(String str, Locale locale, Calendar cal) throws ParseException
	{
		return parseQuarterString(str, new ParsePosition(0), locale, cal);
	}

	/**
	 * Reads the text in a form of NLDATEYQ, giving the first day of the quarter, or else as a date
	 * in the locale's default date form.
	 *
	 * @exception ParseException if the text is in neither form
	 */
	static Date parseQuarterString(String str, ParsePosition ppos, Locale locale, Calendar cal) throws ParseException
	{
		for (Iterator i = NLFormats.getNLQuarterFormats(locale).iterator(); i.hasNext(); )
		{
			String pattern = ((NLFormats.FormatPattern) i.next()).pattern;
			// Tries the pattern filled for each quarter's first month (0, 3, 6, 9); the first one
			// that parses decides the quarter.
			for (int month = 0; month < 12; month += 3)
			{
				Date date = parse(new SimpleDateFormat(fixQuarterPattern(pattern, month, locale), locale), str, ppos, cal);
				if (date != null)
				{
					// cal holds the parsed date; the quarter is known from the pattern that
					// matched, so its first month is set here.
					cal.set(Calendar.MONTH, month);
					return cal.getTime();
				}
			}
		}
		// Fallback when no quarter pattern matches; ppos is still where it started, since failed
		// attempts never move it.
		Date date = parse(DateFormat.getDateInstance(DateFormat.DEFAULT, locale), str, ppos, cal);
		if (date == null)
			throw new ParseException("Unparseable quarter: " + str, ppos.getIndex());
		return date;
	}

	private static Date parse(DateFormat format, String str, ParsePosition ppos, Calendar cal)
	{
		// Strict parsing, so out-of-range fields fail instead of rolling over.
		format.setLenient(false);
		// Reads in cal's zone so the parsed date and the later month change use the same zone.
		format.setTimeZone(cal.getTimeZone());
		// Parses from a copy so a failed attempt leaves ppos unmoved for the next pattern; only a
		// success advances it and sets cal.
		ParsePosition position = new ParsePosition(ppos.getIndex());
		Date date = format.parse(str, position);
		if (date != null)
		{
			ppos.setIndex(position.getIndex());
			cal.setTime(date);
		}
		return date;
	}
}
