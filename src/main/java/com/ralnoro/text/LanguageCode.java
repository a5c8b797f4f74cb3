package com.ralnoro.text;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Maps a Locale to a four-digit hexadecimal locale ID string. Keys are either a bare language
 * ("fr") or language and country joined by an underscore ("fr_CA"); a lookup tries the longer key
 * first.
 */
class LanguageCode {
	private final static String Arabic = "0401"; //$NON-NLS-1$
	private final static String Bulgarian = "0402"; //$NON-NLS-1$
	private final static String Catalan = "0403"; //$NON-NLS-1$
	private final static String Chinese_Traditional = "0404"; //$NON-NLS-1$
	private final static String Czech = "0405"; //$NON-NLS-1$
	private final static String Danish = "0406"; //$NON-NLS-1$
	private final static String German = "0407"; //$NON-NLS-1$
	private final static String Greek = "0408"; //$NON-NLS-1$
	private final static String English_US = "0409"; //$NON-NLS-1$
	private final static String Finnish = "040B"; //$NON-NLS-1$
	private final static String French = "040C"; //$NON-NLS-1$
	private final static String Hebrew = "040D"; //$NON-NLS-1$
	private final static String Hungarian = "040E"; //$NON-NLS-1$
	private final static String Icelandic = "040F"; //$NON-NLS-1$
	private final static String Italian = "0410"; //$NON-NLS-1$
	private final static String Japanese = "0411"; //$NON-NLS-1$
	private final static String Korean = "0412"; //$NON-NLS-1$
	private final static String Dutch = "0413"; //$NON-NLS-1$
	private final static String Norwegian_Bokmal = "0414"; //$NON-NLS-1$
	private final static String Polish = "0415"; //$NON-NLS-1$
	private final static String Portuguese_Brazil = "0416"; //$NON-NLS-1$
	private final static String Romanian = "0418"; //$NON-NLS-1$
	private final static String Russian = "0419"; //$NON-NLS-1$
	private final static String Croatian = "041A"; //$NON-NLS-1$
	private final static String Slovak = "041B"; //$NON-NLS-1$
	private final static String Albanian = "041C"; //$NON-NLS-1$
	private final static String Swedish = "041D"; //$NON-NLS-1$
	private final static String Thai = "041E"; //$NON-NLS-1$
	private final static String Turkish = "041F"; //$NON-NLS-1$
	private final static String Urdu = "0420"; //$NON-NLS-1$
	private final static String Indonesian = "0421"; //$NON-NLS-1$
	private final static String Ukrainian = "0422"; //$NON-NLS-1$
	private final static String Belarusian = "0423"; //$NON-NLS-1$
	private final static String Slovenian = "0424"; //$NON-NLS-1$
	private final static String Estonian = "0425"; //$NON-NLS-1$
	private final static String Latvian = "0426"; //$NON-NLS-1$
	private final static String Lithuanian = "0427"; //$NON-NLS-1$
	private final static String Tajik = "0428"; //$NON-NLS-1$
	private final static String Persian = "0429"; //$NON-NLS-1$
	private final static String Vietnamese = "042A"; //$NON-NLS-1$
	private final static String Armenian = "042B"; //$NON-NLS-1$
	private final static String Basque = "042D"; //$NON-NLS-1$
	private final static String Macedonian_FYROM = "042F"; //$NON-NLS-1$
	private final static String Afrikaans = "0436"; //$NON-NLS-1$
	private final static String Georgian = "0437"; //$NON-NLS-1$
	private final static String Faeroese = "0438"; //$NON-NLS-1$
	private final static String Hindi = "0439"; //$NON-NLS-1$
	private final static String Maltese = "043A"; //$NON-NLS-1$
	private final static String Yiddish = "043D"; //$NON-NLS-1$
	private final static String Malay = "043E"; //$NON-NLS-1$
	private final static String Kazakh = "043F"; //$NON-NLS-1$
	private final static String Kyrgyz = "0440"; //$NON-NLS-1$
	private final static String Swahili = "0441"; //$NON-NLS-1$
	private final static String Turkmen = "0442"; //$NON-NLS-1$
	private final static String Tatar = "0444"; //$NON-NLS-1$
	private final static String Bengali = "0445"; //$NON-NLS-1$
	private final static String Punjabi = "0446"; //$NON-NLS-1$
	private final static String Gujarati = "0447"; //$NON-NLS-1$
	private final static String Oriya = "0448"; //$NON-NLS-1$
	private final static String Tamil = "0449"; //$NON-NLS-1$
	private final static String Telugu = "044A"; //$NON-NLS-1$
	private final static String Kannada = "044B"; //$NON-NLS-1$
	private final static String Malayalam = "044C"; //$NON-NLS-1$
	private final static String Assamese = "044D"; //$NON-NLS-1$
	private final static String Marathi = "044E"; //$NON-NLS-1$
	private final static String Sanskrit = "044F"; //$NON-NLS-1$
	private final static String Mongolian = "0450"; //$NON-NLS-1$
	private final static String Galician = "0456"; //$NON-NLS-1$
	private final static String Konkani = "0457"; //$NON-NLS-1$
	private final static String Manipuri = "0458"; //$NON-NLS-1$
	private final static String Sindhi = "0459"; //$NON-NLS-1$
	private final static String Syriac = "045A"; //$NON-NLS-1$
	private final static String Sinhalese = "045B"; //$NON-NLS-1$
	private final static String Cherokee = "045C"; //$NON-NLS-1$
	private final static String Inuktitut = "045D"; //$NON-NLS-1$
	private final static String Amharic = "045E"; //$NON-NLS-1$
	private final static String Kashmiri_Arabic = "0460"; //$NON-NLS-1$
	private final static String Nepali = "0461"; //$NON-NLS-1$
	private final static String Frisian = "0462"; //$NON-NLS-1$
	private final static String Pashto = "0463"; //$NON-NLS-1$
	private final static String Filipino = "0464"; //$NON-NLS-1$
	private final static String Dhivehi = "0465"; //$NON-NLS-1$
	private final static String Edo = "0466"; //$NON-NLS-1$
	private final static String Hausa = "0468"; //$NON-NLS-1$
	private final static String Yoruba = "046A"; //$NON-NLS-1$
	private final static String Igbo = "0470"; //$NON-NLS-1$
	private final static String Kanuri = "0471"; //$NON-NLS-1$
	private final static String Oromo = "0472"; //$NON-NLS-1$
	private final static String Tigrigna_Ethiopia = "0473"; //$NON-NLS-1$
	private final static String Hawaiian = "0475"; //$NON-NLS-1$
	private final static String Latin = "0476"; //$NON-NLS-1$
	private final static String Somali = "0477"; //$NON-NLS-1$
	private final static String Yi = "0478"; //$NON-NLS-1$

