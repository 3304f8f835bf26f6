/*
 * Source preference page for SRGXML documents. Its overrides supply the help context ids for the
 * source page, formatting and content assist, plus the SRGXML content type id.
 */
package com.ibm.voicetools.grammar.srgxml.preferences.ui;

import com.ibm.voicetools.sed.preferences.ui.VoiceSourcePreferencePage;

/** Preference page for SRGXML source-specific preferences */
public class SRGXMLSourcePreferencePage extends VoiceSourcePreferencePage {
	private static final String copyright = "(c) Copyright IBM Corporation 2001."; //$NON-NLS-1$

	protected String editorUniqueHelpPREFSRC_SOURCE_PAGE_HELPID() {
		return "com.ibm.sed.editor.xmlp1400"; //$NON-NLS-1$
	}

	protected String editorUniqueHelpPREFSRC_FORMATTING_HELPID() {
		return "com.ibm.sed.editor.xmlp1200"; //$NON-NLS-1$
	}

	protected String editorUniqueHelpPREFSRC_CONTENT_ASSIST_HELPID() {
		return "com.ibm.sed.editor.xmlp1300"; //$NON-NLS-1$
	}

	/**
	 * Same literal as SRGXMLContentTypeIds.SRGXML_ID.
	 */
	protected String editorUniqueGetContentTypeId() {
		return "com.ibm.sed.manage.SRGXML"; //$NON-NLS-1$
	}

}
