package com.ibm.voicetools.editor.ccxml;

import java.util.StringTokenizer;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

/**
 * This logging class provides support for writing log time-stamped messages to the Eclipse Error
 * Log (.metadata/.log file in the workspace). Error messages, with or without Throwable
 * exceptions, are written to the log using the log() methods. The default log levels of OK, INFO,
 * WARNING, and ERROR follow Eclipse convention and correspond to
 * org.eclipse.core.runtime.IStatus.OK, INFO, WARNING, and ERROR respectively.
 * <p>
 * 
 * To log a message developers would, for example make calls such as:
 * 
 * <pre>
 * Logger.log(INFO, &quot;This is an informational message&quot;);
 * Logger.log(ERROR, &quot;This is an error message, with exception&quot;, exception);
 * Logger.logException(exception);
 * </pre>
 * 
 * Trace messages can be added to plug-in classes using <b>logger.trace() </b>methods. Tracing
 * requires runtime Eclipse tracing mode to be turned on. Similar to log(), trace() methods print
 * time-stamped messages but, in addition, a text phrase is used to facilitate filtering, enabling
 * or disabling tracing in the PDE plug-in options editor, and selecting or omitting certain trace
 * points based on the phrase. <b>logger.traceException() </b> methods can be used to supply a text
 * phrase that is printed with the stack dump.
 * 
 */
public class Logger {

  /**
   * Read once when the class loads. If getDefault() returns null at that point, the next line
   * throws and the Logger class fails to initialize, so it must not be used before the plug-in
   * instance exists.
   */
  private static Plugin fPlugin = CCXMLEditorPlugin.getDefault();
  private static final String fPluginId =
      fPlugin.getBundle().getSymbolicName();

  /**
   * Appended to the plug-in id to form the debug option key, e.g. id "a.b" gives
   * "a.b/debug/tracefilter".
   */
  private static final String TRACEFILTER_LOCATION =
      "/debug/tracefilter";

  public static final int OK = IStatus.OK;
  public static final int INFO = IStatus.INFO;
  public static final int WARNING = IStatus.WARNING;
  public static final int ERROR = IStatus.ERROR;

  /**
   * The offset of 200 keeps these levels apart from the IStatus values: OK_DEBUG is 200,
   * INFO_DEBUG 201, WARNING_DEBUG 202 and ERROR_DEBUG 204. _log writes them with the matching
   * IStatus severity, but only in debug mode.
   */
  public static final int OK_DEBUG = IStatus.OK + 200;
  public static final int INFO_DEBUG = IStatus.INFO + 200;
  public static final int WARNING_DEBUG = IStatus.WARNING + 200;
  public static final int ERROR_DEBUG = IStatus.ERROR + 200;

  /**
   * Non-DEBUG levels are always written. DEBUG levels are written only when isDebugging() is true.
   */
  protected static void _log(int level, String msg,
      Throwable exception) {
    // don't log debugging messages if user
    // isn't in debug mode
    if (!(level == OK_DEBUG || level == INFO_DEBUG
        || level == WARNING_DEBUG || level == ERROR_DEBUG)
        || isDebugging()) {

      // A level outside the eight constants matches no case, so it is logged with severity OK.
      int severity = IStatus.OK;
      switch (level) {
        case OK :
        case OK_DEBUG :severity = IStatus.OK;
        break;
        case INFO :
        case INFO_DEBUG :severity = IStatus.INFO;
        break;
        case WARNING :
        case WARNING_DEBUG :severity = IStatus.WARNING;
        break;
        case ERROR :
        case ERROR_DEBUG :severity = IStatus.ERROR;
        break;
      }

      // The severity is also used as the status code. A null message is replaced by the text
      // "null".
      Status status =
          new Status(severity, fPluginId, severity,
              (msg != null) ? msg : "null", exception);
      fPlugin.getLog().log(status);
    }
  }

  protected static void _trace(String phrase, String msg,
      Throwable exception) {
    // Trace entries are always written with OK severity, and only when the phrase passes
    // isTracing.
    if (isTracing(phrase)) {
      Status status =
          new Status(IStatus.OK, fPluginId, IStatus.OK,
              (msg != null) ? msg : "null", exception);
      fPlugin.getLog().log(status);
    }
  }

  /**
   * Determine if Eclipse is running in debugging mode (with -debug argument on command line or when
   * running from PDE)
   * 
   * @return boolean true means running in debug mode
   */
  public static boolean isDebugging() {
    return fPlugin.isDebugging();

  }

  /**
   * Determine if Eclipse is running in tracing mode and the phrase has been marked for tracing in
   * the Eclipse .options file. If not in debug mode, returns false; otherwise the trace filter
   * option of this plug-in is checked for the phrase
   * 
   * @param phrase
   *            the trace phrase to look for
   * @return boolean if tracing is on AND phrase marked for tracing
   */
  public static boolean isTracing(String phrase) {
    // Do Eclipse specific debug trace query
    if (isDebugging() == false)
      return false;

    // The option is a comma-separated list whose tokens are trimmed and matched case-sensitively.
    // For example, "a, b" matches "b" but not "B". phrase must not be null once a token is read.
    String tf =
        Platform.getDebugOption(fPluginId
            + TRACEFILTER_LOCATION);
    if (tf != null) {
      StringTokenizer st = new StringTokenizer(tf, ","); //$NON-NLS-1$
      while (st.hasMoreTokens()) {
        if (phrase.equals(st.nextToken().trim()))
          return true;
      }
      return false;
    }
    return false;
  }

  /**
   * Logs message with severity level OK, INFO, WARNING, & ERROR to Eclipse .metadata/.log file.
   * 
   * @param level
   *            the severity; one of <code>OK, INFO, WARNING, </code> <code>ERROR</code>
   * @param msg
   *            the message string
   */
  public static void log(int level, String msg) {
    _log(level, msg, null);
  }

  public static void log(int level, String msg,
      Throwable exception) {
    _log(level, msg, exception);
  }

  /**
   * Logs <code>ERROR</code> message
   * 
   * @param msg
   *            a message string describing the problem
   * @param exception
   *            the exception
   */
  public static void logException(String msg,
      Throwable exception) {
    _log(ERROR, msg, exception);
  }

  /**
   * Logs <code>ERROR </code> form of exception
   * 
   * @param e
   *            the exception to be logged
   */
  public static void logException(Throwable e) {
    // e must be non-null. A null getMessage() is logged as "null".
    _log(ERROR, e.getMessage(), e);
  }

  /**
   * Traces text with stack dump if not null
   * 
   * @param sId
   *            the trace phrase used to filter this trace entry
   * @param msg
   *            the message string
   * @param exception
   *            the exception, can be null
   */
  public static void traceException(String sId, String msg,
      Throwable exception) {
    _trace(sId, msg, exception);
  }

  /**
   * Traces exception
   * 
   * @param phrase
   *            the trace phrase used to filter this trace entry
   * @param exception
   *            the exception
   */
  public static void traceException(String phrase,
      Throwable exception) {
    // exception must be non-null, because its message is read before tracing is checked.
    _trace(phrase, exception.getMessage(), exception);
  }

  /**
   * Traces text
   * 
   * @param phrase
   *            the trace phrase used to filter this trace entry
   * @param msg
   *            the message string
   */
  public static void trace(String phrase, String msg) {
    _trace(phrase, msg, null);
  }

}
