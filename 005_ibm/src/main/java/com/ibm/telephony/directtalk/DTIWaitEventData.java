package com.ibm.telephony.directtalk;

/**
 * Wait event data holding the result of a dtiWaitEvent() call.
 */

public class DTIWaitEventData extends WaitEventData
{

	// SCCS ID for the class
	public static final String copyright = "Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/DTIWaitEventData.java, SessionHandler, Park, Park_L030305 SID=1.1 modified 01/11/15 15:25:01 extracted 03/03/11 20:43:54";

	/** the return code from dtiWaitEvent() */
	public int waitEventRC;

	/** the event which caused dtiWaitEvent() to return */
	public int event;

	/**
	 * Leaves waitEventRC and event at 0.
	 */
	public DTIWaitEventData()
	{
	}

	public DTIWaitEventData(int waitEventRC, int event)
	{
		// The result starts as not handled, with type 0 and an empty trace message.
		super(false, 0, "");
		this.waitEventRC = waitEventRC;
		this.event = event;
	}

	public DTIWaitEventData(boolean handled, int type, String trcMsg)
	{
		super(handled, type, trcMsg);
	}

	public String toString()
	{
		return "(" + super.toString() + "waitEventRC=" + this.waitEventRC + ")";
	}
}
