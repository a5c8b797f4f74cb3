package com.ralnoro.net;

import com.ralnoro.util.Util;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * Finds resources on the classpath, relative to a given class.
 */
public class ClassResourceLocator extends BaseResourceLocator implements
    ResourceLocatorInterface {
    static final long serialVersionUID = 2407231415924293430L;
    /** Class used during resource resolution */
    protected Class _relativeClass;

    public ClassResourceLocator() {
    }

    public ClassResourceLocator(String resourceName) {
        super(resourceName);
    }

    public ClassResourceLocator(Class relClass) {
        this();
        _relativeClass = relClass;
    }

    public ClassResourceLocator(String resourceName, Class relClass) {
        this(resourceName);
        _relativeClass = relClass;
    }

    public void setResourceName(String newValue) {
        if(newValue != null)
            // this is necessary so class resource file paths can be specified in a
            // cross-platform compliant way
            newValue = newValue.replace('\\', '/');
        super.setResourceName(newValue);
    }

    public Class getRelativeClass() {
        return _relativeClass;
    }

    public void setRelativeClass(Class newValue) {
        if(!Util.equal(_relativeClass, newValue)) {
            Class oldValue = _relativeClass;
            _relativeClass = newValue;
            firePropertyChange("relativeClass", oldValue, newValue);
        }
    }

    /**
     * Returns a URL pointing to the resource or null if no resource could be
     * found. The resource is looked up first through the class loader of the
     * relative class, then through the <code>getResource</code> method of the
     * relative class. A security exception from the class loader lookup will
     * be silently caught and ignored.
     */
    public URL getResource() throws MalformedURLException {
        // Runs privileged, so the lookup uses this code's permissions rather than those of its
        // callers.
        URL result = (URL) AccessController.doPrivileged
            (new PrivilegedAction() {
                public Object run() {
                    URL url = null;
                    try {
                        if(getRelativeClass() != null){
                            ClassLoader classLoader =
                                getRelativeClass().getClassLoader();
                            // The bootstrap loader shows up as a null class loader, so
                            // Class.getResource below is the fallback.
                            if(classLoader != null && getResourceName() != null) {
                                url = classLoader.getResource(getResourceName());
                                if(url != null)
                                    return url;
                            }
                        }

                    } catch (java.lang.SecurityException ex) {
                    }
                    if(getResourceName() != null && getRelativeClass() != null)
                        url = getRelativeClass().getResource(getResourceName());
                    return url;
                }
            });
        return result;
    }

    /**
     * Encode the contents of this object as a String
     */
    public String encode() {
        // The class is written in Class.toString form, for example "class a.B".
        return new StringBuffer().append("Class: ~<").append(
            getRelativeClass()).append(">~ ~<").append(getResourceName()).
            append(">~").toString();
    }

    /**
     * decode a String, return the decoded resource locator
     */
    public static ResourceLocatorInterface decode(String resource) {
        ClassResourceLocator crl = new ClassResourceLocator();

        if(resource.startsWith("Class: ")) {
            int index = resource.indexOf(">~");

            if(index != -1) {
                // skip past 'Class: ~<', then 'class ' or 'interface '; "null" names no class
                String relativeClass = resource.substring(9, index);
                int space = relativeClass.indexOf(' ');
                try {
                    if(space != -1)
                        crl.setRelativeClass(Class.forName(relativeClass.substring(space + 1)));
                } catch (ClassNotFoundException ex) {
                }
                crl.setResourceName(
                    resource.substring(index + 5, resource.length() - 2));
            }
            return crl;
        } else {
            return null;
        }
    }

    /**
     * create an instance using the specified String
     */
    protected ResourceLocatorInterface createInstance(String resource) {
        return decode(resource);
    }

}
