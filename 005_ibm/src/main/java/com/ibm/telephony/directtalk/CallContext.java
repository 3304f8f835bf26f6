package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.directtalk.RecoProperties;
import com.ibm.telephony.beans.media.MediaType;
import com.ibm.telephony.beans.media.VoiceSegment;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Locale;

/**
 * The CallContext object is central to all interaction between the application and the 
 * Message Channel Access Platform. It is the key object to use 
 * for managing a telephony session. There can be only one CallContext object initialized
 * for each telephony session. Telephony actions must be issued through this object.
 * The CallContext object is made available to the application for the whole lifetime of the telephony session.
 *
 * <P>
 * A CallContext object is passed to the BEV or ActionBEV object through the invoke or execute method.
 * This opens up connections directly to the appropriate telephony server for use 
 * by the current telephony session. 
 * <P>
 * The CallContext object encapsulates the resources available to the application for the duration of
 * the telephony session. These resources include a method for identifying the particular telephony session, 
 * and a connection to the recognition, text-to-speech and playing servers. In a Direct Talk server 
 * application, this object also provides CTI functionality. 
 * <P>
 * No particular type of telephony resource is associated with the CallContext object.
 * The resources working within this object will be available to any application that can make use of the object, in
 * particular BEVs or ActionBEVs. Thus, an ActionBEV which works with a SpeakerBusiness object should perform
 * recognitions and play text, but should not be allowed to make telephony transfers and call hang-ups.
 *
 */

public interface CallContext extends Remote 
{
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/CallContext.java, CallContext, Free, updtIY51400 SID=1.26 modified 02/11/26 09:18:29 extracted 04/02/11 22:32:04";
    public final static String copyright =
      "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 " +
      "All Rights Reserved. US Government Users Restricted Rights - Use, duplication or " +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";	
	
	/**
     * These transfer modes are valid for the transfer and conference functions.
     * These function supports both type of transfer or conference provided by the underlying telephone network.
     * In the case of blind transfer or blind conference the call is put on consult-hold while the connection to 
     * the destination number is being established, and then dropped when the connection is complete without waiting
     * for the transfee to answer the call 
     */    
    
    public static final int TRANSFER_AND_CONFERENCE = 0;
    /**
     * TRANSFER_AND_CONFERENCE, TRANSFER and CONFERENCE are the only values accepted for the mode
     * argument of consult.
     */
    public static final int TRANSFER = 1;
    public static final int CONFERENCE = 2;

    /**
     * This is the full class name to be used in lookups
     */
    public static final String INTERFACE = "com.ibm.telephony.directtalk.CallContext";

    /**
     * Bit flags for the conditions that stop a play.
     */
    public static final int PLAY_STOP_ON_DTMF = 1;
    /**
     * Each value is a single bit, so they can be combined with OR. For example, PLAY_STOP_ON_DTMF
     * | PLAY_STOP_ON_RECO_RESULT is 5.
     */
    public static final int PLAY_STOP_ON_VOICE = 2;
    public static final int PLAY_STOP_ON_RECO_RESULT = 4;


	/**
	 * Assigns an application locale to this CallContext.
	 * <P> 
	 * The <code>setAppDefaultLocale</code> method associates the specified locale 
	 * with the CallContext from which it is invoked.  
	 * Once it has been set, no other locale can be associated with
	 * the CallContext. To determine the locale in use refer to 
	 * the return value of the <a href="#getAppDefaultLocale()">getAppDefaultLocale</a> method.
	 * <P>
	 *
	 * @param  loc used to associate the application with a country/language-specific TTS engine.
	 * @exception RemoteException
	 * @see        #getTTSDefinitions
	 * @see		   #setTTSDefinitions
	 * @see        #setRecoDefinitions
	 * @see        #getRecoDefinitions
	 * @see 	   #setAppDefaultLocale
	 * @see        #getAppDefaultLocale
	 */
	public void setAppDefaultLocale(java.util.Locale loc) throws java.rmi.RemoteException;

	/**
	 * Gets the value of the current application locale.
	 * <P>
	 * The <code>getAppDefaultLocale</code> method allows an application or text-to-speech (TTS)
	 * engine to determine the locale in use.
	 * The value of the locale is determined by the setAppDefaultLocale method.
	 * <P>
	 *
	 * @return      A <code>Locale</code> object. If the locale has been set, this 
	 *		is the default <code>Locale</code> object for this CallContext, otherwise null is returned.
	 * @exception RemoteException
	 * @see        #getTTSDefinitions
	 * @see        #setTTSDefinitions
	 * @see        #setRecoDefinitions
	 * @see        #getRecoDefinitions
	 * @see        #setAppDefaultLocale
	 * @see        #getAppDefaultLocale
	 */
	public Locale getAppDefaultLocale() throws java.rmi.RemoteException;
	
