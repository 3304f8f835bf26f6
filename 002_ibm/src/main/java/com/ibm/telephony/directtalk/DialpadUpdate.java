package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Used by Toolkit class to inform the Applet about status changes
 * 
 */

public interface DialpadUpdate extends Remote {
    
    /**
     * Call this when the status changes. The dialpad can display this status
     * value
     */
    public void updateStatus(String s) throws RemoteException;

}
