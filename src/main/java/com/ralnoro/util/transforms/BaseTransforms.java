package com.ralnoro.util.transforms;

import com.ralnoro.ComponentException;
import com.ralnoro.beans.Introspector;
import com.ralnoro.text.Message;

import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Registry of transforms keyed by input class and then by output class. The default transforms
 * from the config file are loaded lazily, on the first register, unregister or lookup call.
 */
public class BaseTransforms {

  public static final String RB_KEY = "BaseTransforms.";
  /** Default BaseTransforms (singleton) */
  public static BaseTransforms defaultInstance = new BaseTransforms();
  /** Have the default transforms been registered? */
  protected boolean defaultTransformsRegistered;
  /** Relative Class to use to load the registryConfigName file  */
  protected Class registryConfigRelativeClass;
  /** Name of configuration file of registered default transforms. */
  protected String registryConfigName;
  /** A mapping table for converting primitive types to their classes. */
  //  Type name... Type class
  protected Object[][] primitiveClassNamesMap = {
    {"byte", byte.class},
    {"char", char.class},
    {"int", int.class},
    {"short", short.class},
    {"long", long.class},
    {"float", float.class},
    {"double", double.class},
    {"boolean", boolean.class},
    {"java.lang.String[]", String[].class}
  };
  /** Stores the registered transforms, keyed by input class. Each value
   *  is a Hashtable that maps an output class to its transform.
   */
  protected Hashtable inputClasses = new Hashtable();

  /** Constructs a <code>BaseTransforms</code> using the default
   *  configuration file.
   */
  public BaseTransforms() {
    // The resource is resolved relative to this class's package.
    this(BaseTransforms.class, "BaseTransformRegistry.config");
  }

  /** Constructs a <code>BaseTransforms</code>.
   *  The transforms listed in the configuration file are loaded the
   *  first time they are needed.
   *  @param             relativeClass   A normal <code>Class</code> that is
   *                     used as base name for locating the resources.
   *  @param             configFileName  the name of the configuration file
   */
  public BaseTransforms(Class relativeClass, String configFileName) {
    registryConfigRelativeClass = relativeClass;
    registryConfigName = configFileName;
  }

  /**
   * Registers the transforms listed in the given properties.
   *<P>
   * The property "Transforms.count" gives the number of transforms. Each
   * transform is described by a property "transform&lt;i&gt;", for i from 1
   * to that count, in the form:
   *{@code <input class name>, <output class name>, <transform class name>}
   * The primitive types and {@code java.lang.String[]} may be named as in
   * Java source.
   *
   *@param propFile  the properties to read
   *@exception       IllegalStateException thrown when the count or a
   *                 transform entry is malformed.
   *@exception       ComponentException thrown when a class cannot be
   *                 loaded or instantiated.
   */
  public void registerTransforms(Properties propFile) {
    // A missing or non-numeric count throws IllegalStateException. Entries run from "transform1"
    // to "transform<count>", so a count of 0 registers nothing.
    String numTransformsStr = propFile.getProperty("Transforms.count");
    int i;
    int numTransforms; 
    try {
      numTransforms = Integer.parseInt(numTransformsStr);
      i = 1;
    } catch ( NumberFormatException nfe ) {
      throw new IllegalStateException(nfe.getMessage());
    }
    try {
      while ( i <= numTransforms ) {
        // A missing entry gives null here, and the next line then throws NullPointerException
        // rather than a format error.
        String transform = propFile.getProperty("transform" + i);
        int position = transform.indexOf(",");
        if ( position == -1 )
          throw new IllegalStateException(
                   Message.format(RB.getStringResource(RB_KEY,
                                                       "invalidTransformFormat.fmt.txt"),
                                  new Integer(i)));
        // The entry is split at the first two commas, so "int, java.lang.String, X" gives the
        // input "int", the output "java.lang.String" and the converter "X". Any further commas
        // stay in the converter name.
        String inputClassName = transform.substring(0, position).trim();
        transform = transform.substring(position+1);
        position = transform.indexOf(",");
        if ( position == -1 )
          throw new IllegalStateException(
                   Message.format(RB.getStringResource(RB_KEY, 
                                                       "invalidTransformFormat.fmt.txt"),
                                  new Integer(i)));
        String outputClassName = transform.substring(0, position).trim();
        String converterClassName = transform.substring(position+1).trim();
        try {
          Class inputClass = forName(inputClassName);
          Class outputClass = forName(outputClassName);
          Class converterClass = forName(converterClassName);
          TransformInterface converterInstance = (TransformInterface)
                                                  converterClass.newInstance();
          // This calls registerDefaultTransforms, which returns at once because its flag is
          // already set, so there is no recursion.
          registerTransform(inputClass, outputClass, converterInstance);
          ++i;
        } catch ( IllegalArgumentException iarge ) {
          throw new ComponentException(
                   Message.format(RB.getStringResource(RB_KEY, "errorLoadingClass.fmt.txt"),
                                  iarge.getMessage()));
        } catch ( ClassNotFoundException cnfe ) {
          throw new ComponentException(
                   Message.format(RB.getStringResource(RB_KEY, "errorLoadingClass.fmt.txt"),
                                  cnfe.getMessage()));
        } catch ( IllegalAccessException iae ) {
          throw new ComponentException(
                   Message.format(RB.getStringResource(RB_KEY, "errorInstantiatingClass.fmt.txt"),
                                  iae.getMessage()));
        } catch ( InstantiationException ie ) {
          throw new ComponentException(
                   Message.format(RB.getStringResource(RB_KEY, "errorInstantiatingClass.fmt.txt"),
                                  ie.getMessage()));
        }
      }
      // The catch below turns a malformed substring into IllegalStateException.
      return;
    } catch ( StringIndexOutOfBoundsException sioobe ) {
      throw new IllegalStateException(
               Message.format(RB.getStringResource(RB_KEY, "invalidTransformFormat.fmt.txt"),
                              sioobe.getMessage()));
    }
  }

