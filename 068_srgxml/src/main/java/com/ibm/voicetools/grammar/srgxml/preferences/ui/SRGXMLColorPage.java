/*
 * Color preference page for SRGXML documents. It binds the page to the shared SRGXML color
 * manager, assembles a sample document from resource strings, and reports the SRGXML content type
 * id.
 */
package com.ibm.voicetools.grammar.srgxml.preferences.ui;

import com.ibm.sed.preferences.PreferenceManager;
import com.ibm.voicetools.grammar.srgxml.edit.nls.SRGXMLResourceHandler;
import com.ibm.voicetools.grammar.srgxml.preferences.SRGXMLColorManager;
import com.ibm.voicetools.sed.preferences.ui.VoiceColorPage;

public class SRGXMLColorPage extends VoiceColorPage {
	private static final String copyright = "(c) Copyright IBM Corporation 2003."; //$NON-NLS-1$

	protected PreferenceManager getColorManager() {
		return SRGXMLColorManager.getVoiceColorManager();
	}

	/**
	 * Pieces join in document order: the SRGXMLProcessingInstructionStart text, the literal
	 * encoding iso-8859-1, the SRGXMLProcessingInstructionEnd text, the doctype entry, the start
	 * tag, the SRGXMLColorPageBody text, the end tag and a trailing newline.
	 */
	public String getSampleText() {
		String text = SRGXMLResourceHandler
				.getString("SRGXMLProcessingInstructionStart") + //$NON-NLS-1$
				"iso-8859-1" + //$NON-NLS-1$
				SRGXMLResourceHandler.getString("SRGXMLProcessingInstructionEnd") //$NON-NLS-1$
				+ SRGXMLResourceHandler.getDoctypeEntry()
				+ SRGXMLResourceHandler.getString("SRGXMLStartTag"); //$NON-NLS-1$
		String elementText = SRGXMLResourceHandler
				.getString("SRGXMLColorPageBody"); //$NON-NLS-1$
		String textEnd = SRGXMLResourceHandler.getString("SRGXMLEndTag") + "\n"; //$NON-NLS-1$ //$NON-NLS-2$

		return text + elementText + textEnd;
	}

	protected String editorUniqueGetContentTypeRegistry() {
		// Same literal as SRGXMLContentTypeIds.SRGXML_ID.
		return "com.ibm.sed.manage.SRGXML"; //$NON-NLS-1$
	}
}
