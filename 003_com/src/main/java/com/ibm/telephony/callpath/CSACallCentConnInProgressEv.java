package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.callcenter.events.CallCentConnInProgressEv;

/** 
 * CSACallCentConnInProgressEv - A Connection entered the InProgress state
 */
class CSACallCentConnInProgressEv extends CSACallCentConnEv implements CallCentConnInProgressEv
{

  static public final String copyright = "(c) Copyright IBM Corporation 1998.";

  Connection evConnection;

  /**
   * CSACallCentConnInProgressEv constructor
   */
  CSACallCentConnInProgressEv(Connection connection,
                              Call call, int callCenterCause, 
		              int cause, Object meta) 
  {
    // The parent stores the connection, and getConnection reads that stored value.
    super(connection, call, callCenterCause, cause, meta);
  }

  /**
   * Gets the ID type of this event
   */
  public int getID()
  {
    return 319;
  }

  /**
   * Returns a string of this event
   */
  public String toString()
  {
    // The ID is printed in hex, so 319 appears as "13f".
    String buf = "\nCallCentConnInProgressEv ID = " + 
                 Integer.toHexString(getID()) +
                 "\n" + super.toString();
    return buf;
  }
}
