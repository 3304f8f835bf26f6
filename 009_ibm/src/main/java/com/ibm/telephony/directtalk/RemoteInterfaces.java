/*
 * Declares a single RMI lookup: a caller passes an interface name and gets back a Remote object
 * for it. Callers must handle both RemoteException from the remote call and
 * NoSuchInterfaceException for a name the implementation does not provide.
 */
package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Directs call to the relevant interface
 */
public interface RemoteInterfaces extends java.rmi.Remote
{
  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/RemoteInterfaces.java, MediaBeans, Park, updtIY51179 SID=1.1 modified 99/11/10 14:35:05 extracted 04/01/14 20:04:40";

  public static final String copyright = "Licensed Materials - Property of IBM "
      + "5648-A79 "
      + "(C) Copyright IBM Corp. 1998, 2001 "
      + "All Rights Reserved. "
      + "US Government Users Restricted Rights - "
      + "Use, duplication or disclosure restricted by "
      + "GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Returns local or remote object for passed interface name
   */
  public Remote getInterface(String whichInterface)
      throws RemoteException, NoSuchInterfaceException;
}
