package com.ralnoro.util;

/**
 * A condition on a row, written by the library's caller.
 */
public abstract class AbstractCondition {

    /**
     * @param evaluator the evaluation that runs the condition
     * @param data the row
     * @return a result when the condition holds, null otherwise
     */
    public abstract Object evaluate(ConditionEvaluationInterface evaluator, Object[] data);
}
