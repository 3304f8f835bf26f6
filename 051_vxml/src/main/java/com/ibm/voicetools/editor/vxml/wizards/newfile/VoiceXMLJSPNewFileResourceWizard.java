/*
 * Supplies the VoiceXML JSP variant of the new-file wizard by overriding hooks of
 * VoiceNewFileResourceWizard: the plug-in id, the main page, the window title and the icon path.
 * The page is built in JSP mode, and its title and description, like the window title, are looked
 * up by resource key.
 */
package com.ibm.voicetools.editor.vxml.wizards.newfile;

import com.ibm.voicetools.editor.vxml.nls.VoiceXMLResourceHandler;

public class VoiceXMLJSPNewFileResourceWizard extends VoiceNewFileResourceWizard {
	/**
	 * Null until editorUniqueCreateMainPage runs; each call replaces it with a new page.
	 */
	protected VoiceXMLFileCreationPage mainPage;
	/**
	 * @see com.ibm.voicetools.editor.vxml.wizards.newfile.VoiceNewFileResourceWizard#editorUniqueGetPluginId()
	 */
	protected String editorUniqueGetPluginId() {
		return "com.ibm.voicetools.editor.vxml"; //$NON-NLS-1$
	}

	/**
	 * @see com.ibm.voicetools.editor.vxml.wizards.newfile.VoiceNewFileResourceWizard#editorUniqueCreateMainPage()
	 */
	protected VoiceFileCreationPage editorUniqueCreateMainPage() {
		// JSP mode is the only constructor argument that differs from the page built by the plain
		// VoiceXML wizard.
		mainPage = new VoiceXMLFileCreationPage("newFilePage1", workbench, getSelection(),VoiceXMLFileCreationPage.VOICEXML_JSP_MODE);
		mainPage.setTitle(VoiceXMLResourceHandler.getString("NewVoiceXMLJSPFileCreationWizard.title")); //$NON-NLS-1$
		mainPage.setDescription(VoiceXMLResourceHandler.getString("NewVoiceXMLJSPFileCreationWizard.description")); //$NON-NLS-1$

		return mainPage;
	}
	
	/**
	 * @see com.ibm.voicetools.editor.vxml.wizards.newfile.VoiceNewFileResourceWizard#editorUniqueGetWindowTitle()
	 */
	protected String editorUniqueGetWindowTitle() {
		return VoiceXMLResourceHandler.getString("NewVoiceXMLJSPFileCreationWizard.windowtitle"); //$NON-NLS-1$
	}

	/**
	 * @see com.ibm.voicetools.editor.vxml.wizards.newfile.VoiceNewFileResourceWizard#editorUniqueGetIcon()
	 */
	protected String editorUniqueGetIcon() {
		return "icons/VoiceXMLNewFile.gif"; //$NON-NLS-1$
	}


}
