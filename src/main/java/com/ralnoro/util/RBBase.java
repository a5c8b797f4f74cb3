package com.ralnoro.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Base of the package RB classes. The bundle base name is resolved in the package of the
 * concrete subclass and loaded through that class's loader the first time a key is read.
 */
public class RBBase {

    /** The bundle base name, relative to the package of the subclass. */
    private String baseName;

    /**
     * @param baseName the bundle base name, for example "Resources"
     */
    public RBBase(String baseName) {
        this.baseName = baseName;
    }

    /**
     * @return the bundle for the default locale
     */
    public ResourceBundle _getResources() {
        return _getResources(null);
    }

    /**
     * @param locale the locale, or null for the default one
     * @return the bundle for that locale
     */
    protected ResourceBundle _getResources(Locale locale) {
        // getClass() is the runtime subclass, so the bundle comes from the subclass's package and
        // class loader, not from RBBase's.
        Class c = getClass();
        String name = c.getName();
        // For com.ralnoro.util.RB this gives "com.ralnoro.util.Resources"; a class in the default
        // package gives the bare base name.
        String bundle = name.substring(0, name.lastIndexOf('.') + 1) + baseName;
        // ResourceBundle.getBundle caches what it loads, so repeated lookups do not reload the
        // bundle.
        return ResourceBundle.getBundle(bundle, locale == null ? Locale.getDefault() : locale,
                c.getClassLoader());
    }

    /**
     * @param key the resource key
     * @return the text for the default locale
     * @throws IllegalArgumentException if the key does not exist
     */
    public String _getStringResource(String key) {
        return _getStringResource(key, null);
    }

    /**
     * @param key the resource key
     * @param locale the locale, or null for the default one
     * @return the text for the locale
     * @throws IllegalArgumentException if the key does not exist
     */
    public String _getStringResource(String key, Locale locale) {
        try {
            return _getResources(locale).getString(key);
        } catch (MissingResourceException e) {
            // The missing key becomes an unchecked exception with the same message; the original
            // exception is not attached.
            throw new IllegalArgumentException(e.getMessage());
        }
    }
}
