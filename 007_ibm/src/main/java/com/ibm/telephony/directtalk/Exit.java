package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface that lets a client end the server's JVM with a chosen return code.
 */
public interface Exit extends Remote
   {
   /**
    * Fully qualified interface name, held as a string constant.
    */
   public static final String INTERFACE="com.ibm.telephony.directtalk.Exit";
   public static final String sccsid = "@(#) com/ibm/telephony/directtalk/Exit.java, SystemManagement, Park, updtIY51179 SID=1.1 modified 01/09/18 15:50:52 extracted 04/01/14 20:03:50";
   public static final String copyright =
      "Licensed Materials - Property of IBM " +
      "5648-A79 " +
      "(C) Copyright IBM Corp. 1998, 2001 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted " +
      "by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * Exits the server
    *
    * @param rc  Return code
    * @exception RemoteException If error encountered talking to the remote server object.
    */
   public void exit(int rc) throws RemoteException;
   }
