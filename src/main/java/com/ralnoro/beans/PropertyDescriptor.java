package com.ralnoro.beans;

import com.ralnoro.GlobalInfoTable;
import com.ralnoro.PublicClonable;

import java.beans.IntrospectionException;
import java.lang.reflect.Method;

/**
 * PropertyDescriptor extends java.beans.PropertyDescriptor with properties specific to the MetaData
 * object.
 */
public
class
PropertyDescriptor
extends java.beans.PropertyDescriptor
implements PublicClonable
{
    protected String  propertyEditorClassName;
    protected boolean linkable;
    protected String  defaultValue;
    protected boolean compareValue;
    protected boolean persisted;
    protected String  fieldName;
    protected String  description;
    protected boolean masked;
    protected String  category;

    /**
     * Own copies of the accessors. The overridden getReadMethod and getWriteMethod return these
     * fields, not the base class values, so setReadMethod and setWriteMethod can replace them
     * independently of the base descriptor. While a field is unset, as in the base constructors,
     * the base class looks the accessor up.
     */
    Method readMethod;
    Method writeMethod;

/** Copy constructor creates from given java.beans.PropertyDescriptor. */
    public
    PropertyDescriptor(java.beans.PropertyDescriptor property)
    throws IntrospectionException
    {
        // The base constructor checks the name and accessors and throws IntrospectionException if
        // they do not fit together, before any field here is set.
        super(property.getName(), property.getReadMethod(), property.getWriteMethod());
        // Defaults are applied first so that metadata copied from a source of this class below
        // overrides them.
        commonInit();
        this.setReadMethod(property.getReadMethod());
        this.setWriteMethod(property.getWriteMethod());
        // Only this subclass carries the extra metadata. A plain java.beans descriptor leaves the
        // commonInit defaults: linkable and compareValue true, persisted and masked false, and the
        // strings null.
        if (property instanceof PropertyDescriptor) {
            PropertyDescriptor pd = (PropertyDescriptor) property;
            this.setDescription(pd.getDescription());
            this.setLinkable(pd.isLinkable());
            this.setDefaultValue(pd.getDefaultValue());
            this.setComparesValue(pd.comparesValue());
            this.setFieldName(pd.getFieldName());
            this.setPersisted(pd.isPersisted());
            this.setMasked(pd.isMasked());
            this.setCategory(pd.getCategory());
        }
    }

    /**
     * @param   propertyName from base class
     * @param   getter from base class
     * @param   setter from base class
     * @exception   IntrospectionException from base class
     */
    public
    PropertyDescriptor(String propertyName, Method getter, Method setter)
    throws IntrospectionException
    {
        super(propertyName, getter, setter);
        commonInit();
        this.setReadMethod(getter);
        this.setWriteMethod(setter);
    }

    /**
     * @param  propertyName from base class
     * @param  beanClass    from base class
     * @exception   IntrospectionException from base class
     */
    public
    PropertyDescriptor(String propertyName, Class beanClass)
    throws IntrospectionException
    {
        super(propertyName, beanClass);
        commonInit();
        this.setReadMethod(super.getReadMethod());
        this.setWriteMethod(super.getWriteMethod());
    }

    /**
     * @param   propertyName from base class
     * @param   beanClass from base class
     * @param   getterName from base class
     * @param   setterName from base class
     * @exception   IntrospectionException from base class
     */
    public
    PropertyDescriptor(String propertyName, Class beanClass, String getterName, String setterName)
    throws IntrospectionException
    {
        super(propertyName, beanClass, getterName, setterName);
        commonInit();
        this.setReadMethod(super.getReadMethod());
        this.setWriteMethod(super.getWriteMethod());
    }

    /** Initializes default metadata for the property. */
    protected
    void
    commonInit()
    {
        // Every constructor calls this, so new descriptors start linkable and used for value
        // comparisons.
        this.linkable = true;
        this.compareValue = true;
    }

    /**
     * Returns the Class of the PropertyEditor associated with this property.
     *
     * @return null if no PropertyEditor or a Class instance for the PropertyEditor
     */
    public
    Class
    getPropertyEditorClass()
    {
        // A class name set as a String takes precedence. When it is null, the Class set through
        // the base class, if any, is returned.
        if (propertyEditorClassName == null) {
            return super.getPropertyEditorClass();
        }
        Class propertyEditorClass = null;
        try {
            // The name is resolved again on every call. If the class cannot be found, that is
            // reported and null is returned.
            propertyEditorClass = GlobalInfoTable.loadClass(propertyEditorClassName);
        }
        catch (java.lang.ClassNotFoundException cnfe) {
            System.err.println(RB.getStringResource("Introspector.annotateProperties.invalidPropertyEditorClass.ex.txt"));
        }
        return propertyEditorClass;
    }

    /** Sets the PropertyEditor class name. */
    public
    void
    setPropertyEditorClass(String className)
    {
        this.propertyEditorClassName = className;
    }

    /** Sets the PropertyEditor class. */
    public
    void
    setPropertyEditorClass(Class propertyEditorClass)
    {
        // Clearing the name is required; otherwise a name set earlier would still win in
        // getPropertyEditorClass.
        this.propertyEditorClassName = null;
        super.setPropertyEditorClass(propertyEditorClass);
    }

    /** Returns the read method. */
    public
    Method
    getReadMethod()
    { return readMethod != null ? readMethod : super.getReadMethod(); }

    /** Sets the read method. */
    public
    void
    setReadMethod(Method readMethod)
    { this.readMethod = readMethod; }

    /** Returns the write method. */
    public
    Method
    getWriteMethod()
    { return writeMethod != null ? writeMethod : super.getWriteMethod(); }

    /** Sets the write method. */
    public
    void
    setWriteMethod(Method writeMethod)
    { this.writeMethod = writeMethod; }

    /** Returns the description of the property. */
    public
    String
    getDescription()
    { return this.description; }

    /** Sets the description of the property. */
    public
    void
    setDescription(String description)
    { this.description = description; }

    /** Returns whether property is linkable. */
    public
    boolean
    isLinkable()
    { return this.linkable; }

    /** Sets whether property is linkable. */
    public
    void
    setLinkable(boolean linkable)
    { this.linkable = linkable; }

    /** Returns default value for the property. */
    public
    String
    getDefaultValue()
    { return this.defaultValue; }

    /** Sets default value for the property. */
    public
    void
    setDefaultValue(String defaultValue)
    { this.defaultValue = defaultValue; }

    /** Determine whether the property should be used for value comparisons. */
    public
    boolean
    comparesValue()
    { return this.compareValue; }

    /** Set whether the property should be used for value comparisons. */
    public
    void
    setComparesValue(boolean compareValue)
    { this.compareValue = compareValue; }

    /** Returns the name of the field corresponding to this prop, if any. */
    public
    String
    getFieldName()
    { return this.fieldName; }

    /** Sets the name of the field corresponding to this prop, if any. */
    public
    void
    setFieldName(String fieldName)
    { this.fieldName = fieldName; }

    /** Returns true if the field which corresponds to this property should be persisted. */
    public
    boolean
    isPersisted()
    { return this.persisted; }

    /** If true, indicates that the field which corresponds to the this property should be persisted. */
    public
    void
    setPersisted(boolean persisted)
    { this.persisted = persisted; }
    
    /** Determines whether the property is writable, i.e. whether it has a write method.
     *  returns true if writable, otherwise false
     */
    public boolean isWritable() {
    	// Goes through the overridden getter, so a write method replaced through setWriteMethod
    	// decides the result.
    	if (this.getWriteMethod() != null) {
    		return true;
    	}
    	return false;
    }

    /** 
     *  Returns whether the property is masked.
     */
    public
    boolean
    isMasked()
    { return masked; }
	
    /** 
     *  Sets whether the property is masked.
     */
    public
    void
    setMasked(boolean masked)
    { this.masked = masked; }
    

    /** Category string defined if set. */
    public
    String
    getCategory()
    { return this.category; }

    /** Set category string. */
    public
    void
    setCategory(String category)
    { this.category = category; }

    /**
        Overrides Object.clone() and returns a duplicate.
    */
    public
    Object
    clone()
    {
        // Object.clone makes a shallow copy, so Method and String fields are shared with the
        // original. On failure the message goes to stderr and null is returned.
        try { return super.clone(); }
        catch (CloneNotSupportedException cnse) {
            System.err.println("PropertyDescriptor.clone(): " + cnse.getMessage());
            return null;
        }
    }
}
