/*
 * Turns a locale and a date pattern into one cached timestamp formatter for logger subclasses, and
 * maps single priority flags to the text prefixes in LogConstants. Changing the locale or pattern
 * rebuilds the formatter, so later stamp calls use the new settings.
 */
package com.ibm.vxi.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Gives common translation/control for implementation Logger classes.
 */

public abstract class LogSupport {
  protected Locale locale;

  /**
   * One Date is reused by stamp, which resets its time on each call instead of allocating.
   */
  private Date date = new Date();
  private String format = "MMM d HH:mm:ss.SSS ";
  private SimpleDateFormat tformatter;
    
  /**
   * default constructor - locale set to default
   */

  public LogSupport() {
    // Field initializers have already set format, so _reset can build the formatter here.
    locale = Locale.getDefault();
    _reset();
  }

  /**
   * Change target locale.
   */

  public void setLocale(Locale l) {
    locale = l;
    _reset();
  }

  /**
   * Change output date timestamp.
   */

  public void setFormat(String f) {
    format = f;
    _reset();
  }

  /**
   * Returns timestampe string
   */

  protected String stamp() {
    date.setTime(System.currentTimeMillis());
    return tformatter.format(date);
  }

  /**
   * (On trace - should be finer-grained ?)
   */

  protected String PRIORITY_MSG(int level) {
    String msg = null;
    // Only exact single-flag values match; PRIORITY_TRACE is 0x60, both entry and exit bits.
    // Combined masks such as 0x3, or PRIORITY_ALL, fall through and return null.
    switch (level) {
      case LogConstants.PRIORITY_FAILURE: msg = LogConstants.MSG_FAILURE; break;
      case LogConstants.PRIORITY_WARNING: msg = LogConstants.MSG_WARNING; break;
      case LogConstants.PRIORITY_INFO: msg = LogConstants.MSG_INFO; break;
      case LogConstants.PRIORITY_CONFIG: msg = LogConstants.MSG_CONFIG; break;
      case LogConstants.PRIORITY_PERF: msg = LogConstants.MSG_PERF; break;
      case LogConstants.PRIORITY_TRACEET: msg = LogConstants.MSG_TRACEET; break;
      case LogConstants.PRIORITY_TRACEEX: msg = LogConstants.MSG_TRACEEX; break;
      case LogConstants.PRIORITY_TRACE: msg = LogConstants.MSG_TRACE; break;
      case LogConstants.PRIORITY_CPUINT: msg = LogConstants.MSG_CPUINT; break;
    }
    return msg;
  }

  /**
   * Reinitialize the timestamp formatter.
   */
    
  private void _reset() {
    tformatter = new SimpleDateFormat(format,locale);
  }
}

/*
 * end LogSupport class
 */
