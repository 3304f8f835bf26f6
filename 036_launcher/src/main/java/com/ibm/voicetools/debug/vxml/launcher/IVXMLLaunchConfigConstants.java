package com.ibm.voicetools.debug.vxml.launcher;

/**
 * 
 * This is all the attributes that can be for the launcher
 */

public interface IVXMLLaunchConfigConstants
{
  // Configuration IDs
  public final static String ID_VOICEXML_CONFIG =
    VXMLLauncherPlugin.getUniqueIdentifier() + ".voiceXMLConfig"; //$NON-NLS-1$

  /**
   * Like every key in this interface, the prefix is fixed once, when the interface is first
   * loaded. Before the plugin exists it is the literal package name; after, it is the bundle's
   * symbolic name.
   */
  public final static String ID_VOICEXML_JAVASERVER_PAGE_CONFIG =
    VXMLLauncherPlugin.getUniqueIdentifier() + ".voiceXMLJavaServerPageConfig"; //$NON-NLS-1$

  //Source VXML file Attribute
  public final static String ATTR_VXML_SOURCE =
    VXMLLauncherPlugin.getUniqueIdentifier() + ".VXML_SOURCE"; //$NON-NLS-1$

  // Browser mode attributes
  public final static String ATTR_MODE_LOCAL = VXMLLauncherPlugin.getUniqueIdentifier() + ".MODE_LOCAL"; //$NON-NLS-1$
  public final static String ATTR_MODE_AUDIO = VXMLLauncherPlugin.getUniqueIdentifier() + ".MODE_AUDIO"; //$NON-NLS-1$

  // Used for debugging
  // Stops the browser on any new submitted vxml document.
  public final static String ATTR_BREAK_ON_NEW_FILE = VXMLLauncherPlugin.getUniqueIdentifier() + ".BREAK_ON_NEW_FILE"; //$NON-NLS-1$

  // Show or hide aggregator source file
  public final static String ATTR_HIDE_AGGREGATOR_SOURCE = VXMLLauncherPlugin.getUniqueIdentifier() + ".ATTR_HIDE_AGGREGATOR_SOURCE"; //$NON-NLS-1$
  
  // Temp workspace directory
  public final static String ATTR_TEMP_WORKSPACE_DIR = VXMLLauncherPlugin.getUniqueIdentifier() + ".ATTR_TEMP_WORKSPACE_DIR"; //$NON-NLS-1$
  
  // delete temp workspace directory
  public final static String ATTR_DELETE_TEMP_WORKSPACE_ON_TERMINATE = VXMLLauncherPlugin.getUniqueIdentifier() + ".ATTR_DELETE_TEMP_WORKSPACE_ON_TERMINATE"; //$NON-NLS-1$

  // Speech input modes for VoiceXML launcher
  public static final String ATTR_SPEECH_INPUT_MODE = VXMLLauncherPlugin.getUniqueIdentifier()+ ".MODE_SPEECH_INPUT"; //$NON-NLS-1$
  /**
   * Values stored under ATTR_SPEECH_INPUT_MODE. Only VXML_SCRIPT_MODE reads
   * ATTR_SPEECH_INPUT_FILE.
   */
  public static final int VXML_AUDIO_MODE = 0;
  public static final int VXML_TEXT_MODE = 1;
  public static final int VXML_SCRIPT_MODE = 2;
  //  Input file for VXML_SCRIPT_MODE
  public static final String ATTR_SPEECH_INPUT_FILE = VXMLLauncherPlugin.getUniqueIdentifier()+ ".ATTR_SPEECH_INPUT_FILE"; //$NON-NLS-1$

  /**
   * Launch error codes. Callers compare against these exact numbers, so changing a value changes
   * what they match.
   */
  public static final int ERR_UNSPECIFIED_SOURCE_FILE  = 101;
  public static final int ERR_INVALID_VXML_FILE        = 103;

  public static final int ERR_CONNECTION_FAILED = 120;
  public static final int ERR_INTERNAL_ERROR    = 150;

}
