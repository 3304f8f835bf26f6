package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * CallContextV3 Extension to CallContext that provides CallID functionality. 
 */
public interface CallContextV3 extends Remote
{
   /**
    * Every getLegIDSuffix call yields a new value. CallContextV3Impl counts from "-0" upward per
    * instance, so suffixes are distinct only within one call context.
    */
   public static final String sccsid = "@(#) com/ibm/telephony/directtalk/CallContextV3.java, CallContext, Free, updtIY51400 SID=1.1 modified 03/07/04 16:56:45 extracted 04/02/11 22:32:07";
   public static final String copyright = "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   /** 
    * Interface name for use with <i>getInterface</i>.
    */
   public static final String INTERFACE = "com.ibm.telephony.directtalk.CallContextV3";

   /**
    * Get the callID of the current call.
    * @return The callID of the current call as a Java long.
    */
   public long getCallID() throws RemoteException;

   /**
    * Get a unique CallLeg suffix ID from the application server.
    * @return The callLeg suffix ID as a Java String.
    */
   public String getLegIDSuffix() throws RemoteException;

}
