package com.ralnoro.util.macrovar;

/**
 * Interface to provide management of extended information about a macro
 * variable.
 * 
 */
public interface MacroVariableOptionInterface {

    /**
     * Indicates that the macro variable should only output an array count,
     * number of array dimensions, the expected length, and expected type.
     */
    int OUTPUT_LEVEL_NO_DETAILS = 1;
    /**
     * Indicates that the macro variable should output its details.
     */
    int OUTPUT_LEVEL_DETAILS = 2;
    /**
     * The default output level.
     */
    int OUTPUT_LEVEL_DEFAULT = OUTPUT_LEVEL_NO_DETAILS;

    /**
     * Gets a base name of the macro variable that is to store the data.
     * An array will be required to accumulate suffix count and number
     * of dimensions.
     */
    String getMacroVariableBaseName();

    /**
     * Gets a flag denoting what level of information to submit.
     * 
     * @return the output level flag
     */
    int getMacroVariableOutputLevel();

}