  /** Registers the default transforms.
   *  This is done only once per instance.
   */
  protected synchronized void registerDefaultTransforms() {
    // Synchronized, so a second caller waits until the defaults are loaded.
    if ( defaultTransformsRegistered )
      return;
    // The flag is set before loading, so a failed attempt is not repeated.
    defaultTransformsRegistered = true;
    Properties props = new Properties();
    try {
      // A missing resource gives a null stream to load. The stream is closed once read.
      InputStream in = registryConfigRelativeClass.getResourceAsStream(registryConfigName);
      try {
        props.load(in);
      } finally {
        if ( in != null )
          in.close();
      }
    } catch ( IOException ioe ) {
      throw new IllegalArgumentException(ioe.getMessage());
    }
    registerTransforms(props);
  }

  /** Extends the <code>Class.forName()</code> method to handle primitives.
   *  @param className   canonical class name for the class to load
   *  @return The class
   *  @exception ClassNotFoundException  if the class is not found.
   */
  protected Class forName(String className) throws ClassNotFoundException {
    // The primitive names and "java.lang.String[]" are resolved through the table, because
    // Class.forName does not accept these forms.
    for ( int i = 0; i < primitiveClassNamesMap.length; ++i ) {
      if ( className.equals(primitiveClassNamesMap[i][0]) )
        return (Class)primitiveClassNamesMap[i][1];
    }
    return Class.forName(className);
  }

  /** Adds a new transform.
   *  An exception is not thrown if the transform is already registered.
   *  @param inputClass  the transform input class
   *  @param outputClass  the transform output class
   *  @param converterClass  the transform
   *  @see   #unregisterTransform
   */
  public void registerTransform(Class inputClass, Class outputClass,
                                TransformInterface converterClass) {
    registerDefaultTransforms();
    // A later registration for the same input and output pair replaces the earlier one.
    if ( inputClasses.containsKey(inputClass) ) {
      Hashtable outputClasses = (Hashtable)inputClasses.get(inputClass);
      outputClasses.put(outputClass, converterClass);
    } else {
      Hashtable outputClasses = new Hashtable();
      outputClasses.put(outputClass, converterClass);
      inputClasses.put(inputClass, outputClasses);
    }
  }

