package com.ralnoro.collection;

/**
 * Two objects held together.
 */
public class Pair implements java.io.Serializable
{
    /**
     * Either object may be null. Both are held by reference, not copied.
     */
    public Pair( Object first, Object second )
    {
	this.first = first;
	this.second = second;
    }

    /**
     * @return the first object
     */
    public Object getFirst()
    {
	return first;
    }

    /**
     * @return the second object
     */
    public Object getSecond()
    {
	return second;
    }

    /**
     * A Pair can be serialized only if both objects are serializable.
     */
    Object first;
    Object second;
}
