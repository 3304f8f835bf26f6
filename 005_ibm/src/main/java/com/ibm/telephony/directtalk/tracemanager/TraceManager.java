package com.ibm.telephony.directtalk.tracemanager;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/** 
The remote interface of the central trace manager. All methods here can be called remotely.
@see TraceListener#getAllListeners
*/
public interface TraceManager 
extends Remote 
{
	public static final String copyright = 
		"Licensed Materials - Property of Acme " +
		"5648-A79 " +
		"(C) Copyright Acme Corp. 1998, 2001 " +
		"All Rights Reserved. " + 
		"US Government Users Restricted Rights - " +
		"Use, duplication or disclosure restricted " +
		"by GSA ADP Schedule Contract with Acme Corp.";

	public static final String sccsid = 
		"@(#) com/ibm/telephony/directtalk/tracemanager/TraceManager.java, TraceManager, Free, updtIY51400 SID=1.3 modified 98/11/16 14:39:53 extracted 04/02/11 22:34:09";
	
	/**
	Getter for all trace listeners. If there are none then null is returned.
	@see TraceListener#getAllListeners
	*/
	Vector getListeners() throws RemoteException;

	/**
	Setter for the default host for trace output.
	@see TraceListener#setDefaultHost
	*/
	void setHost(String hostname) throws RemoteException;

	/**
	Setter for the default port for trace output.
	@see TraceListener#setDefaultPort
	*/
	void setPort(int port) throws RemoteException;

	/**
	Setter for the enabled state of the named source(s).
	@see TraceListener#setEnabled
	@param source the name of sources for which the enabled state will be modified.
	("*" signifies all.  "prefix*" signifies all sources with given prefix.)
	@param state the new enabled state of the sources.
	*/
	void setState(String source, boolean state) throws RemoteException;


	/**
	Setter for the trace level of the named source(s).
	@see TraceListener#setTraceLevel
	@param source the name of sources for which the trace level will be modified.
	("*" signifies all.  "prefix*" signifies all sources with given prefix.)
	@param level the new trace level.
	*/
	void setLevel(String source, int level) throws RemoteException;


  /**
   * Gets all the tracemanager interfaces
   */
  Remote[] getInterfaces() throws RemoteException;

}
