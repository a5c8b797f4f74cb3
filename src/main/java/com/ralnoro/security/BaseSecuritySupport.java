package com.ralnoro.security;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflective calls made on behalf of the library.
 */
public class BaseSecuritySupport
{
    /** The support in use. */
    public static BaseSecuritySupport securitySupport = new BaseSecuritySupport();

    /**
     * @return the public method of that name and parameter types, or null if there is none
     */
    public Method getMethod(Class c, String name, Class[] parameterTypes)
    {
        try
        {
            return c.getMethod(name, parameterTypes);
        }
        catch (NoSuchMethodException e)
        {
            // A missing method gives null, not an exception, so callers must check before
            // invoking.
            return null;
        }
    }

    /**
     * @return the result of the method called on the target with the arguments
     */
    public Object invokeMethod(Method m, Object target, Object[] args)
        throws IllegalAccessException, InvocationTargetException
    {
        // An exception thrown by the method itself arrives wrapped in InvocationTargetException.
        return m.invoke(target, args);
    }
}
