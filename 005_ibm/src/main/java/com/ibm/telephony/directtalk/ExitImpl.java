package com.ibm.telephony.directtalk;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Implementation of the Exit interface.
 *
 */
public class ExitImpl extends UnicastRemoteObject implements Exit {
    private HostManagerImpl intHM = null;
    public ExitImpl() throws RemoteException {
        super();
    }

    /**
     * Contructor for an Exit interface implementation.
     *
     * @param intHM The reference to the internal host manager implementation.
     */
    public ExitImpl(HostManagerImpl intHM) throws RemoteException {
        super();
        this.intHM = intHM;
    }

   /**
    * Status 9999 is never used as a real exit code. It is passed on as a reconnect flag, and the
    * process exits with 0.
    */
   public void exit(int exitStatus) throws RemoteException {
    int realExitStatus = exitStatus;
    boolean forceReconnect = false;
    // 9999 is a special status that is passed on as a flag and exits with 0
    if (exitStatus == 9999) {
      forceReconnect = true;
      realExitStatus = 0;
    }
    
    // Without a host manager, as with the no-argument constructor, the process always exits.
    if (intHM != null) {
      // The process exits only when handleProcess returns false. Otherwise it keeps running.
      if (intHM.handleProcess(null, forceReconnect) == false) {
              System.exit(realExitStatus);
      }
    } else {
            System.exit(realExitStatus);
    }
   }
    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/ExitImpl.java, SystemManagement, Free, updtIY51400 SID=1.4 modified 03/08/22 14:14:34 extracted 04/02/11 22:34:02";
    public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

}
