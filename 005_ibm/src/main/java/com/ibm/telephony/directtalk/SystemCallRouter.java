package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.directtalk.ApplicationProperties;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * System Call Router interface
 *
 */

public interface SystemCallRouter extends Remote
{
	/**
	 *<i> SCCSID The version identification displayed on all Documentation, Listings, Distribution and Output Media.</i> 
	 */
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/SystemCallRouter.java, SystemCallRouter, Free, updtIY51400 SID=1.25 modified 00/09/13 17:14:03 extracted 04/02/11 22:31:41";

	/**
	 *<i> Copyright The copyright statement for all classes.</i> 
	 */
	public static final String copyright = "Licensed Materials - Property of Example Holdings 5648-A79 (C) Copyright Example Holdings 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Holdings.";


	/**
	 * GetCallToken exception string "Invalid CallToken".
	 */
	public static final String INVALID_CALL_TOKEN = "Invalid CallToken";

	/**
	 * GetCallToken exception string "Unknown application name".
	 */
	public static final String UNKNOWN_APPLICATION_NAME = "Unknown application name";

	/**
	 * GetCallToken exception string "Timeout".
	 */
	public static final String TIMEOUT = "Timeout";

	/**
	 * GetCallToken exception string "Cancelled".
	 */
	public static final String CANCELLED = "Cancelled";

	/**
	 * GetCallToken exception string "System error".
	 */
	  public static final String SYSTEM_ERROR = "System error";

	/**
	 * GetCallToken exception string "Application unavailable".
	 */
	public static final String APPLICATION_UNAVAILABLE = "Application unavailable";

	/**
	 * GetCallToken exception string "Unknown called number".
	 */
	public static final String UNKNOWN_CALLED_NUMBER = "Unknown called number";
	
	/**
	 * The RMI naming convention prefix.
	 */
	public static final String REGISTRATION_NAME = "DT_TS_";

	/**
	 * The interface name.
	 */
	public static final String INTERFACE = "com.ibm.telephony.directtalk.SystemCallRouter";

	/**
	 * Initialises the SystemCallRouter.
	 * Note that SessionHandlerException may be thrown if there is no default locale
	 * specified for the node.
	 *
	 * @param scrConfigView the SCR configuration
	 * @param am a reference to the ApplicationManager
	 */
	void initialise(SCRConfigurationView scrConfigView, ApplicationManager am) throws RemoteException, SessionHandlerException;

	/**
	 * Activates the sessions.
	 * @return true if activation succeeded
	 */
	boolean activateSessions() throws RemoteException;

	/**
	 * Get a call token, used to obtain an eventual CallContext through the bind() method.
	 * @param applicationName the unqualified name of the application which expects the CallContext
	 * @param calledNumber The called number which identifies this call
	 * @param callerId The callerId of this inbound call
	 * @param callback an object implementing the TimeServerCallback interface
	 * @return the CallToken to be used in the bind() method
	 */
	CallToken getCallToken(String applicationName, String calledNumber, String callerId, ApplicationManager callback)
          throws RemoteException, GetCallTokenException;

	/**
	 * Get a CallContext to interact with the underlying network.
   	 * The CallContext returned is the final point of interaction
	 * between the application and the telephone application.
	 * @param callToken a valid CallToken obtained using getCallToken()
	 * @param applicationProperties is a class which contains system level properties
	 * of the application which is interested in binding to the call
	 * @param republicID an optional republic ID to be used as an alternative CED for some 
	 * applications. Pass 0 if not used. Only valid values are supported, otherwise
	 * the system will issue a warning to the log
	 * @return a CallContext, which is the endpoint of a CTI communication path
	 */
	CallContext bind(CallToken callToken, ApplicationProperties applicationProperties, int republicID)
          throws RemoteException, BindException;

	/**
	 * Get a CallContext to interact with the underlying network.
   	 * The CallContext returned is the final point of interaction
	 * between the application and the telephone application.
	 * @param callToken a valid CallToken obtained using getCallToken()
	 * @param republicID an optional republic ID to be used as an alternative CED for some 
	 * applications. Pass 0 if not used. Only valid values are supported, otherwise
	 * the system will issue a warning to the log
	 * @return a CallContext, which is the endpoint of a CTI communication path
	 */
	CallContext bind(CallToken callToken, int republicID) throws RemoteException, BindException;

	/**
	 * Make an outbound call
	 * This method makes an outbound call, and then returns a CallContext.
	 * @param callToken is an authorised callToken to be used to obtain 
   	 * a license for call placement
	 * @param remoteNumber is the phone number of the remote party. If an application
	 * is group authorised for outbound calls, this string must match a regular
	 * expression which is configured with the application	 
	 * @param republicID an optional republic ID to be used as an alternative CED for some 
	 * applications. Pass 0 if not used. Only valid values are supported, otherwise
	 * the system will issue a warning to the log
	 * @return a CallContext, which is the endpoint of a CTI communication path
	 */
	CallContext makeCall(CallToken callToken, String remoteNumber, int republicID) throws RemoteException, MakeCallException;

	/**
	 * Make an outbound call
	 * This method makes an outbound call, and then returns a CallContext.
	 * @param callToken is an authorised callToken to be used to obtain 
   	 * a license for call placement
	 * @param remoteNumber is the phone number of the remote party. If an application
	 * is group authorised for outbound calls, this string must match a regular
	 * expression which is configured with the application	 
	 * @param applicationProperties is a class which contains system level properties
	 * of the application which is interested in binding to the call
	 * @param republicID an optional republic ID to be used as an alternative CED for some 
	 * applications. Pass 0 if not used. Only valid values are supported, otherwise
	 * the system will issue a warning to the log
	 * @return a CallContext, which is the endpoint of a CTI communication path
	 */
	CallContext makeCall(CallToken callToken, String remoteNumber
                       , ApplicationProperties applicationProperties, int republicID) throws RemoteException, MakeCallException;

	/**
	 * Hand off a call
	 * This method hands off a call to another application,
	 * detaching the PlugInAgents from the existing CallContext,
	 * and rebinding them to a new one - all without dropping
	 * the line.
	 * @param application the application name with this call will be handed to
	 * @param wait whether or not the calling application will wait for a reply,
	 * or not - TimeServerCallback returnCall() is called when or if that
	 * application calls release() on the its CallContext	 
	 * @param callContext the inbound callContext for this call
	 * @param callToken the calltoken which is required to be allowed to do a handoff
	 */
	void handOffCall(String application, boolean wait, CallContext callContext, CallToken callToken) throws RemoteException, HandOffCallException;

	/**
	 * Returns a handed off call to the application which issued handOffCall() if
	 * handOffCall() was issued with a wait flag set to true.
	 * Must be called by an application at call release, to return the call to the
	 * application that originated the hand off.
	 * @param callContext the RE's call context
	 * @param callToken the call token obtained by an application waiting for a call
	 * to be returned to it
	 */
	void returnCall(CallContext callContext, CallToken callToken) throws RemoteException;

	/**
	 * Cancels the wait for an inbound call.
	 * This call has an effect only after getCallToken() has been invoked, but before the
 	 * bind() method has been invoked. If this is the case, a Cancelled exception is
	 * generated for the bind() method.
	 * @param callToken is a valid call token
	 */
	void cancelWait(CallToken callToken) throws RemoteException;

	/**
	 * To be called when the service has to terminate for any reason
	 */
	void shutDown() throws RemoteException;

	/**
	 * Retrieves a list of applications and current status
	 * @return A Vector of DTJApplicationStatus instances
	 */
	Vector queryApplications() throws RemoteException;

}
