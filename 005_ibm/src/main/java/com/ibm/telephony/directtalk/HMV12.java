package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface through which the HostManager can be asked to stop
 * the applications of a configuration.
 *
 * @see HMV12Impl
 */
public interface HMV12 extends Remote {

    /**
     * Must match the fully qualified interface name, because HMV12Impl.getInterface compares
     * against this string.
     */
    static final String INTERFACE = "com.ibm.telephony.directtalk.HMV12";

    /**
     * Stops the applications configured for the given configuration.
     */
    public void stopApplications (HostConfigurationView activeConfig) throws RemoteException;
   

    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/HMV12.java, SystemManagement, Free, updtIY51400 SID=1.1 modified 00/07/20 09:18:39 extracted 04/02/11 22:33:56";
    public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

}
