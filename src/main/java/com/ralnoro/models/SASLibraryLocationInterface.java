package com.ralnoro.models;

/**
 * This is a common interface for classes that implement the
 * SASLibraryLocation and Libref properties.
 */
public interface SASLibraryLocationInterface {

	/**
	 * Gets the value of the SAS Libref property.
	 * @return the Libref property
	 */
	public String getLibref();
	
	/**
	 * Gets the location of the SAS Library referenced by this object. The
	 * location may be a physical path on the file system which contains a SAS
	 * library, or a logical name such as a pathname in a platform-neutral
	 * format. Exactly what this property represents is determined by the
	 * implementor of this interface.
	 * 
	 * @return the SAS Library location
	 */
	public String getSASLibraryLocation();
	
}
