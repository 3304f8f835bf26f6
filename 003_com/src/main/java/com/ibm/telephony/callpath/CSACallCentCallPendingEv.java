package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.callcenter.events.CallCentCallPendingEv;

/** 
 * CSACallCentCallPendingEv - A Call was notified to the Call Ctr
 */
class CSACallCentCallPendingEv extends CSACallCentCallEv implements CallCentCallPendingEv
{

  /**
   * CSACallCentCallPendingEv constructor
   */
  CSACallCentCallPendingEv(Call call, int callCenterCause, int cause, Object meta)
  {
    super(call, callCenterCause, cause, meta);
  }

  /**
   * Gets the ID type of this event
   */
  public int getID()
  {
    return 321;
  }

  /**
   * Returns a string of this event
   */
  public String toString()
  {
    // Title then call fields, with no hex ID. This matches the idle and invalid call events,
    // unlike the app data event.
    String buf = "\nCALLCENTERCALL PENDING EV " + super.toString();
    return buf;
  }
}
