package com.ralnoro.beans;

/**
 * Extended metadata of a bean class, returned by its public static getExtendedBeanInfo():
 * for each property, rows of attribute tag and value as PropertyMetadata.create reads them.
 */
public
class
ExtendedBeanInfo
{
    /** The attribute rows of each property. */
    public String[][][] propertyMetadata;

    /**
     * A bean class builds one of these and fills propertyMetadata itself.
     */
    public
    ExtendedBeanInfo()
    {}
}
