package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.callcenter.CallCenterTrunk;
import javax.telephony.callcenter.events.CallCentTrunkValidEv;

/**
 * CSACallCentTrunkValidEv.java
 * 
 * CallCentTrunkValidEv is very similar to CallCentTrunkInvalidEv
 */


class CSACallCentTrunkValidEv extends CSACallCentTrunkEv implements CallCentTrunkValidEv
{

  static public final String copyright = "(c) Copyright IBM Corporation 1998.";

  /**
   * CSACallCentTrunkValidEv constructor
   */

  CSACallCentTrunkValidEv(Call call, CallCenterTrunk evTrunk, int callCenterCause, 
       		     int cause, Object meta)
  {
    // Same fields as the invalid-trunk event; only the ID and label differ.
    super(call, evTrunk, callCenterCause, cause, meta);
  }

  
  /**
   * Gets the ID type of this event
   */

  public int getID()
  {
    return 317;
  }

  /**
   * Returns a string of this event
   */

  public String toString()
  {
    // The ID is printed in hex, so 317 appears as "13d".
    String buf = "\nCallCentTrunkValidEv ID = " + 
                 Integer.toHexString(getID()) + "\n" + super.toString();
    return buf;
  }
}
