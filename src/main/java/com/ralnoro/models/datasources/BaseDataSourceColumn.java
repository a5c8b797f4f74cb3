/*
 * Describes one column of a data source by its name, optional display label, type code and owning
 * data source, and builds equality, hashing, copying, printing and ordering on those values.
 * getColumnLabel falls back to the name when no label is set. equals, clone, toString and
 * compareTo all read the label through it, so an empty label behaves like the name everywhere.
 * Columns sort by name, then by data source location, then by label.
 */
package com.ralnoro.models.datasources;

import com.ralnoro.util.Strings;
import com.ralnoro.util.Util;

import java.io.Serializable;

public class BaseDataSourceColumn implements DataSourceColumnInterface, Comparable, Serializable {

  private DataSourceInterface dataSource;
  private String columnName;
  private String columnLabel;
  private long columnType;

  public BaseDataSourceColumn() {
  }

  public BaseDataSourceColumn(DataSourceInterface dataSource, 
    String columnName, String columnLabel, long columnType) {
    this.dataSource = dataSource; this.columnName = columnName;
    this.columnLabel = columnLabel; this.columnType = columnType;
  }

// DataSourceColumnInterface implementation
  public String getColumnName() {
    return columnName;
  }

  public void setColumnName(String columnName) {
    this.columnName = columnName;
  }

  /**
   * A null or empty label yields the name instead; for name "AGE" and label "" this returns "AGE".
   */
  public String getColumnLabel() {
    if (columnLabel != null && columnLabel.length() > 0) {
      return columnLabel;
    } else {
      return getColumnName();
    }
  }

  public void setColumnLabel(String columnLabel) {
    this.columnLabel = columnLabel;
  }

  public DataSourceInterface getDataSource() {
    return dataSource;
  }

  public void setDataSource(DataSourceInterface dataSource) {
    this.dataSource = dataSource;
  }

  public long getColumnType() {
    return columnType;
  }

  public void setColumnType(long columnType) {
    if (this.columnType != columnType) {
      this.columnType = columnType;
    }
  }
// end DataSourceColumnInterface implementation


   public boolean equals(Object otherItem) {

    // determine if they are same class
    if (otherItem instanceof com.ralnoro.models.datasources.DataSourceColumnInterface) {
      // Compares type, name, effective label and data source, in that order. Because labels go
      // through getColumnLabel, a column named "AGE" with label "" equals one named "AGE" with
      // label "AGE" when type and source match.
      DataSourceColumnInterface other = (DataSourceColumnInterface)otherItem;

      // check type
      if (this.getColumnType() != other.getColumnType()) {
        return false;
      }

      // check name
      if (!Strings.equal(this.getColumnName(), other.getColumnName(), false, false)) {
        return false;
      }

      // check label
      if (!Strings.equal(this.getColumnLabel(), other.getColumnLabel(), false, false)) {
        return false;
      }

      // check data source
      if (!Util.equal(this.getDataSource(), other.getDataSource())) {
        return false;
      }

      return true;
    } else {
      return false;
    }
  }

  /**
   * Returns a hash code that agrees with equals, from the column type and name.
   */
  public int hashCode() {
    String name = getColumnName();
    // Uses only the type and name, which equals also requires to match, so equal columns always
    // hash alike.
    return (int) getColumnType() ^ (name == null ? 0 : name.hashCode());
  }

  public Object clone() throws CloneNotSupportedException {
    BaseDataSourceColumn clone = (BaseDataSourceColumn)super.clone();

    // clone everything
    clone.setColumnName(this.getColumnName());
    // Copies the effective label, so a column with no label gets its name stored as the clone's
    // label.
    clone.setColumnLabel(this.getColumnLabel());
    clone.setColumnType(this.getColumnType());
    // A column with no data source keeps none.
    if (this.getDataSource() != null)
      clone.setDataSource((DataSourceInterface)this.getDataSource().clone());

    return clone;
  }

  public String toString() {
    // The data source is appended by its toString, or as "null" when absent; e.g. "SALES :: AGE ::
    // Age" for a BaseDataSource located at SALES.
    return new StringBuffer().append(getDataSource()).
        append(" :: ").append(getColumnName()).
        append(" :: ").append(getColumnLabel()).toString();
  }

  // comparable:
  public int compareTo(DataSourceColumnInterface dsc) {
    String colName = getColumnName();
    String colName2 = dsc.getColumnName();
    int compare = colName.compareTo(colName2);;

    // When names tie, the data source locations decide; e.g. two "AGE" columns from sources "A"
    // and "B" sort with "A" first.
    if (compare == 0) {
      String dsName = getDataSource().getDataSourceLocation();
      String dsName2 = dsc.getDataSource().getDataSourceLocation();
      compare = dsName.compareTo(dsName2);
    }

    // When name and location both tie, the effective labels decide.
    if (compare == 0) {
      String dsName = getColumnLabel();
      String dsName2 = dsc.getColumnLabel();
      compare = dsName.compareTo(dsName2);
    }

    return compare;
  }

  public int compareTo(Object obj) {
    return compareTo((DataSourceColumnInterface)obj);
  }

}
