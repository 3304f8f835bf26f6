package com.ibm.voicetools.grammar.srgxml.preferences.ui;

import com.ibm.sed.preferences.PreferenceManager;
import com.ibm.voicetools.grammar.srgxml.edit.nls.SRGXMLResourceHandler;
import com.ibm.voicetools.grammar.srgxml.preferences.SRGXMLMacroManager;
import com.ibm.voicetools.sed.preferences.ui.VoiceMacroPage;

/** Page that allows a user to set default macros for the SRGXML file type */
public class SRGXMLMacroPage extends VoiceMacroPage {
	private static final String copyright = "(c) Copyright IBM Corporation 2001."; //$NON-NLS-1$

	/**
	 * Gets the page description for this page
	 * 
	 * @return the description for this page
	 */
	public String getDescription() {
		// The key is used as it stands, without an SRGXML prefix.
		return SRGXMLResourceHandler.getString("XMLMacroPageDescription"); //$NON-NLS-1$
	}

	/**
	 * This is the same shared instance returned by SRGXMLMacroManager.getVoiceMacroManager.
	 */
	protected PreferenceManager getMacroManager() {
		return SRGXMLMacroManager.getSRGXMLMacroManager();
	}

	/**
	 * Each of these five overrides supplies one help context id from the com.ibm.sed.editor
	 * xmlp20x0 series; the ids must exist in the help system.
	 */
	protected String editorUniqueHelpxmlp2000() {
		return "com.ibm.sed.editor.xmlp2000"; //$NON-NLS-1$
	}

	protected String editorUniqueHelpxmlp2010() {
		return "com.ibm.sed.editor.xmlp2010"; //$NON-NLS-1$
	}

	protected String editorUniqueHelpxmlp2020() {
		return "com.ibm.sed.editor.xmlp2020"; //$NON-NLS-1$
	}

	protected String editorUniqueHelpxmlp2030() {
		return "com.ibm.sed.editor.xmlp2030"; //$NON-NLS-1$
	}

	protected String editorUniqueHelpxmlp2040() {
		return "com.ibm.sed.editor.xmlp2040"; //$NON-NLS-1$
	}

}
