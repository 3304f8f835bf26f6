package com.ibm.wvr.vxml2;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * This is the class that links the callback object that the application
 * registers with the audioCache with the object that it transmits to the
 * audioCache. Straightforward callback object - just takes a DTAudioProxy type
 * object in its constructor which it calls for the call backs.
 * 
 */
public class DTAudioProxyBTImpl extends UnicastRemoteObject implements DTAudioProxyBT {

  public static final String copyright = "Licensed Materials - Property of IBM "
      + "5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication or "
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * SCCSID
   */
  public static final String sccsid = "@(#) "
      + "com/ibm/wvr/vxml2/DTAudioProxyBTImpl.java, vxml2, Free, updtIY51400 SID=1.2 modified 03/09/15 15:03:57 extracted 04/02/11 23:13:03";

  /**
   * May be null, and can be swapped at any time by setCallBackObject.
   */
  private volatile DTAudioProxy cbObj = null;

  /**
   * The UnicastRemoteObject constructor exports this object, so construction can itself throw
   * RemoteException.
   */
  public DTAudioProxyBTImpl(DTAudioProxy cbObject) throws RemoteException {
    this.cbObj = cbObject;
  }

  /**
   * Checks with the application callback to determine whether the resource may
   * be expired.
   */
  public boolean okToExpire(String URI) throws RemoteException {
    DTAudioProxy cb = cbObj;
    if (cb != null) {
      return cb.okToExpire(URI);
    }
    return false; // if we have no callback object then it is never OK to
                  // expire.
  }

  /**
   * This allows the proxy to be set or to be changed.
   */
  public void setCallBackObject(DTAudioProxy cbObject) {
    // Passing null makes every later okToExpire return false.
    this.cbObj = cbObject;
  }

}
