package com.ibm.telephony.directtalk;

import com.ibm.wvr.vxml2.DTBDClientImpl;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/* Server part of AMV2. This class is wound around
 * an ApplicationManagerImpl object and passes the
 * system monitor calls on to it.
 */

public class AMV2Impl extends UnicastRemoteObject implements AMV2
{
/*******
com/ibm/telephony/directtalk/AMV2Impl.java, ApplicationManager, Free, updtIY51400
1.3
03/07/29 11:44:43
04/02/11 22:32:03
*******/
public static final String sccsid = "@(#) com/ibm/telephony/directtalk/AMV2Impl.java, ApplicationManager, Free, updtIY51400 SID=1.3 modified 03/07/29 11:44:43 extracted 04/02/11 22:32:03";
public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	// The AM instance that the calls are passed on to
	private ApplicationManagerImpl am;
	/**
	 * Set by startDebugObject, and cleared again if that call fails.
	 */
	private boolean alreadyStarted = false;

	// Create an Impl object that wraps around an ApplicationManagerImpl
	public AMV2Impl(ApplicationManagerImpl am) throws RemoteException {
		this.am = am;
	}

	public boolean startDebugObject(String dbgHostName, String dbgRMIPort,
									String dbgNodeName) throws RemoteException
	{
        // Later calls return true without connecting again once an earlier attempt has
        // succeeded.
        if ( alreadyStarted ) return true;

        alreadyStarted = true;

		System.out.println("startDebugObject - starting " + dbgHostName + " " + 
							dbgRMIPort + " " + dbgNodeName);
		try
		{
			System.out.println("startDebugObject - About to getInstance connect");
			// The steps run in order: connect, enable, then set the node. An exception at any step
			// returns false and leaves the later steps undone.
			DTBDClientImpl.getInstance().connect(dbgHostName,dbgRMIPort);
			System.out.println("startDebugObject - Back from getinstance connect");
		
			// enabled is a static field, so this turns debugging on for the whole JVM.
			DTBDClientImpl.enabled =  true; // Enable it! 
			System.out.println("startDebugObject - back from enabling");

			DTBDClientImpl.getInstance().setNode(dbgNodeName);
		}

		catch (Exception e)
		{
				System.out.println("startDebugObject - exception " + e.toString());
				alreadyStarted = false;
				return false;
		}
		System.out.println("startDebugObject - returning true");
		return true;
	}

	public boolean isMonitoring() throws RemoteException
	{
		// Monitor calls go straight to the wrapped manager; this object keeps no monitor state.
		return am.isMonitoring();
	}
	
	public String querySysMon(boolean verbose) throws RemoteException
	{
		return am.querySysMon(verbose);
	}

	public void startSysMon() throws RemoteException
	{
		am.startSystemMonitor();
	}

	public void stopSysMon() throws RemoteException
	{
		am.stopSystemMonitor();
	}
 
}
