package com.ralnoro.beans;

/**
 * A java.beans.BeanInfo that also describes static properties and default input and output
 * properties.
 */
public
interface
BeanInfo
extends java.beans.BeanInfo
{
    /** @return the descriptors of the static properties, or null */
    public
    java.beans.PropertyDescriptor[]
    getStaticPropertyDescriptors();

    /** @return the index of the default input property, or -1 */
    public
    int
    getDefaultInputPropertyIndex();

    /** @return the index of the default output property, or -1 */
    public
    int
    getDefaultOutputPropertyIndex();
}
