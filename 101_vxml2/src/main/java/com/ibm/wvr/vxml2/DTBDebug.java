/*
 * Remote (RMI) interface to the debug server: a client passes a DTBDClient to registerListener and
 * gets a String back, then calls doCommand with an id, a command name and a Hashtable of data to
 * get a Hashtable reply; either call may throw RemoteException or DTBDException.
 */
package com.ibm.wvr.vxml2;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

public interface DTBDebug extends Remote
{
  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  public static final String sccsid = "@(#) com/ibm/wvr/vxml2/DTBDebug.java, vxml2dbg, Free SID=1.6 modified 03/06/27 19:45:16 extracted 04/02/25 15:12:05";

  
  public String registerListener( DTBDClient currentClient ) throws RemoteException, DTBDException;
  public Hashtable doCommand (String id, String commandName, Hashtable data) throws RemoteException, DTBDException;

}
