/*
 * Holds a data source as a type code and a location string, and compares, hashes, copies and
 * prints it by those two values. The type can only be set to one of the seven DATA_SOURCE_TYPE_*
 * constants from DataSourceInterface. The location takes any string, including null. equals
 * accepts any DataSourceInterface, so a BaseDataSource can match another implementation that has
 * the same type and location.
 */
package com.ralnoro.models.datasources;

import com.ralnoro.util.Strings;

import java.io.Serializable;

public class BaseDataSource implements DataSourceInterface, Serializable {

  private long dataSourceType;
  private String dataSourceLocation;

  /**
   * Leaves the type at 0, which is not one of the accepted constants and which setDataSourceType
   * would reject.
   */
  public BaseDataSource() {}

  public BaseDataSource(long dataSourceType, String dataSourceLocation) {
    // Goes through the validating setter, so an unknown type such as 3 makes construction throw
    // IllegalArgumentException.
    setDataSourceType(dataSourceType);
    this.dataSourceLocation = dataSourceLocation;
  }

// DataSourceInterface implementation
  public long getDataSourceType() {
    return dataSourceType;
  }

  public void setDataSourceType(long dataSourceType) {
    if (dataSourceType == DATA_SOURCE_TYPE_ANY || 
      dataSourceType == DATA_SOURCE_TYPE_EXTERNAL_TABLE || 
      dataSourceType == DATA_SOURCE_TYPE_MINING_RESULT || 
      dataSourceType == DATA_SOURCE_TYPE_OLAP_CUBE || 
      dataSourceType == DATA_SOURCE_TYPE_OLAP_INFOMAP || 
      dataSourceType == DATA_SOURCE_TYPE_RELATIONAL_INFOMAP || 
      dataSourceType == DATA_SOURCE_TYPE_RELATIONAL_TABLE) {
        this.dataSourceType = dataSourceType;
    } else {
      throw new IllegalArgumentException("Invalid data source type");
    }
  }

  public String getDataSourceLocation() {
    return dataSourceLocation;
  }

  public void setDataSourceLocation(String dataSourceLocation) {
    this.dataSourceLocation = dataSourceLocation;
  }
// end DataSourceInterface implementation

  public boolean equals(Object otherItem) {

    // determine if they are same class
    if (otherItem instanceof com.ralnoro.models.datasources.DataSourceInterface) {
      DataSourceInterface other = (DataSourceInterface)otherItem;

      // check type
      if (this.getDataSourceType() != other.getDataSourceType()) {
        return false;
      }

      // check location
      if (!Strings.equal(this.getDataSourceLocation(), other.getDataSourceLocation(), true, false)) {
        return false;
      }

      return true;
    } else {
      return false;
    }
  }

  /**
   * Returns a hash code that agrees with equals, which ignores the case of the location.
   */
  public int hashCode() {
    // The type is cast to int, so ANY (-1) contributes -1 and flips every bit of the location
    // hash.
    return (int) getDataSourceType() ^ Strings.hashCodeIgnoreCase(getDataSourceLocation());
  }

  public static String getDataSourceTypeName(int dataSourceType) {
    return null;
  }


  public Object clone() throws CloneNotSupportedException {
    BaseDataSource clone = (BaseDataSource)super.clone();

    // clone everything
    clone.setDataSourceLocation(this.getDataSourceLocation());
    // Set directly, not through the validating setter, so a source whose type was never set (0)
    // clones too.
    clone.dataSourceType = this.getDataSourceType();

    return clone;
  }

  public String toString() {
    // Prints only the location, which is also what a column's toString shows when its source is a
    // BaseDataSource.
    return this.getDataSourceLocation();
  }
}
