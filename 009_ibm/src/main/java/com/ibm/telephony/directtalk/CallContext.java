package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.directtalk.RecoProperties;
import com.ibm.telephony.beans.media.MediaType;
import com.ibm.telephony.beans.media.VoiceSegment;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Locale;
import java.util.Vector;

/**
 * Every method is a remote call and declares RemoteException, so even the plain getters can fail
 * on network or server errors and callers must handle that.
 */
public interface CallContext extends Remote
{

  public static final String  copyright =
    "Licensed Materials - Property of Example Vendor 5648-A79 "
    + "(C) Copyright Example Vendor 1998, 2001 "
    + "All Rights Reserved. US Government Users Restricted Rights "
    + "- Use, duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with Example Vendor.";


  public static final String sccsid =
    "@(#) com/ibm/telephony/directtalk/"
    + "CallContext.java, CallContext, Park, updtIY51179 SID=1.26 modified 02/11/26 09:18:29 extracted 04/01/14 20:02:01";


  //
  // Constants to be used by implementations of the CallContext interface.
  //

  // Constants used with consult()

  /**
   * Transfer or conference the call at the end of the consultation.
   */

  public static final int TRANSFER_AND_CONFERENCE = 0;

  /**
   * Transfer the call at the end of the consultation.
   */
  public static final int TRANSFER = 1;

  /**
   * Conference the call at the end of the consultation.
   */
  public static final int CONFERENCE = 2;

  /**
   * Name of this interface.
   */
  public static final String INTERFACE = "com.ibm.telephony.directtalk.CallContext";

  // Play stop on bit masks

  /**
   * Bit to stop audio playback on receipt of a DTMF tone.
   */
  public static final int PLAY_STOP_ON_DTMF = 1;

  /**
   * Bit to stop audio playback on detection of voice activity from the caller.
   */
  public static final int PLAY_STOP_ON_VOICE = 2;

  /**
   * Bit to stop audio playback on a Speech Recognition result from the caller.
   */
  public static final int PLAY_STOP_ON_RECO_RESULT = 4;

  /**
   * Set the default locale for this CallContext.
   *
   * @param locale         the Locale to be used in
   *                       subsequent CallContext invocations.
   *
   * @exception java.rmi.RemoteException
   *                       Thrown if the remote invocation fails.
   */
  public void setAppDefaultLocale( Locale locale )
    throws RemoteException;

  /**
   * Get the current setting for the application default locale.
   *
   * @returns              The Locale currently set.
   *
   * @exception java.rmi.RemoteException
   *                       Thrown if the remote invocation fails.
   */

  public Locale getAppDefaultLocale()
    throws RemoteException;

  /**
   * Sets the TTSDefinitions to be used by the Text To Speech engine.
   *
   * @param ttsDef         the TTSDefinitions to be used
   *
   * @exception java.rmi.RemoteException
   *                       Thrown if the remote invocation fails.
   */

  public void setTTSDefinitions( TTSDefinitions ttsDef )
    throws RemoteException;

  /**
   * Gets the currently set TTSDefinitions
   *
   * @returns              The currently set TTSDefinitions
   *
   * @exception java.rmi.RemoteException
   *                       Thrown if the remote invocation fails.
   */
  public TTSDefinitions getTTSDefinitions()
    throws RemoteException;

  /**
   * Sets the RecoDefinitions to be used by the Speech Recognition engine.
   *
   * @param recoDef        the RecoDefinitions to be used
   *
   * @exception java.rmi.RemoteException
   *                       Thrown if the remote invocation fails.
   */
  public void setRecoDefinitions( RecoDefinitions recoDef )
    throws RemoteException;

  /**
   * Gets the currently set RecoDefinitions
   *
   * @returns              The currently set RecoDefinitions
   *
   * @exception java.rmi.RemoteException
   *                       Thrown if the remote invocation fails.
   */
  public RecoDefinitions getRecoDefinitions()
    throws RemoteException;

  /**
   * Answer an incoming call.
   * @returns The Completion code
   * @exception java.rmi.RemoteException
   */
  public CompletionCode answerCall()
    throws RemoteException;

