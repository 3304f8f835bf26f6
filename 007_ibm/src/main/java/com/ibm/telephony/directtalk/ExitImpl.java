/*
 * Remote object that ends this Java process when a client calls exit, using the client's value as
 * the process exit status.
 */
package com.ibm.telephony.directtalk;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class ExitImpl extends UnicastRemoteObject implements Exit
   {
   public static final String sccsid = "@(#) com/ibm/telephony/directtalk/ExitImpl.java, SystemManagement, Park, updtIY51179 SID=1.1 modified 01/09/18 15:50:58 extracted 04/01/14 20:03:50";
   public static final String copyright =
      "Licensed Materials - Property of IBM " +
      "5648-A79 " +
      "(C) Copyright IBM Corp. 1998, 2001 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted " +
      "by GSA ADP Schedule Contract with IBM Corp.";

   public ExitImpl() throws RemoteException
      {
      }

   public void exit(int rc) throws RemoteException
      {
      // Stops the whole virtual machine, not just this object, so this method does not return
      // normally.
      System.exit(rc);
      }
   }
