package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Implementation of the HMV12 interface.
 *
 */
public class HMV12Impl extends UnicastRemoteObject implements HMV12, RemoteInterfaces {

    private HostManagerImpl hm;
    private TraceListener tl1 = null;
    private String traceClass = "HMV12Impl";
    /**
     * Constructor for an HMV12 interface implementation.
     *
     * @param hm The reference to the internal host manager implementation.
     * @param tl1 The TraceListener object
     */
    public HMV12Impl(HostManagerImpl hm, TraceListener tl1) throws RemoteException {
        super();
        this.hm = hm;
        this.tl1 = tl1;
    }

    /**
     * Stops the application programs that have been configured for the
     * named configuration
     *
     * @param activeConfig the reference to the Configuration object to be stopped
     * @exception java.rmi.RemoteException if an unrecoverable RMI exception occurred
      */
    public void stopApplications(HostConfigurationView activeConfig) throws RemoteException {
        		// The enabled check keeps the trace text from being built when tracing is off.
        		if (tl1.enabled) TraceSupport.e(2,traceClass,"stopApplications entry",tl1);
        // All the work is passed to the host manager.
        hm.stopApplications(activeConfig);
        		if (tl1.enabled) TraceSupport.e(2,traceClass,"stopApplications exit",tl1);

}
    /**
     * "Getter" method to access the requested interface of this remote object.
     *
     * @param interfaceName The name of the desired interface.
     * @return The desired interface if it is supported.
     * @exception java.rmi.RemoteException When RMI execution has failed
     * @exception com.ibm.telephony.directtalk.NoSuchInterfaceException When the requested interface was not found
     */

    public Remote getInterface(String interfaceName) throws RemoteException, NoSuchInterfaceException {
    
	    		// Only the exact, case-sensitive HMV12 name matches. A null name throws
	    		// NullPointerException, and any other name gets NoSuchInterfaceException.
	    		if (interfaceName.equals(HMV12.INTERFACE)) {
				if (tl1.enabled) TraceSupport.t(3,traceClass,"found interface "+interfaceName,tl1);
	    		return this;
	    	}
	throw new NoSuchInterfaceException(interfaceName);
    }

    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/HMV12Impl.java, SystemManagement, Free, updtIY51400 SID=1.1 modified 00/07/20 09:18:37 extracted 04/02/11 22:33:56";
    public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

}
