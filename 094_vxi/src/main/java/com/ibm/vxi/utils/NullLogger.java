package com.ibm.vxi.utils;

import java.io.PrintWriter;
import java.util.Locale;

/**
 * Logger that discards all messages: output goes to a
 * PrintWriter over a writer that ignores everything written to it.
 */

public class NullLogger extends LogSupport implements Logger {
  /**
   * Created once; getLogWriter hands out this same writer.
   */
  private PrintWriter logWriter;

  public NullLogger () {
    logWriter = new PrintWriter(new NullWriter(this));
  }

  /**
   * Writes message with id to the log.
   *
   * @param loglevel log level
   * @param msgno msg no
   * @param msg default message
   */
  public void log (int loglevel,int msgno,String msg) {
    // The concatenation still runs even though NullWriter drops the result.
    logWriter.println(PRIORITY_MSG(loglevel) + msgno + ":" + msg);
  }

  /**
   * Writes default message to the log.
   *
   * @param msg default message
   */
  public void log (String msg) {
    logWriter.println(msg);
  }
    
  public void log(int loglevel,String msg) {
    logWriter.println(PRIORITY_MSG(loglevel) + msg);
  }

  public void log (int loglevel,int msgno) {
    logWriter.println(PRIORITY_MSG(loglevel) + msgno);
  }

  /**
   * Writes exception to the log.
   */
  public void log(int loglevel,String msg,Throwable loge) {
    logWriter.print(PRIORITY_MSG(loglevel) + msg);
    // loge must not be null. The stack trace is fully formatted and then discarded.
    loge.printStackTrace(logWriter);
    logWriter.println();
  }

  /**
   * Writes exception to the log.
   */
  public void log(int loglevel,int msgno,Throwable loge) {
    logWriter.print(PRIORITY_MSG(loglevel) + msgno);
    loge.printStackTrace(logWriter);
    logWriter.println();
  }

  /**
   * Returns the writer used for output.
   */

  public PrintWriter getLogWriter() { return logWriter; }

  /**
   * Does nothing
   */

  public void setLocale(Locale l) {}
}

/*
 * end NullLogger class
 */
