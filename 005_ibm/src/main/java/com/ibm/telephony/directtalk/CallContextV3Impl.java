package com.ibm.telephony.directtalk;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * CallContextV3 Extension to CallContext that provides CallID functionality. 
 */ 
public class CallContextV3Impl extends UnicastRemoteObject implements
   CallContextV3
{
   public static final String sccsid = "@(#) com/ibm/telephony/directtalk/CallContextV3Impl.java, CallContext, Free, updtIY51400 SID=1.1 modified 03/07/04 16:56:46 extracted 04/02/11 22:32:07";
   public static final String copyright = "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   /**
    * The next suffix number to hand out. It starts at 0 for each instance.
    */
   private int suffix = 0;
   private CallContextImpl callContext = null;

   public CallContextV3Impl(CallContextImpl cc) throws RemoteException
   {
      this.callContext = cc;
   }

   /**
    * Get the callID of the current call.
    * @return The callID of the current call as a Java long.
    */
   public long getCallID() throws RemoteException
   {
      // The field is read on every request, so the value is the call context's current callID.
      return callContext.callID;
   }

   /**
    * Get a unique legID suffix from the application server.
    * @return The legID suffix as a Java String.
    */
   public synchronized String getLegIDSuffix() throws RemoteException
   {
      // synchronized so that concurrent remote callers never get the same number. Calls return
      // "-0", "-1", "-2", and so on. After 2147483647 the int wraps, giving "--2147483648".
      String suffixString = "-" + String.valueOf(suffix++);
      return suffixString;
   }

}
