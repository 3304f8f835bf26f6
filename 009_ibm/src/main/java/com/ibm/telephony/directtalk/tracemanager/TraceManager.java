package com.ibm.telephony.directtalk.tracemanager;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The TraceManager interface, which extends Remote,
 * defines the methods which are used remotely to manage the trace
 * listener objects.
 *
 */
public interface TraceManager extends Remote 
{
    String copyright = "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
    String sccsid    = "@(#) com/ibm/telephony/directtalk/tracemanager/TraceManager.java, TraceManager, Park, updtIY51179 SID=1.3 modified 98/11/16 14:39:53 extracted 04/01/14 20:03:55";

   /**
    * Get the trace listeners.
    * @return A vector of TraceListener objects.
    */
   Vector getListeners()                                     throws RemoteException;


   /**
    * Set the default host for the TraceListener objects.
    * @param host The default host to set.
    */
   void setHost(String host)                                 throws RemoteException;


   /**
    * Set the default port for the TraceListener objects.
    * @param port The default port to set.
    */
   void setPort(int port)                                    throws RemoteException;


   /**
    * Set the enabled state from a String name.
    * @param name    The name of the TraceListener.
    * @param enabled The state to set.
    */
   void setState(String name, boolean enabled)               throws RemoteException;


   /**
    * Set the trace level from a String name.
    * @param name  The name of the TraceListener.
    * @param level The level to set.
    */
   void setLevel(String name, int level)                     throws RemoteException;
 
   /**
    * Get the remote interfaces.
    * The interfaces are implemented by TraceManagerImpl.
    */
    Remote[] getInterfaces()                                 throws RemoteException;

}
