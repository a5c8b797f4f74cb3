package com.ralnoro.collection;

import java.util.HashMap;

/**
 * Values looked up by a long key; a value may be null.
 */
public class LongKeyDictionary
{
    /** What get gives for a missing key when asked to. */
    public static final Object NO_SUCH_ELEMENT = new Object();

    public LongKeyDictionary()
    {
    }

    /**
     * Sets the value of a key.
     */
    public void set( long key, Object value )
    {
	map.put( Long.valueOf( key ), value );
    }

    /**
     * @return the value of the key, or defaultValue if the key has none
     */
    public Object get( long key, Object defaultValue )
    {
	Long k = Long.valueOf( key );
	return map.containsKey( k ) ? map.get( k ) : defaultValue;
    }

    private HashMap map = new HashMap();
}