	/**
	 * Sets text-to-speech definition information so that the expected text-to-speech output matches
	 * a user's preferences.
	 * <P>
	 * The <code>setTTSDefinitions</code> method sets the speaking rate or the voice type for text.
	 * <P>
	 * Available voice types depend on the language installed in the system. To determine what language
	 * is installed, use the getAppDefaultLocale method.
	 * <P>
	 *
	 * @param ttsDefs see {@link com.ibm.telephony.directtalk.TTSDefinitions TTSDefinitions} 
	 * @exception RemoteException
	 * @see        #getTTSDefinitions
	 * @see        #setTTSDefinitions
	 * @see        #setRecoDefinitions
	 * @see        #getRecoDefinitions
	 * @see        #setAppDefaultLocale
	 * @see        #getAppDefaultLocale
	 */
	public void setTTSDefinitions(TTSDefinitions ttsDefs) throws java.rmi.RemoteException;

	/**
	 * Gets text-to-speech definition information that has been set by a call to the
	 * <a href="#setTTSDefinitions(TTSDefinitions)">setTTSDefinitions</a> method.
	 * <P>
	 * The <code>getTTSDefinitions</code> method gets either the voice type, speaking rate value,
	 * or both of these items which have been previously set in the CallContext.
	 * <P>
	 * When retrieving the TTSDefinitions object: if the Speaking Rate has not been set, a value of -1
	 * will be returned; if the TTSVoice has not been set, a null value will be returned.
	 * <P>
	 * To associate definitions with a CallContext object you must:
	 * <OL>
	 *	<LI>
	 *	Create the TTSDefinitions object.
	 *	<LI>
	 *	Set specific attributes. 
	 *	<LI>
	 *	Pass the TTSDefinitions object to the CallContext.setTTSDefinitions method.
	 * </OL>
	 * Once the definitions have been set in a CallContext object they will be applied to all processing associated 
	 * with that object, in particular, any previously assigned recognition or playing definitions will be overridden. 
	 *
	 * @return      {@link com.ibm.telephony.directtalk.TTSDefinitions TTSDefinitions}
	 * @exception RemoteException
	 * @see        #getTTSDefinitions
	 * @see        #setTTSDefinitions
	 * @see        #setRecoDefinitions
	 * @see        #getRecoDefinitions
	 * @see        #setAppDefaultLocale
	 * @see        #getAppDefaultLocale
	 */
	public TTSDefinitions getTTSDefinitions() throws java.rmi.RemoteException;

	/**
	 * Sets voice recognition definition information so that the expected output of the
	 *		speech engine matches a user's preferences.
	 * <P>
	 * The <code>setRecoDefinitions</code> method sets the speed versus accuracy value,
	 * the context information, or the accuracy weighting value.
	 * To determine what contexts have already been loaded, use the getRecoDefinitions method.
         * To load additional context use the RecoContext object together with the Recognition class.
	 * <P>
	 * To associate definitions with a CallContext object you must:
	 * <OL>
	 *   <LI>Create a RecoDefinitions object. 
	 *	<LI>Set name/value pairs in the definitions.
	 *	<LI>Pass the RecoDefinitions object to setRecoDefinitions.
	 * </OL>
	 * <P>
	 * Using this method invalidates any RecoDefinitions previously set. 
	 * Any recognitions associated with this CallContext again will use the default definitions in the 
	 * underlying speech engine together with the definitions just added to the CallContext, 
	 * unless otherwise specified on an individual recognition.
	 *
	 * @param recoDefs see {@link com.ibm.telephony.directtalk.RecoDefinitions RecoDefinitions}
	 * @exception RemoteException
	 * @see        #getTTSDefinitions
	 * @see        #setTTSDefinitions
	 * @see        #setRecoDefinitions
	 * @see        #getRecoDefinitions
	 * @see        #setAppDefaultLocale
	 * @see        #getAppDefaultLocale
	 */
	public void setRecoDefinitions(RecoDefinitions recoDefs) throws java.rmi.RemoteException;

	/**
	 * Gets speech voice recognition definitions that currently exist for this CallContext.
	 * <P>
	 * The <code>getRecoDefinitions</code> method gets information previously set using setRecoDefinitions
	 * concerning speed versus accuracy, the accuracy weighting, and context definitions.
	 * <P> 
	 * If a CallContext has been set, but no definitions have been set, then the RecoDefinitions object exists
	 * but has had no data added to it. Attempting to get any item not set using setRecoDefinitions that is
	 * returns a value indicating the item is not recognized and is not available. 
	 *
	 * @return      see {@link com.ibm.telephony.directtalk.RecoDefinitions RecoDefinitions}
	 * @exception RemoteException
	 * @see        #getTTSDefinitions
	 * @see        #setTTSDefinitions
	 * @see        #setRecoDefinitions
	 * @see        #getRecoDefinitions
	 * @see        #setAppDefaultLocale
	 * @see        #getAppDefaultLocale
	 */
	public RecoDefinitions getRecoDefinitions() throws java.rmi.RemoteException;

