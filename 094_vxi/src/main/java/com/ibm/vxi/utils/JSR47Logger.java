package com.ibm.vxi.utils;

import java.io.PrintWriter;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.MemoryHandler;

/**
 * The JSR47Logger implements the client-visible
 * application Logger interface by delegating all logging methods
 * to the private JSR47 Logger implementation.
 *
 */

public final class JSR47Logger extends java.util.logging.Logger implements Logger {
  /**
   * Set by SystemLogger from jsr47init before the first JSR47Logger is built. While it is null,
   * new instances get no handler.
   */
  static Handler HANDLER;
  /**
   * Indexed directly by flag value, so the table has 0x10000 slots. Only the flags set below,
   * PRIORITY_NONE (0) and PRIORITY_ALL hold a Level.
   */
  static Level[] levels = new Level[PRIORITY_ALL+1];

  static {
    levels[PRIORITY_FAILURE] = Level.SEVERE;
    levels[PRIORITY_WARNING] = Level.WARNING;
    levels[PRIORITY_INFO] = Level.INFO;
    levels[PRIORITY_CONFIG] = Level.CONFIG;

    // Several flags share one JUL level: PERF and TRACE both map to FINE, and entry and exit both
    // map to FINER.
    levels[PRIORITY_PERF] = Level.FINE;
    levels[PRIORITY_TRACE] = Level.FINE;

    levels[PRIORITY_TRACEET] = Level.FINER;
    levels[PRIORITY_TRACEEX] = Level.FINER;

    levels[PRIORITY_CPUINT] = Level.FINEST;

    levels[PRIORITY_NONE] = Level.OFF;
    levels[PRIORITY_ALL] = Level.ALL;
  }

  /**
   * Constructor - set log level to ALL and add Handler if defined.
   *               Add this logger to LogManager for management.
   */

  public JSR47Logger() {
    // All instances share the name "com.ibm.vxi" and have no resource bundle.
    super("com.ibm.vxi",null);
    // Level ALL leaves filtering to the SystemLogger priority mask, not to JUL.
    setLevel(Level.ALL);
    if (HANDLER != null)
      super.addHandler(HANDLER);
    // LogManager keeps only the first logger registered under a name, so a later instance is not
    // added.
    LogManager.getLogManager().addLogger(this);
  }

  /**
   * Log with no specified priority level - uses INFO
   *
   * @param msg message to log
   */

  public void log(String msg) {
    super.log(Level.INFO,msg);
  }

  /**
   * Log using specified priority level.
   *
   * @param loglevel log level
   * @param msg message to log
   */

  public void log(int loglevel,String msg) {
    // Values above PRIORITY_ALL fall back to INFO. The text gets a four-letter tag in front, e.g.
    // "WARN:".
    super.log((loglevel > PRIORITY_ALL) ? Level.INFO : levels[loglevel],PRIORITY_MSG(loglevel) + msg);
  }

  /**
   * Log using specified priority level and message id.
   *
   * @param loglevel log level 
   * @param msgno msg id
   * @param msg message to log
   */

  public void log(int loglevel,int msgno,String msg) {
    // Produces e.g. "FAIL:42:text" for level FAILURE and id 42.
    super.log((loglevel > PRIORITY_ALL) ? Level.INFO : levels[loglevel],PRIORITY_MSG(loglevel) + msgno + ":" + msg);
  }

  public void log(int loglevel,int msgno) {
    super.log((loglevel > PRIORITY_ALL) ? Level.INFO : levels[loglevel],PRIORITY_MSG(loglevel) + String.valueOf(msgno));
  }
  
  /**
   * Log using specified priority level and exception.
   *
   * @param loglevel log level 
   * @param msg message to log
   * @param t to log
   */

  public void log(int loglevel,String msg,Throwable t) {
    super.log((loglevel > PRIORITY_ALL) ? Level.INFO : levels[loglevel],PRIORITY_MSG(loglevel) + msg,t);
  }

  public void log(int loglevel,int msgno,Throwable t) {
    super.log((loglevel > PRIORITY_ALL) ? Level.INFO : levels[loglevel],PRIORITY_MSG(loglevel) + String.valueOf(msgno),t);
  }

  public PrintWriter getLogWriter() { return null; }

  public void setLocale(Locale locale) {}

