package com.ralnoro.util;

/**
 * What a condition reads from the evaluation that runs it.
 */
public interface ConditionEvaluationInterface {

    /**
     * @param identifier a column identifier
     * @return the type of the column
     */
    int getColumnType(Object identifier);

    /**
     * @param identifier a column identifier
     * @return the index of the column in a row
     */
    int getColumnIndex(Object identifier);

    /**
     * @param identifier a column identifier
     * @param data a row
     * @return the result of the first condition of the column that holds, or null
     */
    Object evaluateConditions(Object identifier, Object[] data);
}
