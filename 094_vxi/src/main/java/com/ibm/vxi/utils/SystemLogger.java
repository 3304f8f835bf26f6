package com.ibm.vxi.utils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Classes shipped with VXI use the SystemLogger class for
 * output to the associated log. Each SystemLogger wraps a proxied
 * Logger, filters messages by the global priority mask, prefixes the
 * per-thread session name and optionally translates message ids
 * through a resource bundle.
 * <p>
 * System property <code>com.ibm.vxi.logoverride</code>:
 * <ul>
 * <li><code>jsr47[;mode;dir;batch-size]</code> - log via java.util.logging
 *     to dir/vxipriv.%u.%g.log; mode "mem" buffers batch-size entries in memory.</li>
 * <li><code>off</code> - no message translation, mask FAILURE | WARNING | INFO.</li>
 * <li><code>class:name</code> - use the named logger class as default logger,
 *     mask FAILURE | WARNING | INFO.</li>
 * <li><code>default</code> - keep the default logger.</li>
 * <li>any other value - a FileLogger is created with that value.</li>
 * </ul>
 * System property <code>com.ibm.vxi.logoverride.level</code> sets the
 * priority mask. If an override is given without a level, all priorities
 * are enabled (except for the off and class: values).
 */

public final class SystemLogger implements Logger
{
  /**
   * Reassigned by the override setup. getLogger() looks up whatever class name it holds at call
   * time.
   */
  public static String DEFAULT_LOGGER = "com.ibm.vxi.utils.ConsoleLogger";

  private           Logger proxied;
  private static String baseName;
  private static ResourceBundle msgs = null;
  private static Locale locale;
  /**
   * 7 is PRIORITY_PROD (FAILURE | WARNING | INFO).
   */
  private static int priorityMask = 7;
  private static Hashtable loggers = null;

  /**
   * Per-thread session prefix, created after the override setup in the static block.
   */
  private static ThreadLocal sessionName = null;
    
  /**
   * Interned so that get() can recognise the default value by reference.
   */
  private static final String EMPTY_STRING = "".intern();
  private static final String SEPARATOR = ":".intern();
  private static final String OVERRIDE = "com.ibm.vxi.logoverride".intern();
  private static final String OVERRIDELEVEL = "com.ibm.vxi.logoverride.level".intern();

  public static boolean overriden = false;
  /**
   * Once true, setPriorityMask is ignored for the rest of the run.
   */
  private static boolean levelOverriden = false;

  static Class systemLoggerClass;
  static Class jsr47LoggerClass;

  static {
    String logoverride = System.getProperty(OVERRIDE,null);
    String loglevel = System.getProperty(OVERRIDELEVEL,null);
    // With neither property set, only PROD messages pass and translation is off. The bundle name
    // is still recorded for a later setXlateEnabled(true).
    if (logoverride == null && loglevel == null) {
      setPriorityMask(Logger.PRIORITY_PROD);
      setXlateLocale(Locale.getDefault(),"com.ibm.vxi.intp.vximsgs");
      setXlateEnabled(false);
    }
    else {
      try {
        // A failure is printed and leaves the mask at 7 with translation off.
        logOverride(logoverride,loglevel);
      }
      catch (Exception e) {
        System.err.println("Error using " + OVERRIDE + "internal property:");
        e.printStackTrace(System.err);
      }
    }

    // Each get on a thread with a session name builds a new string, e.g. session "s12" yields
    // "s12:". A thread with no name set gets the default unchanged.
    sessionName = new ThreadLocal() {
        protected Object initialValue() { return SystemLogger.EMPTY_STRING; }

        public final Object get() {
          Object r = super.get();
          // Identity test against the interned default, not equals.
          if (r == SystemLogger.EMPTY_STRING)
            return r;
          return new StringBuffer().append(r).append(SystemLogger.SEPARATOR).toString();
        }
      };
  }

  private SystemLogger(String logname) throws Exception {
    // The proxy class needs an accessible no-argument constructor. Reflective exceptions propagate
    // to getLogger(String).
    proxied = (Logger) Class.forName(logname).newInstance();
    // Passes the static translation locale, so setXlateLocale must run before any SystemLogger is
    // built.
    setLocale(locale);
  }

  private SystemLogger(Logger l) {
    proxied = l;
    setLocale(locale);
  }

