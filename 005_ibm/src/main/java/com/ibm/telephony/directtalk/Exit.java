/*
 * RMI remote interface whose one method asks the serving process to exit with a given status.
 * INTERFACE holds the interface's fully qualified name as a string key.
 */
package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface used to make the process exit.
 *
 */
public interface Exit extends Remote {

    static final String INTERFACE = "com.ibm.telephony.directtalk.Exit";

    /**
     * Calls cross RMI, so any call can throw RemoteException.
     */
    public void exit(int exitStatus) throws RemoteException;
    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/Exit.java, SystemManagement, Free, updtIY51400 SID=1.1 modified 01/09/18 15:50:52 extracted 04/02/11 22:34:01";
    public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

}
