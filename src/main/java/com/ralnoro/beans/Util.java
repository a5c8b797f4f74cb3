package com.ralnoro.beans;

import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;

/**
 * Bean helpers.
 */
public
class
Util
{
    /** Calls the bean's own public addPropertyChangeListener, if it has one. */
    public
    static
    void
    addPropertyChangeListener(Object bean, PropertyChangeListener listener)
    { invoke(bean, "addPropertyChangeListener", listener); }

    /** Calls the bean's own public removePropertyChangeListener, if it has one. */
    public
    static
    void
    removePropertyChangeListener(Object bean, PropertyChangeListener listener)
    { invoke(bean, "removePropertyChangeListener", listener); }

    private
    static
    void
    invoke(Object bean, String name, PropertyChangeListener listener)
    {
        try {
            // getMethod finds public methods only, inherited ones included. The parameter type
            // must be exactly PropertyChangeListener.
            Method method = bean.getClass().getMethod(name, new Class[] {PropertyChangeListener.class});
            method.invoke(bean, new Object[] {listener});
        } catch (NoSuchMethodException x) {
            // a bean without the method is left alone
        } catch (Exception x) {
            // Other failures, including an exception thrown inside the bean's method, become
            // unchecked. Only the cause's toString() is kept, not the cause itself.
            throw new IllegalStateException(x.toString());
        }
    }
}
