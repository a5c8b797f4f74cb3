package com.ralnoro.beans;

import com.ralnoro.ComponentException;

import java.util.Hashtable;

/**
 * Plain holder of a property's declared attributes, filled by createOne from tag/value rows and
 * keyed by name in create.
 */
public
class
PropertyMetadata
{
    public String  name               = "";
    public String  defaultValue       = "";
    public String  shortDescription   = "";
    public String  description        = "";
    public String  readMethodName     = null;
    public String  writeMethodName    = null;
    public boolean sendEvent          = true;
    public boolean linkable           = true;
    public boolean compareValue       = true;
    public boolean persist            = true;
    public String  fieldName          = "";
    public boolean staticProperty     = false;
    public String  category           = null;
    public boolean bound              = true;
    public boolean constrained        = false;
    public String  propertyEditorClass= null;
    public boolean expert             = false;
    public boolean hidden             = false;
    public boolean masked             = false;
    /**
     * bound is the only attribute counted as set by default. The other _set flags start false and
     * become true only when their tag appears.
     */
    public boolean bound_set          = true;
    public boolean constrained_set;
    public boolean expert_set;
    public boolean hidden_set;
    public boolean shortdesc_set;
    public boolean linkable_set;
    public boolean defaultValue_set;
    public boolean persist_set;
    public boolean description_set;
    public boolean masked_set;
    
    /** The defaults are
    @JAVA2HTML ON
    <b>name               ""
    <b>defaultValue       ""
    <b>shortDescription   ""
    <b>description        ""
    <b>readMethodName     null
    <b>writeMethodName    null
    <b>sendEvent          true
    <b>linkable           true
    <b>compareValue       true
    <b>persist            true
    <b>fieldName          ""
    <b>staticProperty     false
    <b>category           null
    <b>bound              true
    <b>constrained        false
    <b>propertyEditorClass null
    <b>expert             false
    <b>hidden             false
    <b>masked             false
    <b>
    <p>
    @JAVA2HTML OFF
    */
    public
    PropertyMetadata()
    {
        // Repeats the field initializer, so bound stays marked as set for every instance.
        bound_set = true;
    }

    /**
    Create from array of property attributes.
    <p>
    Each row holds an attribute tag and its value. Allowed tags and their defaults:
    <p>
    Name = required
    Default value = ""
    Short description = same as Description
    Description = same as Name
    Read method = null
    Write method = null
    Send event = true
    Linkable = true
    Compare value = true
    Persist = true
    Field name = ""
    Static = false
    Bound = true
    Constrained = false
    Expert = false
    Hidden = false
    Masked = false
    Property editor class = null
    Category = null
    @exception ComponentException if no Name is given
    */
    protected
    static
    PropertyMetadata
    createOne(String[][] attrArray)
    {
        // Tracks whether the required Name tag appeared. The accessor flags are recorded but not
        // read later in this method.
        boolean name_set = false;
        boolean get_accessor_set = false;
        boolean set_accessor_set = false;

        PropertyMetadata propInfo = new PropertyMetadata();

        for (int i = 0; i < attrArray.length; i++) {
            // Each row must hold at least two entries. Tags are matched exactly and
            // case-sensitively, unknown tags are ignored, and a repeated tag overwrites the
            // earlier value.
            String tag = attrArray[i][0], value = attrArray[i][1];
            if (tag.equals("Name")) {
                propInfo.name = value;
                name_set = true;
            } else if (tag.equals("Default value")) {
                propInfo.defaultValue = value;
                propInfo.defaultValue_set = true;
            } else if (tag.equals("Short description")) {
                propInfo.shortDescription = value;
                propInfo.shortdesc_set = true;
            } else if (tag.equals("Description")) {
                propInfo.description = value;
                propInfo.description_set = true;
            } else if (attrArray[i][0].equals("Read method")) {
                propInfo.readMethodName = attrArray[i][1];
                get_accessor_set = true;
            } else if (attrArray[i][0].equals("Write method")) {
                propInfo.writeMethodName = attrArray[i][1];
                set_accessor_set = true;
            } else if (attrArray[i][0].equals("Send event")) {
                // Boolean.valueOf yields true only for "true" in any case. Any other text,
                // including null, gives false rather than keeping the default.
                propInfo.sendEvent = (Boolean.valueOf(attrArray[i][1]).booleanValue());
            } else if (attrArray[i][0].equals("Linkable")) {
                propInfo.linkable = (Boolean.valueOf(attrArray[i][1]).booleanValue());
                propInfo.linkable_set = true;
            } else if (attrArray[i][0].equals("Compare value")) {
                propInfo.compareValue = (Boolean.valueOf(attrArray[i][1]).booleanValue());
            } else if (attrArray[i][0].equals("Persist")) {
                propInfo.persist = (Boolean.valueOf(attrArray[i][1]).booleanValue());
                propInfo.persist_set = true;
            } else if (attrArray[i][0].equals("Field name")) {
               propInfo.fieldName = attrArray[i][1];
            } else if (attrArray[i][0].equals("Static")) {
                propInfo.staticProperty = (Boolean.valueOf(attrArray[i][1]).booleanValue());
            } else if (attrArray[i][0].equals("Bound")) {
                propInfo.bound = (Boolean.valueOf(attrArray[i][1]).booleanValue());
                propInfo.bound_set = true;
            } else if (attrArray[i][0].equals("Constrained")) {
                propInfo.constrained = (Boolean.valueOf(attrArray[i][1]).booleanValue());
                propInfo.constrained_set = true;
            } else if (attrArray[i][0].equals("Property editor class")) {
                propInfo.propertyEditorClass = attrArray[i][1];
            } else if (attrArray[i][0].equals("Expert")) {
                propInfo.expert = (Boolean.valueOf(attrArray[i][1]).booleanValue());
                propInfo.expert_set = true;
            } else if (attrArray[i][0].equals("Hidden")) {
                propInfo.hidden = (Boolean.valueOf(attrArray[i][1]).booleanValue());
                propInfo.hidden_set = true;
            } else if (attrArray[i][0].equals("Masked")) {
                propInfo.masked = (Boolean.valueOf(attrArray[i][1]).booleanValue());
                propInfo.masked_set = true;
            } else if (attrArray[i][0].equals("Category")) {
                propInfo.category = attrArray[i][1];
                
            }

        } // end of per attrArray[i]

        // Name is the only mandatory tag. Without it, ComponentException is thrown after all rows
        // have been read.
        if (!name_set) {
            throw new ComponentException(RB.getStringResource("PropertyMetadata.createOne.ex.txt"));
        }

        // Description is filled in before shortDescription, so the short form falls back to the
        // name when both are absent. For example, only Name "width" gives a description and a
        // short description of "width".
        if (!propInfo.description_set) {
            propInfo.description = propInfo.name;
        }
        if (!propInfo.shortdesc_set) {
            propInfo.shortDescription = propInfo.description;
        }

        return propInfo;
    } // end of method

    /**
     * Create a hashtable of PropertyMetadata from an array of
     * per-property attribute arrays (see createOne).
     * @return Hashtable of name, PropertyMetadata
     */
    public
    static
    Hashtable
    create(String[][][] namedMetadata)
    {
        Hashtable metadata = new Hashtable();

        if (namedMetadata != null) {
            for (int i = 0; i < namedMetadata.length; i++) {
                PropertyMetadata propertyInfo = createOne(namedMetadata[i]);
                // Properties with the same name replace earlier ones. A null namedMetadata gives
                // an empty table, and a null name makes Hashtable.put throw.
                metadata.put(propertyInfo.name, propertyInfo);
            }
        }

        return metadata;
    }
}
