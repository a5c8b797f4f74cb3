/*
 * Looks up texts in the bundle named "Resources" in this package, through one shared RB instance
 * that every static method delegates to; RBBase reads the bundle for the given or default locale
 * and throws IllegalArgumentException for a missing key.
 */
package com.ralnoro.util;

import java.util.Locale;
import java.util.ResourceBundle;

public final class RB extends RBBase {

    private static RB rb = new RB();

    public RB() {
        super("Resources");
    }

    public static String getStringResource(String stringRoot,
                                           String stringPart) {
        // The key is the two parts joined with nothing between, so root "login." with part "title"
        // reads "login.title".
        return rb._getStringResource(stringRoot + stringPart);
    }

    public static String getStringResource(String stringRoot,
                                           String stringPart,
                                           Locale locale) {
        return rb._getStringResource(stringRoot + stringPart, locale);
    }

    public static String getStringResource(String stringKey) {
        return rb._getStringResource(stringKey);
    }

    public static String getStringResource(String stringKey,
                                           Locale locale) {
        return rb._getStringResource(stringKey, locale);
    }

    public static ResourceBundle getResources() {
        return rb._getResources();
    }

}
