/*
 * Holds the naming and formatting options for one macro variable as plain mutable fields, read and
 * written through the option interfaces it implements. The constructor sets the output level and
 * list format to their defaults. The quote and delimiter stay null, and minimum decimal places
 * stays 0, until they are set.
 */
package com.ralnoro.util.macrovar;

public class BaseMacroInfoSource implements MutableMacroVariableListOptionInterface,
        MacroVariableDecimalValueOptionInterface {

    private String name;
    private int outputLevel;
    private int listFormat;
    private String quote;
    private String delimiter;
    private int minimumDecimalPlaces;

    public BaseMacroInfoSource(String name) {

        this.name = name;
        outputLevel = MacroVariableOptionInterface.OUTPUT_LEVEL_DEFAULT;
        listFormat = MacroVariableListOptionInterface.LIST_FORMAT_DEFAULT;

    }

    public String getMacroVariableBaseName() { return name; }

    public void setMacroVariableBaseName(String name) { this.name = name; }

    public int getMacroVariableOutputLevel() { return outputLevel; }

    /**
     * The setters store each value as given, with no check against the interface constants.
     */
    public void setMacroVariableOutputLevel(int outputLevel) {

        this.outputLevel = outputLevel;

    }

    public int getMacroVariableListFormat() { return listFormat; }

    public void setMacroVariableListFormat(int listFormat) {

        this.listFormat = listFormat;

    }

    public String getMacroVariableQuote() { return quote; }

    public void setMacroVariableQuote(String quote) { this.quote = quote; }

    public String getMacroVariableListDelimiter() { return delimiter; }

    public void setMacroVariableListDelimiter(String delimiter) {

        this.delimiter = delimiter;

    }

    public int getMinimumDecimalPlaces() { return minimumDecimalPlaces; }

    public void setMinimumDecimalPlaces(int minimumDecimalPlaces) {

        this.minimumDecimalPlaces = minimumDecimalPlaces;

    }

}
