package com.ralnoro.util.transforms;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Used to transform a Vector that contains String objects into a String[]
 */
public class VectorToStringArrayTransform implements TransformInputOutputInterface
{
	final static long serialVersionUID = 2518653838763993551L;

	public final static VectorToStringArrayTransform defaultInstance = new VectorToStringArrayTransform();

    /**
     * Converts a vector to a copy of the corresponding String[]
     *
     * @param input The value to be transformed.
     */
    @Override
    public Object transform(Object input)
    {
        // Null input throws NullPointerException and non-Vector input throws ClassCastException.
        // Any non-String element makes the cast below fail partway through.
        Vector vector = (Vector) input;
        // The array is sized before iteration, so a Vector that grows concurrently could overflow
        // the array; a Vector that shrinks leaves trailing nulls.
        String[] returnValue = new String[vector.size()];
        Enumeration e = vector.elements();
        for (int i = 0; e.hasMoreElements(); i++)
            returnValue[i] = (String) e.nextElement();
        return returnValue;
    }

    /**
     * Constant method used to declare the InputClass of this TransformInputOutput.
     */
    @Override
    public Class getInputClass()
    {
        return Vector.class;
    }

    /**
     * Constant method used to declare the OutputClass of this TransformInputOutput.
     */
    @Override
    public Class getOutputClass()
    {
        return String[].class;
    }

}
