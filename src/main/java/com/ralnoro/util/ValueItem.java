package com.ralnoro.util;

import com.ralnoro.datatypes.DateType;
import com.ralnoro.datatypes.TimeStampType;
import com.ralnoro.datatypes.TimeType;
import com.ralnoro.util.transforms.ObjectToStringTransform;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * ValueItem provides information about an object, including a
 * label, an original source object, a value object, and
 * optional attributes.
 * <p>
 * The attribute mechanism is generic and can be used for any type of data.
 * <p>
 * The sorting methods of ValueItem are conventional: first the labels are
 * tested, then the source objects, and finally the value objects. The first
 * one that sorts is used.
 * <p>
 * ValueItem supports locale-specific labels. The label and value do not
 * need to be strings.  They are displayed using an ObjectToStringTransform.
 * 
 */
public class ValueItem implements Comparable

{
	/**
	 * Create a ValueItem with a null label, source, and value.
	 * 
	 */
	public ValueItem()
	{
		this(null, null);
	}
	
	/**
	 * Create a ValueItem with the specified source and value objects.
	 * 
	 * @param labelObject The object to use to determine the displayed label.
	 * @param value The value to use for the item in the list or combo box.
	 */
	public ValueItem(Object labelObject, Object value)
	{
		// A String label is stored directly. Any other object is kept as the label object and is
		// transformed only when getLabel is first called.
		if (labelObject instanceof String)
		{
			// Avoid the transform if the label is a String
			// defaultTransform not instantiated until later
			this.label = (String)labelObject;
		}
		else
		{
			// Will do the transform on the object only if getLabel is
			// called.
			setLabelObject(labelObject);
		}

		this.value = value;

		// Dates, times and timestamps are formatted by their data types
		defaultTransform = new ObjectToStringTransform()
		{
			public Object transform(Object input)
			{
				if (input instanceof Date)
				{
					// Time and Timestamp both extend java.util.Date, so they are tested before the
					// plain Date case. Otherwise they would be formatted as dates.
					if (input instanceof Time)
						return TimeType.DEFAULT_INSTANCE.getDisplayString(input, locale);
					else if (input instanceof Timestamp)
						return TimeStampType.DEFAULT_INSTANCE.getDisplayString(input, locale);
					else
						return DateType.DEFAULT_INSTANCE.getDisplayString(input, locale);
				}
				else
				{
					return super.transform(input);
				}
			}
		};
		
		// A null input displays as an empty string instead of the text "null".
		defaultTransform.setNullString("");
	}
	
	/**
	 * Set the explicit String label.
	 * 
	 * @param label The label.
	 */
	public void setLabel(String label)
	{
		this.label = label;
	}
	
	/**
	 * Get the explicit label.
	 * 
	 * @see setLabel(String)
	 * 
	 * @see getLabel(Locale)
	 * 
	 * @return The label if specified, otherwise the label computed from the
	 * label object or the value, or null if none of those is specified.
	 */
	public String getLabel()
	{
		return getLabel(null);
	}

	/**
	 * Get the explicit label, or compute it from the label object.
	 * <br>
	 * Note: If the label has been generated from a label object
	 * with a different locale, the label must be set to null manually.
	 * 
	 * @see setLabel(String)
	 * @see setLabelObject(Object)
	 * 
	 * @param locale The locale specifying the formatting for a Date or Number
	 * 
	 * @return The label if specified, otherwise the label computed from the
	 * label object or the value with the specified locale, or null if none
	 * of those is specified.
	 */
	public String getLabel(Locale locale)
	{
		// The locale is stored on the shared transform and stays in effect for later calls that
		// pass null.
		if (locale != null && defaultTransform != null)
			defaultTransform.setLocale(locale);
		
		if (label == null && labelObject != null)
		{
			// The computed label is cached in the label field. Later calls with another locale
			// return the cached text until it is set back to null.
			label = (String) defaultTransform.transform(labelObject);
		}
		else if (label == null && value != null)
		{
			// A label derived from the value is not cached, so a later setValue changes the label.
			return (String) defaultTransform.transform(getValue());
		}
			
		return label;
	}

	/**
	 * Return the value as a String using the default locale.
	 * @return The value String.
	 */
	public String getValueAsString()
	{
		return getValueAsString(null);
	}

	/**
	 * Return the value as a String using the locale specified.
	 * @param locale The locale to use for the value.
	 * @return The value String.
	 */
	public String getValueAsString(Locale locale)
	{
		if (locale != null && defaultTransform != null)
			defaultTransform.setLocale(locale);
		
		if (getValue() != null)
		{
			return (String) defaultTransform.transform(getValue());
		}
		else
		{
			return null;
		}

	}
	
	/**
	 * Set the source object.
	 * @param labelObject The source object.
	 */
	public void setLabelObject(Object labelObject)
	{
		this.labelObject = labelObject;
	}
	
	/**
	 * Get the source object.
	 * @return The source object used to construct the ValueItem.
	 */
	public Object getLabelObject()
	{
		return labelObject;
	}

	/**
	 * Set the value object.
	 * @param value The value object.
	 */
	public void setValue(Object value)
	{
		this.value = value;
	}
	
	/**
	 * Return the value object.
	 * @return The value object.
	 */
	public Object getValue()
	{
		return value;
	}

	/**
	 * Returns a Collection of the attribute names as Strings.
	 * @return the attribute names.
	 */
	public Collection getAttributesNames()
	{
		if (attributeMap == null)
			return Collections.EMPTY_LIST;
			
		return attributeMap.keySet();
	}

	/**
	 * Get the value of the named attribute.
	 * @param attributeName The name of the attribute to fetch.
	 * @return The value of the attribute.
	 */
	public Object getAttribute(String attributeName)
	{
		if (attributeMap == null)
			return null;
		
		return attributeMap.get(attributeName);
	}

