/*
 * Holds the server-side record of one call offered for routing: its state, starting at
 * CallToken.CREATED, the owning application name and manager, the application and telephony node
 * and host names, and an attached CallContext. Each instance is exported for remote calls by the
 * UnicastRemoteObject constructor and registered in a shared static table. The table lets local
 * code turn a CallToken back into its implementation through getToken until removeToken drops it.
 * The setters only store values, with no checks or side effects.
 */
package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

/**
 * This is the implementation class for CallToken
 */


public class CallTokenImpl extends UnicastRemoteObject implements CallToken, RemoteInterfaces {

   public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   public static final String sccsid = "@(#) com/ibm/telephony/directtalk/CallTokenImpl.java, SystemCallRouter, Free, updtIY51400 SID=1.12 modified 01/11/08 16:42:35 extracted 04/02/11 22:31:43";

   private SystemCallRouterImpl scr;
   private ApplicationManager am;
   /**
    * Holds whatever int setState was given; nothing limits it to the CallToken state constants.
    */
   private int state;
   private String application;
   private String applNodeName;
   private String applHostName;
   private String teleNodeName;
   private String teleHostName;

  /**
   * Holds the call context object for this token
   */

   private CallContext callContext = null;

  /**
   * A hashtable mapping each registered token to itself.
   * It is static so that there is precisely one hashtable used across all tokens.
   */

   private static Hashtable tokens = new Hashtable();

   /**
    * Registration happens as the last step, so getToken can return this token as soon as the
    * constructor returns, and keeps doing so until removeToken is called.
    */
   CallTokenImpl(SystemCallRouterImpl s, String app, ApplicationManager a) throws RemoteException {
      super();
      scr = s;
      application = app;
      am = a;
      state = CallToken.CREATED;
      putToken(this); // registers itself before construction has finished
   }

   public int getState() {
       return state;
   }

   public void setState(int state) throws java.rmi.RemoteException {
       this.state = state;
   }

   /**
    * Returns null for a token never registered or already removed; the cast cannot fail because
    * putToken only stores CallTokenImpl values.
    */
   public static synchronized CallTokenImpl getToken(CallToken ct) {
       return (CallTokenImpl)tokens.get(ct);
   }


   public static synchronized void putToken(CallTokenImpl ct) {
       tokens.put(ct, ct);
   }


   /**
    * A second removal of the same token does nothing, since Hashtable.remove ignores absent keys.
    */
   public static synchronized void removeToken(CallToken ct) {
       tokens.remove(ct);
   }

   public CallContext getCallContext() {
       return callContext;
   }

   public void setCallContext(CallContext cc) throws java.rmi.RemoteException {
       callContext = cc;
   }

   public String getApplicationName() throws java.rmi.RemoteException {
      return application;
   }


   public ApplicationManager getAM() {
      return am;
   }

   public String getApplNodeName() throws java.rmi.RemoteException {
       return applNodeName;
   }

   public void setApplNodeName(String applNodeName) throws java.rmi.RemoteException {
       this.applNodeName = applNodeName;
   }

   public String getApplHostName() throws java.rmi.RemoteException {
       return applHostName;
   }

   public void setApplHostName(String applHostName) throws java.rmi.RemoteException {
       this.applHostName = applHostName;
    }

   public String getTeleNodeName() throws java.rmi.RemoteException {
       return teleNodeName;
   }

   public void setTeleNodeName(String teleNodeName) throws java.rmi.RemoteException {
       this.teleNodeName = teleNodeName;
   }

   public String getTeleHostName() throws java.rmi.RemoteException {
       return teleHostName;
   }

   public void setTeleHostName(String teleHostName) throws java.rmi.RemoteException {
       this.teleHostName = teleHostName;
   }

   /**
    * Only an exact match of CallToken.INTERFACE returns this object; any other name throws, and a
    * null name fails with NullPointerException.
    */
   public Remote getInterface(String name)  throws java.rmi.RemoteException, NoSuchInterfaceException {
      if (name.equals(CallToken.INTERFACE)) {
         return this;
      }
      throw new NoSuchInterfaceException(name);
   }

}
