/*
 * Holds the routing data for one application call as an RMI remote object: the router, the
 * application name and manager, a numeric state, the application and telephony node and host
 * names, and an attached CallContext. Each instance registers itself in a static table keyed by
 * itself at construction. getToken looks a token up by that key, and removeToken drops it.
 * getInterface exposes the object only under the CallToken name.
 */
package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

public class CallTokenImpl extends UnicastRemoteObject implements CallToken, RemoteInterfaces {

  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/CallTokenImpl.java, SystemCallRouter, Park, updtIY51179 SID=1.12 modified 01/11/08 16:42:35 extracted 04/01/14 20:01:41";

  private SystemCallRouterImpl scr;
  private ApplicationManager am;
  /**
   * Set to 1 by the constructor; setState stores any value without checking it.
   */
  private int state;

  private String application;
  private String applNodeName;
  private String applHostName;
  private String teleNodeName;
  private String teleHostName;
  private CallContext callContext = null;

  // registry of CallTokenImpl instances, each instance is added during construction
  private static Hashtable tokens = new Hashtable();

  /**
   * super() exports the object for RMI and may throw RemoteException. putToken runs last, after
   * every field is assigned. The entry stays in the table until removeToken is called.
   */
  CallTokenImpl(SystemCallRouterImpl scr, String application, ApplicationManager am) throws RemoteException {
    super();
    this.scr = scr;
    this.application = application;
    this.am = am;
    this.state = 1;
    putToken(this);

  }

  public int getState() {
    return state;
  }

  public void setState(int state) throws RemoteException {
    this.state = state;
  }

  /**
   * Returns null when the token was never registered or has already been removed.
   */
  public static synchronized CallTokenImpl getToken(CallToken token) {
    return (CallTokenImpl)tokens.get(token);
  }

  public static synchronized void putToken(CallTokenImpl token) {
    tokens.put(token, token);
  }

  public static synchronized void removeToken(CallToken token) {
    tokens.remove(token);
  }

  public CallContext getCallContext() {
    return callContext;
  }

  public void setCallContext(CallContext context) throws RemoteException {
    callContext = context;
  }

  public String getApplicationName() throws RemoteException {
    return application;
  }

  public ApplicationManager getAM() {
    return am;
  }

  public String getApplNodeName() throws RemoteException {
    return applNodeName;
  }

  public void setApplNodeName(String applNodeName) throws RemoteException {
    this.applNodeName = applNodeName;
  }

  public String getApplHostName() throws RemoteException {
    return applHostName;
  }

  public void setApplHostName(String applHostName) throws RemoteException {
    this.applHostName = applHostName;
  }

  public String getTeleNodeName() throws RemoteException {
    return teleNodeName;
  }

  public void setTeleNodeName(String teleNodeName) throws RemoteException {
    this.teleNodeName = teleNodeName;
  }

  public String getTeleHostName() throws RemoteException {
    return teleHostName;
  }

  public void setTeleHostName(String teleHostName) throws RemoteException {
    this.teleHostName = teleHostName;
  }

  /**
   * method getInterface() provides a generic means of accessing the
   * interfaces of this object by name.
   */
  public Remote getInterface(String name) throws NoSuchInterfaceException, RemoteException {

    // Any other name throws NoSuchInterfaceException, even for the other interface this class
    // implements. A null name throws NullPointerException.
    if (name.equals("com.ibm.telephony.directtalk.CallToken"))
       return this;
    else
       throw new NoSuchInterfaceException(name);
  }
}
