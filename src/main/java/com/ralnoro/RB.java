package com.ralnoro;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Resource bundle accessor for SAS classes; provides centralized resource bundle support.
 */
public final class RB extends RBBase
{
    /**
     * Resource bundle accessor for SAS classes.
     */
    private static RB rb = new RB();

    /**
     * Constructor; overriden to specify resource bundle name.
     */
    public RB() { super("Resources"); }

    /**
     * Retrieves a string resource from the resource bundle for the system.
     *
     * @param classKey First part of the resource key.
     *
     * @param subKey Second part of the resource key, appended to <code>classKey</code>.
     */
    public static String getStringResource (String classKey, String subKey)
    {
        // The parts are joined with no separator, so classKey must carry its own trailing dot,
        // e.g. "SpecialValues." + "all.txt".
        return rb._getStringResource(classKey + subKey);
    }

    /**
     * Retrieves a string resource from the resource bundle for the system.
     *
     * @param classKey First part of the resource key.
     *
     * @param subKey Second part of the resource key, appended to <code>classKey</code>.
     *
     * @param locale Locale object for resource bundle.
     */
    public static String getStringResource (
        String classKey, String subKey, Locale locale)
    {
        return rb._getStringResource(classKey + subKey, locale);
    }

    /**
     * Retrieves a string resource from the resource bundle for the system.
     *
     * @param key Concatenated class key and sub-key that identify the string
     * resource to return.
     */
    public static String getStringResource (String key)
    {
        return rb._getStringResource(key);
    }

    /**
     * Retrieves a string resource from the resource bundle for the system.
     *
     * @param key Concatenated class key and sub-key that identify the string
     * resource to return.
     *
     * @param locale Locale object for resource bundle.
     */
    public static String getStringResource (String key, Locale locale)
    {
        return rb._getStringResource(key, locale);
    }

    /**
     * Retrieves the resource bundle for the system.
     */
    public static ResourceBundle getResources()
    {
        return rb._getResources();
    }
}
