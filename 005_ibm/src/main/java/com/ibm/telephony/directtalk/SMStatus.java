/*
 * Serializable carrier for the outcome of a system-management request. It holds a main status int
 * plus optional fields: reason code and text, application, host, node and configuration names,
 * free-form data, voice segment details and a nested SMStatus. Every setter stores its argument
 * unchecked. The int constants form groups whose values overlap, so a number means something only
 * in the context that produced it.
 */
package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.VoiceSegment;

import java.io.Serializable;
import java.util.Locale;

/**
 * The status data returned by the System Management.
 * @see SystemManagement
 */
public class SMStatus implements Serializable
{
  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/SMStatus.java, SystemManagement, Free, updtIY51400 SID=1.19 modified 00/02/16 16:11:52 extracted 04/02/11 22:33:54";
  public static final String copyright = 
      "Licensed Materials - Property of Examplesoft " +
      "5648-A79 " +
      "(C) Copyright Examplesoft 1998, 2001 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted " +
      "by GSA ADP Schedule Contract with Examplesoft.";


  /**
   * Has no initializer, so it stays 0 unless set; 0 equals OK in the status group, so a no-arg
   * instance reads as OK.
   */
  private int status;

  /**
   * Sets only the main status; every other field keeps its initializer.
   */
  public SMStatus (int status)
  {
    this.status = status;
  }

  /**
   * Leaves status at 0 and every other field at its default, to be filled through the setters.
   */
  public SMStatus ()
  {
  }

  //
  // Set/get status (main status)
  //
  public void setStatus (int status)
  {
    this.status = status;
  }

  public int getStatus ()
  {
    return status;
  }

  /**
   * Starts as an empty string rather than null, so the getter returns non-null until a caller
   * passes null to the setter; the other plain String fields up to data follow the same rule.
   */
  private String applicationName = "";

  //
  // Set/get applicationName
  //
  public void setApplicationName (String applicationName)
  {
    this.applicationName = applicationName;
  }

  public String getApplicationName ()
  {
    return applicationName;
  }

  /**
   * Defaults to 0.
   */
  private int reason = 0;

  //
  // Set/get reason
  //
  public void setReason (int reason)
  {
    this.reason = reason;
  }

  public int getReason ()
  {
    return reason;
  }
  //
  // Set/get reason text (explanatory)
  //
  
  private String reasonText = "";
 
  
  
  public void setReasonText (String reasonText)
  {
    this.reasonText = reasonText;
  }

  public String getReasonText ()
  {
    return reasonText;
  }

  private String nodeName = "";

  //
  // Set/get NodeName
  //
  public void setNodeName (String nodeName)
  {
    this.nodeName = nodeName;
  }

  public String getNodeName ()
  {
    return nodeName;
  }

  private String hostName = "";

  //
  // Set/get HostName
  //
  public void setHostName (String hostName)
  {
    this.hostName = hostName;
  }

  public String getHostName ()
  {
    return hostName;
  }


  private String configName = "";

  //
  // Set/get ConfigName
  //
  public void setConfigName (String configName)
  {
    this.configName = configName;
  }

  public String getConfigName ()
  {
    return configName;
  }


  private String configFileName = "";

  //
  // Set/get ConfigFileName
  //
  public void setConfigFileName (String configFileName)
  {
    this.configFileName = configFileName;
  }

  public String getConfigFileName ()
  {
    return configFileName;
  }


  /**
   * Holds extra text, such as segment or node names, depending on the request.
   */
  private String data = "";

  //
  // Set/get other data (VoiceSegment names, node names etc)
  //
  public void setData (String data)
  {
    this.data = data;
  }

  public String getData ()
  {
    return data;
  }


  /**
   * Null until set; when it is set, serializing this status also serializes the segment, which
   * fails with NotSerializableException if its class cannot be serialized.
   */
  private VoiceSegment voiceSegment = null;

  //
  // Set/get voice segment
  //
  public void setVoiceSegment (VoiceSegment voiceSegment)
  {
    this.voiceSegment = voiceSegment;
  }

  public VoiceSegment getVoiceSegment ()
  {
    return voiceSegment;
  }

  /**
   * Unlike the earlier String fields, this field and vsCategory start as null, so their getters
   * can return null on a fresh instance.
   */
  private String vsName = null;
  
  public void setVSName(String vsName){
    this.vsName = vsName;
  }
  
  public String getVSName(){
    return vsName;
  }
  
  private String vsCategory = null;
  
  public void setVSCategory(String vsCategory){
    this.vsCategory = vsCategory;
  }
  
  public String getVSCategory(){
    return vsCategory;
  }
  
  private Locale vsLocale = null;
  
  public void setVSLocale(Locale vsLocale){
    this.vsLocale = vsLocale;
  }
  
  public Locale getVSLocale(){
    return vsLocale;
  }
  
  private VoiceSegment targetVoiceSegment = null;
  
  public void setTargetVoiceSegment(VoiceSegment targetVS){
    targetVoiceSegment = targetVS;
  }
  
  public VoiceSegment getTargetVoiceSegment(){
    return targetVoiceSegment;
  }
  
  /**
   * Null until set; it is carried along with the status when it is serialized.
   */
  private VoiceDataMapEntry vdme = null;
  
  public void setVDME(VoiceDataMapEntry vdme){
    this.vdme = vdme;
  }
  
  public VoiceDataMapEntry getVDME(){
    return vdme;
  }
  
  /**
   * Holds a second SMStatus so results can be chained; serialization writes the whole chain, and
   * shared references are written only once.
   */
  private SMStatus internalSMS = null;
  
