package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * setState accepts any int, and nothing in this interface holds it to the constants below or to
 * their order from CREATED to COMPLETE.
 */
public interface CallToken extends Remote
{


  public static final String  copyright =
    "Licensed Materials - Property of Example Vendor 5648-A79 "
    + "(C) Copyright Example Vendor 1998, 2001 "
    + "All Rights Reserved. US Government Users Restricted Rights "
    + "- Use, duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with Example Vendor.";


  public static final String sccsid =
    "@(#) com/ibm/telephony/directtalk/"
    + "CallToken.java, SystemCallRouter, Park, updtIY51179 SID=1.10 modified 99/12/01 09:49:07 extracted 04/01/14 20:01:41";

  // Internal state constants.

  /**
   * CallToken has been created.
   */
  public static final int CREATED = 1;

  /**
   * CallToken is waiting on the inbound side.
   */
  public static final int INBOUND_WAIT = 2;

  /**
   * CallToken is waiting on the outbound side.
   */
  public static final int OUTBOUND_WAIT = 3;

  /**
   * Application is active.
   */
  public static final int ACTIVE = 4;

  /**
   * Bind has been completed.
   */
  public static final int COMPLETE = 5;

  /**
   * Must equal this interface's fully qualified name, and has to be edited by hand if the
   * interface moves.
   */
  public static final String INTERFACE = "com.ibm.telephony.directtalk.CallToken";

  /**
   * Get the internal state the CallToken is in
   *
   * @return int One of the constants.
   */
  public int getState()
    throws RemoteException;

  /**
   * Set the internal state the CallToken is in
   *
   * @param state One of the predefined constants.
   */
  public void setState( int state )
    throws RemoteException;

  /**
   * Bind the token to an outbound callcontext.
   *
   * @param callcontext The outbound callcontext
   */
  public void setCallContext( CallContext callcontext )
    throws RemoteException;

  /**
   * Get the application name.
   *
   * @return The application name
   */
  public String getApplicationName()
    throws RemoteException;

  /**
   * The four name pairs below are plain remote getters and setters. Each access is a separate
   * remote call that can throw RemoteException, so reading all four costs four round trips.
   */
  public String getApplNodeName()
    throws RemoteException;

  public void setApplNodeName( String name )
    throws RemoteException;

  public String getApplHostName()
    throws RemoteException;

  public void setApplHostName( String name )
    throws RemoteException;

  public String getTeleNodeName()
    throws RemoteException;

  public void setTeleNodeName( String name )
    throws RemoteException;

  public String getTeleHostName()
    throws RemoteException;

  public void setTeleHostName( String name )
    throws RemoteException;
}
