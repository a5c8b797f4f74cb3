/*
 * Declares level checks for debug, info, warn and error, and logging calls for those levels plus
 * fatal, each taking a who string with an optional message or throwable.
 */
package com.ralnoro.util.log;

/**
 * The simple Logger interface into a logging system.
 * 
 */
public  interface CommonLoggerInterface
{
  public boolean isDebugEnabled();

  public boolean isInfoEnabled();

  public boolean isWarnEnabled();

  public boolean isErrorEnabled();

  public void debug(String who,String what);

  public void debug(String who);

  public void debug(String who,Throwable t);

  public void info(String who,String what);

  public void info(String who);

  public void info(String who,Throwable t);

  public void warn(String who,String what);

  public void warn(String who);

  public void warn(String who,Throwable t);

  /**
   * Only warn and error offer a form taking both a message and a throwable.
   */
  public void warn(String who,String what,Throwable t);

  public void error(String who,String what);

  public void error(String who);

  public void error(String who,Throwable t);

  public void error(String who,String what,Throwable t);

  /**
   * Fatal has no matching level check and no form with a separate message.
   */
  public void fatal(String who);

  public void fatal(String who,Throwable t);
}
