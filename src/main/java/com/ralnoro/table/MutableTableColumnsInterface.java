package com.ralnoro.table;

import java.util.List;

/**
 * This interface is used to inform the table column names and definitions
 * when the columns are not known until the rows are known.
 */

public interface MutableTableColumnsInterface {

    /**
     * Set an individual column name.  This is about the same thing as
     * <p><code>
     *      ((TableColumnModel)getColumnModel()).getTableColumn(column).setIdentifier(name);
     * </code></p>
     * The implementing class is not guaranteed to be a table model.
     */

    void setColumnName(String name, int column);

    /**
     * Set all of the individual column names simultaneously.  See
     * <code>setColumnName()</code>
     * above.  The implementing class is not guaranteed to be a table
     * model.
     */

    void setColumns(List names);

}
