/*
 * Source text editor for VoiceXML documents that defines its own context-menu actions and plugs
 * them into the hooks of the voice editor base class. editorUniqueCreateLocalActions builds the
 * pronunciation, edit and RDC wizard actions and registers each under a string id with setAction.
 * Later, editorUniqueContextMenuAboutToShow adds menu groups, places those ids into them, and
 * enables the grammar and audio edit actions from a check on the text viewer. The class also
 * supplies the unknown-words page, the help context id and a file extension to the base class.
 */
package com.ibm.voicetools.voicexml.editor;

import com.ibm.voicetools.sed.actions.ActionSupport;
import com.ibm.voicetools.sed.actions.PronunciationAction;
import com.ibm.voicetools.sed.editor.VoiceEditorUnknownWordsPage;
import com.ibm.voicetools.sed.editor.VoiceTextEditor;
import com.ibm.voicetools.voicexml.actions.EditAudioFileAction;
import com.ibm.voicetools.voicexml.actions.EditGrammarFileAction;
import com.ibm.voicetools.voicexml.actions.RDCWizardAction;
import com.ibm.voicetools.voicexml.actions.VoiceXMLPronunciationAction;
import com.ibm.voicetools.voicexml.edit.nls.VoiceXMLResourceHandler;
import com.ibm.voicetools.voicexml.style.VoiceXMLLineStyleProvider;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.texteditor.TextEditorAction;

public class VoiceXMLTextEditor extends VoiceTextEditor {

    private static final String copyright = "(c) Copyright Sample Vendor 2001-2003."; //$NON-NLS-1$

	public VoiceXMLTextEditor() {
		super();
		// set up unique ruler context menu id, which will allow
		// site contributor to extend source context menu 
		setRulerContextMenuId("#VoiceXMLEditorRulerContextMenu");
	}
	
	/**
	 * Created at most once, so after the first call verifyPronunciationFirstTime does nothing, and
	 * this action (last argument 4) runs only once for each editor instance.
	 */
	VoiceXMLPronunciationAction verifyPronunciationFirstTimeAction = null;
	public void verifyPronunciationFirstTime() {
		if (verifyPronunciationFirstTimeAction==null) {
			verifyPronunciationFirstTimeAction = new VoiceXMLPronunciationAction(VoiceXMLResourceHandler.getResourceBundle(), "VoiceXMLVerifyPronunciationAction.", this, 4);  //$NON-NLS-1$
			verifyPronunciationFirstTimeAction.run();
		}
	}
	
	/**
	 * Builds a new action with last argument 1 on every call and calls pronunciationAction
	 * directly, without registering the action through setAction.
	 */
	public void verifyPronunciation() {
		PronunciationAction verifyPronunciationAction = null;
		if (verifyPronunciationAction==null) {
			verifyPronunciationAction = new VoiceXMLPronunciationAction(VoiceXMLResourceHandler.getResourceBundle(), "VoiceXMLVerifyPronunciationAction.", this, 1);  //$NON-NLS-1$
		}
		verifyPronunciationAction.pronunciationAction();
		return;
	}
	
	/**
	 * These are fields, unlike the other actions, because addEditActions changes their enabled
	 * state each time the menu is built. Both are null until createEditActions runs.
	 */
	private TextEditorAction editGrammarFileAction; 
	private TextEditorAction editAudioFileAction; 
	/**
	 * Menu group ids. Each add*Actions method passes the group added just before as the first
	 * argument to addGroup: group.rest, then pronunciation, then edit, then RDC.
	 */
	public static final String GROUP_VOICEXML_PRONUNCIATION = "GROUP_VOICEXML_PRONUNCIATION";
	public static final String GROUP_VOICEXML_EDIT = "GROUP_VOICEXML_EDIT";
	public static final String GROUP_VOICEXML_RDC = "GROUP_VOICEXML_RDC";
	
	/**
	 * The ids given to setAction here must match the ids that addEditActions passes to addAction.
	 */
	public void createEditActions() {
		editGrammarFileAction = new EditGrammarFileAction(
				VoiceXMLResourceHandler.getResourceBundle(), "EditGrammarFile.", this);   //$NON-NLS-1$
		setAction("EditGrammarFile", editGrammarFileAction); //$NON-NLS-1$
		
		editAudioFileAction = new EditAudioFileAction(
				VoiceXMLResourceHandler.getResourceBundle(), "EditAudioFile.", this);   //$NON-NLS-1$
		setAction("EditAudioFile", editAudioFileAction); //$NON-NLS-1$
	}
	
