package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.directtalk.ApplicationProperties;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

public interface SystemCallRouter extends Remote
{

  /**
   * Source identification text, exposed as a public constant; no code shown here reads it.
   */
  public static final String sccsid = 
    "@(#) com/ibm/telephony/directtalk/SystemCallRouter.java, SystemCallRouter, Park, updtIY51179 SID=1.25 modified 00/09/13 17:14:03 extracted 04/01/14 20:01:39";
    
  /**
   * Held as a constant so the notice stays in the compiled interface.
   */
  public static final String copyright =  
    "Licensed Materials - Property of IBM " +
    "5648-A79 (C) Copyright IBM Corp. 1998, 2001 " +
    "All Rights Reserved. "                        +
    "US Government Users Restricted Rights - "     +
    "Use, duplication or disclosure "              +
    "restricted by GSA ADP Schedule Contract "     +
    "with IBM Corp.";

                
  //--------------------------------------------------------------------
  // Public Constants
  //--------------------------------------------------------------------

  /**
   * String constant for invalid call tokens
   */
  public static final String INVALID_CALL_TOKEN = 
    "Invalid CallToken";

  /**
   * String constant for unknown application names
   */
  public static final String UNKNOWN_APPLICATION_NAME =
    "Unknown application name";

  /**
   * String constant for timeout
   */
  public static final String TIMEOUT =
    "Timeout";

  /**
   * String constant for cancellation
   */
  public static final String CANCELLED =
    "Cancelled";
  
  /**
   * String constant for system errors detected by the system call router
   * (such as an unhandled exception in an asynchronous thread)
   */
  public static final String SYSTEM_ERROR =
    "System error";
      
  /**
   * String constant meaning that there was an attempt to run an application
   * that was currently doing other work.
   */
  public static final String APPLICATION_UNAVAILABLE =
    "Application unavailable";
    
  /**
   * String constant meaning that there was an attempt to
   * dial non-existing number not mapped by system call router
   */
  public static final String UNKNOWN_CALLED_NUMBER =
    "Unknown called number";

  /**
   * The prefix used by the System Call Router.
   */
  public static final String REGISTRATION_NAME = "DT_TS_";

  /**
   * The interface implemented by the system Call router.
   */
  public static final String INTERFACE =
    "com.ibm.telephony.directtalk.SystemCallRouter";


  /**
   * Initialise the System Call Router and bind to the registry.
   *
   * @param info the SCRConfigurationView object containing SCR config data.
   * @param applnMgr the remote reference to an ApplicationManager
   */
  void initialise(SCRConfigurationView info, ApplicationManager applnMgr)
    throws
    RemoteException,
    SessionHandlerException;


  /**
   * Initialise the host after it has been booted.
   *
   */
  boolean activateSessions()
    throws
    RemoteException;

  /**
   * Get the call token for the call indicated by the provided parameters.
   *
   * @param calledNumber the particular destination address the caller called
   * @param callingNumber the caller reference number 
   * @param applnName the name of the application that will handle the call
   * @param applnMgr the remote reference to an ApplicationManager
   *
   * @return CallToken representing the unique call
   */
  CallToken getCallToken(
    String calledNumber,
    String callingNumber,
    String applnName,
    ApplicationManager applnMgr
    )
    throws
    RemoteException,
    GetCallTokenException;

  
  /**
   * Bind to the call represented by the provided call token.
   * If the call is active as part of a call transfer, its CallContext is
   * returned. If the call is dormant, it is restarted. If it cannot be 
   * restarted or woken within the timeout an exception is thrown.
   * If the waiting call does not exist, or there is no call, 
   * a BindException is thrown.
   * <br>
   * The timeout value provided is used for two purposes:
   * <br>
   * (1) It is assumed that the call represented by the token is being woken. 
   * If the call has not arrived in this time, or been woken, a BIND_ERROR is thrown.
   * <br>
   * (2) Once the call has arrived, the system waits for a 'loading' indication 
   * within the timeout. If it comes before this time has expired, 
   * the audio context of the call id bound to the CallContext. If the time elapses
   * without such an indication, a BindException is thrown.
   *
   * @param callToken the call token representing the call to be bound
   * @param timeout a maximum time permitted to elapse before binding occurs.
   *
   * @return CallContext representing the bound call
   */
  CallContext bind(
    CallToken callToken,
    int timeout
    )
    throws
    RemoteException,
    BindException;


