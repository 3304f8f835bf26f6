package com.ibm.telephony.directtalk;

import java.util.EventObject;

/**
 * Simulator status event. id is one of the NEW_ constants; param and address carry the detail.
 */
public class DTSimSEvent extends EventObject
{
   public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/DTSimSEvent.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:24:16 extracted 04/01/14 20:09:15";
   public static final String copyright = "Licensed Materials - Property of IBM "
      + "5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication or disclosure "
      + "restricted by GSA ADP Schedule Contract with IBM Corp.";

  public final static int NEW_SESSION = 1;    // a new session has been created
  public final static int NEW_ACTION = 2;     // a new action has been taken within a session
  public final static int NEW_LINE = 3;       // simulator line status changed

  /**
   * Each constructor sets at most one of param and address; the other keeps its initial value. The
   * fields are public and can be changed after construction.
   */
  public int id =0;
  public int param =0; // sessionId or lineId
  public String address=""; // caller address

  public DTSimSEvent(Object src, int evtID)
  {
    super(src);
    id = evtID;
  }

  public DTSimSEvent(Object src, int evtID, int sessID)
  {
    super(src);
    id = evtID;
    param = sessID;
  }

  public DTSimSEvent(Object src, int evtID, String callerAddress)
  {
    super(src);
    id = evtID;
    address = callerAddress;
  }

  public int getID() { return id; }
  public int getParam() {  return param; } 
  public String getAddress() { return address; }

} // end class DTSimSEvent
// end file DTSimSEvent.java
