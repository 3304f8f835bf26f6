package com.ibm.vxi.utils;

/**
 * Interface PRIORITY_* are single-bit flags which
 * can be set as a bitmask to enable/disable logging of different
 * priority levels via the <Code> Logger </Code> class.<p>
 *
 * Methods which do output to the log should check the bitmask
 * (use <Code>SystemLogger.isEnabled(int)</Code>) and only call the
 * <Code>log()</Code> methods at the appropriate times -
 * avoiding expensive string concats unless really necessary.
 */

public abstract interface LogConstants {

  /**
   * PRIORITY_* definition.
   */
  public static final int PRIORITY_FAILURE = 0x00000001;
  /**
   * Each flag is a single bit, except PRIORITY_TRACE below.
   */
  public static final int PRIORITY_WARNING = 0x00000002;
  public static final int PRIORITY_INFO = 0x00000004;
  public static final int PRIORITY_PERF = 0x00000008;
  public static final int PRIORITY_CONFIG = 0x00000010;
  public static final int PRIORITY_TRACEET = 0x00000020;
  public static final int PRIORITY_TRACEEX = 0x00000040;
  /**
   * 0x60 is TRACEET | TRACEEX, so a mask with either bit set enables TRACE messages.
   */
  public static final int PRIORITY_TRACE = 0x00000060;
  public static final int PRIORITY_CPUINT = 0x00000080;

  /**
   * Covers the low 16 bits. JSR47Logger sizes its level table from this value.
   */
  public static final int PRIORITY_ALL = 0xffff;
  public static final int PRIORITY_NONE = 0x0000;
  /**
   * 0x7, which is also the initial SystemLogger mask.
   */
  public static final int PRIORITY_PROD = PRIORITY_FAILURE | PRIORITY_WARNING | PRIORITY_INFO;

  /**
   * MSG_* definition.
   */
  public static final String MSG_PERF = "PERF:";
  /**
   * Long prefixes used by LogSupport. JSR47Logger uses its own four-letter tags.
   */
  public static final String MSG_WARNING = "WARNING:";
  public static final String MSG_FAILURE = "FAILURE:";
  public static final String MSG_TRACE = "TRACE:";
  public static final String MSG_INFO = "INFO:";
  public static final String MSG_CONFIG = "CONFIG:";
  public static final String MSG_TRACEET = "TRACE:ENTRY:";
  public static final String MSG_TRACEEX = "TRACE:EXIT:";
  public static final String MSG_CPUINT = "CPUINT:";
}

/*
 * end LogConstants class
 */
