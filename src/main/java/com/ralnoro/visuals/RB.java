/*
 * Gives static access to strings in the resource bundle named "Resources", routed through one
 * shared instance built when the class loads.
 */
package com.ralnoro.visuals;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * RB
 *
 * class for getting information out of resource bundles
 */
final public class RB extends RBBase
{
    /**
     * Created once when the class loads and used by every static method below.
     */
    private static RB rb = new RB();

    public RB()
    {
        super("Resources");		//the name of the default resource bundle
    }
    /**
     * The two-part forms join the keys with no separator, so "Dialog" and "Title" look up
     * "DialogTitle".
     */
    public static String getStringResource(String classKey, String subKey)
    {
        return rb._getStringResource(classKey+subKey);
    }
    public static String getStringResource(String classKey, String subKey, Locale locale)
    {
        return rb._getStringResource(classKey+subKey, locale);
    }
    public static String getStringResource(String key)
    {
        return rb._getStringResource(key);
    }
    public static String getStringResource(String key, Locale locale)
    {
        return rb._getStringResource(key, locale);
    }
    public static ResourceBundle getResources()
    {
        return rb._getResources();
    }
}
