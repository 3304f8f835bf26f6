package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.callcenter.events.CallCentCallInvalidEv;

/** 
 * CSACallCentCallInvalidEv - An invalid call was notified to the Call Ctr
 */
class CSACallCentCallInvalidEv extends CSACallCentCallEv implements CallCentCallInvalidEv
{

  /**
   * CSACallCentCallInvalidEv constructor
   */
  CSACallCentCallInvalidEv(Call call, int callCenterCause, int cause, Object meta)
  {
    super(call, callCenterCause, cause, meta);
  }

  /**
   * Gets the ID type of this event
   */
  public int getID()
  {
    return 323;
  }

  /**
   * Returns a string of this event
   */
  public String toString()
  {
    // Event 323 prints a fixed title with no hex ID. The inherited cause line and address fields
    // follow it.
    String buf = "\nCALLCENTERCALL INVALID EV " + super.toString();
    return buf;
  }
}
