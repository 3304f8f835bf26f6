/*
 * Holds the outcome of waiting for an event as a plain mutable record: whether it was handled, an
 * integer type and a trace message, with toString printing all three.
 */
package com.ibm.telephony.directtalk;

public class WaitEventData
{
	public static final String copyright
	    = 
	    "Licensed Materials - Property of IBM "
	    + "5648-A79 "
	    + "(C) Copyright IBM Corp. 1998, 2001 "
	    + "All Rights Reserved. "
	    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	public static final String sccsid 
	    = "@(#) com/ibm/telephony/directtalk/WaitEventData.java, SessionHandler, Park, updtIY51179 SID=1.1 modified 01/11/15 15:25:05 extracted 04/01/14 20:02:17";

	  // 
	  // Wait event data
	  // 
	 
	  public boolean handled;
	  public int type;
	  public String trcMsg;

	  /**
	   * Constructors.<p>
	   */

	  public WaitEventData()
	  {
		// The no-argument form leaves type at 0 and uses an empty trace message rather than null.
		handled = false;
		trcMsg = "";
	  }

	  public WaitEventData(boolean handled, int type, String trcMsg)
	  {
		// Stores the arguments as given, so trcMsg may be null, and toString then prints it as
		// null.
		this.handled = handled;
		this.type = type;
		this.trcMsg = trcMsg;
	  }

    public String toString()
        {
            return
            "("
            + "handled="
            + handled
            + ","
            + "type="
            + type
            + ","
            + "trcMsg="
            + trcMsg
            + ")";
        }
	  
}
