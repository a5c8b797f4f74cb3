package com.ralnoro.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConditionEvaluation implements ConditionEvaluationInterface {


  private Map _conditions = new HashMap();
  private Map _columnMap = new HashMap();
  private Map _columnIndexMap = new HashMap();


  public ConditionEvaluation() {
  }

  public int getColumnType(final Object identifier) {
    // An unknown identifier throws NullPointerException when unboxing.
    return ((Integer)_columnMap.get(identifier)).intValue();
  }

  public int getColumnIndex(final Object identifier) {
    return ((Integer)_columnIndexMap.get(identifier)).intValue();
  }

  /**
  Evaluates the conditions for the given identifier in order and returns the
  first non-null result, or null if none applies.
  */
  public Object evaluateConditions(final Object identifier,
                                   final Object[] data) {
    Object retval = null;

    final List conditions = getConditions(identifier);

    if (conditions != null) {

      final Iterator i = conditions.iterator();

      // Conditions run in list order; the first non-null result wins and the rest are skipped.
      while (i.hasNext() && retval == null) {
        final AbstractCondition condition = (AbstractCondition)i.next();
        retval = condition.evaluate(this, data);
      }
    }

    return retval;
  }

  private void addColumn(final Object identifier, final int type) {
    _columnMap.put(identifier, new Integer(type));
    // The index is the count before insertion, so columns are numbered 0, 1, 2 as added. Adding a
    // and b, then a again, gives a index 2.
    _columnIndexMap.put(identifier, new Integer(_columnIndexMap.size()));
  }

  public List getConditions(final Object identifier) {
    return (List)_conditions.get(identifier);
  }

  /**
  * Obtains column metadata from a metadata array and uses that data to
  * populate the column map and column index map.
  */
  public void setColumnMetadata(final Object[][] metadata) {
    int i;
    for (i = 0; i < metadata.length; i++) {
      // Row [0] must be a String name and [1] an Integer type. Existing columns are kept, not
      // cleared.
      addColumn((String)metadata[i][0], ((Integer)metadata[i][1]).intValue());
    }
  }

  public void setConditions(final Object identifier, final List conditions) {
    _conditions.put(identifier, conditions);
  }
}
