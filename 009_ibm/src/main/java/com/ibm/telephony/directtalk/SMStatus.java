package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.VoiceSegment;

import java.io.Serializable;
import java.util.Locale;

/**
 * Status information returned by system management operations.
 */
public class SMStatus implements Serializable
{
  public static final String  sccsid                       = "@(#) com/ibm/telephony/directtalk/SMStatus.java, SystemManagement, Park, updtIY51179 SID=1.19 modified 00/02/16 16:11:52 extracted 04/01/14 20:03:43";
  public static final String  copyright                    = "Licensed Materials - Property of IBM "
                                                             + "5648-A79 "
                                                             + "(C) Copyright IBM Corp. 1998, 2001 "
                                                             + "All Rights Reserved. "
                                                             + "US Government Users Restricted Rights - "
                                                             + "Use, duplication or disclosure restricted by "
                                                             + "GSA ADP Schedule Contract with IBM Corp.";

  /**
   * No initializer, so the no-argument constructor leaves status at 0, which equals OK.
   */
  private int                 status;
  /**
   * The String fields start as "" so their getters return non-null until a setter stores null. The
   * voice segment fields below start as null.
   */
  private String              applicationName              = "";
  private int                 reason                       = 0;
  private String              reasonText                   = "";
  private String              nodeName                     = "";
  private String              hostName                     = "";
  private String              configName                   = "";
  private String              configFileName               = "";
  private String              data                         = "";
  private VoiceSegment        voiceSegment                 = null;
  private String              vsName                       = null;
  private String              vsCategory                   = null;
  private Locale              vsLocale                     = null;
  private VoiceSegment        targetVoiceSegment           = null;
  private VoiceDataMapEntry   vdme                         = null;
  /**
   * Status codes come in groups that reuse numbers. NODE_STARTED and AVAILABLE are both 1, and
   * SCR_STARTED and INBOUND_WAIT are both 3. So a value means something only once the reader knows
   * whether a node manager or a client produced it. Node manager statuses run from 1 to 22 and
   * requests from 23 to 34. Client statuses run from -1 (FAILED) to 34.
   */
  private SMStatus            internalSMS                  = null;

  /*
   * NodeManager return statuses
   */

  /** Successful node start attempt. */
  public static final int     NODE_STARTED                 = 1;

  /** The SCR is starting. */
  public static final int     SCR_STARTING                 = 2;

  /** The SCR has started. */
  public static final int     SCR_STARTED                  = 3;

  /** The SCR is not up. */
  public static final int     SCR_NOT_UP                   = 4;

  /** The node has already started. */
  public static final int     NODE_ALREADY_STARTED         = 5;

  /** The node system stopped. */
  public static final int     NODE_STOPPED                 = 6;

  /** The node was already in a stopped state. */
  public static final int     NODE_ALREADY_STOPPED         = 7;

  /** Node was not active. */
  public static final int     NODE_NOT_ACTIVE              = 8;

  /** Node system terminated. */
  public static final int     NODE_TERMINATED              = 9;

  /** The application is started. */
  public static final int     APPLICATION_STARTED          = 10;

  /** The host was not found. */
  public static final int     HOST_NOT_FOUND               = 11;

  /** The host is not responding. */
  public static final int     HOST_NOT_RESPONDING          = 12;

  /** No configuration for the node was specified. */
  public static final int     NODE_NO_CONFIG               = 13;

  /** No configuration for the machine was specified. */
  public static final int     HOST_NO_CONFIG               = 14;

  /** The configuration was not found. */
  public static final int     CONFIG_NOT_FOUND             = 15;

  /** The configuration file was not found. */
  public static final int     CONFIG_FILE_NOT_FOUND        = 16;

  /** IO error retrieving configuration file */
  public static final int     CONFIG_FILE_IOERROR          = 17;

  /** The application has failed. */
  public static final int     APPLICATION_FAILED           = 18;

  /** The node is starting. */
  public static final int     NODE_STARTING                = 19;

  /** The node is not up. */
  public static final int     NODE_NOT_UP                  = 20;

  /** The applications are starting. */
  public static final int     APPLICATIONS_STARTING        = 21;

  /** The node is stopping. */
  public static final int     NODE_STOPPING                = 22;

  /*
   * NodeManager invocation requests
   */

  /** Requesting a query of a host. */
  public static final int     QUERY_HOST                   = 23;

  /** Requesting a query of a node. */
  public static final int     QUERY_NODE                   = 24;

  /** Requesting a query of a application. */
  public static final int     QUERY_APPLICATION            = 25;

  /*
   * NodeManager and AppManager invocation requests
   */

  /** Requesting a Voice Segment import. */
  public static final int     IMPORT_VOICE                 = 26;

  /** Requesting a Voice Segment export. */
  public static final int     EXPORT_VOICE                 = 27;

  /** Requesting a Voice Segment Map Entry addition. */
  public static final int     ADD_VOICE_SEGMENT_MAPPING    = 28;

  /** Requesting a Voice Segment Map Entry removal. */
  public static final int     REMOVE_VOICE_SEGMENT_MAPPING = 29;

