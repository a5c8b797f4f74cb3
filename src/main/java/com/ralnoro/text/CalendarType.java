/*
 * Maps a Locale to a SAS calendar code string, trying language_country first, then language alone,
 * and otherwise returning the localized Gregorian code. For example, Locale("zh","TW") matches
 * "zh_TW", Locale("ja","JP") misses "ja_JP" and falls back to "ja", and Locale("en","GB") matches
 * neither and gets the localized Gregorian code.
 */
package com.ralnoro.text;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Provides calendar information for use with emulating SAS formats
 */

class CalendarType {

    // SAS Values for calendars:
    private static final String Gregorian_Localized = "01";
    private static final String Gregorian_United_States = "02";
    private static final String Japanese_Emperor_era = "03";
    private static final String Taiwanese = "04";
    private static final String Korean = "05";
    private static final String Thai = "07";
    private static final String Gregorian_Arabic = "0A";

    /**
     * Keys are language or language_country strings.
     */
    private static final Map calendars = new HashMap();

    static {
	calendars.put("en_US", Gregorian_United_States);
	calendars.put("ja", Japanese_Emperor_era);
	calendars.put("zh_TW", Taiwanese);
	calendars.put("ko", Korean);
	calendars.put("th", Thai);
	calendars.put("ar", Gregorian_Arabic);
    }

    static String getCalendar(Locale locale) {
	String lang = locale.getLanguage();
	String country = locale.getCountry();
	// The country step is skipped for language-only locales.
	if (country != null && country.length() > 0) {
	    StringBuffer buff = new StringBuffer(lang);
	    String shape = (String)calendars.get(buff.append("_").append(country).toString());
	    if (shape != null) return shape;
	}
	String shape = (String)calendars.get(lang);
	if (shape != null) return shape;
	// Default for any locale that has no entry.
	return Gregorian_Localized;
    }   

}
