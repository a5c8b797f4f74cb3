package com.ralnoro.util;

import com.ralnoro.beans.ExtendedBeanInfo;

import java.awt.Color;
import java.awt.SystemColor;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Maps each Color to one name, and the first name given to a color is kept. Color equality is by
 * RGB value, so a SystemColor with the same value as a basic color shares its entry.
 */
public class ColorNames {
    public static ExtendedBeanInfo getExtendedBeanInfo() {
        // No property metadata is given.
        final String[][][] propertyMetadata = new String[][][] {
        };

        final ExtendedBeanInfo ebi = new ExtendedBeanInfo();
        ebi.propertyMetadata = propertyMetadata;
        return ebi;
    }

    protected boolean showSystemColors = true;

    private Map map;

  final static String RB_KEY = "ColorNames.";

    //===================
    /** Initialize this object.

     */
    public ColorNames() {
        this(true, true);
    }

    public ColorNames(final boolean showSystemColors) {
        this(true, showSystemColors);
    }

    /** Initialize this object.

     @param showColors use the basic Color object names.
     @param showSystemColors use the SystemColor object names.

     See also ({@link Color java.awt.Color}, {@link SystemColor java.awt.SystemColor})

     */
    public ColorNames(final boolean showColors, final boolean showSystemColors) {
        // Basic colours go in before system colours, so they keep their names where values
        // coincide.
        map = new HashMap();

        if (showColors) {
            setColorNameList();
        }

        this.showSystemColors = showSystemColors;

        if (showSystemColors) {
            setSystemColorList();
        }
    }

    /** Initialize this object.

     @param e an enumeration of Color objects.

     See also ({@link Color java.awt.Color})

     */
    public ColorNames(final Enumeration e) {
        map = new HashMap();

        while (e.hasMoreElements()) {
            add((Color)e.nextElement());
        }
    }


    //===================
    /** Not normally needed.  set the name for a color.

     @param name the name for the color.
     @param hexValue an int representing alpha, red, green and blue values.

     See also ({@link Color#Color(int rgb) java.awt.Color})

     */
    public void add(final String name, final int hexValue) {
        final Color c = new Color(hexValue);

        if (!map.containsKey(c)) {
            // Later names for the same color are ignored; names are stored in lower case. new
            // Color(int) takes only the low 24 bits and makes the color opaque, so 0x00FF0000 and
            // 0xFFFF0000 are the same key.
            map.put(c, name.toLowerCase());
        }
    }

    /** Not normally needed.  set the name for a color.

     @param name the name for the color.
     @param c a Color.

     See also ({@link Color java.awt.Color})

     */
    public void add(final String name, final Color c) {
        if (!map.containsKey(c)) {
            map.put(c, name.toLowerCase());
        }
    }

    /** Not normally needed.  set the name for a color.

     @param hexValue an int representing alpha, red, green and blue values. This
     will be used as the name.

     See also ({@link Color#Color(int rgb) java.awt.Color})

     */
    public void add(final int hexValue) {
        final Color c = new Color(hexValue);

        if (!map.containsKey(c)) {
            // The name is the hex value without leading zeros, e.g. 0x0000FF gives "ff".
            map.put(c, Integer.toHexString(hexValue));
        }
    }

    /** Adds a color.  Must be a Color or SystemColor.

     @param c a Color or SystemColor.

     See also ({@link Color java.awt.Color}, {@link SystemColor java.awt.SystemColor})

     */
    public void add(final Object c) {
        // Null also fails this test and so throws ClassCastException.
        if (!(c instanceof Color || c instanceof SystemColor)) {
            throw new ClassCastException(RB.getStringResource(RB_KEY, "invalidobj.ex.txt"));
        }

        // getRGB includes alpha, so opaque red is named "ffff0000".
        final int rgb = ((Color)c).getRGB();

        if (!map.containsKey(c)) {
            map.put(c, Integer.toHexString(rgb));
        }
    }
    //===================
    /** adds additional system color names to their values.

     @param bool the default is true.

     See also ({@link Color java.awt.Color}, {@link SystemColor java.awt.SystemColor})

     */
    public void setShowSystemColors(final boolean bool) {
        // Setting the current value again does nothing.
        if (showSystemColors != bool) {
            // Only the system colours come and go; basic and added colours stay as they are.
            for (final Iterator it = map.keySet().iterator(); it.hasNext();) {
                if (it.next() instanceof SystemColor) {
                    // Removing through the iterator avoids a ConcurrentModificationException. Any
                    // SystemColor key goes, including one added through add.
                    it.remove();
                }
            }

            showSystemColors = bool;

            if (showSystemColors) {
                setSystemColorList();
            }
        }
    }

    /** see the setShowSystemColors() method.
     */
    public boolean getShowSystemColors() {
        return showSystemColors;
    }


