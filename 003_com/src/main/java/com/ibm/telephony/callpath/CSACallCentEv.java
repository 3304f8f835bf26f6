package com.ibm.telephony.callpath;

import javax.telephony.callcenter.events.CallCentEv;

/** 
 * CSACallCentEv - A basic Call Center Event
 */
abstract class CSACallCentEv extends CSAEv implements CallCentEv
{
  static public final String copyright = "(c) Copyright IBM Corporation 1998.";

  //Fields
  int evCallCenterCause;

  /**
   * CSACallCentEv constructor
   */
  CSACallCentEv(int callCenterCause, int cause, Object meta)
  {
    super(callCenterCause, cause, meta);
    // map the event cause to a call center cause (100 normal, 101 unknown)
    switch (cause) {
      case 16 :	
        if (callCenterCause != 101)
          evCallCenterCause = 100;
        else
          evCallCenterCause = 101;
        break;
      // Cause 32 always becomes 100, whatever call-center cause was passed.
      case 32 :	
        evCallCenterCause = 100;
        break;
      case 48 :	
        evCallCenterCause = callCenterCause;
        break;
      // Any cause other than 16, 32 or 48 becomes 101.
      default :
        evCallCenterCause = 101;
    }
  }

  /**
   * gets the call center cause
   */
  public int getCallCenterCause()
  {
    return evCallCenterCause;
  }

  /**
   * gets the ID type of this event
   */
  public abstract int getID();

  /**
   * gets a String of this event
   */
  public String toString()
  {
    String buf;

    // Values other than 100, 101 and 302 print as "????".
    switch(getCallCenterCause()) {
      case 100 :
        buf = "CAUSE_NORMAL";
        break;
      case 101 :
        buf = "CAUSE_UNKNOWN";
        break;
      case 302 :
        buf = "CAUSE_NO_AVAILABLE_AGENTS";
        break;
      default :
        buf = "????";
    }
    
    buf = "\nCallCenterCause = " + buf;

    return buf;
  }
}
