package com.ralnoro.models;

import com.ralnoro.util.Strings;

import java.io.Serializable;

/**
 * A class that describes a file or directory location on a server.
 *
 * Call this as the base (primary) and it can include its own subpath, or the caller can add subpath information with each call.
 *
 */
public  class  FileLocation implements FileLocationInterface, Serializable
{
  /**
   * Separator to indicate serverName and location information.
   */
  private final static String SEPARATOR = " @@ ";

  /**
   * The serverName;  this is the external name of the server.
   */
  private String serverName;

  /**
   * The actual location information.
   */
  private String fileLocation;

  /**
   * Whether this is a directory or not.
   */
  private boolean isDirectory;


  /**
   * Constructor; use this constructor to specify a file location.
   *
   * @param serverName A serverName name.
   * @param fileLocation The location.
   */
  public FileLocation(String serverName, String fileLocation)
  {
    this(serverName, fileLocation, false);
  }

  /**
   * Constructor; use this constructor to specify a file or directory location.
   *
   * @param serverName A serverName name.
   * @param fileLocation The location.
   * @param isDirectory <code>true</code> if this is a directory; <code>false</code> otherwise.
   */
  public FileLocation(String serverName, String fileLocation, boolean isDirectory)
  {
    init(serverName, fileLocation, isDirectory);
  }

  /**
   * Constructor that performs initialization.
   *
   * @param text A text representation of the serverName, separator, file location,
   * separator and directory flag, as returned by {@link #toString()}; or only a file location.
   */
  public FileLocation(String text)
  {
    parseString(text);
  }

  private void init (String serverName, String fileLocation, boolean isDirectory)
  {
    this.serverName = serverName;
    this.fileLocation = fileLocation;
    this.isDirectory = isDirectory;
  }

  /**
   * Retrieve the serverName alias.
   *
   * @see #getFileLocation()
   */
  public String getServerName()
  {
    return serverName;
  }


  /**
   * {@inheritDoc}
   *
   * @see #getServerName()
   */
  public String getFileLocation()
  {
    return fileLocation;
  }

  /**
   * {@inheritDoc}
   *
   * @see #getServerName()
   * @see #isDirectory()
   */
  public boolean isFile()
  {
    return !this.isDirectory;
  }

  /**
   * {@inheritDoc}
   *
   * @see #getServerName()
   * @see #isFile()
   */
  public boolean isDirectory()
  {
    return isDirectory;
  }

  /**
   * Retrieve a text representation of the instance, in a format similar to: <code>serverName</code> {@link #SEPARATOR}
   * <code>fileLocation</code> {@link #SEPARATOR} <code>isDirectory</code>.
   *
   * @return A text representation of the instance.
   *
   * @see #parseString(String)
   */
  public String toString()
  {
    // For example, server "srv", location "/tmp" and a file give "srv @@ /tmp @@ false". A null
    // server name is written as "", which parseString reads back as null.
    StringBuffer text = new StringBuffer();

    text.append(getServerName() == null ? "" : getServerName());
    text.append(SEPARATOR);
    text.append(getFileLocation());
    text.append(SEPARATOR);
    text.append(isDirectory());

    return text.toString();
  }

  /**
   * Initialize an instance with a text representation of the instance.
   *
   * @param text The text representation of the instance.
   *
   * @see #toString()
   */
  public void parseString(String text)
  {
    // split takes a regular expression and drops trailing empty strings. Three parts give server,
    // location and flag. A single part is taken as a location with no server.
    String[] parts = text.split(SEPARATOR);
    // Boolean.valueOf is true only for "true" in any letter case, so any other flag text means a
    // file.
    if (parts.length == 3)
       init(parts[0].length() == 0 ? null : parts[0], parts[1], Boolean.valueOf(parts[2]));
    else if (parts.length == 1)
       init(null, parts[0], false);
    else
      throw new IllegalStateException("Invalid file location : " + text);
  }

  /**
    * Test for equality.
    *
    * @param otherItem An object value. Note that only a <code>FileLocationInterface</CODE>
    *   can be used for comparison.
    * @return <code>true</code> if the object is equal; <code>false</code> otherwise.
    */
   public boolean equals(Object otherItem)
   {
     if (otherItem instanceof FileLocationInterface)
     {
       FileLocationInterface other = (FileLocationInterface)otherItem;

       // All three fields must match: the directory flag, the location and the server name.
       if (isDirectory() != other.isDirectory())
         return false;
       if (!Strings.equal(getFileLocation(), other.getFileLocation(), true, false))
          return false;
       if (!Strings.equal(getServerName(), other.getServerName(), true, false))
          return false;

       return true;
     }
     else
       return false;
   }

   /**
    * Returns a hash code that agrees with equals, which ignores case.
    *
    * @return the hash code of the location.
    */
   public int hashCode()
   {
     return Strings.hashCodeIgnoreCase(getFileLocation());
   }
}