 	/**
 	 * Answers an incoming call.
 	 * The <code>answerCall</code> method sends a ReadyToAnswer message to the 
 	 * configured Telephony Server. The Telephony Server is responsible for waiting 
 	 * for a call to arrive and informing the Message Channel Platform that it should 
 	 * generate a Session object to handle the new call. 
 	 * <P>
 	 * This method is complementary to the <code>hangUp</code> method.
 	 * <P>
	 *
 	 * @return		{@link com.ibm.telephony.beans.CompletionCode CompletionCode}
 	 * @exception RemoteException
 	 * @see  #disconnect
 	 * @see  #hangUp
	 */
	public CompletionCode answerCall() throws java.rmi.RemoteException;

	/**
	 * Clears the internal DTMF buffer.
	 * <P>
	 * The <code>clearDTMFBuffer</code> method clears the internal DTMF buffer used with 
	 * VoiceServer directtalk through the processing of play and playAndGetInput actions.
	 * <P>
	 *
	 * @return         	{@link com.ibm.telephony.directtalk.ReturnData ReturnData}
	 * @exception RemoteException
	 */
	public ReturnData clearDTMFBuffer() throws java.rmi.RemoteException;

	/**
	 * Brings a third party into the call already on <a href="#hold()">hold</a>.
	 * <P>
	 * The <code>conference</code> method creates a conference after the party has been placed on hold by a call 
	 * to <a href="#consult(java.lang.String, int, boolean, java.lang.Object)">consult</a>.
	 * If the target of the conference has been answered, the distribution list is used for outcalling and 
	 * call identification will be provided when that party is added.
	 * <P>
	 * <UL>See: <a href="#retrieve(java.lang.Object)">retrieve</a></UL>
	 *
	 * @param target
	 * @return          {@link com.ibm.telephony.beans.CompletionCode CompletionCode}
	 * @exception RemoteException
	 * @see        #consult(String,int,boolean,Object)
	 * @see        #retrieve(Object)
	 */
    public CompletionCode conference(Object target) throws RemoteException;

	/**
	 * Brings a third party into the call already on <a href="#hold()">hold</a>.
	 * <P>
	 * The <code>conference</code> method creates a conference after the party has been placed on hold by a call 
	 * to <a href="#consult(java.lang.String, int, boolean, java.lang.Object)">consult</a>.
	 * If the target of the conference has been answered, the distribution list is used for outcalling and 
	 * call identification will be provided when that party is added.
	 * <P>
	 * <UL>See: <a href="#retrieve(java.lang.Object)">retrieve</a></UL>
	 *
	 * @param address
	 * @param callData
	 * @return          {@link com.ibm.telephony.beans.CompletionCode CompletionCode}
	 * @exception RemoteException
	 * @see        #consult(String,int,boolean,Object)
	 * @see        #retrieve(Object)
	 */
	public CompletionCode conference(String address, Object callData) throws RemoteException;

