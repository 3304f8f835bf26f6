/*
 * Overrides the same editorUnique hooks of VoiceNewFileResourceWizard as the JSP wizard, but
 * builds the creation page in plain VoiceXML mode. It takes its title, description and window
 * title from the NewVoiceXMLFileCreationWizard keys of the VoiceXML resource bundle.
 */
package com.ibm.voicetools.editor.jsv.wizards.newfile;

import com.ibm.voicetools.editor.vxml.nls.VoiceXMLResourceHandler;

public class VoiceXMLNewFileResourceWizard extends VoiceNewFileResourceWizard {

	/**
	 * Null until editorUniqueCreateMainPage has run; each call replaces it with a new page.
	 */
	protected VoiceXMLFileCreationPage mainPage;

	protected String editorUniqueGetPluginId() {
		return "com.ibm.voicetools.editor.jsv"; //$NON-NLS-1$
	}

	protected VoiceFileCreationPage editorUniqueCreateMainPage() {
        // VOICEXML_MODE, not the JSP mode, is the only thing that sets this page apart from the
        // JSP wizard's page.
        mainPage = new VoiceXMLFileCreationPage(
                "newFilePage1", workbench, this.getSelection(), VoiceXMLFileCreationPage.VOICEXML_MODE); //$NON-NLS-1$
        mainPage.setTitle(VoiceXMLResourceHandler.getString("NewVoiceXMLFileCreationWizard.title")); //$NON-NLS-1$
        mainPage.setDescription(VoiceXMLResourceHandler.getString("NewVoiceXMLFileCreationWizard.description")); //$NON-NLS-1$
        return mainPage;
	}
	protected String editorUniqueGetWindowTitle() {
		return VoiceXMLResourceHandler.getString("NewVoiceXMLFileCreationWizard.windowtitle");
	}
	protected String editorUniqueGetIcon() {
		return "icons/VoiceXMLNewFile.gif";
	}
}