	public void createRDCActions() {
		RDCWizardAction fRDCWizardAction = new RDCWizardAction(
			VoiceXMLResourceHandler.getResourceBundle(), "RDCWizard.", this); //$NON-NLS-1$
		setAction("RDCWizard", fRDCWizardAction); //$NON-NLS-1$
	}

	
	/**
	 * Registers five actions that differ by resource key prefix and last integer argument (1, 3,
	 * 2, 5, 6). Each id is its prefix without the trailing dot, for example
	 * "VoiceXMLPlayPronunciationAction." becomes "VoiceXMLPlayPronunciationAction".
	 */
	public void createPronunciationActions() {
		PronunciationAction verifyPronunciationAction = new VoiceXMLPronunciationAction(VoiceXMLResourceHandler.getResourceBundle(), "VoiceXMLVerifyPronunciationAction.", this, 1);  //$NON-NLS-1$
		setAction("VoiceXMLVerifyPronunciationAction", verifyPronunciationAction); //$NON-NLS-1$
		
		PronunciationAction verifyPronunciationAction2 = new VoiceXMLPronunciationAction(VoiceXMLResourceHandler.getResourceBundle(), "VoiceXMLVerifyPronunciationActionUserAction.", this, 3); //$NON-NLS-1$
		setAction("VoiceXMLVerifyPronunciationActionUserAction", verifyPronunciationAction2); //$NON-NLS-1$
		
		PronunciationAction createPronunciationAction = new VoiceXMLPronunciationAction(VoiceXMLResourceHandler.getResourceBundle(), "VoiceXMLCreatePronunciationAction.", this, 2);  //$NON-NLS-1$
		setAction("VoiceXMLCreatePronunciationAction", createPronunciationAction); //$NON-NLS-1$

		VoiceXMLPronunciationAction voiceXMLPronunciationPlayBackTextPopupAction = new VoiceXMLPronunciationAction(VoiceXMLResourceHandler.getResourceBundle(), "VoiceXMLPlayPronunciationAction.", this, 5);  //$NON-NLS-1$
		setAction("VoiceXMLPlayPronunciationAction", voiceXMLPronunciationPlayBackTextPopupAction); //$NON-NLS-1$

		VoiceXMLPronunciationAction voiceXMLPronunciationGeneratePoolAction = new VoiceXMLPronunciationAction(VoiceXMLResourceHandler.getResourceBundle(), "VoiceXMLGeneratePoolPronunciationAction.", this, 6);  //$NON-NLS-1$
		setAction("VoiceXMLGeneratePoolPronunciationAction", voiceXMLPronunciationGeneratePoolAction); //$NON-NLS-1$

	}
	
	/**
	 * Enables each edit action only when ActionSupport.isElementWithSrc finds a matching element
	 * in the text viewer, grammar for the grammar action and audio for the audio action.
	 * createEditActions must have run first, or the fields are null and setEnabled throws
	 * NullPointerException.
	 */
	public void addEditActions(IMenuManager menu) {
		addGroup(menu, GROUP_VOICEXML_PRONUNCIATION, GROUP_VOICEXML_EDIT);
		addAction(menu, GROUP_VOICEXML_EDIT, "EditGrammarFile"); //$NON-NLS-1$
		if (ActionSupport.isElementWithSrc(getTextViewer(), "grammar")) {
			editGrammarFileAction.setEnabled(true);
		}
		else {
			editGrammarFileAction.setEnabled(false);
		}

		addAction(menu, GROUP_VOICEXML_EDIT, "EditAudioFile"); //$NON-NLS-1$
		if (ActionSupport.isElementWithSrc(getTextViewer(), "audio")) {
			editAudioFileAction.setEnabled(true);
		}
		else {
			editAudioFileAction.setEnabled(false);
		}

		
		return;
	}
	
	/**
	 * Adds four of the five registered pronunciation ids; VoiceXMLVerifyPronunciationAction is
	 * registered but not placed in this menu.
	 */
	public void addPronunciationActions(IMenuManager menu) {
		addGroup(menu, "group.rest", GROUP_VOICEXML_PRONUNCIATION); //$NON-NLS-1$
		addAction(menu, GROUP_VOICEXML_PRONUNCIATION, "VoiceXMLVerifyPronunciationActionUserAction");
		addAction(menu, GROUP_VOICEXML_PRONUNCIATION, "VoiceXMLPlayPronunciationAction");
		addAction(menu, GROUP_VOICEXML_PRONUNCIATION, "VoiceXMLCreatePronunciationAction");
		addAction(menu, GROUP_VOICEXML_PRONUNCIATION, "VoiceXMLGeneratePoolPronunciationAction"); //$NON-NLS-1$
		return;
	}
	
	public void addRDCActions(IMenuManager menu) {
		addGroup(menu, GROUP_VOICEXML_EDIT, GROUP_VOICEXML_RDC);
		addAction(menu, GROUP_VOICEXML_RDC, "RDCWizard"); //$NON-NLS-1$
	}


	
	/**
	 * Null until editorUniqueSetUnknownWords runs; the getter returns whatever is stored and does
	 * not create the page.
	 */
	protected VoiceEditorUnknownWordsPage fUnknownWords = null; 
	protected VoiceEditorUnknownWordsPage editorUniqueGetUnknownWords() {
	    return this.fUnknownWords;
	}
	
	protected void editorUniqueSetUnknownWords() {
	    this.fUnknownWords = new VoiceXMLEditorUnknownWordsPage(this);
	}
	


	protected String editorUniqueGetHelpContextId() {
		return "com.ibm.voicetools.sed.editor.doc.vxml_editor";

	}

	protected String editorUniqueGetJavaServerPageExtension() {
		return ".jsv";
	}

    /**
     * All three create methods must run before editorUniqueContextMenuAboutToShow, because the
     * menu methods look up these ids and addEditActions uses the edit-action fields.
     */
    protected void editorUniqueCreateLocalActions() {
	    createPronunciationActions();
	    createEditActions();
	    createRDCActions();
	}
	
	/**
	 * Keeps this order so that the group each method passes as the first argument to addGroup has
	 * already been added by the method before it.
	 */
	protected void editorUniqueContextMenuAboutToShow(IMenuManager menu) {
        addPronunciationActions(menu);
        addEditActions(menu);
		addRDCActions(menu);
	}


	protected void editorUniqueInstantiateLineStyleProvider() {
        new VoiceXMLLineStyleProvider(); 
    }
}
