/*
 * Supplies one shared macro manager for the SRGXML editor, created on the first call to either
 * static getter, and names srgxmlmacros.xml as its local XML file name.
 */
package com.ibm.voicetools.grammar.srgxml.preferences;

import com.ibm.voicetools.sed.preferences.VoiceMacroManager;

/** This class manages and supplies macros for the SRGXML editor */
public class SRGXMLMacroManager extends VoiceMacroManager {
	private static final String copyright = "(c) Copyright IBM Corporation 2001."; //$NON-NLS-1$

	protected static VoiceMacroManager instance = null;

	/**
	 * Delegates to getVoiceMacroManager, so both getters return the same instance.
	 */
	public static VoiceMacroManager getSRGXMLMacroManager() {
		return getVoiceMacroManager();
	}

	public static VoiceMacroManager getVoiceMacroManager() {
		if (instance == null)
			instance = new SRGXMLMacroManager();
		return instance;
	}

	protected String editorUniqueGetLocalXMLFileName() {
		return "/srgxmlmacros.xml"; //$NON-NLS-1$
	}
}
