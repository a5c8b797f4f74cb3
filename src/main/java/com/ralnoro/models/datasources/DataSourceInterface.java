/*
 * Declares the type code and location that BaseDataSource validates, compares and hashes. The six
 * specific types are distinct powers of two from 1 to 32, and ANY is -1.
 * BaseDataSource.setDataSourceType accepts exactly these seven values.
 */
package com.ralnoro.models.datasources;

import com.ralnoro.PublicClonable;

/**
 * <P>Interface implemented by data source objects.</P>
 *
 */

public interface DataSourceInterface extends PublicClonable {

  // DATA_SOURCE_TYPE_*
  public static final long DATA_SOURCE_TYPE_ANY = -1L;
  public static final long DATA_SOURCE_TYPE_RELATIONAL_TABLE = 1L;
  public static final long DATA_SOURCE_TYPE_OLAP_CUBE = 2L;
  public static final long DATA_SOURCE_TYPE_RELATIONAL_INFOMAP = 4L;
  public static final long DATA_SOURCE_TYPE_OLAP_INFOMAP = 8L;
  public static final long DATA_SOURCE_TYPE_MINING_RESULT = 16L;
  public static final long DATA_SOURCE_TYPE_EXTERNAL_TABLE = 32L;

  public long getDataSourceType();
  public String getDataSourceLocation();
}
