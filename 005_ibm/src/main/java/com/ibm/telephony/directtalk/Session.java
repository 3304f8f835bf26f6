package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.VoiceSegment;

import java.util.Vector;

/**
 * Every session also provides the plug-in and run-state table methods.
 */
public interface Session extends PlugInSupport, RunStateTable
{
	
  public static final String copyright = 
      "Licensed Materials - Property of Examplesoft " +
      "5648-A79 " +
      "(C) Copyright Examplesoft 1998, 2001 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted " +
      "by GSA ADP Schedule Contract with Examplesoft.";

  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/Session.java, SessionHandler, Free, updtIY51400 SID=1.22 modified 03/07/04 16:55:24 extracted 04/02/11 22:32:08";

  public ReturnData answerCall();
  public ReturnData clearDTMFBuffer();
  /**
   * close returns nothing, so failures are not reported through a ReturnData.
   */
  public void close();
  public ReturnData conference();
  public ReturnData consult(String s, int i, boolean b);
  public ReturnData disconnect();
  public String getAddress();
  public String getCalledNumber();
  public String getCallingNumber();
  /**
   * DTMF input comes back as InputReturnData rather than plain ReturnData.
   */
  public InputReturnData getDTMF(int i, DTMFProperties dp);
  public ReturnData hold();    
  /**
   * segmentList is a raw Vector, so the compiler does not check its element type.
   */
  public ReturnData play(Vector segmentList, PlayProperties inputSettings);
  public ReturnData stopAsyncPlay();
  /**
   * record is overloaded for a VoiceSegment or a VoiceDataMapEntry. playBeep is the last argument
   * in both.
   */
  public ReturnData record(VoiceSegment vs, int i1, boolean b1, boolean b2, 
  		boolean playBeep);
  public ReturnData record(VoiceDataMapEntry vdme, int i1, boolean b1, boolean b2, 
  		boolean playBeep);
  public ReturnData retrieve();
  public ReturnData sendDTMF(String s);
  public ReturnData transfer();
  /**
   * The call arrives as separate strings and ints. Argument order must match the declaration
   * exactly, since several neighbours share a type.
   */
  public ActionReturnData invokeAction(
    String            class_name,
    int               gapi_state,
    String            method,
    int               actionId,
    String            context,
    int               context_type,
    String            chpiData,
    int               chpi_type,
    String            parameter_string);
  public ReturnData setVariable(String name, String value);
  /**
   * getVariable returns ActionReturnData, while setVariable returns plain ReturnData.
   */
  public ActionReturnData getVariable(String name);
  public short getCHP_ID();
  public short getSV165();
  public String getSV177();
  public String getSV188();
  public VoiceDataMapEntry getVDMEfromURI(String voiceURI, String defaultSegmentFilePath);
  public String getFilenameFromVdme(VoiceDataMapEntry entry);
  /** Callers may pass a null pathname: every session then does nothing. */
  public void importRawAudioToCache(String importPathname);
  
  /**
    * Sets the call ID for the call.
    * @param id The call ID.
    */
  public void setCallID(long id);
  
  /**
     * Returns the call ID for the call.
     * @return Returns the call ID for the call.
     */
  public long getCallID();

  /**
   * Sets a system variable of the base voice response system for the call.
   * Sessions whose platform holds no system variables ignore it.
   * @param number The system variable number.
   * @param length The length of the value field.
   * @param value The value.
   */
  public default void setSV(int number, int length, String value) {
  }

}