  /**
   * Bind to the call represented by the provided call token.
   * If the call is active as part of a call transfer, its CallContext is
   * returned. If the call is dormant, it is restarted. If it cannot be 
   * restarted or woken within the timeout an exception is thrown.
   * If the waiting call does not exist, or there is no call, 
   * a BindException is thrown.
   * <br>
   * The timeout value provided is used for two purposes:
   * <br>
   * (1) It is assumed that the call represented by the token is being woken. If
   * the call has not arrived in this time, a BIND_ERROR is thrown.
   * <br>
   * (2) Once the call has arrived, the system waits for a 'loading' indication 
   * within the timeout. If it comes before this time has expired, 
   * the audio context of the call id bound to the CallContext. If the time elapses
   * without such an indication, a BindException is thrown.
   *
   * @param callToken the call token representing the call to be bound
   * @param app where we are binding
   * @param timeout a maximum time permitted to elapse before binding occurs.
   *
   * @return CallContext representing the bound call
   */
  CallContext bind(
    CallToken callToken,
    ApplicationProperties app,
    int timeout
    )
    throws
    RemoteException,
    BindException;


  /**
   * Make a new call context using the provided voice resource plexus 
   * and the specified target number.
   * Returns with an active context unless an exception is thrown.
   *
   * @param callToken the call token representing the call
   * @param number the target number to dial to
   * @param timeout the call timeout value
   *
   * @return CallContext representing the call
   */
  CallContext makeCall(
    CallToken callToken,
    String number, 
    int timeout) 
    throws
    RemoteException,
    MakeCallException;


  /**
   *	Make a new call context using the provided voice resource plexus and
   *	the specified target number. Returns with an active context unless an exception
   *	is thrown.
   *
   *  @param callToken the call token representing the call.
   *  @param number the target number to dial to.
   *  @param app the application properties for the call.
   *  @param timeOut the call timeout value.
   *  @return the CallContext.
   *
   *  @see CallContext
   */
  CallContext makeCall(
    CallToken callToken, String number, ApplicationProperties  app, int timeOut)
    throws
    RemoteException,
    MakeCallException;


  /**
   * Hand off the call represented by the provided CallToken to
   * the provided application server. If the attempt to hand off the call
   * fails, this method throws a HandOffCallException to the caller.
   * 
   * @param applicationName the application to which the call must be handed
   * @param isReturnable whether the call may be returned
   * @param callContext the call context of the call
   * @param callToken the call token 
   */
  void handOffCall(
    String applicationName,
    boolean isReturnable,
    CallContext callContext,
    CallToken callToken
    )
    throws
    RemoteException,
    HandOffCallException;


  /**
   * Return to an application previously given control of the call.
   * @param rc the remote reference to the call context. 
   * @param callToken the call token 
   *
   */
  void returnCall(CallContext rc, CallToken callToken)
    throws
    RemoteException;

    
  /**
   * If a waitForCall() request is outstanding for the provided
   * CallToken, cancel it.
   */
  void cancelWait(CallToken callToken)
    throws
    RemoteException;
    
    
  /**
   * Stop all the applications whether they have a call or not,
   * then shut down the host.
   */
  void shutDown()
    throws
    RemoteException;
    
    
  /**
   * Query the application manager for stats on all
   * applications being managed.
   */
  Vector queryApplications()
    throws
    RemoteException;
    
}
