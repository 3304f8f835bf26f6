/*
 * Preference key strings for the voice toolkit. Each user-setting key equals its constant's name
 * and carries no prefix. Only the top-level preference key is qualified with this interface's
 * PLUGIN_ID.
 */
package com.ibm.voicetools.ide;

/**
 * Voice Toolkit Preference constants
 */
public interface IVoiceToolkitPreferenceConstants 
{
	
	/**
	 * This ID ends in ".doc" and is not the "com.ibm.voicetools.ide" ID used for the extension
	 * point.
	 */
	public static final String PLUGIN_ID = "com.ibm.voicetools.ide.doc";
	/**
	 * With the dot added, VOICE_TOOLKIT_PREFERENCE becomes
	 * "com.ibm.voicetools.ide.doc.voice_toolkit_preference".
	 */
	public static final String PREFIX = PLUGIN_ID + ".";

	/** Voice Toolkit Options*/
	public static final String VOICE_TOOLKIT_PREFERENCE		   = PREFIX+"voice_toolkit_preference";	

	/** Preferences set by the user*/
	public static final String FULLDUPLEX_SETTING     = "FULLDUPLEX_SETTING";
    public static final String RECOBARGEIN_SETTING    = "RECOBARGEIN_SETTING";
    public static final String TIMEOUT_VALUE          = "TIMEOUT_VALUE";
    public static final String TIMEOUT_SECONDS        = "TIMEOUT_SECONDS";
    public static final String SITECONFIGFILE         = "SITECONFIGFILE";
    public static final String DTMFSIMULATOR_SETTING  = "DTMFSIMULATOR_SETTING";
    public static final String DEFAULT_LOCALE         = "DEFAULT_LOCALE";
    public static final String RECOENGINE_LOCALE      = "RECOENGINE_LOCALE";
    public static final String AIX_BUILD	          = "AIX_BUILD";
    public static final String CONFIRM_UNKNOWN        = "CONFIRM_UNKNOWN";
}
