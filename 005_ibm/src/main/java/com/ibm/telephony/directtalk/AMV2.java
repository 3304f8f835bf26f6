package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
  ( This interface forms part of the Application Manager
  (   
  (
  ( AMV2 contains methods for condition monitor functions.
  ( AMV2Impl implements the server part of AMV2.
  (
*/
public interface AMV2 extends Remote
{ 
/*******
com/ibm/telephony/directtalk/AMV2.java, ApplicationManager, Free, updtIY51400
1.2
03/07/16 17:26:15
04/02/11 22:32:03
*******/
static final String sccsid = "@(#) com/ibm/telephony/directtalk/AMV2.java, ApplicationManager, Free, updtIY51400 SID=1.2 modified 03/07/16 17:26:15 extracted 04/02/11 22:32:03";
/**
 * Every method declares RemoteException. AMV2Impl returns true from startDebugObject on every call
 * after the first, and passes the system monitor calls on to ApplicationManagerImpl.
 */
static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/*
	 * This string contains the symbolic name of this interface.
	 */
	static final String INTERFACE = "com.ibm.telephony.directtalk.AMV2";

	/**
	* Starts the debug object for this AM instance.
	*
	* @param 	dbgHostName	the host name of the machine that hosts the
	* debug node.
	* @param	dbgRMIPort	the RMI port address, in string form.
	* @param	dbgNodeName	the node to debug i.e. the node for which the
	* debug node is being started.
	* @return	boolean, true if the debug node was started successfully,
	* false if not.
	*/
	public boolean startDebugObject(String 	dbgHostName,
							   		String	dbgRMIPort,
									String 	dbgNodeName)
									throws RemoteException;

	/**
	* Starts the system monitor
	*/
	public void startSysMon() throws RemoteException;

	/**
	* Stops the system monitor 
	*/
	public void stopSysMon() throws RemoteException;

	/**
	* Retrieves information about the SysMon.
	* @param verbose - If true more detailed information is requested.
	*/
	public String querySysMon(boolean verbose) throws RemoteException;

	/**
	* Returns true if we are currently monitoring, false otherwise
	*/
	public boolean isMonitoring() throws RemoteException;
}
