/*
 * Answers whether a class implements an interface or extends a class, and resolves class names
 * through a chain of class loaders. The overloads taking a name load it with GlobalInfoTable and
 * pass the Class to the matching overload, turning any Exception into false. The interface test
 * walks the superclass chain and recurses into superinterfaces. The superclass test compares each
 * class on that chain by identity.
 */
package com.ralnoro.util;

import com.ralnoro.GlobalInfoTable;

/**
 Classes is a utility class that encapsulates common functions to
 determine if a reference has a given characteristic.
 */
public class Classes {

    /**
     Prevents the creation of an instance of this class.
     */
    private Classes() {
        super();
    }

    public static boolean implementsInterface(final Class thisClass, final String interfaceName) {
        boolean result = false;
        Class interfaceClass = null;
        try {
            interfaceClass = GlobalInfoTable.loadClass(interfaceName);
            result = implementsInterface(thisClass, interfaceClass);
        }
        catch (final Exception e) {
            // eat any exception
        }
        return result;
    }

    public static boolean implementsInterface(final Class thisClass,
                                              final Class interfaceClass) {
        // A class passed as interfaceClass fails the isInterface test, so the answer is false
        // without any search.
        return (interfaceClass.isInterface() &&
                implementsInterfaceInternal(thisClass, interfaceClass));
    }

    private static boolean implementsInterfaceInternal(Class thisClass,
                                                       final Class interfaceClass) {
        boolean result = false;
        // search through this and its superclasses
        while (thisClass != null && !result) {
            // check this for direct interface implementation
            final Class[] interfaces = thisClass.getInterfaces();
            // iff direct interfaces
            if (interfaces != null) {
                for (int i = 0; !result && i < interfaces.length; i++) {
                    // Recursing into a direct interface searches its superinterfaces, so ArrayList
                    // is found to implement Collection through List.
                    result = ((interfaces[i] == interfaceClass) ||
                            implementsInterfaceInternal(interfaces[i], interfaceClass));
                }
            }
            // iff direct interface or not try superclass of this
            if (!result) {
                // Returns null past Object and for interfaces, which ends the loop.
                thisClass = thisClass.getSuperclass();
            }
        }
        return result;
    }

    public static boolean extendsClass(final Class thisClass, final String className) {
        boolean result = false;
        Class superClass = null;

        try {
            superClass = GlobalInfoTable.loadClass(className);
            result = extendsClass(thisClass, superClass);
        }
        catch (final Exception e) {
            // eat any exception
        }
        return result;
    }

    public static boolean extendsClass(Class thisClass,
                                       final Class superClass) {
        // search through this and its superclasses
        while (thisClass != null) {
            // does this extend directly or not try superclass of this
            if (thisClass == superClass) {
                // The chain starts with thisClass itself, so a class counts as extending itself;
                // interfaces never match because only superclasses are walked.
                return true;
            }
            thisClass = thisClass.getSuperclass();
        }
        return false;
    }

    public static boolean isArray(final Object object) {
        return (object != null && object.getClass().isArray());
    }

    /**
     * Tries, in order, the given loader, the loader of object (or of object itself when it is a
     * Class), Class.forName with this class's loader, and then the system loader; a miss at each
     * earlier step falls through to the next.
     */
    public static Class loadClass(final String className,
                                  final ClassLoader loader,
                                  final Object object) throws ClassNotFoundException {
        ClassLoader cl = null;

        if (loader != null) {
            try {
                return loader.loadClass(className);
            }
            catch (final ClassNotFoundException cnfe) {
            }
        }

        if (object != null) {
            if (object instanceof Class) {
                cl = ((Class) object).getClassLoader();
            }
            else {
                cl = object.getClass().getClassLoader();
            }
            // Bootstrap classes report a null loader, so that step is skipped.
            if (cl != null) {
                try {
                    return cl.loadClass(className);
                }
                catch (final ClassNotFoundException cnfe) {
                }
            }
        }

        try {
            return Class.forName(className);
        }
        catch (final ClassNotFoundException cnfe) {
            try {
                // A ClassNotFoundException from this last attempt reaches the caller; a
                // SecurityException is reported as ClassNotFoundException.
                return Class.forName(className, true, ClassLoader.getSystemClassLoader());
            }
            catch (final java.lang.SecurityException e) {
                throw new ClassNotFoundException(className);
            }
        }
    }

}
