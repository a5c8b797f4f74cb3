package com.ralnoro.util;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;

/**
 * A text with a variant for each locale. The default text is the one set without a locale, or
 * else the first one set; it answers for a locale that has no text of its own.
 */
public class LocalizableString implements Serializable, Cloneable {

    static final long serialVersionUID = 1L;

    /** The text for each locale. */
    private Hashtable texts = new Hashtable();

    /** The default text. */
    private String defaultText;

    /**
     * Constructs a string with no text.
     */
    public LocalizableString() {
    }

    /**
     * Sets the text for a locale.
     *
     * @param text the text
     * @param locale the locale, or null to set the default text
     */
    public void setText(String text, Locale locale) {
        // While no default is set, the first text set with any locale also becomes the default.
        // Setting null without a locale clears the default, so the next locale text becomes the
        // default.
        if (locale == null || defaultText == null) {
            defaultText = text;
        }
        if (locale != null) {
            // A null text removes the entry, since Hashtable rejects null values.
            if (text == null) {
                texts.remove(locale);
            } else {
                texts.put(locale, text);
            }
        }
    }

    /**
     * @param locale the locale, or null for the default text
     * @return the text set for the locale, else the default text
     */
    public String getText(Locale locale) {
        // Only an exact locale matches; a language-and-country locale does not fall back to its
        // language before the default.
        String text = locale == null ? null : (String) texts.get(locale);
        return text == null ? defaultText : text;
    }

    /**
     * @param locale the locale, or null for the default text
     * @return true if a text is set for exactly that locale
     */
    public boolean isTextSet(Locale locale) {
        return locale == null ? defaultText != null : texts.containsKey(locale);
    }

    /**
     * @return a copy that changes to either side leave the other alone
     */
    public Object clone() throws CloneNotSupportedException {
        LocalizableString copy = (LocalizableString) super.clone();
        // The table is copied shallowly; its String texts are immutable, so the two copies stay
        // independent.
        copy.texts = (Hashtable) texts.clone();
        return copy;
    }

    /**
     * @return true if the other object is a LocalizableString with the same texts
     */
    public boolean equals(Object other) {
        return other instanceof LocalizableString
                && Util.equal(defaultText, ((LocalizableString) other).defaultText)
                && texts.equals(((LocalizableString) other).texts);
    }

    public int hashCode() {
        // This agrees with equals, which compares the same two parts.
        return texts.hashCode() + (defaultText == null ? 0 : defaultText.hashCode());
    }

    /**
     * @return the default text
     */
    public String toString() {
        return defaultText;
    }
}