	// Major/Sub Language combination
	private final static String Chinese_Simplified = "0804"; //$NON-NLS-1$
	private final static String German_Swiss = "0807"; //$NON-NLS-1$
	private final static String English_UK = "0809"; //$NON-NLS-1$
	private final static String Norwegian_Nynorsk = "0814"; //$NON-NLS-1$
	private final static String Portuguese_Portugal = "0816"; //$NON-NLS-1$
	private final static String Azeri_Cyrillic = "082C"; //$NON-NLS-1$
	private final static String Uzbek_Cyrillic = "0843"; //$NON-NLS-1$
	private final static String Tigrigna_Eritrea = "0873"; //$NON-NLS-1$
	private final static String German_Austrian = "0C07"; //$NON-NLS-1$
	private final static String English_Australian = "0C09"; //$NON-NLS-1$
	private final static String Spanish = "0C0A"; //$NON-NLS-1$
	private final static String French_Canadian = "0C0C"; //$NON-NLS-1$
	private final static String Serbian_Cyrillic = "0C1A"; //$NON-NLS-1$
	private final static String English_Canadian = "1009"; //$NON-NLS-1$

	/**
	 * Filled once in the static block and only read afterwards, so concurrent lookups see a fixed
	 * map; adding an entry outside the static block would break that.
	 */
	private static final Map languageMap = new HashMap();
	static
	{
		languageMap.put("ar", Arabic ); //$NON-NLS-1$
		languageMap.put("bg", Bulgarian ); //$NON-NLS-1$
		languageMap.put("ca", Catalan ); //$NON-NLS-1$
		// Several country keys may share one code: zh_TW, zh_HK and zh_MO all return the same
		// value, so the mapping cannot be inverted.
		languageMap.put("zh_TW",Chinese_Traditional); //$NON-NLS-1$
		languageMap.put("zh_HK",Chinese_Traditional); //$NON-NLS-1$
		languageMap.put("zh_MO",Chinese_Traditional); //$NON-NLS-1$
		languageMap.put("cs", Czech ); //$NON-NLS-1$
		languageMap.put("da", Danish ); //$NON-NLS-1$
		languageMap.put("de", German ); //$NON-NLS-1$
		languageMap.put("el", Greek ); //$NON-NLS-1$
		languageMap.put("en", English_US ); //$NON-NLS-1$
		languageMap.put("fi", Finnish ); //$NON-NLS-1$
		languageMap.put("fr", French ); //$NON-NLS-1$
		languageMap.put("he", Hebrew ); //$NON-NLS-1$
		// Both "he" and "iw" are listed because Locale.getLanguage() may return the older "iw" for
		// Hebrew depending on the Java version.
		languageMap.put("iw", Hebrew ); //$NON-NLS-1$
		languageMap.put("hu", Hungarian ); //$NON-NLS-1$
		languageMap.put("is", Icelandic ); //$NON-NLS-1$
		languageMap.put("it", Italian ); //$NON-NLS-1$
		languageMap.put("ja", Japanese ); //$NON-NLS-1$
		languageMap.put("ko", Korean ); //$NON-NLS-1$
		languageMap.put("nl", Dutch ); //$NON-NLS-1$
		// "no_NO_B" can never match a lookup here, because getLanguageCode builds keys from
		// language and country only, never the variant.
		languageMap.put("no_NO_B", Norwegian_Bokmal ); //$NON-NLS-1$
		languageMap.put("nb", Norwegian_Bokmal ); //$NON-NLS-1$
		languageMap.put("pl", Polish ); //$NON-NLS-1$
		languageMap.put("pt_BR",Portuguese_Brazil); //$NON-NLS-1$
		languageMap.put("ro", Romanian ); //$NON-NLS-1$
		languageMap.put("ru", Russian ); //$NON-NLS-1$
		languageMap.put("hr", Croatian ); //$NON-NLS-1$
		languageMap.put("sk", Slovak ); //$NON-NLS-1$
		languageMap.put("sq", Albanian ); //$NON-NLS-1$
		languageMap.put("sv", Swedish ); //$NON-NLS-1$
		languageMap.put("th", Thai ); //$NON-NLS-1$
		languageMap.put("tr", Turkish ); //$NON-NLS-1$
		languageMap.put("ur", Urdu ); //$NON-NLS-1$
		languageMap.put("id", Indonesian ); //$NON-NLS-1$
		languageMap.put("uk", Ukrainian ); //$NON-NLS-1$
		languageMap.put("be", Belarusian ); //$NON-NLS-1$
		languageMap.put("sl", Slovenian ); //$NON-NLS-1$
		languageMap.put("et", Estonian ); //$NON-NLS-1$
		languageMap.put("lv", Latvian ); //$NON-NLS-1$
		languageMap.put("lt", Lithuanian ); //$NON-NLS-1$
		languageMap.put("tg", Tajik ); //$NON-NLS-1$
		languageMap.put("fa", Persian ); //$NON-NLS-1$
		languageMap.put("vi", Vietnamese ); //$NON-NLS-1$
		languageMap.put("hy", Armenian ); //$NON-NLS-1$
		languageMap.put("eu", Basque ); //$NON-NLS-1$
		languageMap.put("mk", Macedonian_FYROM ); //$NON-NLS-1$
		languageMap.put("af", Afrikaans ); //$NON-NLS-1$
		languageMap.put("ka", Georgian ); //$NON-NLS-1$
		languageMap.put("fo", Faeroese ); //$NON-NLS-1$
		languageMap.put("hi", Hindi ); //$NON-NLS-1$
		languageMap.put("mt", Maltese ); //$NON-NLS-1$
		languageMap.put("yi", Yiddish ); //$NON-NLS-1$
		languageMap.put("ms", Malay ); //$NON-NLS-1$
		languageMap.put("kk", Kazakh ); //$NON-NLS-1$
		languageMap.put("ky", Kyrgyz ); //$NON-NLS-1$
		languageMap.put("sw", Swahili ); //$NON-NLS-1$
		languageMap.put("tk", Turkmen ); //$NON-NLS-1$
		languageMap.put("tt", Tatar ); //$NON-NLS-1$
		languageMap.put("bn", Bengali ); //$NON-NLS-1$
		languageMap.put("pa", Punjabi ); //$NON-NLS-1$
		languageMap.put("gu", Gujarati ); //$NON-NLS-1$
		languageMap.put("or", Oriya ); //$NON-NLS-1$
		languageMap.put("ta", Tamil ); //$NON-NLS-1$
		languageMap.put("te", Telugu ); //$NON-NLS-1$
		languageMap.put("kn", Kannada ); //$NON-NLS-1$
		languageMap.put("ml", Malayalam ); //$NON-NLS-1$
		languageMap.put("as", Assamese ); //$NON-NLS-1$
		languageMap.put("mr", Marathi ); //$NON-NLS-1$
		languageMap.put("sa", Sanskrit ); //$NON-NLS-1$
		languageMap.put("mn", Mongolian ); //$NON-NLS-1$
		languageMap.put("gl", Galician ); //$NON-NLS-1$
		languageMap.put("kok", Konkani ); //$NON-NLS-1$
		languageMap.put("mni", Manipuri ); //$NON-NLS-1$
		languageMap.put("sd", Sindhi ); //$NON-NLS-1$
		languageMap.put("syr", Syriac ); //$NON-NLS-1$
		languageMap.put("si", Sinhalese ); //$NON-NLS-1$
		languageMap.put("chr", Cherokee ); //$NON-NLS-1$
		languageMap.put("iu", Inuktitut ); //$NON-NLS-1$
		languageMap.put("am", Amharic ); //$NON-NLS-1$
		languageMap.put("ks", Kashmiri_Arabic ); //$NON-NLS-1$
		languageMap.put("ne", Nepali ); //$NON-NLS-1$
		languageMap.put("fy", Frisian ); //$NON-NLS-1$
		languageMap.put("ps", Pashto ); //$NON-NLS-1$
		languageMap.put("fil", Filipino ); //$NON-NLS-1$
		languageMap.put("dv", Dhivehi ); //$NON-NLS-1$
		languageMap.put("bin", Edo ); //$NON-NLS-1$
		languageMap.put("ha", Hausa ); //$NON-NLS-1$
		languageMap.put("yo", Yoruba ); //$NON-NLS-1$
		languageMap.put("ig", Igbo ); //$NON-NLS-1$
		languageMap.put("kr", Kanuri ); //$NON-NLS-1$
		languageMap.put("om", Oromo ); //$NON-NLS-1$
		// Only ti_ET and ti_ER exist for this language, with no bare "ti" key, so a locale without
		// one of those countries falls through to the English default.
		languageMap.put("ti_ET",Tigrigna_Ethiopia); //$NON-NLS-1$
		languageMap.put("haw", Hawaiian ); //$NON-NLS-1$
		languageMap.put("la", Latin ); //$NON-NLS-1$
		languageMap.put("so", Somali ); //$NON-NLS-1$
		languageMap.put("ii", Yi ); //$NON-NLS-1$

		languageMap.put("zh_CN",Chinese_Simplified); //$NON-NLS-1$
		languageMap.put("zh_SG",Chinese_Simplified); //$NON-NLS-1$
		languageMap.put("de_CH",German_Swiss); //$NON-NLS-1$
		languageMap.put("en_GB",English_UK); //$NON-NLS-1$
		// Bare "no" resolves to Nynorsk, while "nb" resolves to Bokmal.
		languageMap.put("no",Norwegian_Nynorsk); //$NON-NLS-1$
		languageMap.put("nn",Norwegian_Nynorsk); //$NON-NLS-1$
		languageMap.put("pt_PT",Portuguese_Portugal); //$NON-NLS-1$
		languageMap.put("az",Azeri_Cyrillic); //$NON-NLS-1$
		languageMap.put("uz",Uzbek_Cyrillic); //$NON-NLS-1$
		languageMap.put("ti_ER",Tigrigna_Eritrea); //$NON-NLS-1$

		languageMap.put("de_AT",German_Austrian); //$NON-NLS-1$
		languageMap.put("en_AU",English_Australian); //$NON-NLS-1$
		// Spanish has only the bare "es" key, so every Spanish country variant resolves to the
		// same code.
		languageMap.put("es",Spanish); //$NON-NLS-1$
		languageMap.put("fr_CA",French_Canadian); //$NON-NLS-1$
		/*
		 * this code cannot support the sr cyrillic/latin selection
		 */
		languageMap.put("sr",Serbian_Cyrillic); //$NON-NLS-1$
		// "sh" shares the code used for "sr", so both resolve to the same value.
		languageMap.put("sh",Serbian_Cyrillic); //$NON-NLS-1$

		languageMap.put("en_CA",English_Canadian); //$NON-NLS-1$
	}

/**
 * Returns the locale ID for the supplied {@link java.util.Locale Locale}.
 * @param locale the requested <code>Locale</code>.
 * @return the LOCALEID value for the supplied <code>Locale</code>.
 */
static String getLanguageCode( Locale locale ){
	// A null locale throws NullPointerException here; there is no null handling.
	final String lang = locale.getLanguage();
	// Locale.getCountry() returns an empty string rather than null when no country is set, so the
	// length test is what actually skips the combined key.
	final String country = locale.getCountry();

	// if we have a country code, try for successive de_AT or fr_CA
	if( country!=null && country.length()>0 ){
		final StringBuffer buff = new StringBuffer( lang );
		buff.append("_").append( country ); //$NON-NLS-1$

		// Example: Locale("de","AT") builds "de_AT" and matches. Locale("de","LU") builds "de_LU",
		// misses, and falls back to "de".
		final String code = (String)languageMap.get(buff.toString());
		if( code!=null ){
			return code;
		}
	}

	// try for successive en or fr
	final String code = (String)languageMap.get(lang);
	// A language absent from the map, including one given as an empty string, falls through to the
	// English US code; null is never returned.
	if( code!=null ){
		return code;
	}

	// return the en code
	return English_US;
}
}
