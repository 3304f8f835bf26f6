/*
 * Exposes host-manager application stopping over RMI. The superclass constructor exports the
 * object, stopApplications forwards to the shared HostManagerImpl between entry and exit trace
 * records, and getInterface hands back this object only when asked for its own interface name.
 */
package com.ibm.telephony.directtalk;

public class HMV12Impl extends java.rmi.server.UnicastRemoteObject implements HMV12, RemoteInterfaces
{
	public static final java.lang.String sccsid = "@(#) com/ibm/telephony/directtalk/HMV12Impl.java, SystemManagement, Park, updtIY51179 SID=1.1 modified 00/07/20 09:18:37 extracted 04/01/14 20:03:45";
	public static final java.lang.String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private HostManagerImpl hm;
	/**
	 * The listener is dereferenced on every call without a null check, so the constructor must be
	 * given a non-null listener.
	 */
	private TraceListener tl1 = null;
	private String traceClass = "HMV12Impl";

	public HMV12Impl(HostManagerImpl hm, TraceListener tl1) throws java.rmi.RemoteException {
		super();
		this.hm= hm;
		this.tl1= tl1;
	}

	public void stopApplications( HostConfigurationView host ) throws java.rmi.RemoteException {
		final String traceMethod = "stopApplications";
		if( tl1.enabled ) TraceSupport.e( 2, traceClass, traceMethod + " entry", tl1 );
		hm.stopApplications( host );
		if( tl1.enabled ) TraceSupport.e( 2, traceClass, traceMethod + " exit", tl1 );
	}

	public java.rmi.Remote getInterface(String interfaceName) throws java.rmi.RemoteException, NoSuchInterfaceException {
		// The match is exact and case-sensitive, so any other name, including one differing only
		// in case, raises NoSuchInterfaceException, and a null name fails on equals.
		if (interfaceName.equals("com.ibm.telephony.directtalk.HMV12"))
		{
			if (tl1.enabled) TraceSupport.t(3, traceClass, "found interface "+interfaceName, tl1);
			return this;
		}
		else 
			throw new NoSuchInterfaceException(interfaceName);
	}


}
