package com.ibm.telephony.directtalk.tracemanager;

import com.ibm.telephony.directtalk.TraceListener;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

/**
 * An implementation of the TraceManager interface.
 */
public class TraceManagerImpl 
extends UnicastRemoteObject 
implements TraceManager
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
		"@(#) com/ibm/telephony/directtalk/tracemanager/TraceManagerImpl.java, TraceManager, Free, updtIY51400 SID=1.6 modified 98/11/16 14:39:56 extracted 04/02/11 22:34:09";


	/**
	Construct an instance and register it in a naming service.
	Registration failures are reported as a RemoteException.
	@param url the url with which to register this instance
	*/	
	public TraceManagerImpl(String url)
	throws RemoteException
	{
		super();
		try
		{ Naming.rebind(url, this); }
		catch (Exception e)
		{
			UnicastRemoteObject.unexportObject(this, true);
			throw new RemoteException("Unable to register TraceManager at " + url, e);
		}
	}


	/**
	Getter for all trace listeners.
	@see TraceManager #getListeners
	@see TraceListener #getAllListeners
	@return The listeners, or null if there are none.
	@exception RemoteException
	*/
	public Vector getListeners()
	throws RemoteException
	{
		TraceListener[] listenArray = TraceListener.getAllListeners();
		Vector listeners = new Vector();

		for (int i=0; i<listenArray.length; i++)
			listeners.addElement(listenArray[i]);

		return (listeners.size() == 0) ? null : listeners;	
	}


	/**
	Setter for the default trace host.
	@see TraceManager #setHost
	@exception RemoteException
	*/
	public void setHost(String host)
	throws RemoteException
	{
		TraceListener.setDefaultHost(host);
	}


	/**
	Setter for the default trace port.
	@see TraceManager #setPort
	@exception RemoteException
	*/
	public void setPort(int port)
	throws RemoteException
	{
		TraceListener.setDefaultPort(port);
	}

	/**
	Setter for the enabled state of the named source(s).
	@see TraceManager #setState
	@see TraceListener #setEnabled
	@param source the name of sources for which the enabled state will be modified.
	("*" signifies all.  "prefix*" signifies all sources with given prefix.)
	@param state the new enabled state of the sources.
	@exception RemoteException
	*/
	public void setState(String source, boolean state)
	throws RemoteException
	{
		TraceListener.setEnabled(source, state);
	}

	/**
	Setter for the trace level of the named source(s).
	@see TraceManager #setLevel
	@see TraceListener #setTraceLevel
	@param source the name of sources for which the trace level will be modified.
	("*" signifies all.  "prefix*" signifies all sources with given prefix.)
	@param level the new trace level.
	@exception RemoteException
	*/
	public void setLevel(String source, int level)
	throws RemoteException
	{
		TraceListener.setTraceLevel(source, level);
	}


	/**
	Main function, supplied for convenience to permit quick instantiation. Takes one argument
	specifying a url in a name service that will be used when registering this instance. e.g.
	rmi:///com.ibm.telephony.directtalk.trace.TraceManager 
	@param args arguments
	*/
	public static void main(String args[])
	{
		try
		{ new TraceManagerImpl(args[0]); }
		catch (Exception e)
		{
			System.out.println("Error on new TraceManager in TraceManagerImpl");
			e.printStackTrace();
		}
	}


  /**
   * Always returns null; no interfaces are provided.
   */
	public Remote[] getInterfaces()
	throws RemoteException
	{
		return null;
	}


}
