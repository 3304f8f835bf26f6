/*
 * Overrides the editorUnique hook methods of VoiceNewFileResourceWizard to give this wizard its
 * plugin id, window title, icon and a main page built in VoiceXML JSP mode. The page's texts come
 * from the VoiceXML resource bundle.
 */
package com.ibm.voicetools.editor.jsv.wizards.newfile;

import com.ibm.voicetools.editor.vxml.nls.VoiceXMLResourceHandler;

public class VoiceXMLJSPNewFileResourceWizard extends VoiceNewFileResourceWizard {
	
	/**
	 * Holds the page made by editorUniqueCreateMainPage, as the concrete VoiceXML type; it is null
	 * until that method runs.
	 */
	protected VoiceXMLFileCreationPage mainPage;

	protected String editorUniqueGetPluginId() {
		return "com.ibm.voicetools.editor.jsv"; //$NON-NLS-1$
	}
	
	protected VoiceFileCreationPage editorUniqueCreateMainPage() {
        // VOICEXML_JSP_MODE makes the shared creation page act as the JSP variant; workbench is
        // inherited from the base wizard.
        mainPage = new VoiceXMLFileCreationPage(
                "newFilePage1", workbench, this.getSelection(), VoiceXMLFileCreationPage.VOICEXML_JSP_MODE); //$NON-NLS-1$
        mainPage.setTitle(VoiceXMLResourceHandler.getString("NewVoiceXMLJSPFileCreationWizard.title")); //$NON-NLS-1$
        mainPage.setDescription(VoiceXMLResourceHandler.getString("NewVoiceXMLJSPFileCreationWizard.description")); //$NON-NLS-1$
        return mainPage;
	}
	protected String editorUniqueGetWindowTitle() {
		return VoiceXMLResourceHandler.getString("NewVoiceXMLJSPFileCreationWizard.windowtitle");
	}
	/**
	 * Same icon path as the plain VoiceXML wizard.
	 */
	protected String editorUniqueGetIcon() {
		return "icons/VoiceXMLNewFile.gif";
	}
}
