package com.ralnoro.util.log;

/**
 * The interface into a Logging system.  (Implementations of logging systems should provide
 * a wrapper around the log system of choice.)
 * 
 */
public interface LoggerFactoryInterface
{
  /**
   * Create a separate Logger instance which belong to the specified logger name.
   * 
   * @param str The name of the logger to be created.
   * @return The new CommonLoggerInterface instance.
   */
  public com.ralnoro.util.log.CommonLoggerInterface makeNewLoggerInstance(String str);
}
