package com.ibm.telephony.directtalk;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * This class implements the AMVXML2 remote interface, returning the session ID
 * from the SystemCallRouterImpl.
 */

public class AMVXML2Impl extends UnicastRemoteObject implements AMVXML2
{

	// Copyright
	public static final String copyright = "Licensed Materials - Property of ExampleCo "
		+ "5648-A79 (C) Copyright ExampleCo Ltd. 1998, 2001 All Rights Reserved. US Government "
		+ "Users Restricted Rights - Use, duplication or disclosure restricted by "
		+ "GSA ADP Schedule Contract with ExampleCo Ltd."
		;

	// SCCS ID
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/AMVXML2Impl.java, vxml2, Free, updtIY51400 SID=1.1 modified 03/04/02 10:45:52 extracted 04/02/11 23:10:59";

      /**
       * Constructor
       */
	public AMVXML2Impl() throws RemoteException
	{
		// Chain to base constructor

	}

	/**
	* This method returns the session ID
	* @return the session ID
	**/
	public String getSessionID() throws RemoteException
	{
			// The ID comes from a static method of SystemCallRouterImpl, so every instance in the
			// same JVM returns the same value.
			return SystemCallRouterImpl.getSessionID();
	}

}
