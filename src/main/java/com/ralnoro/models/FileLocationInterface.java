package com.ralnoro.models;

/**
 * <code>FileLocationInterface</code> is implemented by a class that describes a file
 * or directory location on a server.
 *
 */
public interface FileLocationInterface
{
  /**
   * Retrieve the file location.
   *
   * @return The location of the file or directory.
   *
   * @see #getServerName()
   * @see #isFile()
   * @see #isDirectory()
   * @see #parseString(String)
   */
  public String getFileLocation();

  /**
   * Whether this location is a file.
   *
   * @return <code>true</code> if this location is a file; <code>false</code> otherwise.
   *
   * @see #getFileLocation()
   * @see #getServerName()
   * @see #isDirectory()
   */
  public boolean isFile();

  /**
   * Whether this location is a directory.
   *
   * @return <code>true</code> if this location is a directory; <code>false</code> otherwise.
   *
   * @see #getFileLocation()
   * @see #getServerName()
   * @see #isFile()
   */
  public boolean isDirectory();

  /**
   * Retrieve which server this location is on.
   *
   * @return The serverName; this may be null.
   *
   * @see #getFileLocation()
   */
  public String getServerName();

  /**
   * Parse the file location.
   *
   * @param fileLocation The location, in a <code>FileLocationInterface</code> format.
   *
   * @see #getFileLocation()
   */
  public void parseString(String fileLocation);
}
