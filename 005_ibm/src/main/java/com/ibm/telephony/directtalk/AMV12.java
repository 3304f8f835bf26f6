/*
 * Declares the remote interface through which a caller asks an application manager to stop its
 * applications. AMV12Impl.getInterface returns its implementation when given the INTERFACE name.
 */
package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface AMV12 extends Remote
{ 
/*******
com/ibm/telephony/directtalk/AMV12.java, ApplicationManager, Free, updtIY51400
1.1
00/07/20 09:17:42
04/02/11 22:32:02
*******/
static final String sccsid = "@(#) com/ibm/telephony/directtalk/AMV12.java, ApplicationManager, Free, updtIY51400 SID=1.1 modified 00/07/20 09:17:42 extracted 04/02/11 22:32:02";
static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/*
	 * This string contains the symbolic name of this interface.
	 */
	static final String INTERFACE = "com.ibm.telephony.directtalk.AMV12";

	/**
	 * This is a remote call, so a lost connection surfaces as RemoteException. AMV12Impl forwards
	 * it to ApplicationManagerImpl.stopApplications.
	 */
	public void stopApplications() throws RemoteException; 
}
