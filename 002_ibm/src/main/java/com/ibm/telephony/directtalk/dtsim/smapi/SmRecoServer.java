/*
 * Declares a Java RMI remote interface with four methods, each of which can throw RemoteException
 * when called remotely.
 */
package com.ibm.telephony.directtalk.dtsim.smapi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface SmRecoServer extends Remote
{

    
    /**
     * Takes the result port as a String, unlike setPort, which takes an int.
     */
    public void StartReco(String resultPort, String[] Grammars) throws RemoteException;
    public void StopReco() throws RemoteException;
    public void setPort(int port) throws RemoteException;
    public void TerminateServer() throws RemoteException;
    
}
