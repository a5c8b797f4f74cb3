package com.ralnoro;

import com.ralnoro.util.LocalizableString;
import com.ralnoro.util.Strings;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;

/**
 *
 * A class representing a set of enumerable values.
 * This class is a variation of <code>com.ralnoro.util.Enum</code>,
 * which is essentially an outdated pre-Java 5 enum mechanism.
 *
 *
 */
public final class SpecialValues implements Comparable, Serializable
{
    
    /**
     * Serialization UID
     */
    private static final long serialVersionUID = -9096700714683482005L;
    
    /**
     * Prefix for resource keys
     */
    public static final String RB_KEY = "SpecialValues.";

    /**
     * <code>Map</code> to store <code>String</code> name to <code>SpecialValues</code> object pairs.
     */
    private static HashMap nameLookup = new HashMap(3);

    /**
     * Lookup table for quick access by ordinal.
     */
    private static SpecialValues[] ordinalLookup = new SpecialValues[3];

    /**
     * Holds "<code>-OTHER-</code>" member of <code>SpecialValues.</code> This token refers the <code>SpecialValues</code> 
     * value that includes all values of a column that do not occur within the bin specifications.
     *
     * <pre>ex: -OTHER-</pre>
     *
     */
    public static final SpecialValues OTHER = new SpecialValues("-OTHER-", "other.txt", Locale.getDefault(), 0);

    /**
     * Holds "<code>-ALL-</code>" member of <code>SpecialValues.</code> This token refers to the <code>SpecialValues</code> 
     * value that represents a system generated name given or all values if there are no user-defined column bins.
     *
     * <pre>ex: -ALL-</pre>
     *
     */
    public static final SpecialValues ALL = new SpecialValues("-ALL-", "all.txt", Locale.getDefault(), 1);

    /**
     * Holds "<code>-NONE-</code>" member of <code>SpecialValues.</code> This token refers to the <code>SpecialValues</code> 
     * value that represents no value.  This is used in prompt selection when the user has the option to have no bins selected.
     *
     * <pre>ex: -NONE-</pre>
     *
     */
    public static final SpecialValues NONE = new SpecialValues("-NONE-", "none.txt", Locale.getDefault(), 2);

    /**
     * Full resource key, RB_KEY plus the per-constant suffix, e.g. "SpecialValues.other.txt".
     */
    private final String key;
    private String name;
    private LocalizableString label;   // Localizable string for the label.
    private final int ordinal;
    
    /**
     * Fills both lookup tables as a side effect; the tables must be initialised above the
     * constants, and position must stay below 3.
     */
    private SpecialValues(String name, String key, Locale locale, int position)
    {
        this.name = name;
        this.ordinal = position;
        this.key = RB_KEY + key;
        ordinalLookup[position] = this;
        label = new LocalizableString();
        // Resolved eagerly in the default locale during class initialisation.
        String printName = RB.getStringResource(this.key,locale);
        label.setText(printName,locale);
        nameLookup.put(name,this);
    }

    /**
     * Compares an object with the specified object.
     * The ordinal value for the <code>SpecialValues</code> object is returned.
     * If <code>compareTo()</code> is used between two <code>SpecialValues</code>
     * objects, the ordinal value less the object being passed to <code>compareTo()</code>
     * (<code>ordinal - arg.ordinal</code>) value is returned.  If <code>compareTo()</code>
     * is used for any other object type other than a <code>SpecialValues</code> object,
     * a (-1) value is returned.
     */
    public int compareTo(Object arg)
    {
        if(arg instanceof SpecialValues)
        {
            // Orders by declaration ordinal: OTHER < ALL < NONE.
            return (this.ordinal - ((SpecialValues)arg).ordinal);
        }
        else
        {
            // Any non-SpecialValues argument, including null, always sorts after this one.
            return -1;
        }
    }

    /**
     * Returns the string representation for this enum in the
     * current default locale.  This method is equivalent to
     * <code>toString(Locale.getDefault())</code>.
     */
    public String toString()
    {
       return toString(Locale.getDefault());
    }
    
    /**
     * Returns the string representation for the enum in the given locale.
     *
     * @param locale
     * The desired locale for returned string if enum name is no in that locale.
     */
    public String toString(Locale locale)
    {
        if(label.isTextSet(locale))
            return label.getText(locale);
        else {
            // Caches the translation per locale, so each locale hits the resource bundle only
            // once.
            String ret = RB.getStringResource(key,locale); //cache values even for other locales
            label.setText(ret,locale);
            return ret;
        }
    }
    
    /**
     * Returns untranslated name of this enum.
     */
    public String getName()
    {
        return name;
    }
    
    /**
     * The <code>public static SpecialValues valueOf (String label, Locale locale)</code> compares
     * <code>SpecialValues</code> labels with specified <code>String</code> label. Unfortunately, because all
     * <code>SpecialValues</code> instances are globally cached (maintained by strings "-ALL-"
     * <i>(or its localization equivalent)</i> and "-OTHER-" <i>(or its localization equivalent)</i>) and an instance of 
     * <code>SpecialValues</code> has the label locale problem, one cannot extend <code>equals</code> or <code>hashCode</code>
     * to consider the locale.  Instead a static method called <code>valueOf</code> is created to avoid locale problems.
     */
    public static SpecialValues valueOf(String label, Locale locale)
    {
        for(int i = 0; i < ordinalLookup.length; i++)
        {
            SpecialValues sv = ordinalLookup[i];
            // Matches against the localized label, not the name, so the same text may match
            // differently per locale.
            if (Strings.equal(label, sv.toString(locale), false, false))
            {
                return sv;
            }
        }
        return null;
    }

    /**
     * Lookup a <code>SpecialValues</code> object by enum name (other, all, none)
     *
     * @param name
     * String name representation of the <code>SpecialValues</code> member.
     * <i>ex: -OTHER-</i>
     *
     * @return
     * The <code>SpecialValues</code> member.  If no match is found, a null value is returned.
     */
    public static SpecialValues valueOf(String name)
    {
        return (SpecialValues)nameLookup.get(name);
    }
    
    /**
     * Convert a <code>SpecialValues</code> object to its corresponding
     * display String value suitable for the GUI.
     * ALL and OTHER are converted to their localized formatted
     * resource strings.  For all other values null is returned.
     *
     * @return
     * The display String for the <code>SpecialValues</code> member.
     */
    public static String toDisplayString(SpecialValues svInput, Locale locale) 
    {
        String strReturn = null;
        if (null != svInput) {
            // NONE has no formatted string and yields null here.
            if(svInput.equals(ALL)) {
                strReturn = RB.getStringResource("SpecialValues.formatted.all.txt", locale);
            }
            else if (svInput.equals(OTHER)) {
                strReturn = RB.getStringResource("SpecialValues.formatted.other.txt", locale);
            }
        }
        return strReturn;
    }

    /**
     * Swaps a deserialized copy for the shared constant by ordinal so == comparisons hold; an
     * unknown ordinal resolves to null.
     */
    protected Object readResolve() throws ObjectStreamException {
        if (ordinal == 0) {
            return OTHER;
        } else if (ordinal == 1) {
            return ALL;
        } else if (ordinal == 2) {
            return NONE;
        } else {
            return null;
        }
    }
}
