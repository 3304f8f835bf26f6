/*
 * RMI remote object, exported by the UnicastRemoteObject constructor. It forwards AMAlive calls to
 * the SystemCallRouterImpl it was built with, wrapping each call in entry and exit trace when
 * tracing is enabled. getInterface lets a client look this object up by its full interface name.
 */
package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class SCRMethodsV1Impl extends UnicastRemoteObject
    implements SCRMethodsV1, RemoteInterfaces
{
    public final static String sccsid = "@(#) com/ibm/telephony/directtalk/SCRMethodsV1Impl.java, SystemCallRouter, Park, updtIY51179 SID=1.4 modified 00/09/13 17:14:07 extracted 04/01/14 20:01:43";
    final static String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /**
     * Both scr and traceListener are dereferenced on every call, so neither may be null.
     */
    private SystemCallRouterImpl scr;

    private TraceListener traceListener = null;
    private String traceClass = "SCRMethodsV1Impl";
	
    // constructor
    public SCRMethodsV1Impl  (    
				      SystemCallRouterImpl inScrImpl, 
				      TraceListener inTraceListener
				      ) throws RemoteException
    {
	scr = inScrImpl;
	traceListener = inTraceListener;
    }

    public void AMAlive(String hostname) 
	          throws java.rmi.RemoteException
    {
	if (traceListener.enabled)
	    TraceSupport.e(2, traceClass, "AMAlive() entry", traceListener);

	// Any exception from the router propagates to the remote caller, and the exit trace is then
	// skipped.
	scr.AMAlive(hostname);

	if (traceListener.enabled)
	    TraceSupport.x(2, traceClass, "AMAlive", traceListener);	
    }

    public Remote getInterface(String interfaceName)
	          throws RemoteException,
                         NoSuchInterfaceException
    {
        // The match is exact and case-sensitive; any other string, including a short class name,
        // raises NoSuchInterfaceException.
        if (interfaceName.equals("com.ibm.telephony.directtalk.SCRMethodsV1"))
        { 
	    if (traceListener.enabled)
		TraceSupport.t(3, traceClass, 
			       "found interface " + interfaceName, 
			       traceListener);
            return this;
        }
        else
        {
            throw new NoSuchInterfaceException(interfaceName);
        }
    }
}
