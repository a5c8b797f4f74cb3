/*
 * Looks up the digit-set code for a locale in a static table filled once at class load.
 * getNumericalShape first tries a language_country key, then the bare language, and falls back to
 * the Western code.
 */
package com.ralnoro.text;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
   Maps locales to the code of the numerical shape (digit set)
   used for them.
*/

class NumericalShape {
    private static final String Western = "01";
    private static final String Arabic_Indic = "02";
    private static final String Bengali = "05";
    private static final String Gujarati = "07";
    private static final String Oriya = "08";
    private static final String Tamil = "09";
    private static final String Telugu = "0A";
    private static final String Kannada = "0B";
    private static final String Malayalam = "0C";
    private static final String Thai = "0D";
    private static final String Mongolian = "13";
    private static final String Japanese_1 = "1B";
    private static final String Simplified_Chinese_1 = "1E";
    private static final String Traditional_Chinese_1 = "21";
    private static final String Korean_1 = "24";
   /**
    * Keys are lowercase language codes, or language_country for the two Chinese entries. Values
    * are the code constants above. The table is private and written only in the static block
    * below.
    */
   private static final Map numericalShapes = new HashMap();
    static {
        numericalShapes.put("ar", Arabic_Indic);
        numericalShapes.put("bn", Bengali);
        numericalShapes.put("gu", Gujarati);
        numericalShapes.put("or", Oriya);
        numericalShapes.put("ta", Tamil);
        numericalShapes.put("te", Telugu);
        numericalShapes.put("kn", Kannada);
        numericalShapes.put("ml", Malayalam);
        numericalShapes.put("th", Thai);
        numericalShapes.put("mn", Mongolian);
        numericalShapes.put("ja", Japanese_1);
        // Chinese has only country-qualified keys, so zh_HK or plain zh matches neither lookup and
        // gets the Western code "01".
        numericalShapes.put("zh_CN", Simplified_Chinese_1);
        numericalShapes.put("zh_TW", Traditional_Chinese_1);
        numericalShapes.put("ko", Korean_1);

    }
    
    /*
     * Returns the numerical shape code of the locale. The
     * language_country key is tried first, then the language
     * alone; if neither is known, the Western shape is returned.
    */
    static String getNumericalShape(Locale locale) {
        String lang = locale.getLanguage();
        String country = locale.getCountry();
        // A locale without a country gives an empty string here, so it skips to the language
        // lookup. For example, ar_EG misses "ar_EG", then matches "ar" and returns "02".
        if (country != null && country.length() > 0) {
            StringBuffer buff = new StringBuffer(lang);
            buff.append("_").append(country);
            String shape = (String) numericalShapes.get(buff.toString());
            if (shape != null) {
                    return shape;
            }
        }
        String shape = (String) numericalShapes.get(lang);
        if (shape != null) {
            return shape;
        }
        return Western;
    }
}
