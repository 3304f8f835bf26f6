/*
 * RMI remote interface with a single call that passes a HostConfigurationView to the server.
 */
package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface HMV12 extends Remote
   {
   /**
    * Fully qualified name of this interface.
    */
   static final String INTERFACE="com.ibm.telephony.directtalk.HMV12";
   public static final String sccsid = "@(#) com/ibm/telephony/directtalk/HMV12.java, SystemManagement, Park, updtIY51179 SID=1.1 modified 00/07/20 09:18:39 extracted 04/01/14 20:03:45";
   static final String copyright =
      "Licensed Materials - Property of IBM " +
      "5648-A79 " +
      "(C) Copyright IBM Corp. 1998, 2001 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted " +
      "by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * Throws RemoteException when the remote call itself fails.
    */
   void stopApplications(HostConfigurationView hcv) throws RemoteException;
   }
