package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 *
 * RMI Methods provided by System Call Router.
 *
 */
public interface SCRMethodsV1 extends Remote
{
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/SCRMethodsV1.java, SystemCallRouter, Free, updtIY51400 SID=1.4 modified 00/09/13 17:14:05 extracted 04/02/11 22:31:45";
	public static final String copyright = 
      	"Licensed Materials - Property of Examplesoft " +
      	"5648-A79 " +
      	"(C) Copyright Examplesoft 1998, 2001 " +
      	"All Rights Reserved. " +
      	"US Government Users Restricted Rights - " +
      	"Use, duplication or disclosure restricted " +
      	"by GSA ADP Schedule Contract with Examplesoft.";

	/**
	 * Callers pass exactly this string to getInterface on the implementation to get this object
	 * back. Any other string gets NoSuchInterfaceException.
	 */
	public static final String INTERFACE = "com.ibm.telephony.directtalk.SCRMethodsV1";

	/**
	 *
	 * Rendezvous with System Call Router, issued by the
	 * Application Manager.
	 *
	 * @param appName the application name that the Application Manager manages.
	 *
	 */
    public void AMAlive (String appName) 
    	throws RemoteException;
}
