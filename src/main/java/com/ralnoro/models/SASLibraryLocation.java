package com.ralnoro.models;

import com.ralnoro.util.Strings;

import java.io.Serializable;

/**
 * A Bean with properties SASLibraryLocation and Libref.
 * This class is serializable, and contains String values for the libref
 * and SASLibraryLocation properties.
 * equals does a <i>case insensitive</i>
 * comparison of the two objects.
 */
public class SASLibraryLocation implements SASLibraryLocationInterface, Serializable {
   private String location;
   private String libref;

/**
 * Default constructor.
 */
public SASLibraryLocation() {
}

/**
 * Constructor that allows the location and libref to be set.
 *
 * @param location the location value for this object
 * @param libref the libref value for this object
 */
public SASLibraryLocation(String location, String libref) {
   super();
   this.location = location;
   this.libref = libref;
}

/**
 * @return the string value of the SASLibraryLocation property
 */
public String getSASLibraryLocation() {
   return this.location;
}

/**
 * Sets the string value of the SASLibraryLocation property.
 * @param location the new string value of the SASLibraryLocation property
 */
public void setSASLibraryLocation(String location) {
   this.location = location;
}

/**
 * @return the string value of the Libref property
 */
public String getLibref() {
   return this.libref;
}

/**
 * Sets the string value of the Libref property.
 * @param libref the new string value of the Libref property
 */
public void setLibref(String libref) {
   this.libref = libref;
}

/**
 * @return the string value of this object
 */
public String toString() {
   // A null property prints as "null", for example "null : /data".
   return getLibref() + " : " + getSASLibraryLocation();
}


/**
 * Compares two objects and returns whether their SASLibraryLocation and Libref properties match.
 * This comparison is case insensitive.
 * @param otherItem the object to compare this object to
 * @return true if this object has the same libref and SASLibraryLocation properties as the
 * specified object; false otherwise
 */
public boolean equals(Object otherItem) {
   boolean thisEqualsThat = false;
   // Any SASLibraryLocationInterface implementation can compare equal, not just this class.
   if (otherItem instanceof SASLibraryLocationInterface) {
      SASLibraryLocationInterface that = (SASLibraryLocationInterface) otherItem;
      // The libref is compared first and the location is compared only when the librefs match.
      // Both comparisons ignore case.
      thisEqualsThat = (Strings.equal(this.getLibref(), that.getLibref(), true, false));
      if (thisEqualsThat)  // optimize, don't go further unless necessary.
         thisEqualsThat =  (Strings.equal(this.getSASLibraryLocation(), that.getSASLibraryLocation(), true, false));
   }
   return thisEqualsThat;
}

/**
 * @return a hash code that agrees with equals, which ignores case
 */
public int hashCode() {
   return 31 * Strings.hashCodeIgnoreCase(getLibref()) + Strings.hashCodeIgnoreCase(getSASLibraryLocation());
}

} // end of class
