package com.ralnoro.net;

import com.ralnoro.util.Util;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Resolves the resource name against a base URL.
 */
public class ContextResourceLocator extends BaseResourceLocator implements
    ResourceLocatorInterface {
    static final long serialVersionUID = -507629717298299238L;
    /** Context used during resource resolution */
    protected URL _context;

    public ContextResourceLocator() {
    }

    public ContextResourceLocator(String resourceName) {
        super(resourceName);
    }

    public URL getContext() {
        return _context;
    }

    public void setContext(URL newValue) {
        if(!Util.equal(_context, newValue)) {
            URL oldValue = _context;
            _context = newValue;
            firePropertyChange("context", oldValue, newValue);
        }
    }

    /**
     * Returns a URL pointing to the resource. The resource is located using
     * <code>new URL(getContext(), getResourceName())</code>.
     */
    public URL getResource() throws MalformedURLException {
        // Throws MalformedURLException when the context is null and the name is not absolute. A
        // null name is handed on to the URL constructor.
        return new URL(getContext(), getResourceName());
    }

    /**
     * Encode the contents of this object as a String
     */
    public String encode() {
        return new StringBuffer().append("Context: ~<").append(
            getContext()).append(">~ ~<").append(getResourceName()).append(
            ">~").toString();
    }

    /**
     * decode a String, return the decoded resource locator
     */
    public static ResourceLocatorInterface decode(String resource) {
        ContextResourceLocator crl = new ContextResourceLocator();

        if(resource.startsWith("Context: ")) {
            int index = resource.indexOf(">~");

            if(index != -1) {
                try {
                    // skip past 'Context: ~<'
                    crl.setContext(new URL(resource.substring(11, index)));
                } catch (MalformedURLException ex) {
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
