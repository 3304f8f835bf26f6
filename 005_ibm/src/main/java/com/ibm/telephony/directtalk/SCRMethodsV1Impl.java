/*
 * Exposes the System Call Router's application-manager rendezvous over RMI, tracing around each
 * call. AMAlive hands the application name straight to the router. getInterface returns this same
 * object when asked for SCRMethodsV1 by name. As a UnicastRemoteObject it is exported during
 * construction, which is why the constructor can throw RemoteException.
 */
package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class SCRMethodsV1Impl extends UnicastRemoteObject
	implements SCRMethodsV1, RemoteInterfaces
{
    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/SCRMethodsV1Impl.java, SystemCallRouter, Free, updtIY51400 SID=1.4 modified 00/09/13 17:14:07 extracted 04/02/11 22:31:46";
    static final String copyright = 
      "Licensed Materials - Property of Examplesoft " +
      "5648-A79 " +
      "(C) Copyright Examplesoft 1998, 2001 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted " +
      "by GSA ADP Schedule Contract with Examplesoft.";

	/**
	 * Router that receives every forwarded AMAlive; it is set once by the constructor and never
	 * replaced.
	 */
	private SystemCallRouterImpl scr;	

	private TraceListener tl1 = null;				
	private String traceClass = "SCRMethodsV1Impl";

	public SCRMethodsV1Impl (SystemCallRouterImpl scr, TraceListener tl1)
		throws RemoteException
	{
    	this.scr = scr;
    	// Must be non-null, because both methods read tl1.enabled without a check.
    	this.tl1 = tl1;
	}

	// SCR V1 
	//
	public void AMAlive (String appName)
		throws RemoteException	
	{
		if (tl1.enabled) TraceSupport.e (2, traceClass, "AMAlive() entry",tl1);
		scr.AMAlive(appName);
		if (tl1.enabled) TraceSupport.x (2, traceClass, "AMAlive",tl1);
	}

	// RemoteInterfaces
	//
    public Remote getInterface(String name)
    	throws RemoteException, NoSuchInterfaceException
    {
    	// Only the exact INTERFACE string matches, case included; any other name throws
    	// NoSuchInterfaceException, and a null name throws NullPointerException from equals.
    	if (name.equals(SCRMethodsV1.INTERFACE))
    	{
			if (tl1.enabled) TraceSupport.t(3, traceClass, "found interface " + name,tl1);
            return (this);
        }
        else
            throw new NoSuchInterfaceException(name);
    }
}