  /** Requesting a voice segment delete */
  public static final int     DELETE_VOICE_SEGMENT         = 30;

  /** Requesting a voice segment copy */
  public static final int     COPY_VOICE_SEGMENT           = 31;

  /** Requesting a list of all of the voice segment mappings */
  public static final int     LIST_VOICE_SEGMENT_MAPPINGS  = 32;

  /** Application not found */
  public static final int     APPLICATION_NOT_FOUND        = 33;

  /** Session not started */
  public static final int     SESSION_NOT_STARTED          = 34;

  /*
   * Client (Recipient) return statuses
   */

  /** A general failure */
  public static final int     FAILED                       = -1;

  /** The request completed successfully. */
  public static final int     OK                           = 0;

  /** The request completed and the node is available. */
  public static final int     AVAILABLE                    = 1;

  /** The node is not available. */
  public static final int     NOT_AVAILABLE                = 2;

  /** A resource is waiting for inbound work */
  public static final int     INBOUND_WAIT                 = 3;

  /** A resource is waiting for outbound work */
  public static final int     OUTBOUND_WAIT                = 4;

  /** A resource is active */
  public static final int     ACTIVE                       = 5;

  /** No resource is active */
  public static final int     NONE_ACTIVE                  = 6;

  /** An SCR has one or more resources waiting for inbound work */
  public static final int     SCR_INBOUND_WAIT             = 7;

  /** An SCR has one or more resources waiting for outbound work */
  public static final int     SCR_OUTBOUND_WAIT            = 8;

  /** An SCR has one or more active resources */
  public static final int     SCR_ACTIVE                   = 9;

  /** Mapping entry already exists for VS name, cat and loc specified */
  public static final int     VS_MAP_ALREADY_EXISTS        = 10;

  /** Mapping entry does not exist for VS name, cat and loc specified */
  public static final int     VS_MAP_DOES_NOT_EXIST        = 11;

  /** Error occurred deleting a voice segment */
  public static final int     ERROR_DELETING_VS            = 12;

  /** Error occurred copying a voice segment */
  public static final int     ERROR_COPYING_VS             = 13;

  /** Voice map entry is invalid */
  public static final int     INVALID_VDME                 = 14;

  /** Voice segment does not exist */
  public static final int     VS_DOES_NOT_EXIST            = 15;

  /** Not managed by this object or does not match */
  public static final int     NOT_MANAGED                  = 16;

  /** Error occurred during a file IO operation */
  public static final int     IO_ERROR                     = 17;

  /** Voice map entry exists for VS of same name, different category */
  public static final int     VS_ALREADY_EXISTS            = 18;

  /** One or more of the arguments provided was invalid */
  public static final int     ILLEGAL_ARGUMENT             = 19;

  /** The base Voice Response System has died */
  public static final int     BASE_VR_SYSTEM_DEAD          = 20;

  /** The voice map is being converted */
  public static final int     CONVERTING_VIOCE_MAP         = 21;

  /** The voice map conversion succeeded */
  public static final int     VOICE_MAP_CONVERTED          = 22;

  /** The voice map conversion failed */
  public static final int     VOICE_MAP_CONVERSION_FAILED  = 23;

  /** App manager could be reached using outside line */
  public static final int     OUTBOUND                     = 24;

  /** App manager could be reached using inbound line */
  public static final int     INBOUND                      = 25;

  /** App manager could be reached using both types of line */
  public static final int     INOUTBOUND                   = 26;

  /** Node voice segment limits extended ok */
  public static final int     VOICE_SEGMENT_LIMITS_EXTENDED  = 27;

  /** Node voice segment limits were exceeded */
  public static final int     VOICE_SEGMENT_LIMITS_EXCEEDED  = 28;

  /** Field provided was too long */
  public static final int     FIELD_TOO_LONG               = 29;

  /** Long voice segment warning file found */
  public static final int     LONG_VOICE_SEGMENTS_WRN_FILE = 30;

  /** Long voice segment error file found */
  public static final int     LONG_VOICE_SEGMENTS_ERR_FILE = 31;

  /** There are voice segment name/category/locale fields which are too long */
  public static final int     LONG_SEGMENT_FIELDS          = 32;

  /** The locale provided was invalid */
  public static final int     INVALID_LOCALE               = 33;

  /** The locale variant was too long */
  public static final int     LONG_LOCALE_VARIANT          = 34;

  /*********************************************/

  /**
   * Creates an SMStatus with the given status code.
   * 
   * @param status A status code
   */
  public SMStatus(int status)
  {
    // Any int is stored; there is no check against the constants above.
    this.status = status;
  }

  /**
   * Creates an SMStatus with no status set.
   */
  public SMStatus()
  {
  }

  /**
   * Sets the status.
   * 
   * @param newStatus A status code.
   */
  public void setStatus(int newStatus)
  {
    // Accepts codes from either group, or any other int.
    status = newStatus;
  }

  /**
   * Gets the status.
   * 
   * @return The status code.
   */
  public int getStatus()
  {
    return status;
  }

  /**
   * Sets the application name.
   * 
   * @param name The application name.
   */
  public void setApplicationName(String name)
  {
    // Null is stored as given and later returned by the getter, replacing the "" default.
    applicationName = name;
  }