  /**
   * Clear the contents of the DTMF buffer.
   * @return a ReturnData indicating the result of the command.
   * @exception java.rmi.RemoteException
   */
  public ReturnData clearDTMFBuffer()
    throws RemoteException;

  /**
   * Conference the current call with another party.
   * @param applicationData Data to pass to the later stages of the application
   * session.
   * @returns A CompletionCode indicating the result of the control.
   * @exception java.rmi.RemoteException
   */
  public CompletionCode conference( Object applicationData )
    throws RemoteException;

  /**
   * Conference the current call with another party.
   * @param destination The destination to conference with.
   * @param applicationData Data to pass to the later stages of the application
   * session.
   * @returns A CompletionCode indicating the result of the control.
   * @exception java.rmi.RemoteException
   */
  public CompletionCode conference( String destination,
                                    Object applicationData )
    throws RemoteException;

  /**
   * Conference or Transfer the current call with another party.
   * @param destination The destination to consult.
   * @param action One of TRANSFER_AND_CONFERENCE, TRANSFER or CONFERENCE
   * which describes the action to be taken on exit from consult.
   * @param originalOnly  If true then always use the original switch command.
   * @param applicationData Data to pass to the later stages of the application
   * session.
   * @returns A CompletionCode indicating the result of the control.
   * @exception java.rmi.RemoteException
   */
  public CompletionCode consult( String destination,
                                 int action,
                                 boolean originalOnly,
                                 Object applicationData )
    throws RemoteException;

  /**
   * Disconnect the current call.
   * @returns A CompletionCode indicating the result of the control.
   * @exception java.rmi.RemoteException
   */
  public CompletionCode disconnect()
    throws RemoteException;

  /**
   * Gets the Called Number for the call
   * @return the Called Number
   * @exception java.rmi.RemoteException
   */
  public String getCalledNumber()
    throws RemoteException;

  /**
   * Retrieve the application call session information.
   * @returns The Session.
   * @exception java.rmi.RemoteException
   */
  public Session getSession()
    throws RemoteException;

  /**
   * Hang up the current call.
   * @exception java.rmi.RemoteException
   */
  public void hangUp()
    throws RemoteException;

  /**
   * Place the current call on hold.
   * @returns A CompletionCode indicating the result of the control.
   * @exception java.rmi.RemoteException
   */
  public CompletionCode hold()
    throws RemoteException;

  /**
   * Play audio to the caller.
   *
   * @param type The type of audio to play.
   * @param props The play properties
   * @return A ReturnData indicating the result of the play.
   * @exception java.rmi.RemoteException
   */
  public ReturnData play( MediaType type, PlayProperties props )
    throws RemoteException;

  /**
   * Stops playing that was started with an Asynchronous option
   *
   * @return A ReturnData indicating the result of the stop asynchronous play.
   * @exception java.rmi.RemoteException
   */
  public ReturnData stopAsyncPlay()
    throws RemoteException;

  /**
   * Play audio to the caller and get input from the caller.
   *
   * @param type The type of audio to play.
   * @param props The play properties
   * @param startingDtmf The number of DTMFs to expect
   * @param dtmfProps The DTMFProperties describing termination conditions.
   * @param recoProps Describes the speech recognition conditions
   * @return An InputReturnData describing the input.
   * @exception java.rmi.RemoteException
   */
  public InputReturnData playAndGetInput( MediaType type, PlayProperties props,
                                          int startingDtmf,
                                          DTMFProperties dtmfProps,
                                          RecoProperties recoProps )
    throws RemoteException;

  /**
   * Pop the topmost handoff in the handoff stack.
   *
   * @return The handoff which was popped.
   * @exception java.rmi.RemoteException
   */
  public Integer popHandOff()
    throws RemoteException;

  /**
   * Push a handoff onto the handoff stack.
   *
   * @param handOff The handoff to be pushed.
   * @exception java.rmi.RemoteException
   */
  public void pushHandOff( Integer handOff )
    throws RemoteException;

  /**
   * Check the handoff stack for a handoff.
   *
   * @return true if there are handoffs on the stack.
   * @exception java.rmi.RemoteException
   */
  public boolean isHandedOff()
    throws RemoteException;

