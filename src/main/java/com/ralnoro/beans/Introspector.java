/*
 * Builds an annotated BeanInfo for a bean class. The JDK introspector supplies the descriptors,
 * and the class may supply attribute rows through a public static getExtendedBeanInfo().
 * PropertyMetadata.create turns those rows into a table looked up by property name, and each
 * descriptor whose name is found takes those attributes.
 */
package com.ralnoro.beans;

import java.beans.IntrospectionException;
import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Gives the JDK introspector's BeanInfo of a class with each property descriptor made a
 * PropertyDescriptor of this package and annotated from the extended metadata of the class: the
 * ExtendedBeanInfo that its public static getExtendedBeanInfo() returns.
 */
public
class
Introspector
{
    /** @return the annotated BeanInfo of the class */
    public
    static
    java.beans.BeanInfo
    getBeanInfo(Class beanClass)
    throws IntrospectionException
    {
        java.beans.BeanInfo info = java.beans.Introspector.getBeanInfo(beanClass);
        Hashtable metadata = PropertyMetadata.create(getPropertyMetadata(beanClass));
        java.beans.PropertyDescriptor[] properties = info.getPropertyDescriptors();
        PropertyDescriptor[] annotated = new PropertyDescriptor[properties.length];
        for (int i = 0; i < properties.length; i++) {
            annotated[i] = new PropertyDescriptor(properties[i]);
            // Bound and constrained are copied from the JDK descriptor first, so annotate changes
            // them only where the metadata marks them as set.
            annotated[i].setBound(properties[i].isBound());
            annotated[i].setConstrained(properties[i].isConstrained());
            PropertyMetadata m = (PropertyMetadata) metadata.get(properties[i].getName());
            if (m != null) {
                annotate(annotated[i], m);
            }
        }
        // Event sets, method descriptors and the default event and property indexes pass through
        // unchanged; only the property descriptors are replaced.
        return new SimpleBeanInfo(info.getBeanDescriptor(), info.getEventSetDescriptors(),
                                  info.getDefaultEventIndex(), annotated, info.getDefaultPropertyIndex(),
                                  info.getMethodDescriptors(), null, -1, -1, null);
    }

    /** @return the descriptor of the named property, or null */
    public
    static
    java.beans.PropertyDescriptor
    getPropertyDescriptor(String name, java.beans.BeanInfo info)
    {
        java.beans.PropertyDescriptor[] properties = info.getPropertyDescriptors();
        // Linear search by exact name; a null array or no match gives null, and with duplicate
        // names the first one wins.
        for (int i = 0; properties != null && i < properties.length; i++) {
            if (properties[i].getName().equals(name)) {
                return properties[i];
            }
        }
        return null;
    }

    private
    static
    String[][][]
    getPropertyMetadata(Class beanClass)
    {
        // Any failure gives null instead of an exception: no such public no-argument method, an
        // instance method (invoked with a null target), or a result that is not an
        // ExtendedBeanInfo.
        try {
            Method method = beanClass.getMethod("getExtendedBeanInfo", new Class[0]);
            ExtendedBeanInfo extended = (ExtendedBeanInfo) method.invoke(null, new Object[0]);
            return extended == null ? null : extended.propertyMetadata;
        } catch (Exception x) {
            // no extended metadata
            return null;
        }
    }

    private
    static
    void
    annotate(PropertyDescriptor pd, PropertyMetadata m)
    {
        // These are set unconditionally, so the metadata's value replaces the descriptor's value
        // even when the metadata leaves it at its default.
        pd.setDescription(m.description);
        pd.setShortDescription(m.shortDescription);
        pd.setDefaultValue(m.defaultValue);
        pd.setLinkable(m.linkable);
        pd.setComparesValue(m.compareValue);
        pd.setPersisted(m.persist);
        pd.setFieldName(m.fieldName);
        pd.setMasked(m.masked);
        pd.setCategory(m.category);
        pd.setPropertyEditorClass(m.propertyEditorClass);
        // Each _set flag tells whether the metadata gave that attribute; when it is false, the
        // descriptor keeps its current value.
        if (m.bound_set)
            pd.setBound(m.bound);
        if (m.constrained_set)
            pd.setConstrained(m.constrained);
        if (m.expert_set)
            pd.setExpert(m.expert);
        if (m.hidden_set)
            pd.setHidden(m.hidden);
    }
}
