package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.callcenter.events.CallCentConnEv;
import javax.telephony.events.ConnEv;

// Base class for all Call Center connection events
// It must not be instanciated directly 

abstract class CSACallCentConnEv extends CSACallCentCallEv implements ConnEv, CallCentConnEv 
{
  static public final String copyright = "(c) Copyright IBM Corporation 1998.";

  Connection evConnection;

  /**
   * CSACallCentConnEv constructor
   */

  CSACallCentConnEv(Connection conn, Call call, int callCenterCause, 
  		int cause, Object meta)
  {
    super(call, callCenterCause, cause, meta);
    // The connection is stored as given and is not checked against the call. A null connection
    // prints as "null" in toString.
    evConnection = conn;
  }

  /**
   * Gets the Connection object associated with this event.
   */
  public Connection getConnection()
  {
    return evConnection;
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
    // The connection line comes before the cause and address lines from the parent.
    String buf = "\nConnection => " + evConnection + "\n" + super.toString();
    return buf;
  }
}
