package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.callcenter.CallCenterTrunk;
import javax.telephony.callcenter.events.CallCentTrunkEv;

/**
 * CSACallCentTrunkEv.java    A base class for all Call Center Trunk Ev
 */
abstract class CSACallCentTrunkEv extends CSACallCentCallEv implements CallCentTrunkEv
{
  static public final String copyright = "(c) Copyright IBM Corporation 1998.";

  // Fields
  CallCenterTrunk evTrunk;

  /**
   * CallCentTrunkEv constructor
   */
  CSACallCentTrunkEv(Call call, CallCenterTrunk evTrunk, int callCenterCause, 
      		     int cause, Object meta)
  {
    super(call, callCenterCause, cause, meta);
    // The trunk is stored separately from the call's own trunk array, and may be any trunk passed
    // in.
    this.evTrunk = evTrunk;
  }

  /**
   * gets the trunk associated with this event
   */
  public CallCenterTrunk getTrunk()
  {
    return evTrunk;
  }

  /**
   * Gets the ID type of this event
   */
  public abstract int getID();

  /**
   * Returns a string of this event
   */

  public String toString()
  {
    // The parent's toString is not called, so only the trunk is shown. The cause and call address
    // lines are left out.
    String buf = "\nCallCenterTrunk ==> " + "\n" + evTrunk;
    return buf;
  }
}
