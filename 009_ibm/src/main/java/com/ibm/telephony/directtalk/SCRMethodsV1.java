package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote methods invoked by the SCR.
 */
public interface SCRMethodsV1 extends Remote
{
  /**
   * The INTERFACE constant below must stay equal to this interface's fully qualified name.
   * Renaming or moving the interface without updating it breaks lookups by that string.
   */
  public static final String sccsid                        = "@(#) com/ibm/telephony/directtalk/SCRMethodsV1.java, SystemCallRouter, Park, updtIY51179 SID=1.4 modified 00/09/13 17:14:05 extracted 04/01/14 20:01:43";
  public static final String copyright                     = "Licensed Materials - Property of IBM "
                                                             + "5648-A79 "
                                                             + "(C) Copyright IBM Corp. 1998, 2001 "
                                                             + "All Rights Reserved. "
                                                             + "US Government Users Restricted Rights - "
                                                             + "Use, duplication or disclosure restricted by "
                                                             + "GSA ADP Schedule Contract with IBM Corp.";

  /**
   * The interface name used to look up this interface.
   */
  public static final String INTERFACE                             = "com.ibm.telephony.directtalk.SCRMethodsV1";

  // Invocation methods from SCR to AccessManagers
  /**
   * This method tells an AccessManager that the SCR is still alive. The
   * parameter is the returnPath information.
   */
  public void AMAlive(String returnPath) throws RemoteException;

}
