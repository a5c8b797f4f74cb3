/*
 * Declares the read-only view of a column that BaseDataSourceColumn.equals compares against: the
 * owning source, name, label and type code. The specific types are distinct powers of two from 1
 * to 16, and ANY is -1.
 */
package com.ralnoro.models.datasources;

import com.ralnoro.PublicClonable;

public interface DataSourceColumnInterface extends PublicClonable {

  // DATA_SOURCE_COLUMN_TYPE_*
  public static final long DATA_SOURCE_COLUMN_TYPE_ANY = -1L;
  public static final long DATA_SOURCE_COLUMN_TYPE_CHARACTER = 1L;
  public static final long DATA_SOURCE_COLUMN_TYPE_NUMERIC = 2L;
  public static final long DATA_SOURCE_COLUMN_TYPE_DATE = 4L;
  public static final long DATA_SOURCE_COLUMN_TYPE_TIME = 8L;
  public static final long DATA_SOURCE_COLUMN_TYPE_TIMESTAMP = 16L;

  public DataSourceInterface getDataSource();
  public String getColumnName();
  public String getColumnLabel();
  public long getColumnType(); // character, numeric, date, time, timestamp

}