	/**
	 * Add or update the named attribute with the specified value.
	 * @param attributeName The name of the attribute.
	 * @param value The value of the attribute.
	 */
	public void setAttribute(String attributeName, Object value)
	{
		if (attributeName == null)
		{
			throw new IllegalArgumentException("Null attribute names are not allowed.");
		}
		
		// Only Object arrays are rejected; primitive arrays pass this check.
		if (value instanceof Object[])
		{
			throw new IllegalArgumentException("Array attribute values are not allowed.");
		}
		
		_getAttributesNonNull().put(attributeName, value);
	}

	private Map _getAttributesNonNull()
	{
		if (attributeMap == null)
		{
			// The map is created lazily, so items without attributes carry no map.
			attributeMap = new HashMap(2);
		}
		
		return attributeMap;
	}

	/**
	 * Generate String display of object.
	 * @return String version of the label or value object.
	 */
	public String toString()
	{
		// getLabel already covers the label object and the value. With a label object whose
		// transform gives null, the next branch falls back to its toString.
		if (getLabel() != null)
			return getLabel();
		else if (getLabelObject() != null)
			return getLabelObject().toString();
		else if (getValue() != null)
			return (String) defaultTransform.transform(getValue());
			
		return "";
	}
	
	/**
	 * Return the hashcode of the object based on the label, value and
	 * attributes.
	 * 
	 * @return The hashcode of this object.
	 */
	public int hashCode()
	{
		int code = 0;

		// The hash uses only the label, value and attributes. The label object is left out, which
		// still agrees with equals because equals compares it too.
		if(getLabel() != null)
			code += getLabel().hashCode();
		if(getValue() != null)
			code += getValue().hashCode();
		if(attributeMap != null)
			code += attributeMap.hashCode();
		
		return code;
	}

	/**
	 * Implement equality test for ValueItem. The two ValueItem objects
	 * are tested for equality using the labels, label objects, values,
	 * and attribute maps.
	 * 
	 * @param otherValue The other ValueItem to compare.
	 * @return true if the two ValueItems are equal.
	 */
	public boolean equals(Object otherValue)
	{
		if (otherValue instanceof ValueItem)
		{
			ValueItem otherItem = (ValueItem)otherValue;

			if (!Util.equal(getLabel(), otherItem.getLabel()))
				return false;
				
			if (!Util.equal(getLabelObject(), otherItem.getLabelObject()))
				return false;

			if (!Util.equal(getValue(), otherItem.getValue()))
				return false;

			// When both items have maps, they are compared entry by entry. A null value matches
			// only a key present with a null value in the other map.
			if (attributeMap != null && otherItem.attributeMap != null)
			{
				if (otherItem.attributeMap == attributeMap)
				{
					return true;
				}
				else if (otherItem.attributeMap.size() != attributeMap.size())
				{
					return false;
				}
				else
				{
					for (Iterator i = attributeMap.entrySet().iterator(); i.hasNext();)
					{
						Map.Entry e = (Map.Entry)i.next();
						Object key = e.getKey();
						Object value = e.getValue();

						if (value == null)
						{
							if ((otherItem.attributeMap.get(key) == null) && otherItem.attributeMap.containsKey(key))
							{
								continue;
							}
							else
							{
								return false;
							}
						}

						if (!Util.equal(value, otherItem.attributeMap.get(key)))
						{
							return false;
						}
					}
				}
			}
			else if (!Util.equal(attributeMap, otherItem.attributeMap))
			{
				return false;
			}
		}
		else
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Comparison acts as follows:
	 * 1. Compare by label.
	 * 2. If the labels compare equal or cannot be compared (Integer.MAX_VALUE),
	 *    compare by label object.
	 * 3. If those compare equal or cannot be compared, compare by value.
	 */
	public int compareTo(ValueItem vi)
	{
		// First try to use the label: then the source object, then the value
		
		Object v1 = getLabel();
		Object v2 = vi.getLabel();
		
		// Integer.MAX_VALUE from GenericComparator means the pair cannot be compared, so the next
		// field is tried.
		int compare = GenericComparator.defaultInstance.compare(v1,v2);
		
		if (compare == Integer.MAX_VALUE || compare == 0)
		{
			v1 = getLabelObject();
			v2 = vi.getLabelObject();
			
			compare = GenericComparator.defaultInstance.compare(v1,v2);
		}

		if (compare == Integer.MAX_VALUE || compare == 0)
		{
			v1 = getValue();
			v2 = vi.getValue();
			
			compare = GenericComparator.defaultInstance.compare(v1,v2);
		}
		
		// If the values cannot be compared either, Integer.MAX_VALUE is returned to the caller.
		return compare;
	}
	
	/** 
	 * This method simply calls compareTo(ValueItem) after casting to a ValueItem.
	 * 
	 * @see compareTo(com.ralnoro.util.ValueItem)
	 */
	public int compareTo(Object obj)
	{
		// A non-ValueItem argument throws ClassCastException.
		return compareTo((ValueItem)obj);
	}
	
	/**
	 * The label field supports locale-specific labels. If not specified,
	 * the label is generated from the label object or the value.
	 */
	private String label;
	
	/**
	 * The value object is used for the value of a selection or combo box.  The
	 * value itself can be an object.
	 */
	private Object value;

	/**
	 * The labelObject is transformed into the label when no explicit
	 * label is set.
	 */
	private Object labelObject;

	/**
	 * Transient: attributes are not serialized and come back as null after deserialization.
	 */
	private transient Map attributeMap;

	/**
	 * The key used to specify the parent.
	 */
	public static String PARENT = "Parent";
	
	private ObjectToStringTransform defaultTransform;		 
}