  /**
   * Record Audio.
   *
   * @param inputData The voice segment to record into.
   * @param mips The maximum amount of time to wait for audio (in milliseconds)
   * @param stopOnDTMF true if the recording should stop on DTMF tones
   * @param clearDTMFBufferOnBargeIN true if the function should clear the DTMF
   * buffer before waiting for barge-in
   * @return The event which describes termination of the record.
   * @exception java.rmi.RemoteException
   * @see com.ibm.telephony.beans.media.VoiceSegment
   */
  public InputReturnData record( VoiceSegment inputData, int mips, boolean stopOnDTMF, boolean clearDTMFBufferOnBargeIN )
    throws RemoteException;

  /**
   * Detach the Session from this CallContext.
   *
   * @returns The Session that had been set.
   * @exception java.rmi.RemoteException
   */
  public Session removeSession()
    throws RemoteException;

  /**
   * Bring the held call back.
   * @param applicationData Data to pass to the later stages of the application
   * session.
   * @returns A CompletionCode indicating the result of the control.
   * @exception java.rmi.RemoteException
   */
  public CompletionCode retrieve( Object applicationData )
    throws RemoteException;

  /**
   * Attach a Session to our call.
   *
   * @param session The new Session.
   * @exception java.rmi.RemoteException
   */
  public void setSession( Session session )
    throws RemoteException;

  /**
   * Transfer the current call to another party.
   * @param applicationData Data to pass to the later stages of the application
   * session.
   * @returns A CompletionCode indicating the result of the control.
   * @exception java.rmi.RemoteException
   */
  public CompletionCode transfer( Object applicationData )
    throws RemoteException;

  /**
   * Transfer the current call to another party.
   * @returns A CompletionCode indicating the result of the control.
   * @param destination The destination to transfer to.
   * @param applicationData Data to pass to the later stages of the application
   * session.
   * @exception java.rmi.RemoteException
   */
  public CompletionCode transfer( String destination,
                                  Object applicationData )
    throws RemoteException;

  /**
   * Take the current call off hold.
   * @returns A CompletionCode indicating the result of the control.
   * @exception java.rmi.RemoteException
   */
  public CompletionCode unhold()
    throws RemoteException;

  /**
   * Gets the StatusBundles (CallContextStatusBundle) for the
   * current call
   * @return the Vector of StatusBundles
   * @exception java.rmi.RemoteException
   */
  public Vector getStatusBundles()
    throws RemoteException;

  /**
   * Sets the StatusBundles (CallContextStatusBundle) for the
   * current call
   * @param sbs the Vector of StatusBundles
   */
  public void setStatusBundles( Vector sbs )
    throws RemoteException;

  /**
   * Invoke an action.
   * @param actionName The name of the action.
   * @param argumentType1 The type of argument 1.
   * @param argument1 Argument 1.
   * @param argumentType2 The type of argument 2.
   * @param argument2 Argument 2.
   * @param argumentType3 The type of argument 3.
   * @param argument3 Argument 3.
   * @param argumentType4 The type of argument 4.
   * @param argument4 Argument 4.
   * @return The result of the invocation.
   * @exception java.rmi.RemoteException
   */
  public ActionReturnData invokeAction( String actionName,
                                        int argumentType1, String argument1,
                                        int argumentType2, String argument2,
                                        int argumentType3, String argument3,
                                        int argumentType4, String argument4 )
    throws RemoteException;

  /**
   * Set a variable.
   * @param name The variable name.
   * @param value The value to set.
   * @return The result of the invocation.
   * @exception java.rmi.RemoteException
   */
  public ReturnData setVariable( String name, String value )
    throws RemoteException;

  /**
   * Get a variable.
   * @param name The variable name.
   * @return The result of the invocation.
   * @exception java.rmi.RemoteException
   */
  public ActionReturnData getVariable( String name )
    throws RemoteException;

  /**
   * Run a state table.
   * @param table The table to be run.
   * @param suspendEvent The event which will suspend the state table
   * @param suspendCGPA The CGPA to be executed when the table is inactive.
   * @return The StateTableReturnData object.
   * @exception java.rmi.RemoteException
   */
  public StateTableReturnData runStateTable( String table, String suspendEvent,
                                             String[] suspendCGPA )
    throws RemoteException;
}
