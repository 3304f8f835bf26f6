package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This is a remote interface, so every method must declare RemoteException. The figures come from
 * the server's JVM, not the caller's.
 */
public interface AMMemory extends Remote 
{
/*******
com/ibm/telephony/directtalk/AMMemory.java, ApplicationManager, Free, updtIY51400
1.3
99/12/01 09:52:42
04/02/11 22:32:00
*******/
static final String sccsid = "@(#) com/ibm/telephony/directtalk/AMMemory.java, ApplicationManager, Free, updtIY51400 SID=1.3 modified 99/12/01 09:52:42 extracted 04/02/11 22:32:00";
static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * This is the symbolic name matched by getInterface in AMMemoryImpl.
	 */
	static final String INTERFACE = "com.ibm.telephony.directtalk.AMMemory";

	/**
	    Return the amount of free memory
	@return  The amount of free memory
	*/
	public long getFreeMemory() throws RemoteException; 
	//  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //
	/**
	    Return the current amount of memory
	@return  The current amount of memory
	*/
	public long getTotalMemory() throws RemoteException; 
	//  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //
}
