/*
 * Remote interface through which a caller asks, over RMI, for one named node to be started,
 * passing a HostConfigurationView, a PlexManager and the Node object itself, and gets a boolean
 * back. Because it extends Remote, its method must declare RemoteException. HMV161Impl implements
 * it by forwarding the call to a HostManagerImpl.
 */
package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface HMV161 extends Remote
{
    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/HMV161.java, SystemManagement, Free, updtIY51400 SID=1.1 modified 01/11/09 13:17:19 extracted 04/02/11 22:34:02";


    public static final String copyright = "Licensed Materials - Property of IBM " +
                                           "5648-A79 " +
                                           "(C) Copyright IBM Corp. 1998, 2001 " +
                                           "All Rights Reserved. " +
                                           "US Government Users Restricted Rights - " +
                                           "Use, duplication or disclosure " +
                                           "restricted by GSA ADP Schedule " +
                                           "Contract with IBM Corp.";


    /*--------------------------------------------------------------------------*/
    /* INTERFACE                                                                */
    /*--------------------------------------------------------------------------*/
    public static final String INTERFACE = "com.ibm.telephony.directtalk.HMV161";


    /**
     * Unlike HostManager.startNode, this method also receives the Node object, not just its name.
     * RemoteException reports a failure of the RMI call itself.
     */
    public boolean startNode(HostConfigurationView view,
                             String nodeName,
                             PlexManager plexManager,
                             Node node)
           throws RemoteException;
}
