package com.ralnoro.util.macrovar;

/**
 * Interface to provide management of extended information about a macro
 * variable.
 * 
 */
public interface MutableMacroVariableOptionInterface extends 
    MacroVariableOptionInterface {

    /**
     * Sets a base name of the macro variable that is to store the data.
     * An array will be required to accumulate suffix count and number
     * of dimensions.
     */
    void setMacroVariableBaseName(String baseName);

    /**
     * Sets a flag denoting what level of information to submit.
     * 
     * @param outputLevel set the output level flag
     */
    void setMacroVariableOutputLevel(int outputLevel);

}
