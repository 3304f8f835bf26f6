package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.VoiceSegment;

import java.util.Vector;

/**
 * Session interface defines all of the functions that a Session has
 */
public interface Session extends PlugInSupport, RunStateTable
{
  /**
   * A Session also runs state tables and supports plug-ins through the interfaces it extends. Most
   * call operations report their outcome as ReturnData. Input operations return InputReturnData,
   * and actions and variable reads return ActionReturnData.
   */
  public static final String copyright = "Licensed Materials - Property of IBM "
    + "5648-A79 "
    + "(C) Copyright IBM Corp. 1998, 2001 "
    + "All Rights Reserved. "
    + "US Government Users Restricted Rights - "
    + "Use, duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with IBM Corp.";

  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/Session.java, SessionHandler, Park, updtIY51179 SID=1.18 modified 03/02/24 17:40:09 extracted 04/01/14 20:02:05";

 /**
  * The consult method performs a consult transfer to the provided address string. The
  * destinationBusyFlag indicates that the answering party on the call is busy or otherwise
  * unable to talk to the caller.
  */
  public ReturnData consult(String address,           // in
			    int argLengthArg,          // in 
			    boolean destinationBusyFlag);
                   
 /**
  * The conference method conferences the session into the call.
  */
  public ReturnData conference();

 /**
  * The answerCall method answers the call.
  */
  public ReturnData answerCall();

 /**
  * The clearDTMFBuffer method clears the DTMF buffer.
  */
  public ReturnData clearDTMFBuffer();

  /**
   * This method closes the session.
   */
   public void close();

   /**
    * The disconnect method breaks the previously connected call.
    */
    public ReturnData disconnect();

  /**
   * This method returns the address of the device executing the session.
   */
    public String getAddress();

   /**
    * This method returns the called number for the session.
    */
    public String getCalledNumber();
                                 
   /**
    * This method returns the calling number for the session.
    */
    public String getCallingNumber();

  /**
   * The getDTMF method collects up to argLen DTMF digits using the given DTMF properties.
   */
    public InputReturnData getDTMF(int argLen,
          DTMFProperties dtmf);

 /**
   * The hold method holds a previously connected call.
   */
    public ReturnData hold();

  /**
   *  The play method plays out the given segments using the given play properties.
   */
    public ReturnData play(Vector segments,         // in
          PlayProperties playProps);               // in

  /**
   * This method stops an asynchronous play.
   */
     public ReturnData stopAsyncPlay();

   /**
    * The record method makes a voice recording into the given voice segment, lasting at most
    * maxDuration.
    */
     public ReturnData record(VoiceSegment voiceSegmentToRecord, int maxDuration, boolean appendFlag,
   		                boolean silenceToDialtoneFlag, boolean stopOnNoiseFlag);

   /**
    *  The retrieve method retrieves a held call.
    */
    public ReturnData retrieve();

  /**
   * The sendDTMF method sends an outbound DTMF string.
   */
    public ReturnData sendDTMF(String digits);

   /**
    * The setVariable method sets (creates if it does not exist) a variable in the Data Request Block 
    * (DRB) attributed to the session.
    */
     public ReturnData setVariable(String name, //in
		                    String value); //in

   /**
    * This method invokes the given port action with its arguments.
    */
     public ActionReturnData invokeAction(String portAction,   //in
                                     int ivrChpId,               //in
                                     String ivrMlArgs,          //in
                                     int arg3Length,        //in
                                     String argString1,        //in   
                                     int arg5Length,       //in
                                     String argString2,        //in
                                     int arg7Length,         //in 
                                     String argString3);            //in

  /**
   * The getVariable method retrieves the contents of the named session variable.
   */
     public ActionReturnData getVariable(String var);      //out string
  /**
   * The transfer method transfers the call.
   */
  
   public ReturnData transfer();
   /**
    * The getCHP_ID method returns the chp associated with this session.
    */
     public short getCHP_ID();

     /**
      * getSV165 returns a short, unlike the two getters below, which return String.
      */
     public short getSV165();

     public String getSV177();
     
     public String getSV188();

}
