/*
 * Supplies the CCXML pieces of the generic voice new-file wizard: plugin id, window title, icon
 * path, and a main page built as a CCXMLFileCreationPage in CCXML_MODE with localized title and
 * description.
 */
package com.ibm.voicetools.editor.ccxml.wizards.newfile;

import com.ibm.voicetools.editor.ccxml.nls.CCXMLResourceHandler;

public class CCXMLNewFileResourceWizard extends VoiceNewFileResourceWizard {
	/**
	 * Hides the superclass field of the same name; addPages stores the same returned page in both.
	 */
	protected CCXMLFileCreationPage mainPage;
	protected String editorUniqueGetPluginId(){return "com.ibm.voicetools.editor.ccxml";}
	protected VoiceFileCreationPage editorUniqueCreateMainPage(){
		mainPage = new CCXMLFileCreationPage("newFilePage1", workbench, getSelection(),CCXMLFileCreationPage.CCXML_MODE);
		mainPage.setTitle(CCXMLResourceHandler.getString("NewCCXMLFileCreationWizard.title")); //$NON-NLS-1$
		mainPage.setDescription(CCXMLResourceHandler.getString("NewCCXMLFileCreationWizard.description")); //$NON-NLS-1$
		return mainPage;
	}
	protected String editorUniqueGetWindowTitle(){return CCXMLResourceHandler.getString("NewCCXMLFileCreationWizard.windowtitle");}
	protected String editorUniqueGetIcon(){return "icons/CCXMLNewFile.gif";}

}
