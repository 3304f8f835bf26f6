package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.callcenter.events.CallCentCallIdleEv;

/** 
 * CSACallCentCallIdleEv - An call entered the Idle state
 */
class CSACallCentCallIdleEv extends CSACallCentCallEv implements CallCentCallIdleEv
{

  /**
   * CSACallCentCallIdleEv constructor
   */
  CSACallCentCallIdleEv(Call call, int callCenterCause, int cause, Object meta)
  {
    super(call, callCenterCause, cause, meta); 
  }

  /**
   * Gets the ID type of this event
   */
  public int getID()
  {
    return 320;
  }

  /**
   * Returns a string of this event
   */
  public String toString()
  {
    // Prints a title line rather than the hex ID used by other call-center events. The call-center
    // cause and call fields follow.
    String buf = "\nCALLCENTERCALL IDLE EV "+ super.toString();
    return buf;
  }
}