	/**
	 * Puts the current call on hold, and establishes a consult call with a third party.
	 * <P>
	 * The <code>consult</code> method creates a consult call after the current party has been placed on hold 
	 * by a call to <a href="#hold()">hold</a>.
	 * Consult calls enable the user to do three-party calls in which either party, including the user, 
	 * can be on consult hold.
	 * Unlike <a href="#transfer(java.lang.String, java.lang.Object)">transfer</a>, a consult call always 
	 * will have these capabilities, and its state will remain until it is terminated by a 
	 * <a href="#transfer(java.lang.String,java.lang.Object)">transfer</a> call or a 
	 * <a href="#conference(java.lang.String,java.lang.Object)">conference</a>.
	 * <P>
	 * If a distribution list is provided, then the party that answers will be identified if the Telephony Server 
	 * supports this functionality. The <em>mode</em> variable determines whether the original source of the call 
	 * will hear ringing while the call is attempted to the third party. The following table shows the interaction
	 * between <em>wait</em> and <em>mode</em>: 
	 * <P>
	 * <TABLE BORDER="1" >
	 * 		<CAPTION>
	 *			<CAPTION ALIGN="TOP" >wait and mode interaction </CAPTION>
	 *		</CAPTION>
	 * 		<TR ALIGN="LEFT" VALIGN="TOP">
	 *			<TH>them wait <br>mode 
	 *			<TH ALIGN="LEFT" VALIGN="TOP">false 
	 *			<TH ALIGN="LEFT" VALIGN="TOP">true
	 *		</TR>
	 * 		<TR ALIGN="LEFT" VALIGN="TOP">
	 *			<TH ALIGN="LEFT" VALIGN="TOP">TRANSFER_AND_CONFERENCE 
	 *			<TD ALIGN="LEFT" VALIGN="TOP">if the far end answers, the caller will retrieve the original call and 
	 *				conference in the new call. The option is only valid for conferences that can be created.
	 *			<TD ALIGN="LEFT" VALIGN="TOP">if the far end answers, the caller will hear ringing until 
	 *				answer to conference the calls.
	 *		</TR>
	 * 		<TR ALIGN="LEFT" VALIGN="TOP">
	 *			<TH ALIGN="LEFT" VALIGN="TOP">TRANSFER 
	 * 			<TD ALIGN="LEFT" VALIGN="TOP">if the far end answers, the caller will leave the original call and 
	 *				transfer the original call only. 
	 *			<TD ALIGN="LEFT" VALIGN="TOP">if the far end answers, the caller will hear ringing until answer 
	 * 				and then leave to transfer the calls.
	 *		</TR>
	 * 		<TR ALIGN="LEFT" VALIGN="TOP">
	 *			<TH ALIGN="LEFT" VALIGN="TOP">CONFERENCE 
	 *			<TD ALIGN="LEFT" VALIGN="TOP">if the far end answers, the caller will retrieve the original call and 
	 *				conference in the new call. The option is only valid for conferences that can be created.
	 *			<TD ALIGN="LEFT" VALIGN="TOP">if the far end answers, the caller will hear ringing until answer to 
	 *				conference the calls.
	 *		</TR>
	 *	</TABLE>
	 *
	 * If mode=CONFERENCE and the call fails and the conference cannot be created, mode is reduced to 
	 * TRANSFER_AND_CONFERENCE to give the application developer the chance to discover if the conference can 
	 * be recreated later.
	 * To determine which functionality is available, use <a href="#getStatusBundles()">getStatusBundles</a>.
	 * <P >
	 * The target can be either a phone number or a distribution list.
	 * If possible, transfer of the consult call terminates the consult call and disconnects the 
	 * held party from the telephony session.
	 * Otherwise, transfer of the call causes both the consult call and the held call to be disconnected. 
	 * <LI>
	 * The disconnect method will leave a consult call as it is.
	 * <LI> 
	 * A hangUp will hang up any consult call.
	 *
	 * @param address the destination number or name of a CTI Resource
	 * @param mode  it must be one of <a href="#TRANSFER">TRANSFER</a>, <a href="#CONFERENCE">CONFERENCE</a>,<a href="#TRANSFER_AND_CONFERENCE">TRANSFER_AND_CONFERENCE</a>
	 * @param wait the function will wait untill the destination answer the call
	 * @param callData
	 * @return          {@link com.ibm.telephony.beans.CompletionCode CompletionCode}
	 * @exception RemoteException
	 * @see        #hold ()
	 * @see        #conference (Object)
	 * @see        #transfer (String,Object)
	 * @see        #retrieve(Object)
	 * @see        #disconnect()
	 * @see        #hangUp()
	 */
	public CompletionCode consult(String address, int mode, boolean wait, Object callData) throws RemoteException;

	/**
	 *  Drops all parties except caller
	 *  This completes calls in an incoming state. It should also cancel resources that are active (play&amp;get)
	 *  It should also clear any telephony transfer events that exist against the call.
	 *  Disconnect will drop all parties that are on consult hold.
	 *
	 * @return          {@link com.ibm.telephony.beans.CompletionCode CompletionCode}
	 * @exception RemoteException
	 * @see        #hangUp()
	 */

    public CompletionCode disconnect() throws RemoteException;

	/**
	 * Gets the called number of a call.
	 * The <code>getCalledNumber</code> method returns the phone number called by the outside
	 * caller.
	 * <P>
	 * 
	 * @return		The originally called phone number.
	 * @exception RemoteException
	 */
    public String getCalledNumber() throws RemoteException;

     /**
      * Gets the session associated with this CallContext. 
      * <P>
      * The getSession method can be used if the API runs in a server environment. The resources that
      * exist in the CallContext make it very important that a link to the session is very secure within the
      * overall full application. The token presented on this method is that defined by the customer application. 
      * 
      * @return The Session defining the publicly accessible token of the Call.
      * @exception RemoteException
      */
     public Session getSession() throws RemoteException;