  /**
   * Returns <Code>SystemLogger</Code> instance attached to configured proxy logger.
   * Uses <code>SystemLogger.DEFAULT_LOGGER</code>
   *
   * Ignores checked exceptions (prints stack trace) and returns null if key dependency
   * method (proxy) not found.
   *
   * @return instance of logger
   */
    
  public static Logger getLogger() {
    // Returns null if creating the default logger fails; the exception is printed to System.err.
    Logger log = null;
    try {
      log = getLogger(SystemLogger.DEFAULT_LOGGER);
    }
    catch (Exception e) {
      System.err.println("SystemLogger::getLogger: exception caught");
      e.printStackTrace(System.err);
    }
    return log;
  }

  /**
   * Returns instance of <Code>SystemLogger</Code> logger attached to
   * specified proxy logger.
   *
   * NOTE: the logger class name string is cached as index value to
   * the common instances (each additional proxy instance is being
   * created via reflection).
   * NOTE: exceptions thrown reflectively are passed back to client.
   *
   * @return SystemLogger instance
   *
   * @throws ClassNotFoundException class not found exception
   * @throws InstantiationException cannot instantiate proxy exception
   * @throws IllegalAccessException cannot access proxy
   */

  public static Logger getLogger(String logclass) throws Exception {
    Logger log;
    Class lock;
    // The lock is the SystemLogger class object. The second check under it ensures only one map is
    // created.
    if (SystemLogger.loggers == null) {
      if (systemLoggerClass == null)
        lock = systemLoggerClass = classForName("com.ibm.vxi.utils.SystemLogger");
      else
        lock = systemLoggerClass;
      synchronized (lock) {
        if (SystemLogger.loggers == null)
          SystemLogger.loggers = new Hashtable();
      }
    }
    // The check is repeated under the lock so two threads cannot build two SystemLoggers for one
    // class name.
    if ((log = (Logger) SystemLogger.loggers.get(logclass)) == null) {
      if (systemLoggerClass == null)
        lock = systemLoggerClass = classForName("com.ibm.vxi.utils.SystemLogger");
      else
        lock = systemLoggerClass;
      synchronized (lock) {
        if ((log = (Logger) SystemLogger.loggers.get(logclass)) == null) {
          log = new SystemLogger(logclass);
          SystemLogger.loggers.put(logclass,log);
        }
      }
    }
    return log;
  }

  /**
   * Maps specified briding SystemLoggger to reference class name string.
   * Caches reference to created system logger. Ignored if the logging
   * was overridden by property.
   *
   * @param proxy proxy logger mapped in SystemLogger
   */

  public static void registerLogger(Logger proxy) {
    // Once a property override is active, the configured logger stays and other components cannot
    // replace it.
    if (overriden) {
      getLogger().log(Logger.PRIORITY_TRACE,
                      "SystemLogger::registerLogger:ignored:" + proxy.getClass().getName());
      return;
    }
    Class lock;
    if (SystemLogger.loggers == null) {
      if (systemLoggerClass == null)
        lock = systemLoggerClass = classForName("com.ibm.vxi.utils.SystemLogger");
      else
        lock = systemLoggerClass;
      synchronized (lock) {
        if (SystemLogger.loggers == null)
          SystemLogger.loggers = new Hashtable();
      }
    }
    // Keyed by class name, so this replaces any registered instance of the same class. getLogger
    // with that name then returns the wrapper of this instance.
    SystemLogger.loggers.put(proxy.getClass().getName(),new SystemLogger(proxy));
  }

  /**
   * Remove mapping between proxied logger and system logger.
   *
   * @param proxy proxy logger mapped in SystemLogger
   */

  public static void unregisterLogger(Logger proxy) {
    if (overriden) {
      getLogger().log(Logger.PRIORITY_TRACE,
                      "SystemLogger::unregisterLogger:ignored:" + proxy.getClass().getName());
      return;
    }
    Class lock;
    if (SystemLogger.loggers != null) {
      if (systemLoggerClass == null)
        lock = systemLoggerClass = classForName("com.ibm.vxi.utils.SystemLogger");
      else
        lock = systemLoggerClass;
      synchronized (lock) {
        // Removes by class name, whichever instance of that class was registered.
        if (SystemLogger.loggers != null)
          SystemLogger.loggers.remove(proxy.getClass().getName());
      }
    }
  }

  /**
   * Returns true if logger is currently registered,
   * otherwise false.
   *
   * @param proxy class name of proxy logger mapped in SystemLogger
   */

