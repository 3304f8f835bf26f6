/*
 * Supplies the logger's row for the monitor page. The constructor fills the override column once
 * from two system properties. Each getData call refreshes the implementation and mask columns in
 * the shared DAT array and returns that same array. execute("testLogging") logs test messages at
 * each priority SystemLogger reports enabled, and prints a console line for each disabled one.
 */
package com.ibm.vxi.monitor;

import com.ibm.vxi.utils.LogConstants;
import com.ibm.vxi.utils.Logger;
import com.ibm.vxi.utils.SystemLogger;

/**
 * This is a the monitored implementation for the SystemLogger.
 *
 */

public class LogMonitor extends MonitoredImpl implements LogConstants
{

  LogMonitor()
  {
    // mask overrides
    String lov = null;
    // An unset property gives "n/a", and the appended space separates it from the level, so "n/a
    // [n/a]" results when neither property is set.
    lov = System.getProperty("com.ibm.vxi.logoverride","n/a");
    lov += " ";
    String levelOverride = System.getProperty("com.ibm.vxi.logoverride.level",
                                               "[n/a]");
    DAT[MASK_OVERRIDE] = lov;
    DAT[MASK_OVERRIDE] = DAT[MASK_OVERRIDE]+levelOverride;
    
  }
  
  public final String[] getHeader()
  {
    return HDR;
  }
  public final String[] getData()
  {
    // The text is the numeric mask, a colon, then tag names; a mask of 65535 yields "65535:ALL".
    int mask = SystemLogger.getPriorityMask();
    StringBuffer b = new StringBuffer();
    b.append(mask);
    b.append(":"); // separate numeric portion from logging level enabled
    
    if(mask == 65535)
    {
      b.append("ALL");
    }
    else
    {
      if(SystemLogger.isEnabled(1))
      {
        b.append("FAI ");
      }
      if(SystemLogger.isEnabled(2))
      {
        b.append("WRN ");
      }
      if(SystemLogger.isEnabled(4))
      {
        b.append("INF ");
      }
      if(SystemLogger.isEnabled(16))
      {
        b.append("CFG ");
      }
      if(SystemLogger.isEnabled(8))
      {
        b.append("PER ");
      }
      // 96 is 32 plus 64, the two trace priorities that testLogging also checks one at a time.
      if(SystemLogger.isEnabled(96))
      {
        b.append("TRC ");
      }
      if(SystemLogger.isEnabled(128))
      {
        b.append("CPU ");
      }
    }

    // Keep implementation information separate
    DAT[IMPLEMENTATION] = SystemLogger.DEFAULT_LOGGER;
    DAT[MASK_USED] = b.toString();
    // The same array instance is returned on every call, so a caller holding it sees later
    // refreshes.
    return DAT;
  }
  
  static final String[] HDR = {
    "Logger Implementation",
    "Masks Used",
    "Override [level]"
  };

  static final int IMPLEMENTATION = 0;
  static final int MASK_USED = 1;
  static final int MASK_OVERRIDE = 2; 
  
  /**
   * Indexed by IMPLEMENTATION, MASK_USED and MASK_OVERRIDE, in the same order as the HDR columns.
   */
  final String[] DAT = new String[3];

  
  /**
   * Prints a message for each enabled logging mask.
   */
  void testLogging()
  {
    Logger logger = SystemLogger.getLogger();
    testPriority(logger, 1,   "FAILURE:");
    testPriority(logger, 2,   "WARNING:");
    testPriority(logger, 4,   "INFO:");
    testPriority(logger, 16,  "CONFIG:");
    testPriority(logger, 8,   "PERF:");
    testPriority(logger, 96,  "TRACE:");
    testPriority(logger, 32,  "TRACE:ENTRY:");
    testPriority(logger, 64,  "TRACE:EXIT:");
    testPriority(logger, 128, "CPUINT:");
  }
  
  /**
   * Logs a test message at the given priority, or reports on the
   * console that the priority is disabled.
   * @param logger
   * @param priority
   * @param priorityName
   */
  private void testPriority(
    Logger logger,
    int priority,
    String priorityName)
  {
    if(SystemLogger.isEnabled(priority))
    {
      // Logs twice, once with message number 10001 and once with only the text.
      logger.log(
          priority,
          10001,
          priorityName);
      logger.log(
        priority,
        priorityName);
    }
    else
    {
      System.out.print("LogMonitor Test:priority disabled:");
      System.out.println(priorityName);
    }
  }
  
  public void execute(String cmd, Object[] params)
  {
    // Any other command is ignored.
    if(cmd.equals("testLogging"))
    {
      testLogging();
    }
  }
}