	 /**
	  * Drops all parties that exist within the call. 
	  * This forces a guaranteed release of the call to completion. It also clears any recognition and
	  * playback operation that may be in progress. Any transfers for this call will also be cleared
	  * from the list of transfers should they exist.
	  * This completes calls in an incoming state. It should also cancel resources that are active 
	  * (play&amp;get) and should also clear down any telephony transfer events that exist against the call.
	  * If there is a call on hold, hangUp will hang up the consult call.
	  *
	  * @exception RemoteException
	  * @see        #disconnect()
	  */

    public void hangUp() throws RemoteException;


    /**
     * Puts the current call on hold.
     * The <code>hold</code> method attempts to place the current call on hold.
     * Calls that enter and leave consult hold can be placed on hold by this method.
     * The method behaves in accordance with the following table:
     * <UL>
     *	<LI>
     *	If the consult call is a call walking in, and autoretrieve can be set, the call is placed on hold and exits. In this case, autoretrieve is set to prevent recursive holding of calls.
     *	<LI>
     *	If the consult call is a call walking in, and autoretrieve cannot be set, the consult call is placed on hold and the original call exits.
     *	<LI>
     *	If the consult call is a call walking out, and the consult call can be retrieved, the consult call is placed on hold.
     *	<LI>
     *	If the consult call is a call walking out, and the consult call cannot be retrieved, the consult call is removed and the original call is placed on hold.
     * </UL>
     * Each call that is placed on hold can be retrieved independently.
     * For hold enabled calls, this method is almost instantaneous, but for retrieve enabled calls,
     * this method require confirmation from both the Message Channel Access Platform and the third party.
     * <P>
     *
     * @return		{@link com.ibm.telephony.beans.CompletionCode CompletionCode}
     * @exception RemoteException
     */
    public CompletionCode hold() throws RemoteException;

	/**
     * Plays out media of the type and content defined by the specified MediaType.
	 * <P>
	 * The <code>play</code> method allows an application to play back the type of media specified
	 * before proceeding to the next instruction. The media can consist of text, audio or a 
	 * combination of these elements. If more than one type of media need to be played back at exactly
	 * the same time, then these must make up one MediaType object but the method will not check for this.
	 * When more than one media object is supplied within the MediaType, they will be played back in the order
	 * supplied, and there may be a gap between each.
	 * <P>
	 * Note that the PlayProperties are used to determine the behavior of the play back and processing 
	 * that needs the play to be stopped will be possible by setting the correct Play Properties.
	 * There is the ability to stop the playback at any point by calling <code>stopAsyncPlay</code>.
	 * If the playproperties did not request the play to be stopped on dtmf input, this allows the 
	 * audio device to be available and must be available before any external audio io operation can
	 * be initiated on the CallContext.
	 * <P>
	 *
     * @param media - A MediaType object consisting of MediaElement objects of type Text or VoiceSegment.
     * @param properties - Contains the information used to configure the manner in which the play will operate.
	 *      <UL>
	 *		<LI><code>StopOnDTMF</code>
	 *      <LI><code>StopOnPause</code>
	 *      <LI><code>StartOffset</code> 
	 *      <LI><code>custom properties:</code> see {@link com.ibm.telephony.directtalk.TTSProperties TTSProperties},  
	 *      	see {@link com.ibm.telephony.directtalk.VoiceProperties VoiceProperties}</UL>
	 * @return   {@link com.ibm.telephony.directtalk.ReturnData ReturnData}
	 * @exception RemoteException
	 * @see        #playAndGetInput
	 * @see        #stopAsyncPlay
	 */
	public ReturnData play(MediaType media, PlayProperties properties)
			throws java.rmi.RemoteException;

	/**
     * Stops the playback of the current MediaType without waiting for completion.
	 * <P>
	 *
	 * This method appears to do nothing of relevance if it is called and there is no 
	 * currently executing <code>play</code> or <code>playAndGetInput</code> action. This
	 * method will have no effect in these circumstances.
	 * <P>
	 *
	 * Note: Do not call this method if the playproperty STOP_ON_DTMF was specified for the 
	 * play being stopped.
	 *
	 * @return   {@link com.ibm.telephony.directtalk.ReturnData ReturnData}
	 * @exception RemoteException
	 * @see        #playAndGetInput
	 * @see        #play
	 */
    public ReturnData stopAsyncPlay() throws java.rmi.RemoteException;

