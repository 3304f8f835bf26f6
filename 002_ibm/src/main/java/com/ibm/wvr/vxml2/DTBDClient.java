/*
 * Remote interface for reaching browser records, sending commands, reading data and starting
 * browsers in another JVM, so every method declares RemoteException.
 */
package com.ibm.wvr.vxml2;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

public interface DTBDClient
extends Remote
{
   public static final String copyright = "Licensed Materials - Property of Examplesoft 5648-A79 " +
   "(C) Copyright Examplesoft 1998, 2003 " +
   "All Rights Reserved. US Government Users Restricted Rights " +
   "- Use, duplication or disclosure restricted by GSA ADP Schedule " +
   "Contract with Examplesoft.";
   public static final String sccsid = "@(#) com/ibm/wvr/vxml2/DTBDClient.java, vxml2dbg, Free, Free_L030908 SID=1.7 modified 03/06/30 18:59:23 extracted 03/09/10 23:25:56";
   
    /**
     * DTBDBrowserObject is Serializable with transient DTBDCObj and VoiceBrowser fields. Over RMI
     * the caller therefore receives copies with those two fields null.
     */
    public DTBDBrowserObject[] 
        getBrowsers() 
    throws RemoteException;

    public DTBDBrowserObject 
        getBrowser(String BrowserID) 
    throws RemoteException;
    
    /**
     * Only doBrowserCommand also declares DTBDException, so a failing command reaches the caller
     * as that checked exception.
     */
    public Hashtable 
        doBrowserCommand(String browserID, 
                              Hashtable myHashtable) 
    throws RemoteException, DTBDException;
    
    public String 
        getData(String key) 
    throws RemoteException;
    
    public void 
        closeConnection() 
    throws RemoteException;
    
    public String 
        startBrowser(String startURL, 
                          String browserName,
                          String regID,
                          String nodeNameAuth,
                          String appName, 
                          boolean isTracing) 
    throws RemoteException;

} // DTBDClient
