package com.ralnoro.net;

import com.ralnoro.GlobalInfoTable;
import com.ralnoro.util.Util;

import java.applet.Applet;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessControlException;

/**
 * Resolves resource names against a running applet, or against the project directory as a file
 * when no applet is available.
 */
public class AppletResourceLocator extends BaseResourceLocator implements ResourceLocatorInterface{
    static final long serialVersionUID = -765029301747160495L;

    /** Applet used during resource resolution */
    protected Applet _applet;

    /** Should the resource be looked for relative to the documentBase? */
    protected boolean _isDocumentBaseRelative;

    /** Should the resource be looked for relative to the codeBase? */
    protected boolean _isCodeBaseRelative = true;

    public AppletResourceLocator() {
    }

    public AppletResourceLocator(String resourceName) {
        super(resourceName);
    }

    /**
     * Falls back to the object in GlobalInfoTable, which must be an Applet or a ClassCastException
     * follows.
     */
    public java.applet.Applet getApplet() {
        if(_applet != null)
            return _applet;
        else
            return (Applet) GlobalInfoTable.getObject();
    }

    public void setApplet(java.applet.Applet newValue) {
        if(!Util.equal(_applet, newValue)) {
            Applet oldValue = _applet;
            _applet = newValue;
            firePropertyChange("applet", oldValue, newValue);
        }
    }

    public boolean isDocumentBaseRelative() {
        return _isDocumentBaseRelative;
    }

    /**
     * Document-base and code-base modes are mutually exclusive. Turning one on turns the other
     * off, and the inequality guards stop the two setters from recursing without end.
     */
    public void setDocumentBaseRelative(boolean newValue) {
        if(_isDocumentBaseRelative != newValue) {
            _isDocumentBaseRelative = newValue;
            if(_isDocumentBaseRelative)
                setCodeBaseRelative(false);
            firePropertyChange("documentBaseRelative",
                new Boolean(!newValue), new Boolean(newValue));
        }
    }

    public boolean isCodeBaseRelative() {
        return _isCodeBaseRelative;
    }

    public void setCodeBaseRelative(boolean newValue) {
        if(_isCodeBaseRelative != newValue) {
            _isCodeBaseRelative = newValue;
            if(_isCodeBaseRelative)
                setDocumentBaseRelative(false);
            firePropertyChange("codeBaseRelative",
                new Boolean(!newValue), new Boolean(newValue));
        }
    }

    /**
     * Returns a URL pointing to the resource or null if no resource could be
     * found. The following locations are searched for a matching resource using
     * the following heuristic:
     * <ol>
     * <li> If an applet is available, try and find the resource using the
     * ClassResourceLocator that uses the applet's getClass() method.</li>
     * <li> If either the DocumentBaseRelative or CodeBaseRelative property is
     * set, try and find the resource using the ContextResourceLocator that uses
     * the document base or the code base respectively.</li>
     * <li> If no applet is available, try and find the resource as a file
     * relative to the project directory.</li>
     * <li> return null if the resource cannot be found.</li>
     * </ol>
     */
    public URL getResource() throws MalformedURLException {
        String resourceName = getResourceName();

        // A null name yields null without consulting the applet or the file system.
        if(resourceName == null) return null;

        Applet applet = getApplet();
        if (applet == null) {
            // try as File
            String projDir = getProjectDirectory();
            String fileLocation = null;
            if(projDir != null) {
                fileLocation = new StringBuffer().append(projDir).append(
                    File.separatorChar).append(getResourceName()).toString();
            } else {
                fileLocation = getResourceName();
            }
            // Without permission to read files, the lookup reports the resource as missing instead
            // of failing.
            try {
                File file = new File(fileLocation);
                if(!file.exists()) {
                    return null;
                } else {
                    return file.toURL();
                }
            } catch (AccessControlException ex) {
                return null;
            }
        } else {
            // first use Class.getResource
            ClassResourceLocator clrl = new ClassResourceLocator();
            clrl.setResourceName(getResourceName());
            clrl.setRelativeClass(applet.getClass());
            URL url = clrl.getResource();
            if(url != null) {
                return url;
            } else if (isDocumentBaseRelative() || isCodeBaseRelative()) {
                ContextResourceLocator crl = new ContextResourceLocator();
                crl.setResourceName(getResourceName());
                if (isDocumentBaseRelative())
                    crl.setContext(applet.getDocumentBase());
                else {
                    // Strips a trailing page name, turning for example .../app/index.html into
                    // .../app/, so the URL resolves relative to the directory.
                    String codeBase = applet.getCodeBase().toString();
                    codeBase = removeHTMFileName(codeBase);
                    if (codeBase != null)
                        crl.setContext(new URL(codeBase));
                }
                url = crl.getResource();
                return url;
            } else
                return null;
        }
    }

