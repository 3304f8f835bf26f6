package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This does not extend CallContext, so an object offering getAnsweredBy alongside the call
 * controls has to implement both interfaces.
 */
public interface CallContextV1 extends Remote
{


  public static final String  copyright =
    "Licensed Materials - Property of Example Vendor 5648-A79 "
    + "(C) Copyright Example Vendor 1998, 2001 "
    + "All Rights Reserved. US Government Users Restricted Rights "
    + "- Use, duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with Example Vendor.";


  public static final String sccsid =
    "@(#) com/ibm/telephony/directtalk/"
    + "CallContextV1.java, CallContext, Park, updtIY51179 SID=1.2 modified 01/07/04 10:02:48 extracted 04/01/14 20:02:04";


  /**
   * Get the StatusBundle index of the agent that answered the call.
   * @return an int containing the index of the StatusBundle
   *			that answered the call.
   */
  public int getAnsweredBy()
    throws RemoteException;

  /**
   * Must equal this interface's fully qualified name, and nothing checks it against the real name.
   */
  public static final String INTERFACE = "com.ibm.telephony.directtalk.CallContextV1";
}
