package com.ralnoro.util.log;

/**
 * 
 * Interface for components that hold a local logger factory, accessed through
 * setLoggerFactory and getLoggerFactory.
 * 
 */
public interface ComponentLogFactoryInterface
{


  /**
   * Set the logger factory to be used to create a logger instance for
   * the component.
   * 
   * @param factory The new factory to use.
   */
  public void setLoggerFactory(LoggerFactoryInterface factory);
  
  /**
   * Returns the factory set by setLoggerFactory.
   */
  public LoggerFactoryInterface getLoggerFactory();
}