    /**
     * Combines the functionality of recognition and play.
	 * <P>
     * The function attempts to balance the processing necessary to 
     * achieve the recognition and the playback of media to the user.
     * If the environment the play runs in does not support simultaneous play and recognition on
     * the same card this method will not fail gracefully but will attempt to perform both
     * functions sequentially. The InputReturnData that this function returns will define
     * how much was spoken.
     * 
     * Depending on the setting contained within the PlayProperties object,  
     * this function can be stopped through Recognition, Telephony or internally. 
     * 
     * @param mediaSet to play back containing either Text and/or Audio objects.  
     * @param properties defines the handling of the play operation.
	 * @param nDigits maximum number of digits to be returned from recognition.
	 * @param dtmfProperties attributes to associate with retrieval of DTMF
	 * @param recoProperties attributes to associate with speech recognition
     * @return
	 * <UL>
	 *		<LI><code>InputReturnData.Data</code>: the DTMF string or recognition result
	 *		<LI><code>InputReturnData.cc</code>: the play completion code
	 *      <LI><code>InputReturnData..source</code>: one of
	 *      		<UL>
	 *      		<LI><code>RECO_SOURCES.RECO_SOURCE_DTMF_NOT_SUPPLIED</code>
	 *      		<LI><code>RECO_SOURCES.RECO_SOURCE_DTMF_MAX_DIGITS</code>
	 *      		<LI><code>RECO_SOURCES.RECO_SOURCE_DTMF_TERM_DIGIT</code>
	 *      		<LI><code>RECO_SOURCES.RECO_SOURCE_DTMF_MAX_TIMEOUT</code>
	 *      		<LI><code>RECO_SOURCES.RECO_SOURCE_DTMF_INTER_DIGIT_TIMEOUT</code>
	 *      		<LI><code>RECO_SOURCES.RECO_SOURCE_DTMF_RECO_SWITCHED_OFF</code>
	 *      		<LI><code>RECO_SOURCES.RECO_SOURCE_DTMF_HANGUP</code>
	 *      		<LI><code>RECO_SOURCES.RECO_SOURCE_DTMF_VALID</code>
	 *      		<LI><code>RECO_SOURCES.RECO_SOURCE_RECOGNITION</code>
	 *      		<LI><code>RECO_SOURCES.RECO_SOURCE_EXCEPTION</code>
	 *      		<LI><code>RECO_SOURCES.RECO_SOURCE_NOMORE_GRAMMARS</code>
	 *      		<LI><code>RECO_SOURCES.RECO_SOURCE_NOMORE_ACTIVE_ALTERNATIVES</code>
	 *      		</UL>
	 *      <LI><code>state.dtmf</code>: one of
	 *      		<UL>
	 *      		<LI><code>RecoDtmfStates.ALPHANUMERIC</code>
	 *      		<LI><code>RecoDtmfStates.DIRECT</code>
	 *      		<LI><code>RecoDtmfStates.OFF</code> 
	 *      		</UL>
	 *      <LI><code>state.reco</code> one of
	 *      		<UL>
	 *      		<LI><code>RecoDtmfStates.ON</code>
	 *      		<LI><code>RecoDtmfStates.OFF</code>
	 *              </UL>
	 *      <LI><code>state.barge</code> one of
	 *      		<UL>
	 *      		<LI><code>RecoDtmfStates.ON</code>
	 *      		<LI><code>RecoDtmfStates.OFF</code>
	 *              </UL>
	 *      </UL>
	 * If the play completion code in the InputReturnData object is CompletionCode.PLUG_ERROR, then the
	 * reason for failure may be obtained from
	 * {@link com.ibm.telephony.directtalk.InputReturnData#errorCode}.
     * @exception RemoteException
     */
	public InputReturnData playAndGetInput(MediaType mediaSet, PlayProperties properties, int nDigits, DTMFProperties dtmfProperties, RecoProperties recoProperties) 
                                                 throws RemoteException;
	/**
	 * Restore the logical call identifier that was saved by the latest pushHandOff call
	 * <P>
	 * Multiple changes of logical call identifiers may be perfomed. When an event is received that requires
	 * a different session object to handle the exception condition then the previous logical call identifier 
	 * is saved and can be retrieved using <code>popHandOff</code>.
	 * <P>
	 *
 	 * @return          		The logical call identifier previous to the latest <code>pushHandOff</code>. 
 	 * @exception RemoteException
	 * @see        #pushHandOff
	 */
	public Integer popHandOff() throws RemoteException;
	
