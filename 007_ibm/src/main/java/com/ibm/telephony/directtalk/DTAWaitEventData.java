/*
 * Carries the message status and three extra values reported when a wait event finishes, alongside
 * the base wait-event data, and prints all of them in toString.
 */
package com.ibm.telephony.directtalk;

/**
 * Class representing data associated with a finished wait event
 */

public class DTAWaitEventData extends WaitEventData {





public static final String sccsid = "@(#) com/ibm/telephony/directtalk/DTAWaitEventData.java, SessionHandler, Park, updtIY51179 SID=1.2 modified 01/11/23 16:15:45 extracted 04/01/14 20:02:15";
public static final String copyright =
  "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";


public int msgStatus;
public String sv232;
public long sv233;
public int sv234;

public DTAWaitEventData(int msgStatus, String sv232, long sv233, int sv234) {
	super(false, 0, "");
    this.msgStatus = msgStatus;
	// A null sv232 is stored as an empty string, so toString and readers of the field do not see
	// null from this constructor.
	this.sv232 = (sv232 == null) ? "" : sv232;
    this.sv233 = sv233;
	this.sv234 = sv234;
	
  }

public DTAWaitEventData() {
  super(false, 0, "");
  this.sv232 = "";
  this.sv234 = 0;
  this.sv233 = 0;
 
}

/**
 * Leaves the four extra fields at Java defaults (msgStatus, sv233 and sv234 zero, sv232 null),
 * unlike the other two constructors, which set sv232 to an empty string.
 */
public DTAWaitEventData(boolean dtjEnabled, int reqId, String contentType) {
  super(dtjEnabled, reqId, contentType);
}

public String toString() {
    return "(" +
      super.toString() +
      "msgStatus=" + msgStatus + "," +
    "sv232=" + sv232 + "," +
      "sv233=" + sv233 + "," +
      "sv234=" + sv234 + ")";
  }
}
