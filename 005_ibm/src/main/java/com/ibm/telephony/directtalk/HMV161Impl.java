/*
 * Server-side RMI object for HMV161 that holds a HostManagerImpl and passes each startNode call
 * straight to it, returning that manager's boolean unchanged. Extending UnicastRemoteObject
 * exports the object while it is being constructed, which is why the constructor can throw
 * RemoteException.
 */
package com.ibm.telephony.directtalk;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class HMV161Impl extends UnicastRemoteObject
                        implements HMV161
{
    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/HMV161Impl.java, SystemManagement, Free, updtIY51400 SID=1.1 modified 01/11/09 13:17:21 extracted 04/02/11 22:34:03";


    public static final String copyright = "Licensed Materials - Property of IBM " +
                                           "5648-A79 " +
                                           "(C) Copyright IBM Corp. 1998, 2001 " +
                                           "All Rights Reserved. " +
                                           "US Government Users Restricted Rights - " +
                                           "Use, duplication or disclosure " +
                                           "restricted by GSA ADP Schedule " +
                                           "Contract with IBM Corp.";


    /**
     * Receives every forwarded call; set once in the constructor and never replaced.
     */
    private HostManagerImpl hm;


    /**
     * The implicit super() call to UnicastRemoteObject exports this object, so an export failure
     * surfaces here as RemoteException before hm is assigned.
     */
    public HMV161Impl(HostManagerImpl hm) throws RemoteException
    {
      this.hm = hm;
    }


    public boolean startNode(HostConfigurationView view,
                             String nodeName,
                             PlexManager plexManager,
                             Node node)
           throws RemoteException
    {
      // hm is not checked, so a null manager given to the constructor shows up here as a
      // NullPointerException.
      return(hm.startNode(view, nodeName, plexManager, node));
    }
}
