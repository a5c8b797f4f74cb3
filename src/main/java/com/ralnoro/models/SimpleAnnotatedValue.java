package com.ralnoro.models;

import com.ralnoro.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Simple implementation of the
 * {@link com.ralnoro.models.MutableAnnotatedValueInterface}
 * interface. This class is not thread safe.
 *
 * @see com.ralnoro.models.MutableAnnotatedValueInterface
 */
public class SimpleAnnotatedValue implements MutableAnnotatedValueInterface
{
   private Map annotations;
   private Object value;

   /**
    * Default constructor.
    */
   public SimpleAnnotatedValue()
   {
   }

   /**
    * Constructor that allows you to create a SimpleAnnotatedValue with a value.
    *
    * @param value new value of the SimpleAnnotatedValue object
    * @param locale the <code>Locale</code> to set the value in
    */
   public SimpleAnnotatedValue(Object value, Locale locale)
   {
      setValue(value, locale);
   }

   /**
    * Constructor that allows you to create a SimpleAnnotatedValue with a value and an annotation.
    *
    * @param value new value of the SimpleAnnotatedValue object
    * @param key the key to use for the new annotation
    * @param annotationValue the annotation value
    * @param locale the <code>Locale</code> to set the value in
    */
   public SimpleAnnotatedValue(Object value, String key, Object annotationValue, Locale locale)
   {
      setValue(value, locale);
      setAnnotationValue(key, annotationValue, locale);
   }

/**
 * @return the <code>Collection</code> of String values of the keys
 * of the annotations that are currently defined, or the empty
 * <code>Collection</code> if no annotations have been set.
 */
public Collection getAnnotationKeys() {
   // The returned collection is a snapshot copy, so changes to it do not touch the annotations.
   // The empty case returns the shared immutable list.
   if (annotations == null)
      return Collections.EMPTY_LIST;
   Collection keySet = annotations.keySet();
   ArrayList keys = new ArrayList(keySet.size());
   keys.addAll(keySet);
   return keys;
}

/**
 * Sets an annotation value for the specified <code>Object</code> value,
 * associated with the specified <code>key</code> and with the specified
 * <code>locale</code>.
 * @param key the name associated with the <code>value</code> object
 * @param value the string annotation value
 * @param locale the locale to set the annotation value for
 */
public void setAnnotationValue(String key, Object value, Locale locale) {
   if (annotations == null)
      annotations = new LinkedHashMap(1);
   annotations.put(key, value);
}

/**
 * @param key the String name of the annotation value to return
 * @return the <code>Object</code> annotation value of the named key
 */
public Object getAnnotationValue(String key) {
   // If no annotation was ever set, the map is still null and the key is not found.
   if (annotations != null && annotations.containsKey(key)) {
      return annotations.get(key);
   }
   else {
      throw new IllegalArgumentException("Specified annotation not found : " + key);
   }
}
   
/**
 * Use this method to check for existence of the specified annotation
 * key.  This method is useful in cases where you do not want to
 * have to catch an <code>IllegalArgumentException</code>.
 *
 * @param key the name of the annotation value to check for
 * existence
 * @return true when the annotation value exists for the specified
 * key, false otherwise
 */
public boolean isAnnotationValueAvailable(String key) {
   if (annotations == null)
      return false;
   return annotations.containsKey(key);
}

/**
 * Clears the specified annotation key from the underlying
 * annotations map.
 * @param key the String key to clear the annotation for
 */
public void clearAnnotationValue(String key) {
   if (annotations == null) {
      return;
   }
   annotations.remove(key);
}

/**
 * @return the <code>Object</code> value for this generic annotatable object
 */
public Object getValue()
{
   return value;
}

/**
 * Sets the value for this generic annotatable object.
 *
 * @param value the new <code>Object</code> value for this
 * annotatable object
 * @param locale the <code>Locale</code> used to evaluate the object
 * to be set
 */
public void setValue(Object value, Locale locale)
{
   // The locale is accepted but not used; only the value is kept.
   this.value = value;
}

/**
 * Compares two SimpleAnnotatedValue objects for equality. The values
 * are checked for equality and the annotations are checked also.
 *
 * @param otherValue SimpleAnnotatedValue item to check equality
 * against
 *
 * @return true if the two objects are equals, false otherwise
 */
public boolean equals(Object otherValue) 
{
   // Subclasses can compare equal to this class.
   if (otherValue instanceof SimpleAnnotatedValue) {
      SimpleAnnotatedValue otherItem = (SimpleAnnotatedValue)otherValue;
      if (!Util.equal(getValue(), otherItem.getValue()))
         return false;

      // When either map is null, both must be null to be equal. A null map and an empty map
      // compare as unequal.
      if (annotations == null || otherItem.annotations == null) {
         // compare maps assuming one of them is null, if it is "equal", then other
         // must also be null
         if (!Util.equal(annotations, otherItem.annotations))
            return false;
      }
      else {
         // Returning true here skips nothing, because the values were already compared above.
         if (otherItem.annotations == annotations)
            return true;
         else if (otherItem.annotations.size() != annotations.size())
            return false;

         // compare every mapping of this map against the other map
         Iterator i = annotations.entrySet().iterator();
         while (i.hasNext()) {
            Map.Entry e = (Map.Entry)i.next();
            Object key = e.getKey();
            Object value = e.getValue();
            // if null, the other map must contain the key with a null value
            if (value == null) {
               // containsKey separates a key mapped to null from an absent key, since get returns
               // null for both.
               if (!(otherItem.annotations.get(key) == null
                     && otherItem.annotations.containsKey(key))) {
                  return false;
               }
            }
            else if (!Util.equal(value, otherItem.annotations.get(key))) {
               return false;
            }
         }
      }
   }
   else 
      return false;

   return true;
}

/**
 * @return a hash code that agrees with equals: equal values and annotations hash alike
 */
public int hashCode()
{
   return (value == null ? 0 : value.hashCode()) ^ (annotations == null ? 0 : annotations.hashCode());
}

}