    //===================
    private void setColorNameList() {
    	// Basic names come from the resource bundle and are not lower-cased, unlike names given to
    	// add.
    	map.put(Color.black, RB.getStringResource(RB_KEY, "black.txt"));
    	map.put(Color.blue, RB.getStringResource(RB_KEY, "blue.txt"));
        map.put(Color.cyan, RB.getStringResource(RB_KEY, "cyan.txt"));
        map.put(Color.darkGray, RB.getStringResource(RB_KEY, "darkgray.txt"));
        map.put(Color.gray, RB.getStringResource(RB_KEY, "gray.txt"));
        map.put(Color.green, RB.getStringResource(RB_KEY, "green.txt"));
        map.put(Color.lightGray, RB.getStringResource(RB_KEY, "lightgray.txt"));
        map.put(Color.magenta, RB.getStringResource(RB_KEY, "magenta.txt"));
        map.put(Color.orange, RB.getStringResource(RB_KEY, "orange.txt"));
        map.put(Color.pink, RB.getStringResource(RB_KEY, "pink.txt"));
        map.put(Color.red, RB.getStringResource(RB_KEY, "red.txt"));
        map.put(Color.white, RB.getStringResource(RB_KEY, "white.txt"));
        map.put(Color.yellow, RB.getStringResource(RB_KEY, "yellow.txt"));
    }

    private void setSystemColorList() {
        // A colour that has a name already, such as white, keeps it.
        final Map named = new HashMap(map);
        map.put(SystemColor.activeCaption, "ACTIVE_CAPTION");
        map.put(SystemColor.activeCaptionBorder, "ACTIVE_CAPTION_BORDER");
        map.put(SystemColor.activeCaptionText, "ACTIVE_CAPTION_TEXT");
        map.put(SystemColor.control, "CONTROL");
        map.put(SystemColor.controlDkShadow, "CONTROL_DK_SHADOW");
        map.put(SystemColor.controlHighlight, "CONTROL_HIGHLIGHT");
        map.put(SystemColor.controlLtHighlight, "CONTROL_LT_HIGHLIGHT");
        map.put(SystemColor.controlShadow, "CONTROL_SHADOW");
        map.put(SystemColor.controlText, "CONTROL_TEXT");
        map.put(SystemColor.desktop, "DESKTOP");
        map.put(SystemColor.inactiveCaption, "INACTIVE_CAPTION");
        map.put(SystemColor.inactiveCaptionBorder, "INACTIVE_CAPTION_BORDER");
        map.put(SystemColor.inactiveCaptionText, "INACTIVE_CAPTION_TEXT");
        map.put(SystemColor.info, "INFO");
        map.put(SystemColor.infoText, "INFO_TEXT");
        map.put(SystemColor.menu, "MENU");
        map.put(SystemColor.menuText, "MENU_TEXT");
        map.put(SystemColor.scrollbar, "SCROLLBAR");
        map.put(SystemColor.text, "TEXT");
        map.put(SystemColor.textHighlight, "TEXT_HIGHLIGHT");
        map.put(SystemColor.textHighlightText, "TEXT_HIGHLIGHT_TEXT");
        map.put(SystemColor.textInactiveText, "TEXT_INACTIVE_TEXT");
        map.put(SystemColor.textText, "TEXT_TEXT");
        map.put(SystemColor.window, "WINDOW");
        map.put(SystemColor.windowBorder, "WINDOW_BORDER");
        map.put(SystemColor.windowText, "WINDOW_TEXT");
        // Must run after the puts, since it writes the earlier names back over those just set.
        // HashMap.put on an equal key keeps the existing key object, so such entries are not
        // SystemColor keys and survive setShowSystemColors(false).
        map.putAll(named);
    }


    //===================

    /**
     Determine a color based on its name. If the string color name
     is found in the map, we are done. If not, see if we can find a color by
     changing the color name to all uppercase or all lowercase letters.

     *

     @param colorName the text name for a color.
     @return a color.
     @throws NoSuchElementException is thrown if the a name matching colorName
     cannot be found.
     @see <code> setColorNameList </code>
     @see <code> setSystemColorList </code>

     See also ({@link Color java.awt.Color}, {@link SystemColor java.awt.SystemColor})

     */
    public Color getColor(final String colorName) {
        //Determine a color based on its name.  If the string color
        //name is found in the map, we are done.  If not, see if we can find
        //a color by changing the color name to all uppercase or all lowercase
        //letters.
        Color color = findKey(colorName);

        if (color != null) {
            return color;
        }

        // Exact name first, then lower case, then upper case; lower case matches names given to
        // add, upper case the system names. A null name throws NullPointerException here.
        color = findKey(colorName.toLowerCase());

        if (color != null) {
            return color;
        }

        color = findKey(colorName.toUpperCase());

        if (color != null) {
            return color;
        }

        throw new NoSuchElementException(RB.getStringResource(RB_KEY, "colorNotFound.ex.txt"));
    }

    private Color findKey(final String colorName) {
        Color color;

        // Names can repeat across colors; then the color returned is whichever the HashMap yields
        // first, which is not a fixed order.
        if (colorName != null && map.containsValue(colorName)) {
            final Iterator it = map.keySet().iterator();

            while (it.hasNext()) {
                color = (Color)it.next();

                if (colorName.equals((String)map.get(color))) {
                    return color;
                }
            }
        }

        return null;
    }

    /** Determine the name for a color.

     @param color a object of type Color.
     @return a String representing the name of the color.
     @throws NoSuchElementException is thrown if the a name matching <code>color</code>
     cannot be found.

     @see <code> setColorNameList </code>
     @see <code> setSystemColorList </code>

     See also ({@link Color java.awt.Color}, {@link SystemColor java.awt.SystemColor})

     */
    public String getColorName(final Color color) {
        if (map.containsKey(color)) {
            return (String)map.get(color);
        }
        throw new NoSuchElementException(RB.getStringResource(RB_KEY, "colorNotFound.ex.txt"));
    }
}
