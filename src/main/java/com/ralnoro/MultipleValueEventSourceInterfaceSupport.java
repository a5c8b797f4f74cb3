package com.ralnoro;

import com.ralnoro.beans.Introspector;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * SupportInterface for handling listener interfaces that have multiple
 * possible values (ie: property change listeners).
 */
public class MultipleValueEventSourceInterfaceSupport
{
    /**
     * Returns a boolean indicating whether a class supports registration of
     * the listener interface <i>listenerInterface</i>.
     * 
     * <i>object</i> the target the listenerInterface is registered with.
     * 
     * <i>listenerInterface</i> The listener interface class.
     * 
     * Returns true if <i>object</i> supports listener interface <i>listenerInterface</i>,
     * false otherwise.
     */
        public static boolean supportsListenerInterface (Object object, 
                                                            Class listenerInterface)
        {
                if (listenerInterface!=java.beans.PropertyChangeListener.class
                && listenerInterface!=java.beans.VetoableChangeListener.class) {
                    return false;
                } else {
                    return true;
                }
        }
        
    /**
     * Returns the event method that identifies which value an event
     * of the listener method <i>listenerMethod</i> refers to.
     * For propertyChange and vetoableChange this is
     * <code>PropertyChangeEvent.getPropertyName()</code>.
     * 
     * <i>object</i> The object the listener interface is registered with.
     * 
     * <i>listenerMethod</i> The listener method.
     * 
     * Returns the event method, or null for other listener methods or on error.
     */
        public static Method getEventMethod (Object object, Method listenerMethod)
        {
                // Both listener methods identify the changed property through getPropertyName on
                // PropertyChangeEvent.
                if (listenerMethod.getName().equals("propertyChange") ||
                        listenerMethod.getName().equals("vetoableChange"))
                {                
                        try {
                                return java.beans.PropertyChangeEvent.class
                                 .getMethod("getPropertyName",
                                                                                new Class[0]);
                        } catch (NoSuchMethodException nsme) {
                                return null;
                        } catch (SecurityException se) {
                                return null;
                        }
                } else {
                        return null;
                }
        }
        
    /**
     * Returns a String[] containing the possible values that may be fired by the
     * Event.
     *
     * On a propertyChangeEvent would return the quoted names of the properties.
     * (ie: ["Red", "Green", "Blue", "Alpha"])
     */
    public static String[] getEventValues (Object object, Method listenerMethod)
    {       
                boolean returnContrainedProperties = false;
                boolean returnBoundProperties = false;
                String methodName = listenerMethod.getName();

                if (methodName.equals("vetoableChange")) {
                        returnContrainedProperties = true;
                } else if (methodName.equals("propertyChange")) {
                        returnBoundProperties = true;
                }

                if (methodName.equals("propertyChange") ||
                        methodName.equals("vetoableChange"))
                {
                        try {
                                BeanInfo beanInfo = Introspector.getBeanInfo(object.getClass());
                                PropertyDescriptor[] descriptors = beanInfo.getPropertyDescriptors();
                                Vector propertyVector = new Vector(descriptors.length);
                                for (int i=0; i<descriptors.length; i++)
                                {
                                    // Unnamed and hidden properties are skipped. For
                                    // vetoableChange only constrained ones are kept; for
                                    // propertyChange a property is kept if it is bound or not
                                    // constrained.
                                    if (descriptors[i].getName().length()!=0 && !descriptors[i].isHidden()
                                       && (returnContrainedProperties==descriptors[i].isConstrained()
                                        || (returnBoundProperties && descriptors[i].isBound())))
                                    {
                                        propertyVector.addElement(descriptors[i].getName());
                                    }
                                }
                                int count = propertyVector.size();
                                String[] properties = new String[count];
                                for (int i=0; i<count; i++) {
                                        // Each name is wrapped in double quotes, e.g. Red becomes
                                        // "Red".
                                        properties[i]="\""
                                                + ((String)propertyVector.elementAt(i))
                                                + "\"";
                                }
                                return properties;
                        } catch (IntrospectionException ie) {
                                return null;
                        }
                } else {
                        return null;
                }
    }

}
