/*
 * Forwards each static lookup to one shared instance, created when the class loads, whose base
 * class is built with the name "Resources".
 */
package com.ralnoro.beans;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Gateway to the string resources of this package.
 */
public
final
class
RB
extends RBBase
{
    private
    static
    RB
    rb = new RB();

    public
    RB()
    { super("Resources"); }

    /**
     * The two keys are joined with no separator, so "Foo." and "bar" look up "Foo.bar"; any dot
     * must come with the caller's keys.
     */
    public
    static
    String
    getStringResource(String classKey, String subKey)
    { return rb._getStringResource(classKey + subKey); }

    public
    static
    String
    getStringResource(String classKey, String subKey, Locale locale)
    { return rb._getStringResource(classKey + subKey, locale); }

    public
    static
    String
    getStringResource(String key)
    { return rb._getStringResource(key); }

    public
    static
    String
    getStringResource(String key, Locale locale)
    { return rb._getStringResource(key, locale); }

    public
    static
    ResourceBundle
    getResources()
    { return rb._getResources(); }
}