  /** Removes a registered transform.
   *  An exception is not thrown if the transform is not registered.
   *  @param inputClass  the transform input class
   *  @param outputClass  the transform output class
   *  @param converterClass  the transform
   *  @see   #registerTransform
   */
  public void unregisterTransform(Class inputClass, Class outputClass,
                                  TransformInterface converterClass) {
    registerDefaultTransforms();
    if ( inputClasses.containsKey(inputClass) ) {
      Hashtable outputClasses = (Hashtable)inputClasses.get(inputClass);
      // The converter argument is not compared, so whatever is registered for the pair is removed.
      if ( outputClasses.containsKey(outputClass) )
        outputClasses.remove(outputClass);
    }
  }

  /** Test for a trivial transform: the classes are the same, the output
   *  class is <code>java.lang.Object</code>, or the output class is
   *  assignable from the input class.
   *
   *  @param in     the input class to test
   *  @param out    the output class to test for compatibility with
   */
  private boolean isTrivialTransform(Class in, Class out) {
    // A result of true means the value can be passed through unchanged by the identity transform.
    return ( in == out || out == Object.class ||
             out.isAssignableFrom(in));
  }

  /**
   * Tests for a transform from the given inputClass to the
   * given outputClass
   *
   * @param inputClass  the transform input class
   * @param outputClass  the transform output class
   *
   * @return true if the two classes have a defined transform, 
   *         false otherwise
   * @see   #lookupTransform
   */
  public boolean isTransformable(Class inputClass, Class outputClass) {
    if ( isTrivialTransform(inputClass, outputClass) )
      return true;
    return lookupTransform(inputClass, outputClass) != null;
  }

  /** Returns the transform from the given inputClass to the
   *  given outputClass, null if not defined.
   *
   *  @param inputClass  the transform input class
   *  @param outputClass  the transform output class
   *
   *  @return the transform or null
   *  @see #unregisterTransform
   */
  public TransformInterface lookupTransform(Class inputClass,
                                            Class outputClass) {
    // A trivial transform needs no conversion.
    if ( isTrivialTransform(inputClass, outputClass) )
      return IdentityTransform.identityTransform;
    registerDefaultTransforms();
    // Look up the transform from the input class and then from each
    // of its superclasses in turn.
    for ( ; inputClass != null; inputClass = inputClass.getSuperclass() ) {
      if ( inputClasses.containsKey(inputClass) ) {
        Hashtable outputClasses = (Hashtable)inputClasses.get(
                                                  inputClass);
        if ( outputClasses != null && outputClasses.containsKey(
                 outputClass) ) {
          Object outputClassNameOrInstance = outputClasses.get(outputClass);
          if ( outputClassNameOrInstance instanceof TransformInterface )
            return (TransformInterface)outputClassNameOrInstance;
          else if ( outputClassNameOrInstance instanceof String ) {
            try {
              Class converterClass = Class.forName((String)outputClassNameOrInstance);
              TransformInterface converterInstance = (TransformInterface)
              converterClass.newInstance();
              return converterInstance;
            } catch ( Exception e ) {
            }
          }
        }
      }
    }
    return null;
  }

  /** Returns all registered transforms.
   *  @return An array of all registered transforms.
   */
  public TransformInterface[] getRegisteredTransforms() {
    registerDefaultTransforms();
    Vector transformNames = new Vector();
    Enumeration inputEnum = inputClasses.keys();
    while ( inputEnum.hasMoreElements() ) {
      Class inputClass = (Class)inputEnum.nextElement();
      Hashtable outputClasses = (Hashtable)inputClasses.get(inputClass);
      Enumeration outputEnum = outputClasses.keys();
      while ( outputEnum.hasMoreElements() ) {
        Class outputClass = (Class)outputEnum.nextElement();
        TransformInterface converterClass = (TransformInterface)
                                             outputClasses.get(outputClass);
        // The result is deduplicated by equals, so one transform registered for several pairs
        // appears once. The cast assumes instances, not class-name strings.
        if ( ! transformNames.contains(converterClass) )
          transformNames.addElement(converterClass);
      }
    }
    TransformInterface[] transformArray = new TransformInterface[transformNames.size()];
    transformNames.copyInto(transformArray);
    return transformArray;
  }

