/*
 * Supplies one shared color manager for the SRGXML editor, created on the first call to either
 * static getter, and names srgxmlsourcecolors.xml as its local XML file name.
 */
package com.ibm.voicetools.grammar.srgxml.preferences;

import com.ibm.voicetools.sed.preferences.VoiceColorManager;

public class SRGXMLColorManager extends VoiceColorManager {
	private static final String copyright = "(c) Copyright IBM Corporation 2001."; //$NON-NLS-1$

	protected static VoiceColorManager xmlColorManager = null;

	/**
	 * Delegates to getVoiceColorManager, so both getters return the same instance.
	 */
	public static VoiceColorManager getSRGXMLColorManager() {
		return getVoiceColorManager();
	}

	public static VoiceColorManager getVoiceColorManager() {
		if (xmlColorManager == null)
			xmlColorManager = new SRGXMLColorManager();
		return xmlColorManager;
	}

	protected String editorUniqueGetLocalXMLFileName() {
		return "/srgxmlsourcecolors.xml"; //$NON-NLS-1$
	}
}
