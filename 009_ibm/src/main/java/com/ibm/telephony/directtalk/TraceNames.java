/*
 * Gathers trace constants in an abstract class that holds only static fields. It defines integer
 * trace levels from 1 to 9 and string names: those for system components carry a SYSTEM_ prefix,
 * while those for the media bean, database, plug-in and voice server do not. Being abstract, it
 * cannot be instantiated directly, so its fields are used through the class name.
 */
package com.ibm.telephony.directtalk;

public abstract class TraceNames
{
  public static final String copyright = 
    "Licensed Materials - Property of IBM " +
    "5648-A79 " +
    "(C) Copyright IBM Corp. 1998, 2001 " +
    "All Rights Reserved. " +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract " +
    "with IBM Corp.";

  public static final String sccsid = 
    "@(#) com/ibm/telephony/directtalk/TraceNames.java, Trace, Park, updtIY51179 SID=1.8 modified 00/09/15 15:55:40 extracted 04/01/14 20:02:19";

  //-------------------------------------------------------------------------
  // Trace levels
  //-------------------------------------------------------------------------

  public static final int APPLICATION = 1;
  /**
   * The levels step by one up to MIN_INFO at 5; VERBOSE_INFO then jumps to 9, leaving 6 to 8
   * unassigned.
   */
  public static final int MAJ_ENTRY_EXIT = 2;
  public static final int MAJ_INFO = 3;
  public static final int MIN_ENTRY_EXIT = 4;
  public static final int MIN_INFO = 5;
  public static final int VERBOSE_INFO = 9;

  //-------------------------------------------------------------------------
  // Trace names
  //-------------------------------------------------------------------------

  public static final String TL_PM  = "SYSTEM_PlexManager";
  public static final String TL_HM  = "SYSTEM_HostManager";
  public static final String TL_AM  = "SYSTEM_ApplicationManager";
  public static final String TL_SH  = "SYSTEM_SessionHandler";
  public static final String TL_CC  = "SYSTEM_CallContext";
  public static final String TL_VM  = "SYSTEM_VoiceManager";
  public static final String TL_SCR = "SYSTEM_SCR";
  public static final String TL_CONFIG = "SYSTEM_Configuration";
  
  /**
   * From here on, the names lack the SYSTEM_ prefix used above.
   */
  public static final String TL_MB = "MEDIA_BEAN";
  public static final String TL_DB = "Database";
  public static final String TL_PI = "Plug-in";
  public static final String TL_VS = "VoiceServer";

} //--- class TraceNames ---
