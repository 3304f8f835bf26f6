/*
 * Holds usage values for one manager, guarded by the object's monitor. They are the time of the
 * last heartbeat, in epoch milliseconds, and a count of call tokens that starts at one.
 */
package com.ibm.telephony.directtalk;

/**
<br>Class represents usage.
@see        SystemCallRouter
@see        ApplicationGroup
@see        Application
*/
public class AMUsage
{
/*******
com/ibm/telephony/directtalk/AMUsage.java, ApplicationManager, Free, updtIY51400
1.3
01/01/22 15:12:06
04/02/11 22:32:00
*******/
public static final String sccsid = "@(#) com/ibm/telephony/directtalk/AMUsage.java, ApplicationManager, Free, updtIY51400 SID=1.3 modified 01/01/22 15:12:06 extracted 04/02/11 22:32:00";
static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
//  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //
	/**
	Time of the last heart beat.
	*/
	private long lastHeartBeat = 0L;
	/**
	Number of 'call tokens'.
	*/
	private int callTokens = 1;
	//  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //
	/**
		AMUsage Constructor Method
	 */
	AMUsage()
	{
		// The clock starts at construction, so a new entry counts as freshly alive before any
		// heartbeat arrives.
		lastHeartBeat = System.currentTimeMillis();
		return;
	}
	//  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //
	public synchronized long getLastHeartBeat()
	{
		return lastHeartBeat;
	}
	//  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //
	public synchronized void resetLastHeartBeat()
	{
		// Records the time a heartbeat is seen. Subtracting getLastHeartBeat from the current time
		// gives how long it has been since the last one.
		lastHeartBeat = System.currentTimeMillis();
		return;
	}
	//  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //
	public void incrementCallTokens()
	{
		synchronized(this)
		{
			callTokens++;
		}
		return;
	}
	//  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //
	public int decrementCallTokens()
	{
		synchronized(this)
		{
			// Returns the value after decrementing, read inside the lock so concurrent changes
			// cannot slip between the two steps. From the initial 1, one call returns 0, and
			// nothing stops the count going negative.
			callTokens--;
			return callTokens;
		}
	}
	//  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //
}
