package com.ralnoro.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Treats the resource name as a local file path.
 */
public class FileResourceLocator extends BaseResourceLocator implements
    ResourceLocatorInterface {
    static final long serialVersionUID = -1793970847181329099L;

    public FileResourceLocator() {
    }

    public FileResourceLocator(String resourceName) {
        super(resourceName);
    }

    /**
     * Returns a URL pointing to the resource or null if no resource name is
     * set. The resource is located using <code>getResourceName</code> as
     * a filename.
     */
    public URL getResource() throws MalformedURLException {
        if(getResourceName() != null) {
            File file = new File(getResourceName());
            // Returns a URL whether or not the file exists.
            return file.toURL();
        } else {
            return null;
        }
    }

    /**
     * Encode the contents of this object as a String
     */
    public String encode() {
        return new StringBuffer().append("File: ~<").append(
            getResourceName()).append(">~").toString();
    }

    /**
     * decode a String, return the decoded resource locator
     */
    public static ResourceLocatorInterface decode(String resource) {
        FileResourceLocator frl = new FileResourceLocator();
        if(resource.startsWith("File: ")) {
            // Offset 8 is the length of "File: ~<"; the final 2 characters are the closing ">~".
            frl.setResourceName(resource.substring(8, resource.length() - 2));
            return frl;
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