	/**
	 * Saves the logical call identifier referenced through the call context to enable re-visiting
	 * of the session object.
	 * <P>
	 * If an event receipt results in processing that should be handled by a different session object, 
	 * in the same application, the Message Channel Access Platform provides a way of saving the
	 * current logical call identifier.
	 * <P>
	 * It is important to realise that pushHandOff and popHandOff calls must be paired, for example it is not possible
	 * to put one logical call identifier, say logical-call-A onto the stack, then logical-call-B, then
	 * to pop logical-call-A. If this is done, then logical-call-A will cease to exist to the application
	 * when it uses another CallContext. Failure to re-establish a valid logical-call-identifier for the
	 * session will lead to unintended consequences. It is therefore important to re-establish the saved
	 * logical-call-identifier as soon as possible.
	 * <P>
	 *
 	 * @param loggingID     	The logical identifier of the Call to save.
 	 * @exception RemoteException
	 * @see        #popHandOff
	 */
	public void pushHandOff(Integer loggingID) throws RemoteException;

	/**
	 * Returns a boolean indicating whether a hand off has occured whereby 
	 * the CallContext is referencing a Session other than the one passed to
	 * Execute. This is the case if a call reconnect (that would behave the same
	 * as pushHandOff) was successful.
	 * <P>
	 *
	 * @return true if call has been handed off to another session.
	 * @exception RemoteException
	 */
	public boolean isHandedOff() throws RemoteException;	
		
	/**
	 * Records redirected audio from the telephone line into the
	 * <code>VoiceSegment</code> object specified in the record() method call.
	 * <P>
	 * The <code>record</code> method holds the application until termination criteria are met.
	 * These criteria are one or more of the following:
	 * <UL>
	 *      <LI>The recording has reached the length defined by the maxDuration parameter.
	 *      <LI>The caller has pressed dtmf if stopOnDtmf is true.
	 *      <LI>The caller has hung up.
	 *      <LI>A failure of any sort has occurred.
	 * </UL>
	 * <P>
	 * <code>record</code> returns a 
	 * {@link com.ibm.telephony.directtalk.InputReturnData InputReturnData} object that
	 * defines the status of the action.
	 * <UL>
	 *      <LI><code>InputReturnData.cc</code> return code defining the completion status
	 *      <LI><code>InputReturnData.source</code> the reason for the cc
	 * </UL>
	 * <P>
	 * When a record is attempted, the CallContext object will always try to record the input 
	 * supplied. If the function terminates successfully, the data will have been successfully recorded
	 * to the voice segment supplied to the method. But, if the recording fails for whatever reason, the 
	 * InputReturnData object is populated with a completion code that defines what has happened. If there 
	 * then is a requirement to know what was recorded despite a failure code, the application needs to
	 * check the VoiceSegment to see if the type is C_VOICE_REFERENCE and the startPos and endPos
	 * points have been updated.
	 * <P>
	 *
	 * It can happen that there is a problem creating a new recording on the platform. This can be due to a 
	 * duplicate name or connection loss with the required server. If a failure occurs then the platform will 
	 * fill out the sourceCode with the code returned from the platform. The appName set in the VoiceSegment 
	 * allows the application to target a specific platform.
	 * <P>
	 *
	 * @param segment          		The VoiceSegment that the recording will be put into.
	 * @param maxDuration       	The maximum length for this recording (in seconds). Set the value to -1 for no limit 
	 *                              to the length of the recording.
	 * @param append                Set this to true if the recording should be appended.
	 * @param stopOnDtmf			Set this to true if the recording should stop if a digit is recieved
	 * @return InputReturnData	
	 * @exception RemoteException
	 */
	public InputReturnData record(VoiceSegment segment, int maxDuration, boolean append, boolean stopOnDtmf)
	throws  RemoteException;

	/**
	 * Disassociates the session, or the logical call identifier, from an object.
	 * <P>
	 * Upon completion of the current action, this method removes the session from an object making 
	 * it impossible to continue with further actions this object. Any attempt to do so will result 
	 * in the throwing of a <a href="InvalidSessionException.html ">InvalidSessionException</a> exception.
	 * <P>
	 *
     * @return  		The logical call identifier of the Session to be disassociated.
 	 * @exception RemoteException
	 * @see        #setSession
	 */
	public Session removeSession() throws java.rmi.RemoteException;

	/**
     * Off holds a caller from a third party.
	 * <P>
	 * The <code>retrieve</code> method attempts to remove a call from a consultation hold through a
	 * call to <a href="#hold()">hold</a>.
	 * <P>
	 * The behavior of <code>retrieve</code> is in accordance with the following table:
	 * <UL>
	 * <LI>
	 * If the consultatin call already has been handed off, the function terminates with a parameter
	 * incorrect return code.
	 * <LI>
	 * If the consultation call is a call walking in, the consultation call is joined with the
	 * current call as a retrieved call.
	 * <LI>
	 * If the consultation call is a call walking out, the consultation call is hung up and the current
	 * call becomes retrieved.
	 * <LI>
	 * Only one call will be valid after this function completes. This supports call handoff and
	 * resource manipulation on behalf of the user in a shared call environment.
	 * </UL>
	 *
	 * @param target the handle on the process waiting for the handoff.
	 * @return            {@link com.ibm.telephony.beans.CompletionCode CompletionCode}
	 * @exception RemoteException 
	 * @see        #consult(java.lang.String, int, boolean, java.lang.Object)
	 * @see        #conference(java.lang.Object)
	 * @see        #transfer(java.lang.Object)
	 * @see        #hold()
	 */
	public CompletionCode retrieve(Object target) throws java.rmi.RemoteException;

