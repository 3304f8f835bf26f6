package com.ibm.telephony.directtalk;

/** 
 * <p>Defines the interface for importing/exporting data. This is 
 * intended only for use by the Voice Segment Map (VSM) to 
 * perform the import/export of data</p>
 * 
 */

public interface AMImportExport
{
String sccsid      =
"@(#) com/ibm/telephony/directtalk/AMImportExport.java, " +
"ApplicationManager, Park, updtIY51179 SID=1.3 " +
"modified 00/02/10 15:15:18 extracted 04/01/14 20:01:58";
String copyright =
"Licensed Materials - Property of Example Vendor 5648-A79 " +
"(C) Copyright Example Vendor 1998, 2001 All Rights Reserved. " +
"US Government Users Restricted Rights - " +
"Use, duplication or disclosure restricted by GSA ADP Schedule " +
"Contract with Example Vendor.";
  
  /**
   * Holds this interface's fully qualified name, for lookup by name string.
   */
  public static final String INTERFACE =
    "com.ibm.telephony.directtalk.AMImportExport";

  public void initialise(String recoEngine, String ttsEngine, TraceListener tl);

  /**
   * Both operations take the PlexManager that selects the telephony link, matching the
   * ApplicationManager methods of the same names.
   */
  public SMStatus importVoice(VoiceImportExportEntry voiceImportExportEntry, 
    PlexManager pm);

  public AudioData exportVoice(VoiceImportExportEntry voiceImportExportEntry, 
    PlexManager pm);

}