  public static boolean isRegistered(String proxy) {
    boolean b = false;
    Class lock;
    if (SystemLogger.loggers != null) {
      if (systemLoggerClass == null)
        lock = systemLoggerClass = classForName("com.ibm.vxi.utils.SystemLogger");
      else
        lock = systemLoggerClass;
      synchronized (lock) {
        if (SystemLogger.loggers != null)
          b = SystemLogger.loggers.containsKey(proxy);
      }
    }
    return b;
  }

  /**
   * Returns handle on proxied logger.
   *
   * @return Logger object
   */

  public Logger getProxy() { return proxied; }
    
  /**
   * Writes translated message to the log given id.<p>
   *
   * @param priority log level
   * @param msgno msgno to be translated
   * @param msg default message
   */

  public void log(int priority,int msgno,String msg) {
    // With a bundle, the translated text and msg are joined with no separator. Without one, the id
    // goes to the proxy, which formats it itself.
    if (isEnabled(priority)) {
      if (msgs != null)
        proxied.log(priority,new StringBuffer().append(sessionName.get()).append(xlate(msgno)).append(msg).toString());
      else
        proxied.log(priority,msgno,new StringBuffer().append(sessionName.get()).append(msg).toString());
    }
  }

  /**
   * Writes translated message to the log given id.<p>
   *
   * @param priority log level
   * @param msgno the msgno to translate
   */

  public void log(int priority,int msgno) {
    if (isEnabled(priority)) {
      // Without a bundle, the session prefix is the only text passed along with the id.
      if (msgs != null)
        proxied.log(priority,new StringBuffer().append(sessionName.get()).append(xlate(msgno)).toString());
      else
        proxied.log(priority,msgno,sessionName.get().toString());
    }
  }

  /**
   * Writes default message to the log.<p>
   *
   * @param priority log level
   * @param msg default message
   */

  public void log(int priority,String msg) {
    if (isEnabled(priority))
      proxied.log(priority,new StringBuffer().append(sessionName.get()).append(msg).toString());
  }

  /**
   * Writes default message to the log *unconditionally*.<p>
   *
   * @param msg default message
   */

  public void log(String msg) {
    // Bypasses the priority mask and adds no session prefix.
    proxied.log(msg);
  }

  /**
   * Writes default exception to the log given priority.<p>
   *
   * @param priority log level
   * @param msg default message
   * @param t thrown exception
   */

  public void log(int priority,String msg,Throwable t) {
    if (isEnabled(priority))
      proxied.log(priority,new StringBuffer().append(sessionName.get()).append(msg).toString(),t);
  }

  /**
   * Writes default exception to the log given msgno.<p>
   *
   * @param priority log level
   * @param msgno message id to be translated
   * @param t thrown exception
   */

  public void log(int priority,int msgno,Throwable t) {
    if (isEnabled(priority)) {
      // Without a bundle, the session prefix is dropped and only the id and exception reach the
      // proxy.
      if (msgs != null)
        proxied.log(priority,new StringBuffer().append(sessionName.get()).append(xlate(msgno)).toString(),t);
      else
        proxied.log(priority,msgno,t);
    }
  }

  /**
   * Returns stream to write to directly.
   */
  public PrintWriter getLogWriter() {
    return proxied.getLogWriter();
  }

  public void setLocale(Locale l) {
    // Changes only the proxy's locale; the bundle locale is set through setXlateLocale.
    proxied.setLocale(l);
  }

  /**
   * Resets specified base name and locale used to look up
   * message resources.<p>
   *
   * @param aLocale locale to be used.
   * @param aBaseName base name to be used.
   */
    
  public static void setXlateLocale(Locale aLocale,String aBaseName) {
    // Does not reload the bundle; call setXlateEnabled(true) afterwards to apply it.
    locale = aLocale;
    baseName = aBaseName;
  }

  /**
   * Turns message translation on or off.
   *
   * @param b if true enables xlate
   */

  public static void setXlateEnabled(boolean b) {
    if (b) {
      try {
        msgs = ResourceBundle.getBundle(baseName,locale);
      }
      catch (MissingResourceException mrej) {
        // On a missing bundle, msgs keeps its previous value.
        System.out.println("SystemLogger:setXlateEnabled:" + mrej.getMessage());
      }
    }
    else
      msgs = null;
  }

