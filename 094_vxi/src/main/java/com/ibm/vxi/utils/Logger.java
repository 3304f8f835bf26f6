package com.ibm.vxi.utils;

import java.io.PrintWriter;
import java.util.Locale;

/**
 * Interface implemented by all loggers.
 */

public abstract interface Logger extends LogConstants {

  /**
   * Writes default message to the log.
   *
   * @param msg default message
   */
  public void log (String msg);

  /**
   * Writes translated message to the log if ResourceBundle
   * specified and log flag set.
   *
   * @param loglevel log level
   * @param msgno message no
   * @param msg default message
   */
  public void log (int loglevel,int msgno,String msg);

  /**
   * Logs only the message id, with no default text.
   */
  public void log (int loglevel,int msgno);

  /**
   * Logs text at the given priority, without an id.
   */
  public void log(int loglevel,String msg);

  /**
   * Writes exception to the log if exceptions enabled.
   *
   * @param loglevel log level
   * @param msg user supplied message
   * @param loge thrown exception
   */
  public void log(int loglevel,String msg,Throwable loge);

  /**
   * Logs an id and an exception. The loggers here print or translate the id in place of a message.
   */
  public void log(int loglevel,int msgno,Throwable loge);

  /**
   * Returns stream to write to directly.
   */
  public PrintWriter getLogWriter();

  /**
   * Allows the locale to be changed while an application is running,
   * This feature may not be supported by all loggers.  The loggers
   * initial locale is the default locale.
   *
   * @param locale
   */
  public void setLocale(Locale locale);

}

/*
 * end Logger class
 */
