package com.ralnoro.util.macrovar;

/**
 * Interface to provide management of extended information about a numeric 
 * scalar value.
 *
 */
public interface MacroVariableDecimalValueOptionInterface {

    /**
     * Gets the minimum number of places to show after the decimal point.
     * 
     * @return the number of places
     */
    int getMinimumDecimalPlaces();

}
