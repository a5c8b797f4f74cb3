/*
 * Checks each resource locator type by resolving it to a URL, encoding it to text and decoding
 * that text back through BaseResourceLocator.getResourceLocator. Decoded locators are compared
 * with equals, so a round trip holds only while equality covers the name and, where present, the
 * class or context. A missing file or class resource comes back as null rather than as an
 * exception, while a relative name given to the plain URL locator throws.
 */
package com.ralnoro.net;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import org.junit.jupiter.api.Test;

class ResourceLocatorsTest {

    @Test
    void locatorsResolveAndRoundTrip() throws Exception {
        BaseResourceLocator base = new BaseResourceLocator("http://example.com/a.txt");
        assertEquals(new URL("http://example.com/a.txt").toExternalForm(), base.getResource().toExternalForm());
        // The encoded form is a type tag followed by the name between "~<" and ">~"; a tag the
        // decoder does not know, such as Other, yields null further down.
        assertEquals("URL: ~<http://example.com/a.txt>~", base.encode());
        assertEquals(base, BaseResourceLocator.getResourceLocator(base.encode()));
        // The literal text "null" is read back as no name at all.
        assertNull(new BaseResourceLocator("null").getResourceName());
        assertThrows(MalformedURLException.class, () -> new BaseResourceLocator("a.txt").getResource());

        ClassResourceLocator byClass = new ClassResourceLocator("Resources.properties", com.ralnoro.util.RB.class);
        URL found = byClass.getResource();
        assertTrue(found.toExternalForm().endsWith("com/ralnoro/util/Resources.properties"));
        ResourceLocatorInterface decoded = BaseResourceLocator.getResourceLocator(byClass.encode());
        assertSame(com.ralnoro.util.RB.class, ((ClassResourceLocator) decoded).getRelativeClass());
        assertEquals(byClass, byClass.clone());
        assertNull(new ClassResourceLocator("no/such.file", getClass()).getResource());

        ContextResourceLocator context = new ContextResourceLocator("b/c.txt");
        context.setContext(new URL("http://example.com/root/"));
        assertEquals("http://example.com/root/b/c.txt", context.getResource().toExternalForm());
        assertEquals(context, BaseResourceLocator.getResourceLocator(context.encode()));

        FileResourceLocator file = new FileResourceLocator("pom.xml");
        assertEquals(new File("pom.xml").toURI().toURL(), file.getResource());
        assertEquals(file, file.clone());

        AppletResourceLocator applet = new AppletResourceLocator("pom.xml");
        assertEquals(new File("pom.xml").toURI().toURL(), applet.getResource());
        // No file of that name exists in the working directory, so the locator answers null.
        assertNull(new AppletResourceLocator("no-such-file").getResource());
        AppletResourceLocator copy = (AppletResourceLocator) BaseResourceLocator.getResourceLocator(applet.encode());
        assertEquals("pom.xml", copy.getResourceName());
        assertTrue(copy.isCodeBaseRelative());
        assertNull(BaseResourceLocator.getResourceLocator("Other: ~<x>~"));

        // A hash set finds a distinct but equal locator, so equal locators must also share a hash
        // code.
        assertTrue(new HashSet(List.of(new BaseResourceLocator("http://example.com/a.txt"))).contains(base));
        ClassResourceLocator noClass = new ClassResourceLocator("a.txt");
        // With no class given, the encoded text still decodes, and the class comes back as null.
        ClassResourceLocator decodedNoClass = (ClassResourceLocator) BaseResourceLocator.getResourceLocator(noClass.encode());
        assertEquals("a.txt", decodedNoClass.getResourceName());
        assertNull(decodedNoClass.getRelativeClass());
    }
}
