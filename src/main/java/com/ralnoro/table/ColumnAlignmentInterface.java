package com.ralnoro.table;

/**
 * This interface is used to inform column alignment.
 */

public interface ColumnAlignmentInterface {

    /**
     * Return how the column c should be aligned, according to
     * SwingConstants.
     */

    int getColumnAlignment(int c);

}