  /**
   * Gets the application name.
   * 
   * @return The application name.
   */
  public String getApplicationName()
  {
    return applicationName;
  }

  /**
   * Sets the reason.
   * 
   * @param reason The reason code.
   */
  public void setReason(int reason)
  {
    this.reason = reason;
  }

  /**
   * Gets the reason.
   * 
   * @return The reason code.
   */
  public int getReason()
  {
    return reason;
  }

  /**
   * Sets the reason text.
   * 
   * @param text The reason text.
   */
  public void setReasonText(String text)
  {
    reasonText = text;
  }

  /**
   * Gets the reason text.
   * 
   * @return The reason text.
   */
  public String getReasonText()
  {
    return reasonText;
  }

  /**
   * Sets the node name.
   * 
   * @param name The node name.
   */
  public void setNodeName(String name)
  {
    nodeName = name;
  }

  /**
   * Gets the node name.
   * 
   * @return The node name;
   */
  public String getNodeName()
  {
    return nodeName;
  }

  /**
   * Sets the host name.
   * 
   * @param name The host name.
   */
  public void setHostName(String name)
  {
    hostName = name;
  }

  /**
   * Gets the host name.
   * 
   * @return The host name.
   */
  public String getHostName()
  {
    return hostName;
  }

  /**
   * Sets the config name.
   * 
   * @param name The config name.
   */
  public void setConfigName(String name)
  {
    configName = name;
  }

  /**
   * Gets the config name.
   * 
   * @return The config name.
   */
  public String getConfigName()
  {
    return configName;
  }

  /**
   * Sets the config file name.
   * 
   * @param name The config file name.
   */
  public void setConfigFileName(String name)
  {
    configFileName = name;
  }

  /**
   * Gets the config file name.
   * 
   * @return The config file name.
   */
  public String getConfigFileName()
  {
    return configFileName;
  }

  /**
   * Sets the additional data.
   * 
   * @param data The additional data.
   */
  public void setData(String data)
  {
    this.data = data;
  }

  /**
   * Gets the additional data.
   * 
   * @return The additional data.
   */
  public String getData()
  {
    return data;
  }

  /**
   * Sets the Voice Segment.
   * 
   * @param vs The Voice Segment
   */
  public void setVoiceSegment(VoiceSegment vs)
  {
    // Kept separately from targetVoiceSegment, so a copy request can carry both source and
    // destination.
    voiceSegment = vs;
  }

  /**
   * Gets the Voice Segment.
   * 
   * @return The Voice Segment.
   */
  public VoiceSegment getVoiceSegment()
  {
    return voiceSegment;
  }

  /**
   * Sets the Voice Segment name.
   * 
   * @param name The Voice Segment name.
   */
  public void setVSName(String name)
  {
    vsName = name;
  }

  /**
   * Gets the Voice Segment name.
   * 
   * @return The Voice Segment name.
   */
  public String getVSName()
  {
    return vsName;
  }

  /**
   * Sets the Voice Segment category.
   * 
   * @param category The Voice Segment category.
   */
  public void setVSCategory(String category)
  {
    vsCategory = category;
  }

  /**
   * Gets the Voice Segment category.
   * 
   * @return The Voice Segment category.
   */
  public String getVSCategory()
  {
    return vsCategory;
  }

  /**
   * Sets the Voice Segment locale.
   * 
   * @param locale The Voice Segment locale.
   */
  public void setVSLocale(Locale locale)
  {
    // A java.util.Locale object, whereas recognition definitions key on locale strings.
    vsLocale = locale;
  }

  /**
   * Gets the Voice Segment locale.
   * 
   * @return The Voice Segment locale.
   */
  public Locale getVSLocale()
  {
    return vsLocale;
  }

  /**
   * Sets the Target Voice Segment.
   * 
   * @param tvs The Target Voice Segment.
   */
  public void setTargetVoiceSegment(VoiceSegment tvs)
  {
    targetVoiceSegment = tvs;
  }

  /**
   * Gets the Target Voice Segment.
   * 
   * @return The Target Voice Segment.
   */
  public VoiceSegment getTargetVoiceSegment()
  {
    return targetVoiceSegment;
  }

  /**
   * Sets the Voice Data Map Entry.
   * 
   * @param vdme The Voice Data Map Entry
   */
  public void setVDME(VoiceDataMapEntry vdme)
  {
    this.vdme = vdme;
  }

  /**
   * Gets the Voice Data Map Entry.
   * 
   * @return The Voice Data Map Entry.
   */
  public VoiceDataMapEntry getVDME()
  {
    return vdme;
  }

  /**
   * Sets the internal SMStatus object.
   */
  public void setInternalSMS(SMStatus smst)
  {
    // Lets one status wrap another, so an outer result can carry the status of the operation it
    // relied on. Callers follow the chain until it reaches null.
    internalSMS = smst;
  }

  /**
   * Gets the internal SMStatus object.
   * 
   * @return The internal status object.
   */
  public SMStatus getInternalSMS()
  {
    return internalSMS;
  }

}
