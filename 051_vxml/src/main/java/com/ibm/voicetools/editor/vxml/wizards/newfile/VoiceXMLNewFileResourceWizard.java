/*
 * Supplies the plain VoiceXML variant of the new-file wizard through the same hooks of
 * VoiceNewFileResourceWizard as the JSP wizard. It returns the same plug-in id and icon path as
 * that wizard, and differs only in the page mode and in the resource keys for its title,
 * description and window title.
 */
package com.ibm.voicetools.editor.vxml.wizards.newfile;

import com.ibm.voicetools.editor.vxml.nls.VoiceXMLResourceHandler;

public class VoiceXMLNewFileResourceWizard extends VoiceNewFileResourceWizard {
	/**
	 * Null until editorUniqueCreateMainPage runs; each call replaces it with a new page.
	 */
	protected VoiceXMLFileCreationPage mainPage;
	public VoiceXMLNewFileResourceWizard() {
		super();
	}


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
		// The page name, the inherited workbench and the current selection are passed as in the
		// JSP wizard; only VOICEXML_MODE differs.
		mainPage = new VoiceXMLFileCreationPage("newFilePage1", workbench, getSelection(),VoiceXMLFileCreationPage.VOICEXML_MODE);
		mainPage.setTitle(VoiceXMLResourceHandler.getString("NewVoiceXMLFileCreationWizard.title")); //$NON-NLS-1$
		mainPage.setDescription(VoiceXMLResourceHandler.getString("NewVoiceXMLFileCreationWizard.description")); //$NON-NLS-1$

		return mainPage;
	}
	
	/**
	 * @see com.ibm.voicetools.editor.vxml.wizards.newfile.VoiceNewFileResourceWizard#editorUniqueGetWindowTitle()
	 */
	protected String editorUniqueGetWindowTitle() {
		return VoiceXMLResourceHandler.getString("NewVoiceXMLFileCreationWizard.windowtitle"); //$NON-NLS-1$
	}

	/**
	 * @see com.ibm.voicetools.editor.vxml.wizards.newfile.VoiceNewFileResourceWizard#editorUniqueGetIcon()
	 */
	protected String editorUniqueGetIcon() {
		return "icons/VoiceXMLNewFile.gif"; //$NON-NLS-1$
	}


}