  /**
   * Sets the priority mask as defined in interface.
   * Ignored once the level was overridden by property.<p>
   *
   * @see LogConstants
   *
   * @param aMask priority mask to be set
   */
    
  public static void setPriorityMask(int aMask) {
    // Always ignored once either override property was seen, since logOverride sets
    // levelOverriden.
    if (!levelOverriden)
      priorityMask = aMask;
  }

  /**
   * Gets the priority mask.<p>
   *
   * @see LogConstants
   *
   * @return priority mask
   */
    
  public static int getPriorityMask() {
    return priorityMask;
  }

  /**
   * Use to set application-wide entry defining session.
   *
   * @param name session id
   */
    
  public static void setSessionName(String name) {
    sessionName.set(name);
  }

  /**
   * Provides translation of message id.<p>
   *
   * @param msgid message id (usually a number)
   */
    
  private String xlate(int msgid) {
    // Bundle keys are the decimal id, e.g. id 1234 looks up "1234".
    String msgno = Integer.toString(msgid).intern();
    if (msgs != null)
      try {
        msgno = msgs.getString(msgno);
      }
      catch (MissingResourceException mrej) {
        // Goes to the proxy directly, so this warning bypasses the mask. The id text is returned
        // instead.
        proxied.log(SystemLogger.PRIORITY_WARNING,"SystemLogger:xlate:" + mrej.getMessage());
      }
    return msgno;
  }

  /**
   * Returns true if priority set, i.e.:<p>
   *
   * <code>
   * if (SystemLogger.isEnabled(Logger.PRIORITY_TRACE)) { ... }
   * </code>
   *
   * @param priority priority to be checked
   */

  public static final boolean isEnabled(int priority) {
    // Example: mask 7 with TRACE 0x60 gives 0, disabled; with FAILURE 1 it gives 1, enabled.
    return ((priority & priorityMask) > 0);
  }

  /**
   * Initializes the system logging according to the logoverride
   * and logoverride level properties.<p>
   *
   * @param overrideValue logoverride string
   * @param levelValue logoverride level string
   */

  private static final void logOverride(String overrideValue,String levelValue) throws IOException
  {
    // Defaults when an override is given: translation on and every priority enabled.
    boolean xlate = true;
    int bmask = Logger.PRIORITY_ALL;

    setXlateLocale(Locale.getDefault(),"com.ibm.vxi.intp.vximsgs");
    if (overrideValue != null) {
      if (overrideValue.startsWith("jsr47")) {
        // HANDLER must be set before the JSR47Logger constructor runs, because the constructor
        // attaches it.
        JSR47Logger.HANDLER = JSR47Logger.jsr47init(overrideValue);
        // Pointing DEFAULT_LOGGER at the registered class name makes getLogger() return the
        // registered wrapper instead of building a new proxy.
        DEFAULT_LOGGER = (jsr47LoggerClass == null) ? (jsr47LoggerClass = classForName("com.ibm.vxi.utils.JSR47Logger")).getName() :
          jsr47LoggerClass.getName();
        // overriden is still false here; once it is set below, registerLogger would ignore this
        // call.
        registerLogger(new JSR47Logger());
        xlate = false;
      }
      else if (overrideValue.equalsIgnoreCase("off")) {
        xlate = false;
        bmask = PRIORITY_PROD;
      }
      else if (overrideValue.startsWith("class:")) {
        bmask = PRIORITY_PROD;
        // Requires at least two characters after "class:"; shorter values keep the default logger.
        if (overrideValue.length() > 7)
          DEFAULT_LOGGER = overrideValue.substring(6);
      }
      else if (!overrideValue.equals("default")) {
        FileLogger logger = new FileLogger(overrideValue);
        logger.setLocale(Locale.getDefault());
        DEFAULT_LOGGER = logger.getClass().getName();
        registerLogger(logger);
      }
      // Set for every non-null value, including "default".
      overriden = true;
    }
    if (levelValue != null) {
      try {
        // Decimal only, e.g. "255" (0xff) enables all defined flags. Unparsable text keeps bmask.
        bmask = Integer.valueOf(levelValue).intValue();
      }
      catch (Exception e) {
      }
    }
    setXlateEnabled(xlate);
    setPriorityMask(bmask);
    // Set after the mask is applied, since setPriorityMask ignores calls once this is true.
    levelOverriden = true;
  }

  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) {
      // Unchecked, so callers need no catch; a missing class surfaces as an Error.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

/*
 * end SystemLogger class
 */
