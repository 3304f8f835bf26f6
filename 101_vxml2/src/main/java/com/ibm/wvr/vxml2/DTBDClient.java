package com.ibm.wvr.vxml2;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

/**********************************************************************
 * DTBDClient.java
 *
 * Version Control Data ---------------------------------------------
 *	@(#) com/ibm/wvr/vxml2/DTBDClient.java, vxml2dbg, Free SID=1.8 modified 03/09/22 13:59:53 extracted 04/02/25 15:12:05
 *
 *********************************************************************/

public interface DTBDClient extends Remote {
  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  public static final String sccsid    = "@(#) com/ibm/wvr/vxml2/DTBDClient.java, vxml2dbg, Free SID=1.8 modified 03/09/22 13:59:53 extracted 04/02/25 15:12:05";

  /**************************************************
   * getBrowsers
   *
   * return an array of BrowserObjects
   **************************************************/
  public DTBDBrowserObject[] getBrowsers() throws RemoteException;

  /**************************************************
   * getBrowser
   *
   * returns a specific browser object (based on call id)
   * to the calling client
   **************************************************/
  public DTBDBrowserObject getBrowser(String id) throws RemoteException;

  /**************************************************
   * doBrowserCommand
   *
   * performs a command against the specified browser
   **************************************************/
  public Hashtable doBrowserCommand(String id, Hashtable request) throws RemoteException, DTBDException;
  // returns client data such as the node name or connection id
  public String getData(String request) throws RemoteException;
  /**************************************************
   * closeConnection
   *
   * closes the connection to the debugger
   **************************************************/
  public void closeConnection() throws RemoteException;;

  public String startBrowser(String id, String appName, String URL, String nodeName, String iPAddress, boolean keepId, String ttsDict, String reco) throws RemoteException;

  public void waitForReady(String id) throws RemoteException, DTBDException;

}
