/*
 * Lays per-field overrides over another option source and appends a fixed suffix to its base name,
 * so one source can feed several differently named macro variables. Each getter returns its own
 * override when one is set and otherwise asks the wrapped source. For the list and decimal
 * options, a getter falls back to a default when the source lacks that interface. Overrides are
 * kept in nullable fields, and setting one to null brings back delegation.
 */
package com.ralnoro.util.macrovar;

public class MacroInfoSourceFacade 
    implements MacroVariableListOptionInterface, 
        MacroVariableDecimalValueOptionInterface {

    /**
     * Must be non-null whenever the base name or output level is read with no override, because
     * those getters call it without a check.
     */
    private MacroVariableOptionInterface macroInfoSource;
    private String baseName;
    /**
     * Appended even to an overriding base name. A null suffix means nothing is appended.
     */
    private String suffix;
    private Integer outputLevel;
    private Integer minimumDecimalPlaces;
    private Integer listFormat;
    private String quote;
    private String delimiter;

    public MacroInfoSourceFacade(
        MacroVariableOptionInterface macroInfoSource, String suffix) {

        this.macroInfoSource = macroInfoSource; this.suffix = suffix;

    }

    public int getMacroVariableListFormat() {

        if (listFormat != null)
            return listFormat.intValue();
        else if (macroInfoSource instanceof MacroVariableListOptionInterface)
            return ((MacroVariableListOptionInterface) macroInfoSource).
                getMacroVariableListFormat();
        else
            return LIST_FORMAT_DEFAULT;

    }

    public String getMacroVariableQuote() {
        
        if (quote != null)
            return quote;
        else if (macroInfoSource instanceof MacroVariableListOptionInterface)
            return ((MacroVariableListOptionInterface) macroInfoSource).
                getMacroVariableQuote();
        else
            return null;

    }

    public String getMacroVariableListDelimiter() {

        if (delimiter != null)
            return delimiter;
        else if (macroInfoSource instanceof MacroVariableListOptionInterface)
            return ((MacroVariableListOptionInterface) macroInfoSource).
                getMacroVariableListDelimiter();
        else 
            return null;

    }
        
    /**
     * For example, a source base name of sales with the suffix _N gives sales_N. If both base
     * names are null and a suffix is set, StringBuffer appends the text null before the suffix.
     */
    public String getMacroVariableBaseName() {

        String tempBaseName = baseName;

        if (tempBaseName == null)
            tempBaseName = macroInfoSource.getMacroVariableBaseName();

        if (suffix != null)
            return new StringBuffer().append(tempBaseName).append(suffix).
                toString();
        else
            return tempBaseName;

    }

    public int getMacroVariableOutputLevel() {

        if (outputLevel != null)
            return outputLevel.intValue();
        else
            return macroInfoSource.getMacroVariableOutputLevel();

    }

    /**
     * Takes an Integer rather than an int, so that null can clear the override and hand the value
     * back to the wrapped source.
     */
    public void setMacroVariableOutputLevel(Integer outputLevel) {

        this.outputLevel = outputLevel;

    }

    public int getMinimumDecimalPlaces() {

        if (minimumDecimalPlaces != null)
            return minimumDecimalPlaces.intValue();
        else if (macroInfoSource instanceof
            MacroVariableDecimalValueOptionInterface)
            return ((MacroVariableDecimalValueOptionInterface)
                macroInfoSource).getMinimumDecimalPlaces();
        else
            return 0;

    }
    
    public void setMinimumDecimalPlaces(Integer minumumDecimalPlaces) {

        this.minimumDecimalPlaces = minumumDecimalPlaces;

    }

    public void setMacroVariableListFormat(Integer listFormat) {

        this.listFormat = listFormat;

    }

    public void setMacroVariableQuote(String quote) {

        this.quote = quote;

    }

    public void setMacroVariableListDelimiter(String delimiter) {

        this.delimiter = delimiter;

    }

    public void setMacroVariableBaseName(String baseName) {

        this.baseName = baseName;

    }

}