    /**
     * Encode the contents of this object as a String
     */
    public String encode() {
        String codeOrDocumentBase = null;

        if (isCodeBaseRelative()) {
            codeOrDocumentBase = "code";
        } else if (isDocumentBaseRelative()) {
            codeOrDocumentBase = "document";
        } else {
            codeOrDocumentBase = "neither";
        }

        // Produces the layout Applet: ~<mode>~ ~<applet>~ ~<name>~; decode relies on these fixed
        // offsets.
        return new StringBuffer().append("Applet: ~<").
            append(codeOrDocumentBase).append(">~ ~<").append(getApplet()).
            append(">~ ~<").append(getResourceName()).append(">~").toString();
    }

    /**
     * decode a String, return the decoded resource locator
     */
    public static ResourceLocatorInterface decode(String resource) {
        AppletResourceLocator arl = new AppletResourceLocator();

        if(resource.startsWith("Applet: ")) {
            int index = resource.indexOf(">~");

            if(index != -1) {
                // skip past 'Applet: ~<'
                String temp = resource.substring(10, index);
                if (com.ralnoro.util.Util.equal(temp, "code")) {
                    arl.setCodeBaseRelative(true);
                } else if (com.ralnoro.util.Util.equal(temp, "document")) {
                    arl.setDocumentBaseRelative(true);
                } else {
                    arl.setCodeBaseRelative(false);
                }

                int indexCopy = index;
                index = resource.indexOf(">~", index + 2);
                if(index != -1) {
                    // Takes the applet segment; its value is read but not applied to the result.
                    temp = resource.substring(indexCopy + 5, index - 1);
                    arl.setResourceName(
                        resource.substring(index + 5, resource.length() - 2));
                }
            }
            return arl;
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
     * @return the resource name
     */
    public String getRelativePath() {
        return getResourceName();
    }

    /**
     * @return getProjectDirectory() + File.separator + getResourceName()
     */
    public String getAbsolutePath() {
        String absolutePath = getProjectDirectory();
        if((absolutePath != null)
            && (! absolutePath.endsWith(File.separator))) {
            absolutePath = new StringBuffer().append(absolutePath).
                append(File.separator).toString();
        }
        // Without a project directory the path is the resource name alone.
        absolutePath = new StringBuffer().append(absolutePath == null ? "" : absolutePath).
            append(getResourceName()).toString();
        return absolutePath;
    }

    /**
     * Return the name of the project directory active for the running system.
     * using the following heuristic:
     * <ol>
     * <li>if webaf.project.directory property is set it is valid (WebAF is running)</li>
     * <li>if webeis.document.directory property is set it is valid (WebEIS-like code)</li>
     * <li>if an applet is available, call getDocumentBase
     *  or getCodeBase, depending on whether isDocumentBaseRelative()
     *  or isCodeBaseRelative()</li>
     * <li>if none of the above, return null</li>
     * </ol>
     *
     * @return projects directory specification
     * @see java.applet.Applet#getDocumentBase
     * @see java.applet.Applet#getCodeBase
     */
    public String getProjectDirectory() {
        int mode = getMode();

        if (mode == WEBAF) {
            return System.getProperty("webaf.project.directory");
        } else if (mode == WEBEIS) {
            return System.getProperty("webeis.document.directory");
        } else {
            String base = null;
            Applet applet = getApplet();
            if(applet != null) {
                if(isDocumentBaseRelative())
                    base = applet.getDocumentBase().toString();
                else
                    base = applet.getCodeBase().toString();

                // The order matters: the page name is removed while the "file:" prefix is still
                // present, so the last "/" is found in the full URL.
                base = removeHTMFileName(base);
                base = removeFileString(base);
                return base;
            }
            return null;
        }
    }

    /**
     * On a Sun VM, when the path contains .htm, all characters after the
     * last "/" are removed so only the directory part remains.
     */
    private String removeHTMFileName(String path) {
        String base = path;
        if ((base != null)
             && (System.getProperty("java.vendor").indexOf("Sun") >= 0)) {
            int index = base.lastIndexOf(".htm");
            if(index > 0)
                base = base.substring(0, base.lastIndexOf("/") + 1);
        }
        return base;
    }
    /**
     * Strips the leading "file:" from a path that starts with it. A root-based path keeps its
     * leading "/", and a drive path such as "file:/C:/dir/" becomes "C:/dir/".
     */
    private String removeFileString(String path) {
        String base = path;
        if ((base != null)
            && base.startsWith("file:")) {
            base = base.substring(base.indexOf(':', 6) == 7 ? 6 : 5);
        }
        return base;
    }


}
