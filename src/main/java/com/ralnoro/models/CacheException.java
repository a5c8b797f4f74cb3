package com.ralnoro.models;

/**
 * A value cannot be read from or stored in a cache.
 */
public class CacheException extends Exception
{
  /**
   * @param message The detail message.
   */
  public CacheException(String message)
  {
    // Only a message is kept; there is no constructor taking a cause.
    super(message);
  }
}
