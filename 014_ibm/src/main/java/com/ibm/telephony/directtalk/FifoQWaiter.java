/*
 * Holds one boolean flag, false on construction, that is read and changed through a getter and a
 * setter; the class itself does nothing to coordinate threads around it.
 */
package com.ibm.telephony.directtalk;

public class FifoQWaiter {
	/**
	 * Component id
	 */
  public static final String sccsid    = "@(#) dtsim/com/ibm/telephony/directtalk/FifoQWaiter.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:24:06 extracted 04/01/14 20:09:14";
	public static final String copyright = "Licensed Materials - Property of Example Corp " +
																				 "5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. " +
																				 "US Government Users Restricted Rights - Use, duplication or disclosure " +
																				 "restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Package-visible, so other code in this package can read or change the flag directly without
	 * the accessors.
	 */
	boolean notified = false;
	public boolean getNotified() {
		return notified;
	}
	public void setNotified(boolean flag) {
		notified = flag;
	}
	public FifoQWaiter() {
	}
}
