package com.ralnoro.util.macrovar;

/**
 * Interface to provide management of macro variable output options for 
 * arrays.
 * 
 */
public interface MutableMacroVariableListOptionInterface extends 
    MacroVariableListOptionInterface,
    MutableMacroVariableOptionInterface { 

    /**
     * Sets the format that the macro variable array should take.
     * 
     * @param listFormat the list format
     */
    void setMacroVariableListFormat(int listFormat);

    /**
     * Sets the quotation used on array elements.
     * 
     */
    void setMacroVariableQuote(String quote);

    /**
     * Sets the delimiter used between array elements.
     * 
     */
    void setMacroVariableListDelimiter(String delimiter);

}