	/**
	 * Sets the session, OR the logical call identifier, associated with an object.
	 * <P>
	 * The <code>setSession</code> method ensures that the specified session is correctly associated 
	 * with this object. However, if the object is busy doing another function the method allow the action to
	 * complete before switching any participants.
	 * <P>
	 * This method is used internally to the Message Channel Access Platform and should never be called 
	 * as an API in its own environment.
	 * <P>
	 *
	 * @param session    The session to associate here.
	 * @exception RemoteException
	 * @see       #removeSession()
	 */
	public void setSession(Session session) throws java.rmi.RemoteException;

	/**
     * Transfers a caller to a third party or to a GroupID.
     * The <code>transfer</code> method places a call to transfer the caller to a third party.
     * Unlike those returned by a consult call, a transferred call <i>is not guaranteed </i> to provide the
     * capability to place the call on hold, to retrieve it, or to return control to the application 
     * if the transfer target does not answer or refuses the call.
     * In such situations, any tracking facility implemented by the underlying telephony hardware 
     * may be able to manage the call in an application-dependent manner.
     * <P>
     * When transfer is called from a consult call, this method behaves in the same manner as a call to 
     * <a href="#conference(java.lang.Object)">conference</a> (see its online help).
     * <P>
     *  If the call on the destination fails the call cannot be retrieved by the application.
     *  Once this method is used, it is totally in the control of the Message Channel Access Platform.
     *
     * @param target to which the call will be transferred
     * @exception RemoteException
     */
    public CompletionCode transfer(Object target) throws RemoteException;

    /**
     * Transfers a caller to a third party or to a GroupID.
     * The <code>transfer</code> method places a call to transfer the caller to a third party.
     * Unlike those returned by a consult call, a transferred call <i>is not guaranteed </i> to provide the
     * capability to place the call on hold, to retrieve it, or to return control to the application 
     * if the transfer target does not answer or refuses the call.
     * In such situations, any tracking facility implemented by the underlying telephony hardware 
     * may be able to manage the call in an application-dependent manner.
     * <P>
     * When transfer is called from a consult call, this method behaves in the same manner as a call to 
     * <a href="#conference(java.lang.Object)">conference</a> (see its online help).
     * <P>
     *  If the call on the destination fails the call cannot be retrieved by the application.
     *  Once this method is used, it is totally in the control of the Message Channel Access Platform.
     *
     * @param address to which the call will be transferred
     * @param callData
     * @exception RemoteException
     */
     public CompletionCode transfer(String address, Object callData) throws RemoteException;

	/**
	 * Off holds a caller that was previously placed on hold.
	 * <P>
	 * Unholds the current call. Unholding a call makes to the appliction it is resumed.
	 * <P>
	 *
	 * @return        {@link com.ibm.telephony.beans.CompletionCode CompletionCode}
	 * @exception RemoteException
	 * @see         #hold
	 */
	public CompletionCode unhold() throws java.rmi.RemoteException;
   
   /**
    * get the telephony resources available.
    * @return the telephony resources available.
    */ 
   
   public java.util.Vector getStatusBundles() throws java.rmi.RemoteException;
   
   /**
    * Every method here declares RemoteException because CallContext extends java.rmi.Remote, and
    * RMI requires this for remote interface methods.
    */
   public void setStatusBundles(java.util.Vector v) throws java.rmi.RemoteException;
   
   /**
    * The action is chosen by actionBevKey. The four number and name pairs are passed on by
    * position.
    */
   public ActionReturnData invokeAction (String actionBevKey,
                                   int num1,
                                   String name1,
                                   int num2,
                                   String name2,
                                   int num3,
                                   String name3,
                                   int num4,
                                   String name4)
           throws RemoteException;
           
   public ReturnData setVariable(String name, String value) throws java.rmi.RemoteException;
   
   public ActionReturnData getVariable(String name) throws java.rmi.RemoteException;
   
   /**
    * startState is given as an array of strings.
    */
   public StateTableReturnData runStateTable(String bevStateTableName, String bevName, String[] startState) throws java.rmi.RemoteException;   
   
}
