package com.ralnoro.util.macrovar;

/**
 * Interface to provide extension of macro variable output options for 
 * arrays.
 * 
 */
public interface MacroVariableListOptionInterface extends 
    MacroVariableOptionInterface {

    /**
     * Indicates in-place interpretation.
     */
    int LIST_FORMAT_SHORT = 1;
    /**
     * Indicates the storage of entire array information in a macro variable,
     * as used by stored processes before SAS 9.2.
     */
    int LIST_FORMAT_PRE92_STORED_PROCESS = 2;
    /**
     * The default list format.
     */
    int LIST_FORMAT_DEFAULT = LIST_FORMAT_PRE92_STORED_PROCESS;

    /**
     * Gets the format that the macro variable array should take.
     * 
     * @return the list format
     */
    int getMacroVariableListFormat();

    /**
     * Gets the quotation used on array elements.
     * 
     */
    String getMacroVariableQuote();

    /**
     * Gets the delimiter used between array elements.
     * 
     */
    String getMacroVariableListDelimiter();

}
