package com.ralnoro.beans;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;

/**
 * Finds the customizer of a value.
 */
public
class
BaseCustomizerUtil
{
    /** @return the customizer class of the value's BeanInfo, or null */
    public
    static
    Class
    getCustomizerClass(Object value)
    {
        try {
            // The value must not be null: getClass() on null throws, and only
            // IntrospectionException is caught.
            BeanDescriptor descriptor = java.beans.Introspector.getBeanInfo(value.getClass()).getBeanDescriptor();
            return descriptor == null ? null : descriptor.getCustomizerClass();
        } catch (IntrospectionException x) {
            // A class the introspector cannot describe is treated as having no customizer.
            return null;
        }
    }
}