  /**
   * Provides default, english-only priority level.
   *
   * @param loglevel log level
   *
   * @return Priority level string.
   */
    
  protected final String PRIORITY_MSG(int loglevel) {
    String msg = null;
    switch (loglevel) {
      case PRIORITY_FAILURE:
        msg = "FAIL:";
        break;
      case PRIORITY_WARNING:
        msg = "WARN:";
        break;
      case PRIORITY_INFO:
        msg = "INFO:";
        break;
      case PRIORITY_CONFIG:
        msg = "CONF:";
        break;
      case PRIORITY_PERF:
        msg = "PERF:";
        break;
      case PRIORITY_TRACEET:
        msg = "ENTE:";
        break;
      case PRIORITY_TRACEEX:
        msg = "EXIT:";
        break;
      case PRIORITY_TRACE:
        msg = "TRAC:";
        break;
      case PRIORITY_CPUINT:
        msg = "CINT:";
        break;
    }
    return msg;
  }

  /**
   * Writes "millis [threadId] message", then the exception, each stack frame and every cause in
   * its chain.
   */
  static final class Formatter extends java.util.logging.Formatter {
    /**
     * The buffer is reused across records, which relies on the handler formatting one record at a
     * time.
     */
    StringBuffer buffer = new StringBuffer(1024);
    String header;

    Formatter(String override) {
      header = "LOGOVERRIDE=[" + override + "] VER=[private]\n";
    }

    /**
     * Written once at the start of each log file, recording the override string.
     */
    public final String getHead(Handler handler) {
      return header;
    }

    public final String format(LogRecord record) {
      buffer.setLength(0);
      buffer.append(record.getMillis()).append(" [");
      buffer.append(record.getThreadID()).append("] ");
      buffer.append(record.getMessage());
      Throwable t = record.getThrown();
      if (t != null) {
        buffer.append(":Exception=").append(t.toString());
        StackTraceElement[] ste;
        while (t != null) {
          ste = t.getStackTrace();
          for (int i = 0; i < ste.length; i++)
            buffer.append("\n\tat ").append(ste[i]);
          // Moves on to the cause, so the loop ends with the chain.
          if ((t = t.getCause()) != null) {
            buffer.append("\nCaused by: ");
            buffer.append(t.toString());
          }
        }
      }
      buffer.append("\n");
      return buffer.toString();
    }
  }

  // This method initializes and returns a java handler directly from
  // the com.ibm.vxi.logoverride property setting.
  //
  // Logging properties are a semi-colon seperated string:
  //
  //  'jsr47;mode;/path/dir;batch-size'
  //
  // mode "mem" wraps the file handler in a java.util.logging.MemoryHandler,
  // a ring-buffer of logged entries pushed to the file at Level.INFO;
  // any other mode logs straight to the file.
  // /path/dir is log directory
  // batch-size is batch memory-save size
  
  final static Handler jsr47init(String logoverride) {
    Handler jhandler = null;
    // A bare "jsr47" with no fields returns null, leaving the logger without a handler.
    if (logoverride.startsWith("jsr47") &&
        logoverride.length() > 5) {
      StringTokenizer toks;
      // Defaults for mode, directory and buffer size. Fields that are present overwrite them in
      // order.
      String[] props = { "file", ".", "500"};
      toks = new StringTokenizer(logoverride,";");
      // Skips the leading "jsr47" token.
      toks.nextToken();
      int ix = 0;
      try {
        while (toks.hasMoreTokens() && ix < props.length)
          props[ix++] = toks.nextToken();
        // Up to 10 files of 10 MB each; %u and %g are the FileHandler unique and generation
        // numbers. Existing files are overwritten, not appended to.
        jhandler = new FileHandler(props[1] + "/vxipriv.%u.%g.log",10*1024*1024,10,false);
        jhandler.setFormatter(new Formatter(logoverride));
        if (props[0].startsWith("mem"))
          jhandler = new MemoryHandler(jhandler,Integer.valueOf(props[2]).intValue(),Level.INFO);
        // Reset strips every handler from every logger, root included. It runs only after the new
        // handler exists, and the JSR47Logger is created afterwards, so that logger keeps its
        // handler.
        LogManager.getLogManager().reset();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    return jhandler;
  }

}

/*
 * end JSR47Logger class
 */
