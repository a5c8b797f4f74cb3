package com.ralnoro.text;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.Vector;

/**
 * The numeric formats that a DecimalFormat pattern describes. A value too wide for the format
 * loses decimals, then is written in scientific notation, and is shown as asterisks if that
 * does not fit either.
 */
class Pattern extends SASNumericFormat
{
	/** Built by init from the entry's pattern for the width. */
	protected DecimalFormat formatter;
	protected char decimalSeparator;
	protected char groupingSeparator;

	public Pattern()
	{
	}

	/**
	 * Builds the formatter with the symbols of the entry's locale, or of Locale.US for the formats
	 * that have none; a decimal width fixes the number of decimals.
	 */
	protected void init()
	{
		super.init();
		Locale symbolsLocale = info.getFormatLocale() == null ? Locale.US : info.getFormatLocale();
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(symbolsLocale);
		formatter = new DecimalFormat(getPattern(), symbols);
		// HALF_UP, so 2.5 with no decimals becomes 3 rather than the default HALF_EVEN's 2.
		formatter.setRoundingMode(RoundingMode.HALF_UP);
		// A decimal width of -1 keeps the decimals of the pattern itself.
		if (info.getDValue() >= 0)
		{
			formatter.setMinimumFractionDigits(info.getDValue());
			formatter.setMaximumFractionDigits(info.getDValue());
		}
		decimalSeparator = symbols.getDecimalSeparator();
		groupingSeparator = symbols.getGroupingSeparator();
	}

	public StringBuffer format(double value)
	{
		int width = info.getWidth();
		String text = formatter.format(value);
		// Works on a clone so narrowing for one value does not change formatter for later calls.
		DecimalFormat narrower = (DecimalFormat) formatter.clone();
		// First drops decimals one at a time while too wide: with width 5, 123.456 gives
		// "123.456", "123.46", then "123.5", which fits.
		for (int d = formatter.getMaximumFractionDigits() - 1; text.length() > width && d >= 0; d--)
		{
			narrower.setMinimumFractionDigits(Math.min(d, narrower.getMinimumFractionDigits()));
			narrower.setMaximumFractionDigits(d);
			text = narrower.format(value);
		}
		// Then tries scientific notation, starting with up to width optional mantissa decimals (at
		// most 26, the length of the literal) and going down to "0E0".
		for (int d = width; text.length() > width && d >= 0; d--)
		{
			narrower.applyPattern(d == 0 ? "0E0" : "0." + "##########################".substring(0, Math.min(d, 26)) + "E0");
			text = narrower.format(value);
		}
		StringBuffer result = ((SingleEntry) info.getEntry()).restore(new StringBuffer(text));
		// Still too wide even as "0E0": the value is shown as width asterisks, for example "***"
		// for width 3.
		if (text.length() > width)
		{
			result.setLength(0);
			for (int i = 0; i < width; i++)
				result.append('*');
		}
		return insertLeadingBlanks(result);
	}

	/**
	 * @return the number the text holds, or NaN if it holds none
	 */
	public double informat(String value)
	{
		try
		{
			// trim lets padded text, such as the right-justified output of format, be read back;
			// text after the number is ignored.
			return formatter.parse(value.trim()).doubleValue();
		}
		catch (ParseException e)
		{
			return Double.NaN;
		}
	}

	/**
	 * F (Fw.d), a fixed number of decimals, and BEST (BESTw), as many decimals as the width holds;
	 * and the NL formats of the locale: NLNUM and NLNUMI (numbers), NLPCT (percentages), NLMNY
	 * (amounts with the locale's currency symbol) and NLMNYI (with its ISO code).
	 */
	static Object[] getDefinedFormats(Locale locale)
	{
		String className = Pattern.class.getName();
		Vector temp = new Vector(20, 5);

		SASFormatEntry entry = new SingleEntry("Fw.d", className);
		entry.addPattern(12, 32, "0", true);
		entry.addPattern(1, 11, "0");
		temp.addElement(entry);

		entry = new SingleEntry("BESTw", className);
		entry.addPattern(12, 32, "0.################", true);
		entry.addPattern(1, 11, "0.################");
		temp.addElement(entry);

		// The NLNUM patterns are the locale's own number pattern.
		String number = ((DecimalFormat) NumberFormat.getNumberInstance(locale)).toPattern();
		// A null pattern marks a currency format, which setCurrencyPatterns builds instead.
		String[][] nlFormats = { {"NLNUMw.d", number}, {"NLNUMIw.d", number}, {"NLPCTw.d", "#,##0.#%"}, {"NLMNYw.d", null}, {"NLMNYIw.d", null} };
		String currency = new DecimalFormatSymbols(locale).getInternationalCurrencySymbol();
		for (int i = 0; i < nlFormats.length; i++)
		{
			SingleEntry nl = new SingleEntry(nlFormats[i][0], className);
			nl.setFormatLocale(locale);
			if (nlFormats[i][1] != null)
			{
				nl.addPattern(12, 32, nlFormats[i][1], true);
				nl.addPattern(1, 11, nlFormats[i][1]);
			}
			else
				nl.setCurrencyPatterns(currency, i == 3);
			temp.addElement(nl);
		}

		Object[] formats = new Object[temp.size()];
		temp.copyInto(formats);
		return formats;
	}
}
