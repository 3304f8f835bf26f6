/*
 * Declares an RMI remote type whose one method hands back another Remote object chosen by an
 * interface name.
 */
package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteInterfaces extends Remote
{
	public final static String sccsid = "@(#) com/ibm/telephony/directtalk/RemoteInterfaces.java, MediaBeans, Park, Park_L030305 SID=1.1 modified 99/11/10 14:35:05 extracted 03/03/11 20:35:03";
	public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * As a remote call it must declare RemoteException; callers must also handle
	 * NoSuchInterfaceException.
	 */
	Remote	getInterface(String interface_name)
		throws	RemoteException , NoSuchInterfaceException;
	
}
