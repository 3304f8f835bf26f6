package com.ibm.voicetools.debug.vxml.launcher;

/**
 * Every attribute key below is the plugin's unique identifier plus a suffix. The prefix is fixed
 * when this interface is first initialized. If no plugin instance exists yet, getUniqueIdentifier
 * returns the literal package id instead of the descriptor's. The numeric ERR_ codes are distinct
 * status codes, so each value must stay unique.
 */
public interface IVXMLLaunchConfigConstants {

	/**
	 * The launch configuration type identifier for VoiceXML Launch
	 */
	public static final String ID_VOICEXML_CONFIG =
		VXMLLauncherPlugin.getUniqueIdentifier()
			+ ".voiceXMLConfig"; //$NON-NLS-1$

	/**
	 * The launch configuration type identifier for VoiceXML Java Server Page Launch
	 */
	public static final String ID_VOICEXML_JAVASERVER_PAGE_CONFIG =
		VXMLLauncherPlugin.getUniqueIdentifier()
			+ ".voiceXMLJavaServerPageConfig"; //$NON-NLS-1$

	/**
	 * String attribute identifying the location of the VXML source document
	 */
	public static final String ATTR_VXML_SOURCE =
		VXMLLauncherPlugin.getUniqueIdentifier() + ".VXML_SOURCE"; //$NON-NLS-1$

	/**
	 * String attribute identifying the LOCAL mode for the VoiceXML session.
	 * Value is either "true" or "false"
	 */
	public final static String ATTR_MODE_LOCAL =
		VXMLLauncherPlugin.getUniqueIdentifier() + ".MODE_LOCAL"; //$NON-NLS-1$

	/**
	 * String attribute identifying the AUDIO mode for the VoiceXML session.
	 * Value is either "true" or "false"
	 */
	public static final String ATTR_MODE_AUDIO =
		VXMLLauncherPlugin.getUniqueIdentifier() + ".MODE_AUDIO"; //$NON-NLS-1$

	/**
	 * Boolean attribute identifying the BREAK ON NEW FILE setting for the VoiceXML session.
	 */
	public static final String ATTR_BREAK_ON_NEW_FILE =
		VXMLLauncherPlugin.getUniqueIdentifier() + ".BREAK_ON_NEW_FILE"; //$NON-NLS-1$
		
	/**
	 * Boolean attribute identifying the "hide VXML aggregator source" setting for the VoiceXML session.
	 */
	public static final String ATTR_HIDE_AGGREGATOR_SOURCE =
		VXMLLauncherPlugin.getUniqueIdentifier() + ".ATTR_HIDE_AGGREGATOR_SOURCE"; //$NON-NLS-1$
	
	/**
	 * String attribute identifying the temporary workspace associated with 
	 * a given launch configuration
	 */
	public static final String ATTR_TEMP_WORKSPACE_DIR =
		VXMLLauncherPlugin.getUniqueIdentifier() + ".ATTR_TEMP_WORKSPACE_DIR"; //$NON-NLS-1$
		
	/**
	 * Boolean attribute identifying whether the temporary workspace is to be destroyed
	 * when VoiceXML Launch process is terminated.
	 */	
	public static final String ATTR_DELETE_TEMP_WORKSPACE_ON_TERMINATE =
		VXMLLauncherPlugin.getUniqueIdentifier()+".ATTR_DELETE_TEMP_WORKSPACE_ON_TERMINATE"; //$NON-NLS-1$	
			

	/**
	 * Status code indicating an unspecified VoiceXML source file
	 */
	public static final int ERR_UNSPECIFIED_SOURCE_FILE = 101;

	/**
	 *  Status code indicating an invalid vxml file
	 */
	public static final int ERR_INVALID_VXML_FILE =103;

	/**
	 * Status code indicating a connection error
	 */
	public static final int ERR_CONNECTION_FAILED = 120;

	/**
	 * Status code indicating an internal error
	 */
	public static final int ERR_INTERNAL_ERROR = 150;

}