  /**
   * Tests the JavaBeans properties to determine whether a
   * transform is available to convert between properties.
   * Errors while reading the property information are printed.
   *
   * @param source   The Object containing the source property
   * @param sourceProperty The source property name
   * @param target   The Object containing the target property
   * @param targetProperty The target property name
   *
   * @return  true if a transform is available
   *
   */
  public boolean isTransformable(Object source, String sourceProperty,
                                 Object target, String targetProperty) {

    // Local variables
    Class sourceType = null;
    // If introspection fails, the exception is printed and the answer is false.
    Class targetType = null;

    PropertyDescriptor sourcePropertyDescriptor;
    PropertyDescriptor targetPropertyDescriptor = null;

    //-----------------------------------------------------
    // Determine the types of the source and target fields
    //-----------------------------------------------------
    try {

      // Get the BeanInfo for the source field
      BeanInfo sourceBeanInfo = Introspector.getBeanInfo(source.getClass());

      // Get the property descriptor for the source field
      sourcePropertyDescriptor = Introspector.getPropertyDescriptor(
                                               sourceProperty, sourceBeanInfo);
      if ( sourcePropertyDescriptor == null ) {
        throw new ComponentException(
                 Message.format(RB.getStringResource(RB_KEY,
                                                     "propertyDescSource.fmt.txt"),
                                "Transforms::isTransformable()", sourceProperty));

      }

      // Get the type of the source property
      sourceType = sourcePropertyDescriptor.getPropertyType();

      // Get the BeanInfo for the target property
      BeanInfo targetBeanInfo = Introspector.getBeanInfo(target.getClass());

      // Get the PropertyDescriptor for the target property
      targetPropertyDescriptor = Introspector.getPropertyDescriptor(
                                               targetProperty, targetBeanInfo);

      if ( targetPropertyDescriptor == null ) {
        String error = Message.format(RB.getStringResource(RB_KEY,
                "propertyDescTarget.fmt.txt"),
                                "Transforms::isTransformable()", targetProperty);
        System.out.println(error);
        throw new ComponentException(error);
      }


      // Get the type of the target property
      targetType = targetPropertyDescriptor.getPropertyType();

      // The source must be readable and the target writable
      if ( sourcePropertyDescriptor.getReadMethod() == null ||
           targetPropertyDescriptor.getWriteMethod() == null ) {
        // Unreadable or unwritable properties are reported as not transformable, even when the
        // types match.
        return false;
      }

    } catch ( Exception e ) {
      System.out.println(Message.format(RB.getStringResource(RB_KEY, "propertyInfo.fmt.txt"),
                                        "Transforms::isTransformable()", e.toString()));
      e.printStackTrace();
      return false;
    }


    //--------------------------------------------------------
    // If the classes are identical - everything's okey dokey
    //--------------------------------------------------------
    // If not, look for a transform between the property types.
    if ( ! isTrivialTransform(sourceType, targetType) ) {

      // Do we have a converter from the source class to the
      // target class?
      TransformInterface converterInstance = lookupTransform(sourceType,
                                                             targetType);
      // As a fallback, this accepts any transform whose input is Object and whose output is the
      // target type.
      if ( converterInstance == null ) {
        // Is there a converter from java.lang.Object to the
        // target property class?
        converterInstance = lookupTransform(Object.class, targetType);
        if ( converterInstance != null )
          return true;
        else
          return false;
      }

    }

    // Either the transform is trivial or a transform was found.
    return true;

  }

  /** Does the actual transform from the given inputClass to the
   *  given outputClass.
   *
   *  @param value   the object to transform
   *  @param outputClass  the clas to transform the object to
   *
   *  @return The new object
   *
   */
  public Object transform(Object value, Class outputClass)
          throws TransformException {
    // A null value throws NullPointerException here.
    TransformInterface converterInstance = lookupTransform(value.getClass(),
                                                           outputClass);
    if ( converterInstance != null )
      return converterInstance.transform(value);
    else
      throw new TransformException(Message.format(RB.getStringResource(RB_KEY,
                                                                       "unableToTransform.fmt.txt"),
                                                  outputClass.getName()));
  }

}