  public void setInternalSMS (SMStatus internal){
    internalSMS = internal;
  }
  
  public SMStatus getInternalSMS(){
    return internalSMS;
  }
  
  // Result codes.
  //
  public static final int NODE_STARTED          = 1;
  /**
   * Result codes run without gaps from NODE_STARTED = 1 to SESSION_NOT_STARTED = 34.
   */
  public static final int SCR_STARTING          = 2;
  public static final int SCR_STARTED           = 3;
  public static final int SCR_NOT_UP            = 4;
  public static final int NODE_ALREADY_STARTED  = 5;
  public static final int NODE_STOPPED          = 6;
  public static final int NODE_ALREADY_STOPPED  = 7;
  public static final int NODE_NOT_ACTIVE       = 8;
  public static final int NODE_TERMINATED       = 9;
  public static final int APPLICATION_STARTED   = 10;
  public static final int HOST_NOT_FOUND        = 11;
  public static final int HOST_NOT_RESPONDING   = 12;
  public static final int NODE_NO_CONFIG        = 13;
  public static final int HOST_NO_CONFIG        = 14;
  public static final int CONFIG_NOT_FOUND      = 15;
  public static final int CONFIG_FILE_NOT_FOUND = 16;
  public static final int CONFIG_FILE_IOERROR   = 17;
  public static final int APPLICATION_FAILED    = 18;
  public static final int NODE_STARTING         = 19;
  public static final int NODE_NOT_UP           = 20;
  public static final int APPLICATIONS_STARTING = 21;
  public static final int NODE_STOPPING         = 22;
  public static final int QUERY_HOST            = 23;
  public static final int QUERY_NODE            = 24;
  public static final int QUERY_APPLICATION     = 25;
  public static final int IMPORT_VOICE          = 26;
  public static final int EXPORT_VOICE          = 27;
  public static final int ADD_VOICE_SEGMENT_MAPPING = 28;
  public static final int REMOVE_VOICE_SEGMENT_MAPPING = 29;
  public static final int DELETE_VOICE_SEGMENT  = 30;
  public static final int COPY_VOICE_SEGMENT    = 31;
  public static final int LIST_VOICE_SEGMENT_MAPPINGS = 32;
  public static final int APPLICATION_NOT_FOUND = 33;
  public static final int SESSION_NOT_STARTED   = 34;

  // Other constants - grouped by context of usage.
  //

  // Status Codes.
  //
  public static final int FAILED                   = -1;

  // Query resources Status if not failed
  public static final int OK                       = 0;

  // Query SCR Status if not failed
  public static final int AVAILABLE                = 1;
  /**
   * AVAILABLE and NOT_AVAILABLE reuse 1 and 2, the same numbers as NODE_STARTED and SCR_STARTING
   * among the result codes.
   */
  public static final int NOT_AVAILABLE            = 2;

  // Query Call Token Status if not failed.
  public static final int INBOUND_WAIT             = 3; 
  /**
   * Call token states are 3, 4 and 5.
   */
  public static final int OUTBOUND_WAIT            = 4; 
  public static final int ACTIVE                   = 5;

  // Query Mock/Real Session Status if not failed.
  public static final int NONE_ACTIVE              = 6;  
  /**
   * Session states are 6 to 9; SCR_INBOUND_WAIT is 7 while INBOUND_WAIT above is 3.
   */
  public static final int SCR_INBOUND_WAIT         = 7; 
  public static final int SCR_OUTBOUND_WAIT        = 8; 
  public static final int SCR_ACTIVE               = 9; 

  // Codes for voice segment management commands
  public static final int VS_MAP_ALREADY_EXISTS    = 10;
  /**
   * Voice segment command codes 10 to 20 collide with result codes; for example, VS_DOES_NOT_EXIST
   * and CONFIG_NOT_FOUND are both 15. Together, the status groups cover -1 to 34 with no gaps.
   */
  public static final int VS_MAP_DOES_NOT_EXIST    = 11;
  public static final int ERROR_DELETING_VS        = 12;
  public static final int ERROR_COPYING_VS         = 13;
  public static final int INVALID_VDME             = 14;
  public static final int VS_DOES_NOT_EXIST        = 15;
  public static final int NOT_MANAGED              = 16;
  public static final int IO_ERROR                 = 17;
  public static final int VS_ALREADY_EXISTS        = 18;
  public static final int ILLEGAL_ARGUMENT         = 19;
  public static final int BASE_VR_SYSTEM_DEAD      = 20;
  
  // Codes for voice map upgrade processing
  public static final int CONVERTING_VIOCE_MAP        = 21;
  public static final int VOICE_MAP_CONVERTED         = 22;
  public static final int VOICE_MAP_CONVERSION_FAILED = 23;
  
  /**
   * Direction codes 24 to 26.
   */
  public static final int OUTBOUND                = 24;
  public static final int INBOUND                 = 25;
  public static final int INOUTBOUND              = 26;
  
  /**
   * Segment-limit and field-length codes 27 to 32.
   */
  public static final int VOICE_SEGMENT_LIMITS_EXTENDED = 27;
  public static final int VOICE_SEGMENT_LIMITS_EXCEEDED = 28;
  public static final int FIELD_TOO_LONG                = 29;
  public static final int LONG_VOICE_SEGMENTS_WRN_FILE  = 30;
  public static final int LONG_VOICE_SEGMENTS_ERR_FILE  = 31;
  public static final int LONG_SEGMENT_FIELDS           = 32;
  
  /**
   * Locale codes 33 and 34 end the status range at the same value as the last result code.
   */
  public static final int INVALID_LOCALE          = 33;
  public static final int LONG_LOCALE_VARIANT     = 34;

}
