/*
 * A Java RMI remote interface with a single call, pmStatus, which takes an SMStatus. It also holds
 * a name string and the interface's fully qualified name as constants. Any failure of the remote
 * call reaches the caller as RemoteException.
 */
package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface PlexManager
	extends Remote
{
    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/PlexManager.java, SystemManagement, Park, updtIY51179 SID=1.7 modified 99/12/01 09:51:24 extracted 04/01/14 20:03:42";
	public static final String	copyright	= 
		"Licensed Materials - Property of Acme Systems 5648-A79 (C) Copyright Acme Systems 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

	public static final String REGISTRATION_NAME = "DT_PlexManager";
	public static final String INTERFACE = "com.ibm.telephony.directtalk.PlexManager";

	void pmStatus(SMStatus status)
		throws
			RemoteException;
}
