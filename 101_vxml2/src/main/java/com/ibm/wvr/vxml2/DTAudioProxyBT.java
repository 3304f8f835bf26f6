package com.ibm.wvr.vxml2;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This is the remote object to allow the audiocache server to veto
 * expiryChanges by contacting all the applications using a resource.
 * 
 */
public interface DTAudioProxyBT extends Remote {

  public static final String copyright = "Licensed Materials - Property of IBM "
      + "5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication or "
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public static final String sccsid = "@(#) "
      + "com/ibm/wvr/vxml2/DTAudioProxyBT.java, vxml2, Free, updtIY51400 SID=1.2 modified 03/09/15 15:03:56 extracted 04/02/11 23:13:02";

  /**
   * A false return vetoes the expiry. The server asks each application using the resource, so one
   * refusal is enough to keep it.
   */
  public boolean okToExpire(String URI) throws RemoteException;

}
