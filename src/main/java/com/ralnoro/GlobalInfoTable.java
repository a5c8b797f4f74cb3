package com.ralnoro;

import com.ralnoro.util.Classes;

import java.applet.Applet;

/**
 * Maintains global information about an application.
 * For example, holds a reference to a top-level GUI component for use in 
 * pop-up dialogs.
 */
public class GlobalInfoTable {

   /**
    * An object which represents the top-level instance connecting 
    * user interface and logic.
    */
   private static Object object = null;
  
   /**
    * Sets the object that represents the top-level 
    * GUI component for the application. It is  
    * used by many user interface components to assist displaying pop-up
    * dialogs.
    */
   public static void setObject(Object pObject) {
       // One static slot shared by the whole JVM; setApplet writes the same slot, so the last
       // setter wins.
       object = pObject;
   }
      
   /**
    * Returns the object representing the top-level GUI component
    * for the application.   For example, this is used 
    * for the <code>java.awt.Component</code> for pop-up dialogs.
    */
   public static Object getObject() {
      return object;
   }

   /**
    * Sets the applet that represents the top-level 
    * GUI component for the application. It is  
    * used by many user interface components to assist displaying pop-up
    * dialogs.
    */
   public static void setApplet(Applet pApplet) {
      object = pApplet;
   }
      
   /**
    * Returns the <code>Applet</code> representing the top-level GUI component
    * for the application.   For example, this is used 
    * for the <code>java.awt.Component</code> for pop-up dialogs.
    */
   public static Applet getApplet() {
      // Throws ClassCastException if the stored object was set through setObject and is not an
      // Applet.
      return (Applet) object;
   }

    /**
     * Loads the class specified by the <code>className</code> parameter
     * in the context defined by <code>getObject()</code>.
     *
     * <p>Same as <code>Classes.loadClass(className, null, getObject())</code>.
     *
     * @param className
     *     The fully qualified name of the desired class.
     *
     * @return The resulting Class object.
     *
     * @exception ClassNotFoundException
     *     if the specified class could not be loaded.
     */
    public static Class loadClass(String className)
            throws ClassNotFoundException {
        return Classes.loadClass(className, null, getObject());
    }
    
   /**
    * Utility class method used to avoid need to specify ClassNotFoundException in throws
    * clause of methods that call GlobalInfoTable.loadClass.  Throws a ComponentException,
    * which extends RuntimeException, wrapping the underlying exception.
    */
   public static Class _loadClass(String className) {
       return _loadClass(className,null);
   }
    
   /**
    * Utility class method used to avoid need to specify ClassNotFoundException in throws
    * clause of methods that call GlobalInfoTable.loadClass.  Throws a ComponentException,
    * which extends RuntimeException, wrapping the underlying exception.
    */
   public static Class _loadClass(String className, ClassLoader classLoader) {
       try {
           return Classes.loadClass(className, classLoader, getObject());
       }
       catch (ClassNotFoundException cnfe) {
           // Wrapped so callers need no throws clause for ClassNotFoundException.
           throw new ComponentException(cnfe);
       }
   }

}
