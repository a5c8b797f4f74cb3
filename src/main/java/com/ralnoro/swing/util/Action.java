/*
 * Extends the Swing Action with extra property keys, read and written through the inherited
 * getValue and putValue, and a performAction callback. The key constants name values such as icon
 * names, disabled descriptions, alignment, command class, URL and image keys.
 * ActionUtils.invokeLater calls performAction on the event dispatch thread.
 */
package com.ralnoro.swing.util;

public interface Action extends javax.swing.Action
{
    public static final String LONG_NAME = "LongName";
    public static final String LABEL = "Label";

    public static final String SMALL_ICON_NAME = "SmallIconName";
    public static final String SMALL_DISABLED_ICON = "SmallDisabledIcon";
    public static final String SMALL_DISABLED_ICON_NAME = "SmallDisabledIconName";
    
    public static final String SHORT_DISABLED_DESCRIPTION = "ShortDisabledDescription";
    
    public static final String LARGE_ICON = "LargeIcon";
    public static final String LARGE_ICON_NAME = "LargeIconName";
    public static final String LARGE_DISABLED_ICON = "LargeDisabledIcon";
    public static final String LARGE_DISABLED_ICON_NAME = "LargeDisabledIconName";
    
    public static final String LONG_DISABLED_DESCRIPTION = "LongDisabledDescription";
    
    public static final String ROLLOVER_ICON_NAME = "RolloverIconName";
    
    public static final String GROUP_NAME = "GroupName";

    public static final String TYPE = "Type";
    /**
     * Possible values stored under TYPE.
     */
    public static final String TYPE_NORMAL = "normal";
    public static final String TYPE_BOOLEAN = "boolean";

    public static final String TEXT_ALIGNMENT = "TextAlignment";
    /**
     * Alignment values are strings naming SwingConstants fields, not the int constants themselves.
     */
    public static final String ALIGNMENT_RIGHT = "SwingConstants.RIGHT";   
    public static final String ALIGNMENT_LEFT = "SwingConstants.LEFT";  
    public static final String ALIGNMENT_LEADING = "SwingConstants.LEADING";  
    public static final String ALIGNMENT_TRAILING = "SwingConstants.TRAILING";  
    public static final String ALIGNMENT_CENTER = "SwingConstants.CENTER";  

    public static final String COMMAND_CLASS = "CommandClass";

    public static final String URL = "URL";
    public static final String ALTERNATE_TEXT = "AlternateText";
	
    public static final String TARGET = "Target";
    
    public static final String STYLE_MAP = "StyleMap";

    public static final String MNEMONIC_INDEX = "MnemonicIndex";


    //Keys for image icons
    public static final String IMAGE_KEY = "ImageKey";
    public static final String DISABLED_IMAGE_KEY = "DisabledImageKey";
    public static final String ROLLOVER_IMAGE_KEY = "RolloverImageKey";    

    /**
     * Called by ActionUtils.invokeLater from a Runnable posted to the event queue.
     */
    public void performAction();
}
