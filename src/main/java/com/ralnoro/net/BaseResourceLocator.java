package com.ralnoro.net;

import com.ralnoro.util.Util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessControlException;

import javax.swing.event.SwingPropertyChangeSupport;

/**
 * Base locator that treats the resource name as an absolute URL; subclasses change how the name
 * resolves and how it is encoded.
 */
public class BaseResourceLocator implements
    ResourceLocatorInterface, Serializable, Cloneable {
    /**
     * This value is used as the stream identifier when being serialized. You
     * must change this value when the serialized form of the class changes to
     * remain backwards compatible
     */
    static final long serialVersionUID = -4196827828100369237L;

    /** Run-time modes */
    public static final int WEBAF = 1;
    public static final int WEBEIS = 2;
    public static final int RUNTIME = 3;

    protected String _resource;

    /* PropertyChangeSupport object. */
    protected transient SwingPropertyChangeSupport _pcs = new SwingPropertyChangeSupport(this);

    public BaseResourceLocator() {
    }

    public BaseResourceLocator(String resourceName) {
        this();
        setResourceName(resourceName);
    }

    /** Returns the name of the resource to find */
    public String getResourceName() {
        return _resource;
    }

    /**
     * An empty string or the literal "null" counts as no resource. This is needed because encode
     * writes a null name as "null", and decode must map it back to null.
     */
    public void setResourceName(String newValue) {

        if (newValue != null) {
            if (newValue.length() == 0 || newValue.equals("null")) {
                newValue = null;
            }
        }

        if (!Util.equal(_resource, newValue)) {
            String oldValue = _resource;
            _resource = newValue;
            firePropertyChange("resourceName", oldValue, newValue);
        }
    }

    /**
     * Returns a URL pointing to the resource or null if no resource is
     * specified. This method simply returns the resource locator specified in
     * the resource string. If you wish to use a different locator consider
     * using AppletResourceLocator.
     */
    @Override
    public URL getResource() throws MalformedURLException {
        String resourceName = getResourceName();

        if (resourceName != null) {
            // Throws MalformedURLException for names that are not absolute URLs.
            return new URL(resourceName);
        } else {
            return null;
        }
    }

    @Override
    public String toString() {
        String retValue = getClass().getName();
        URL resource = null;
        // A malformed name leaves only the class name in the output.
        try {
            resource = getResource();
        } catch (MalformedURLException ex) {
        }
        if (resource != null) {
            retValue = new StringBuffer().append(retValue).append(": ").append(
                resource.toExternalForm()).toString();
        }
        return retValue;
    }

    /**
     * Two resource locators are equal if they are the same class and either
     * both are resolved as null or both resolve to URLs that are equal. A
     * resource locator that resolves to null only equals other resource locators
     * of the same type that resolve to null.
     */
    @Override
    public boolean equals(Object obj) {
        // Locators of different classes are never equal, even when they resolve to the same URL.
        // URLs are compared by their text form, which avoids the host lookup that URL.equals can
        // do.
        if (! (obj instanceof ResourceLocatorInterface)) {
            return false;
        } else if (this.getClass() != obj.getClass()) {
            return false;
        }

        try {
            URL url1 = getResource();
            URL url2 = ( (ResourceLocatorInterface) obj).getResource();
            if (url1 != null && url2 != null) {
                return Util.equal(url1.toExternalForm(), url2.toExternalForm());
            } else {
                return Util.equal(url1, url2);
            }
        } catch (MalformedURLException ex) {
            return false;
        }
    }

    /**
     * Returns a hash code that agrees with equals: the hash of the text form of the URL the
     * locator resolves to, or 0 when it resolves to none.
     */
    @Override
    public int hashCode() {
        try {
            URL url = getResource();
            return url == null ? 0 : url.toExternalForm().hashCode();
        } catch (MalformedURLException ex) {
            return 0;
        }
    }

    /**
     * getMode returns WEBAF when webaf.project.directory is set; WEBEIS when
     * webeis.document.directory is set; otherwise it is RUNTIME.
     */
    public int getMode() {
        // If reading a property is denied, that mode is treated as not set, so a restricted
        // environment falls back to RUNTIME.
        try {
            String webAFdir = System.getProperty("webaf.project.directory");

            if ( (webAFdir != null) && (webAFdir.length() != 0)) {
                return WEBAF; // WebAF is running
            }
        } catch (AccessControlException ex) {
        }

        try {
            String webEISdir = System.getProperty("webeis.document.directory");
            if ( (webEISdir == null) || (webEISdir.length() == 0)) {
                return RUNTIME;
            }

        } catch (AccessControlException ex) {
            return RUNTIME;
        }

        return WEBEIS;
    }

    /**
     * Returns the name of the project directory active for the running system.
     *
     * @return project directory specification
     */
    public String getProjectDirectory() {
        int mode = getMode();

        if (mode == WEBAF) {
            return System.getProperty("webaf.project.directory");
        } else if (mode == WEBEIS) {
            return System.getProperty("webeis.document.directory");
        } else {
            return System.getProperty("user.dir");
        }
    }

    /**
     * Encode the contents of this object as a String
     */
    public String encode() {
        // Writes URL: ~<name>~. decode strips the 7-character prefix "URL: ~<" and the 2-character
        // suffix ">~".
        return new StringBuffer().append("URL: ~<").append(
            getResourceName()).append(">~").toString();
    }

    /**
     * decode a String, return the decoded resource locator
     */
    public static ResourceLocatorInterface decode(String resource) {
        BaseResourceLocator brl = new BaseResourceLocator();
        if (resource.startsWith("URL: ")) {
            brl.setResourceName(resource.substring(7, resource.length() - 2));
            return brl;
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

    /**
     * Clone this resource locator.
     */
    public Object clone() {
        // Cloning round-trips through encode and decode, so only the state that encode writes is
        // carried to the copy, and listeners are not.
        return createInstance(this.encode());
    }

    /**
     * decode resource string, return the decoded resource locator
     */
    public static ResourceLocatorInterface getResourceLocator(String code) {
        // The order matters only as far as the prefixes differ. Each decoder returns null unless
        // its own prefix matches.
        ResourceLocatorInterface rl = BaseResourceLocator.decode(code);

        if (rl == null) {
            rl = AppletResourceLocator.decode(code);

            if (rl == null) {
                rl = com.ralnoro.net.ClassResourceLocator.decode(code);

                if (rl == null) {
                    rl = com.ralnoro.net.ContextResourceLocator.decode(code);

                    if (rl == null) {
                        rl = com.ralnoro.net.FileResourceLocator.decode(code);
                    }
                }
            }
        }
        return rl;
    }

    /** Recreates the transient property change support after deserialization */
    private void readObject(ObjectInputStream stream)
        throws IOException, ClassNotFoundException {
        try {
            stream.defaultReadObject();
        } finally {
            // Runs in finally so that listener support exists even when reading the stream fails.
            _pcs = new SwingPropertyChangeSupport(this);
        }
    }

    /******************
     * PropertyChangeSupport methods
     */

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        _pcs.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName,
        PropertyChangeListener listener) {
        _pcs.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        _pcs.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName,
        PropertyChangeListener listener) {
        _pcs.removePropertyChangeListener(propertyName, listener);
    }

    public void firePropertyChange(String propertyName, Object oldValue,
        Object newValue) {
        _pcs.firePropertyChange(propertyName, oldValue, newValue);
    }

    public void firePropertyChange(PropertyChangeEvent evt) {
        _pcs.firePropertyChange(evt);
    }
}
