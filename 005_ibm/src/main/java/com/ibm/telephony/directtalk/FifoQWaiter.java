package com.ibm.telephony.directtalk;

/** This is the base class for an object put on the FifoQueueEvent queue when an event occurs.
  * It is used to block a dtj session when it calls simWaitEventAck after calling simWaitUntil.
**/
public class FifoQWaiter
{
	//
	// FifoQWaiter object used to block a dtj session.
	//
	public boolean getNotified()
	{
		return notified;
	}
	//
	// Set when the dtj session has issued a notifyAll
	//
	public void setNotified(boolean n)
	{
		notified = n;
	}
	boolean notified = false;
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/FifoQWaiter.java, DTSim, Free, updtIY51400 SID=1.1 modified 00/12/21 14:24:06 extracted 04/02/11 23:02:03";
        public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
}
