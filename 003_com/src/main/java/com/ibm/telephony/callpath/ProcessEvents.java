package com.ibm.telephony.callpath;

/**
 *	Base class for all the Process<EventName> coming from the protocol layer.
 */
abstract class ProcessEvents {
  public static final String copyright = "(c) Copyright IBM Corporation 1998.";
  /**
   * Stays null unless a subclass creates it when tracing is on.
   */
  public TraceRoutines _trace = null;
  public TraceControl TrcCtl = null;
}
