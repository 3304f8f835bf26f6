package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.callcenter.CallCenterTrunk;
import javax.telephony.callcenter.events.CallCentTrunkInvalidEv;

/**
 * CSACallCentTrunkInvalidEv.java
 * 
 * CallCentTrunkInvalidEv work like CallCentTrunkValidEv
 */


class CSACallCentTrunkInvalidEv extends CSACallCentTrunkEv implements CallCentTrunkInvalidEv
{

  static public final String copyright = "(c) Copyright IBM Corporation 1998.";

  /**
   * CSACallCentTrunkInvalidEv constructor
   */

  CSACallCentTrunkInvalidEv(Call call, CallCenterTrunk evTrunk, int callCenterCause, 
       		     int cause, Object meta)
  {
    // Same fields as the valid-trunk event; only the ID and label differ.
    super(call, evTrunk, callCenterCause, cause, meta);
  }

  
  /**
   * Gets the ID type of this event
   */

  public int getID()
  {
    return 318;
  }

  /**
   * Returns a string of this event
   */

  public String toString()
  {
    // The ID is printed in hex, so 318 appears as "13e".
    String buf = "\nCallCentTrunkInvalidEv ID = " + 
                 Integer.toHexString(getID()) + "\n" + super.toString();
    return buf;
  }
}
