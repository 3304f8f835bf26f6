/*
 * Files preference page for SRGXML whose only override returns the SRGXML content type id, the
 * same literal as SRGXMLContentTypeIds.SRGXML_ID.
 */
package com.ibm.voicetools.grammar.srgxml.preferences.ui;

import com.ibm.voicetools.sed.preferences.ui.VoiceFilesPreferencePage;

/** Preference page for file handling */
public class SRGXMLFilesPreferencePage extends VoiceFilesPreferencePage {
	private static final String copyright = "(c) Copyright IBM Corporation 2001."; //$NON-NLS-1$

	protected String editorUniqueGetContentTypeId() {
		return "com.ibm.sed.manage.SRGXML"; //$NON-NLS-1$
	}
}
