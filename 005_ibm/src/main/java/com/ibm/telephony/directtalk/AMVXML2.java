package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface for querying VXML2 session information.
 */

public interface AMVXML2 extends Remote
{
	// Copyright
	static final String copyright = "Licensed Materials - Property of ExampleCo "
		+ "5648-A79 (C) Copyright ExampleCo Ltd. 1998, 2001 All Rights Reserved. US Government "
		+ "Users Restricted Rights - Use, duplication or disclosure restricted by "
		+ "GSA ADP Schedule Contract with ExampleCo Ltd."
		;

	// SCCS ID
	static final String sccsid = "@(#) com/ibm/telephony/directtalk/AMVXML2.java, vxml2, Free, updtIY51400 SID=1.1 modified 03/04/02 10:45:51 extracted 04/02/11 23:10:59";

	// The VXML2 interface name
	static final String INTERFACE = "com.ibm.telephony.directtalk.AMVXML2";

	/**
	* This method returns the session ID
	* @return the session ID
	**/
   	public String getSessionID() throws RemoteException;

}
