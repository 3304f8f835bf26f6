package com.ibm.telephony.directtalk;

/**
 * A CallToken represents a call that the system has received and which
 * may need to be transferred to an application to process.
 */


public interface CallToken extends java.rmi.Remote {

  /**
   * Every method declares RemoteException, since this is an RMI remote interface, so callers must
   * handle a failure on each getter and setter. The state constants run from CREATED 1 to COMPLETE
   * 5, but setState takes any int.
   */
  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  /**
   * These state numbers are separate from the ConnectionItem states used by CallPathManager, which
   * give 1 and 3 other meanings. INTERFACE equals this interface's fully qualified name and is the
   * only name CallTokenImpl.getInterface accepts.
   */
  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/CallToken.java, SystemCallRouter, Free, updtIY51400 SID=1.10 modified 99/12/01 09:49:07 extracted 04/02/11 22:31:44";

  /*
   * Call token state - created
   */
  public static final int CREATED = 1;

  /*
   * Call token state - inbound wait
   */
  public static final int INBOUND_WAIT = 2;

  /*
   * Call token state - outbound wait
   */
  public static final int OUTBOUND_WAIT = 3;


  /*
   * Call token state - active
   */
  public static final int ACTIVE = 4;


  /*
   * Call token state - complete
   */
  public static final int COMPLETE = 5;

  /*
   * Interface name.
   */
  public static final String INTERFACE = "com.ibm.telephony.directtalk.CallToken";

  /*
   * Get the state of the Call Token.
   *
   * @return The state of the call token.
   */
  public int getState() throws java.rmi.RemoteException;

  /*
   * Set the state of the Call Token.
   *
   * @param state The state of the call token.
   */
  public void setState(int state) throws java.rmi.RemoteException;

  /*
   * Set the CallContext for use with this CallToken
   *
   * @param cc The call context
   */
  public void setCallContext(CallContext cc) throws java.rmi.RemoteException;

  /*
   * Gets the name of the application using this CallToken
   *
   * @return The application name
   */
  public String getApplicationName() throws java.rmi.RemoteException;

  /*
   * Gets the application node name
   *
   * @return The node name
   */
  public String getApplNodeName() throws java.rmi.RemoteException;

  /*
   * Sets the application node name
   *
   * @param name The node name
   */
  public void setApplNodeName(String name) throws java.rmi.RemoteException;

  /*
   * Gets the application host name
   *
   * @return The application host name
   */
  public String getApplHostName() throws java.rmi.RemoteException;

  /*
   * Sets the application host name
   *
   * @param name The application host name
   */
  public void setApplHostName(String name) throws java.rmi.RemoteException;

  /*
   * Gets the telephony node name
   *
   * @return The node name
   */
  public String getTeleNodeName() throws java.rmi.RemoteException;

  /*
   * Sets the telephony node name
   *
   * @param name The node name
   */
  public void setTeleNodeName(String name) throws java.rmi.RemoteException;

  /*
   * Gets the telephony host name
   *
   * @return The host name
   */
  public String getTeleHostName() throws java.rmi.RemoteException;

  /*
   * Sets the telephony host name
   *
   * @param name The host name
   */
  public void setTeleHostName(String name) throws java.rmi.RemoteException;

}
