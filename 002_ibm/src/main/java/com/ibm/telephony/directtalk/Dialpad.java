package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Used by Toolkit class to control the Simphone functionality in the Applet
 * 
 */

public interface Dialpad extends Remote {
    /**
     * a button has been pressed
     */
    public void keyPressed(String s) throws RemoteException;

    /**
     * This method shuts down the server
     */
    public void shutdownServer() throws RemoteException;

    public void registerReceiver(DialpadUpdate pad) throws RemoteException;
}
