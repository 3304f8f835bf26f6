/*
 * Text editor for SRGXML grammars that adds pronunciation and grammar-test-tool actions to the
 * shared voice text editor. editorUniqueCreateLocalActions registers actions under string keys
 * with setAction, and editorUniqueContextMenuAboutToShow places those same keys into menu groups,
 * so the keys in both places must agree. Each pronunciation action is an SRGXMLPronunciationAction
 * built from the resource bundle, a key prefix, this editor and an integer that differs per
 * action. Saving also refreshes the grammar test tool view when that tool has been started.
 */
package com.ibm.voicetools.grammar.srgxml.editor;

import com.ibm.voicetools.grammar.srgxml.actions.SRGXMLPronunciationAction;
import com.ibm.voicetools.grammar.srgxml.edit.nls.SRGXMLResourceHandler;
import com.ibm.voicetools.grammar.srgxml.style.SRGXMLLineStyleProvider;
import com.ibm.voicetools.grammar.testtool.GrammarToolView;
import com.ibm.voicetools.grammar.testtool.LaunchGrammarTestTool;
import com.ibm.voicetools.grammar.testtool.action.SRGXMLTestToolAction;
import com.ibm.voicetools.sed.actions.PronunciationAction;
import com.ibm.voicetools.sed.editor.VoiceEditorUnknownWordsPage;
import com.ibm.voicetools.sed.editor.VoiceTextEditor;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchActionConstants;

/**
 * 
 * Text editor for SRGXML grammar files.
 * 
 * 
 */
public class SRGXMLTextEditor extends VoiceTextEditor {
	private static final String copyright = "(c) Copyright Example Vendor 2001-2003."; //$NON-NLS-1$
	
	public static final String GROUP_GRAMMAR_TEST_TOOL = "SRGXMLGROUP_GRAMMAR_TEST_TOOL"; //$NON-NLS-1$

	public static final String GRAMMAR_TEST_TOOL_ACTION = "SRGXMLGrammarTestToolAction";  //$NON-NLS-1$

	/**
	 * Cached so that verifyPronunciationFirstTime acts only on its first call; later calls find
	 * this non-null and do nothing.
	 */
	SRGXMLPronunciationAction verifyPronunciationFirstTimeAction = null;

	public void verifyPronunciationFirstTime() {
		if (verifyPronunciationFirstTimeAction == null) {
			// Built with 4 and run immediately through PronunciationAction.run.
			verifyPronunciationFirstTimeAction =
				new SRGXMLPronunciationAction(
					SRGXMLResourceHandler.getResourceBundle(),
					"SRGXMLVerifyPronunciationAction.", //$NON-NLS-1$
					this,
					4);
			((PronunciationAction) verifyPronunciationFirstTimeAction).run();
		}
	}

	public void verifyPronunciation() {
		// Because this local starts out null, every call builds a new action with 1 and invokes
		// pronunciationAction on it; nothing is cached.
		PronunciationAction verifyPronunciationAction = null;
		if (verifyPronunciationAction == null) {
			verifyPronunciationAction =
				new SRGXMLPronunciationAction(
					SRGXMLResourceHandler.getResourceBundle(),
					"SRGXMLVerifyPronunciationAction.", //$NON-NLS-1$
					this,
					1);
		}
		verifyPronunciationAction.pronunciationAction();
	}
	
	/**
	 * Each key equals its constructor prefix without the trailing dot. The plain verify action
	 * built with 1 is registered here but is not added to the context menu by
	 * addPronunciationActions.
	 */
	public void createPronunciationActions() {
		setAction(
			"SRGXMLVerifyPronunciationAction",  //$NON-NLS-1$
			new SRGXMLPronunciationAction(
				SRGXMLResourceHandler.getResourceBundle(),
				"SRGXMLVerifyPronunciationAction.", //$NON-NLS-1$
				this,
				1));

		setAction(
			"SRGXMLVerifyPronunciationActionUserAction", //$NON-NLS-1$
			new SRGXMLPronunciationAction(
				SRGXMLResourceHandler.getResourceBundle(),
				"SRGXMLVerifyPronunciationActionUserAction.", //$NON-NLS-1$
				this,
				3));

		setAction(
			"SRGXMLCreatePronunciationAction",  //$NON-NLS-1$
			new SRGXMLPronunciationAction(
				SRGXMLResourceHandler.getResourceBundle(),
				"SRGXMLCreatePronunciationAction.", //$NON-NLS-1$
				this,
				2));

		setAction(
			"SRGXMLPlayPronunciationAction",  //$NON-NLS-1$
			new SRGXMLPronunciationAction(
				SRGXMLResourceHandler.getResourceBundle(),
				"SRGXMLPlayPronunciationAction.", //$NON-NLS-1$
				this,
				5));
		
		setAction(
			"SRGXMLGeneratePoolPronunciationAction",  //$NON-NLS-1$
			new SRGXMLPronunciationAction(
				SRGXMLResourceHandler.getResourceBundle(),
				"SRGXMLGeneratePoolPronunciationAction.", //$NON-NLS-1$
				this,
				6));
	}

