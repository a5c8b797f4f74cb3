package com.ralnoro.beans;

import java.awt.Image;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;

/** SimpleBeanInfo provides an easy way for a JavaBean developer to
 *  provide descriptive information about their JavaBean, its events,
 *  and methods. This is a simple implementation of the
 *  BeanInfo interface that returns the values given to its constructor.
 *  <p>
 *  To support the explicit definition of a BeanInfo to provide information
 *  about your JavaBean, subclass SimpleBeanInfo and override one or more
 *  of the get*Descriptor methods.
 *  <p>
 *  If you chose to define your own BeanInfo to describe your JavaBean, you need
 *  to place the BeanInfo class in the same package as the JavaBean itself
 *  and name it following this pattern:
 *  <p>[java bean class name]+"BeanInfo.class"
 *  <p>So if the class name of your Bean being described were "Foo"
 *  then your Bean Information Class would need to be named "FooBeanInfo";
 */
public
class SimpleBeanInfo
extends java.beans.SimpleBeanInfo
implements BeanInfo
{

	/**
	 * All of the constructor arguments are stored by reference and returned as they are by the
	 * getters.
	 */
	private java.beans.BeanDescriptor beanDescriptor;	

	private EventSetDescriptor [] events;	
	
	/**
	 * An index into events. By the getter's contract, -1 means no default event.
	 */
	private int defaultEvent;	

	private java.beans.PropertyDescriptor [] properties;

	/**
	 * An index into properties, or -1 for no default property.
	 */
	private int defaultProperty;	

	private MethodDescriptor [] methods;

	private java.beans.PropertyDescriptor [] staticProperties;

	private int defaultInputPropertyIndex;

	private int defaultOutputPropertyIndex;

	private Image icon; 

    private java.beans.BeanInfo[] additionalBeanInfo;

	/** Constructs the bean info from the given descriptors, indices and icon.
	*/
	protected SimpleBeanInfo(java.beans.BeanDescriptor beanDescriptor, EventSetDescriptor [] events, int defaultEvent, java.beans.PropertyDescriptor [] properties, int defaultProperty, MethodDescriptor [] methods, java.beans.PropertyDescriptor [] staticProperties, int defaultInputPropertyIndex, int defaultOutputPropertyIndex, Image icon)
	{
		// The indices are not checked against the array lengths, so callers must keep them
		// consistent with the arrays passed in.
		this.beanDescriptor = beanDescriptor;
		this.events = events;
		this.defaultEvent = defaultEvent;
		this.properties = properties;
		this.defaultProperty = defaultProperty;
		this.methods = methods;
		this.staticProperties = staticProperties;
		this.defaultInputPropertyIndex = defaultInputPropertyIndex;
		this.defaultOutputPropertyIndex = defaultOutputPropertyIndex;
		this.icon = icon;
	}

	/** This method returns an array of java.beans.PropertyDescriptor objects for this BeanContainer.
	    @return an array of java.beans.PropertyDescriptor objects describing the editable
            properties supported by this bean.  If a property is indexed,
            then its entry in the result array will belong to the
            IndexedPropertyDescriptor subclass of PropertyDescriptor.
            A bean may return a null if it has no properties to export.
	*/
	public java.beans.PropertyDescriptor[] getPropertyDescriptors() { return properties; }

	/** This method returns the index of the property descriptor for this BeanContainer that most closely
	 *  matches the default property for this bean.
         @return  Index of default property in the PropertyDescriptor array
	 *                returned by this BeanContainer's getPropertyDescriptors method.
	 *		<P>Returns -1 if there is no default property.
	 */
	public int
	getDefaultPropertyIndex()
	{
		return defaultProperty;
	}

	/** This method returns an array of java.beans.EventSetDescriptor objects for this BeanContainer.
	    @return  the event sets supported by this bean.  The result may be null
            if there are no event sets.
	 */
	public EventSetDescriptor []
	getEventSetDescriptors()
	{
		return events;
	}

	/** This method returns the index of the event set descriptor for this BeanContainer that most
	 *  closely matches the default event set for this BeanContainer.
	 *  @return Index of default event set in the EventSetDescriptor array returned
	 *		by this BeanContainer's getEventSetDescriptors method.
	 *		<P>Returns -1 if there is no default event.
	 */
	public int
	getDefaultEventIndex()
	{
		return defaultEvent;
	}

	/** This method returns an array of java.beans.MethodDescriptor objects for this BeanContainer.
		@return  the methods supported by this bean.  The result may be null
            if there are no methods.
	 */
	public MethodDescriptor []
	getMethodDescriptors()
	{
		return methods;
	}

	/** This method returns a BeanDescriptor object for this BeanContainer.
	 *  @return a BeanDescriptor for this JavaBean.  This may return null if the
	 *          information should be obtained by automatic analysis.
	 */
	public
	java.beans.BeanDescriptor
	getBeanDescriptor()
	{
		return beanDescriptor;
	}

	/** This method returns an image object that can be used to
	 *  represent the bean.
	 *
    	 * @param  iconSize a code for the icon size to return.
	 * @return  an image object representing the JavaBean.  This will return null
	 *		if the bean doesn't want to specify any icons, and it will return
	 *		null if JavaBeans should use it's default icon.
	 */
	public Image getIcon(int iconSize)
	{
		// The icon size is ignored.
		return icon; 
	}

	/** This method returns an array of java.beans.PropertyDescriptor objects 
	 *  describing this BeanContainer's static properties.
	 *
	 *  Static properties are those that apply to the object not each instance of the object.
	 *  @return An array of static PropertyDescriptors.
	 */
	public java.beans.PropertyDescriptor []
	getStaticPropertyDescriptors()
    { 
		return staticProperties; 
	}

	/** This method returns the index of the property descriptor for this BeanContainer that most
	 *  closely matches the default input property for this BeanContainer.
	 *  If the bean cannot support an input/output property then it
	 *  must not define either a default input or output property.
	 *   @return Index of default input property in the PropertyDescriptor array
	 *		returned by this BeanContainer's getPropertyDescriptors method.
	 	 *		<P>Returns -1 if there is no default property.
	 	 */
	public int
	getDefaultInputPropertyIndex()
	{
		return defaultInputPropertyIndex;
	}


	/** This method returns the index of the property descriptor for this BeanContainer that most
	 *  closely matches the default output property for this BeanContainer.
	 *  If the bean cannot support an input/output property then it
	 *  must not define either a default input or output property.
	 * @return Index of default output property in the PropertyDescriptor array
	 *		returned by this BeanContainer's getPropertyDescriptors method.
	 		 * 		<P>Returns -1 if there is no default property.
	 		 */
	public int
	getDefaultOutputPropertyIndex()
	{
		return defaultOutputPropertyIndex;
	}
	
	/** 
	 *  Dumps to stdout the properties, events, and other JavaBean information 
	 *  stored in this JavaBeanInfo object.
	 */
	public void dump() {

		System.out.println("SimpleBeanInfo dump() starting");

		System.out.println("");
		// Unlike staticProperties and events, beanDescriptor and properties are not null-checked,
		// so dump requires both to be non-null.
		System.out.println("    BeanDescriptor.getName = " + beanDescriptor.getName());
		System.out.println("    default property index = " + defaultProperty);
		System.out.println("    default event index = " + defaultEvent);
		System.out.println("    default input property index = " + defaultInputPropertyIndex);
		System.out.println("    default output property index = " + defaultOutputPropertyIndex);
		System.out.println("    icon = " + icon);
		System.out.println("");

		for (int i=0; i < properties.length; i++) {
			System.out.println("    Property["+i+"] = " + properties[i].getName());
			// getPropertyType can be null for a descriptor with no plain accessors, which would
			// make toString throw here.
			System.out.println("        Type = " + properties[i].getPropertyType().toString());
			System.out.println("        Read Method = " + properties[i].getReadMethod());
			System.out.println("        Write Method = " + properties[i].getWriteMethod());
			System.out.println("        PropertyEditorClass = " + properties[i].getPropertyEditorClass());
			// Only this package's PropertyDescriptor carries a default value. Plain java.beans
			// descriptors print without that line.
			if (properties[i] instanceof PropertyDescriptor) {
				PropertyDescriptor pd = (PropertyDescriptor)(properties[i]);
				System.out.println("        DefaultValue = " + pd.getDefaultValue());
			}
		}

		if (staticProperties != null) {
			for (int i=0; i < staticProperties.length; i++) {
				System.out.println("    Static Property["+i+"] = " + staticProperties[i].getName());
				System.out.println("        Type = " + staticProperties[i].getPropertyType().toString());
				System.out.println("        Read Method = " + staticProperties[i].getReadMethod());
				System.out.println("        Write Method = " + staticProperties[i].getWriteMethod());
				System.out.println("        PropertyEditorClass = " + staticProperties[i].getPropertyEditorClass());
				if (staticProperties[i] instanceof PropertyDescriptor) {
					PropertyDescriptor pd = (PropertyDescriptor)(staticProperties[i]);
					System.out.println("        DefaultValue = " + pd.getDefaultValue());
				}
			}
		}

		if (events != null) {
			for (int i=0; i < events.length; i++) {
				System.out.println("    Event[" + i + "] = " + events[i].getName());
				System.out.println("        Listener Type = " + events[i].getListenerType().toString());
			}
		}

		System.out.println("SimpleBeanInfo dump() done");

	}
}
