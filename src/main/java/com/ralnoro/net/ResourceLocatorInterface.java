package com.ralnoro.net;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Finds a resource and gives its URL.
 */
public interface ResourceLocatorInterface {

    /**
     * @return a URL pointing to the resource, or null if it cannot be found
     * @throws MalformedURLException if the resource name does not make a URL
     */
    URL getResource() throws MalformedURLException;
}