	protected void createTestToolAction() {
		setAction(GRAMMAR_TEST_TOOL_ACTION, new SRGXMLTestToolAction(this));
	}

	public static final String GROUP_VOICEXML_PRONUNCIATION = "GROUP_VOICEXML_PRONUNCIATION";/*$NON-NLS-1$*/
	public void addPronunciationActions(IMenuManager menu) {
		// The pronunciation group is anchored on the workbench GROUP_REST marker, and the four
		// actions below are added to it in this order.
		addGroup(
			menu,
			IWorkbenchActionConstants.GROUP_REST,
			GROUP_VOICEXML_PRONUNCIATION);

		addAction(
			menu,
			GROUP_VOICEXML_PRONUNCIATION,
			"SRGXMLVerifyPronunciationActionUserAction"); //$NON-NLS-1$
		
		addAction(menu,GROUP_VOICEXML_PRONUNCIATION,
			"SRGXMLPlayPronunciationAction"); //$NON-NLS-1$
		
		addAction(
			menu,
			GROUP_VOICEXML_PRONUNCIATION,
			"SRGXMLCreatePronunciationAction"); //$NON-NLS-1$
		
		addAction(
			menu,
			GROUP_VOICEXML_PRONUNCIATION,
			"SRGXMLGeneratePoolPronunciationAction"); //$NON-NLS-1$
	}

	public void notifyGrammarTestTool() {

		// Writes the flag to standard output on every call, even when the tool is not running.
		System.out.println(
			"toolStarted is:  " + LaunchGrammarTestTool.toolStarted); //$NON-NLS-1$
		if (LaunchGrammarTestTool.toolStarted) {
			// Non-file inputs have no IFile to resolve, so nothing is refreshed.
			if (!(getEditorInput() instanceof IFileEditorInput)) {
				return;
			}
			IFile resource = ((IFileEditorInput) getEditorInput()).getFile();
			File[] sourceFiles =
				LaunchGrammarTestTool.getFsgFiles(resource);

			// A null result leaves the test tool view untouched.
			if (sourceFiles != null) {
				GrammarToolView.populateTheTable(
					sourceFiles,
					resource.getLocation().toString());
			}

		}
	}

	/**
	 * VoiceEditorUnknownWordsPage
	 */
	protected VoiceEditorUnknownWordsPage fUnknownWords = null;

	/* (non-Javadoc)
	 * @see VoiceTextEditor#editorUniqueGetUnknownWords()
	 */
	protected VoiceEditorUnknownWordsPage editorUniqueGetUnknownWords() {
		return fUnknownWords;
	}

	/* (non-Javadoc)
	 * @see VoiceTextEditor#editorUniqueSetUnknownWords()
	 */
	protected void editorUniqueSetUnknownWords() {
		// editorUniqueGetUnknownWords returns null until this hook has run.
		fUnknownWords = new SRGXMLEditorUnknownWordsPage(this);
	}
	/**
	 * editorUniqueGetHelpContextId
	 * 
	 * @see IAbstractTextEditorHelpContextIds
	 */
	protected String editorUniqueGetHelpContextId() {
		// Yields com.ibm.voicetools.grammar.doc.grammar_srgf_editor.
		return SRGXMLResourceHandler.EDITOR_DOC_ROOT_PLUGIN
			+ ".grammar_srgf_editor"; //$NON-NLS-1$
	}

	/**
	 * Extension to this object for the pages for "java server page" 
	 *  extension.
	 */
	protected String editorUniqueGetJavaServerPageExtension() {
		return "";
	}
	
	protected void editorUniqueCreateLocalActions()
	{
		// These calls register the keys that editorUniqueContextMenuAboutToShow later adds to the
		// menu.
		createPronunciationActions();
		createTestToolAction();		
	}
	
	protected void editorUniqueContextMenuAboutToShow(
		IMenuManager menuManager)
	{
		addPronunciationActions(menuManager);
		
		// The test tool group is anchored on the pronunciation group, which
		// addPronunciationActions has just created, so that call has to come first.
		addGroup(menuManager, GROUP_VOICEXML_PRONUNCIATION, GROUP_GRAMMAR_TEST_TOOL); 
		addAction(menuManager, GROUP_GRAMMAR_TEST_TOOL, GRAMMAR_TEST_TOOL_ACTION);
	}
	
	/* (non-Javadoc)
		 * @see VoiceTextEditor#editorUniqueInstantiateLineStyleProvider()
		 */
		protected void editorUniqueInstantiateLineStyleProvider() {
			// The new provider is not stored in any field here.
			new SRGXMLLineStyleProvider();
	
		}

	public void doSave(IProgressMonitor progressMonitor) {
		super.doSave(progressMonitor);
		// Runs only after the superclass save has returned, so the test tool refresh comes after
		// the save.
		notifyGrammarTestTool();
	}
}
