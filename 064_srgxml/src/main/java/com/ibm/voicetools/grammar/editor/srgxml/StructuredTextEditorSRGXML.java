/*
 * Provides the SRGXML source page of a multi-page grammar editor, built on the structured XML text
 * editor and wired into a change-propagation network. Messages that arrive through changeOccurred
 * go to an SRGXMLMessageManager, and every document edit makes that manager send a
 * force-regenerate message. Pronunciation and grammar test tool actions are registered once by id
 * and then placed into the context menu by those ids. An unknown-words page is built on demand for
 * adapter requests, and its first build triggers a one-time pronunciation check. Focus sets the
 * force-regenerate flag and can reformat the model once.
 */
package com.ibm.voicetools.grammar.editor.srgxml;

import com.ibm.sse.editor.EditorPlugin;
import com.ibm.sse.editor.xml.StructuredTextEditorXML;
import com.ibm.voicetools.editor.multipage.synchronizer.interfaces.IChangeMessage;
import com.ibm.voicetools.editor.multipage.synchronizer.interfaces.IChangePropagationManager;
import com.ibm.voicetools.editor.multipage.synchronizer.interfaces.IPropagationListener;
import com.ibm.voicetools.editor.multipage.synchronizer.interfaces.IPropagationSource;
import com.ibm.voicetools.editor.multipage.synchronizer.manager.ChangePropagationManager;
import com.ibm.voicetools.editor.multipage.synchronizer.misc.MessageSafeRunnable;
import com.ibm.voicetools.grammar.editor.srgxml.actions.SRGXMLPronunciationAction;
import com.ibm.voicetools.grammar.editor.srgxml.nls.SRGXMLResourceHandler;
import com.ibm.voicetools.grammar.editor.srgxml.unknownwords.SRGXMLEditorUnknownWordsPage;
import com.ibm.voicetools.grammar.editor.srgxml.unknownwords.UnknownWordsSelectionManagerImpl;
import com.ibm.voicetools.grammar.editor.srgxml.util.TreeReporter;
import com.ibm.voicetools.grammar.synchronizer.IGrammarSubEditor;
import com.ibm.voicetools.grammar.synchronizer.messages.GrammarMessage;
import com.ibm.voicetools.grammar.testtool.GrammarToolView;
import com.ibm.voicetools.grammar.testtool.LaunchGrammarTestTool;
import com.ibm.voicetools.grammar.testtool.action.SRGXMLTestToolAction;
import com.ibm.voicetools.ide.views.unknownwords.IUnknownWordsPage;
import com.ibm.voicetools.model.srgxml.format.FormatProcessorSRGXML;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.texteditor.ChainedPreferenceStore;
import org.w3c.dom.Document;

public class StructuredTextEditorSRGXML extends StructuredTextEditorXML implements IPropagationSource, IPropagationListener, 
	IGrammarSubEditor
{		
	private final static String copyright = "(c) Copyright Sample Vendor 2001-2004.";
	
	public static final String GROUP_GRAMMAR_TEST_TOOL ="SRGXMLGROUP_GRAMMAR_TEST_TOOL";
	public static final String GRAMMAR_TEST_TOOL_ACTION ="SRGXMLGrammarTestToolAction";

	/**
	 * One-shot request: setFocus clears it and formats the model, but only while
	 * reFormatOnFocusDefault is also true.
	 */
	protected boolean reFormatOnNextFocus = false;
	protected boolean reFormatOnFocusDefault = true;
	
	/**
	 * Set on every focus; this class clears it only through setShouldSendForceRegenerate.
	 */
	protected boolean shouldSendForceRegenerate = false;
	
	/**
	 * Filled lazily by getPropagationManager or injected by setPropagationManager;
	 * firePropagationMessage and sendMessageTo read the field directly, so one of those must have
	 * run first.
	 */
	protected IChangePropagationManager propagationManager; 
	protected MultiPageEditorPart cParentMultiPageEditor = null;
	protected TreeReporter reporter;
	
	protected SRGXMLMessageManager messageManager;
	
	public StructuredTextEditorSRGXML()
	{
		super();
		// documentChanged and sendMessageTo check this for null, so a call that comes before this
		// assignment does nothing.
		messageManager = new SRGXMLMessageManager(this);
	}
	
	protected void createActions() {
		// Base actions are created first; the SRGXML actions are then stored under ids that
		// addAction looks up later when the menu is built.
		super.createActions();
		createPronunciationActions();
		createTestToolAction();
		
	}

	protected void initializeEditor() {
		super.initializeEditor();
		// Replaces whatever store the superclass set with the chained one.
		setPreferenceStore(createCombinedPreferenceStore());
	}
	
	/**
	 * ChainedPreferenceStore searches the array in order, so a key in this plugin's store
	 * overrides the SSE store, which overrides the general editors store.
	 */
	private IPreferenceStore createCombinedPreferenceStore() {
		IPreferenceStore editorsStore = ((AbstractUIPlugin) Platform.getPlugin("com.ibm.voicetools.grammar.editor.srgxml")).getPreferenceStore();
		IPreferenceStore sseStore = EditorPlugin.getDefault().getPreferenceStore();
		IPreferenceStore baseStore = EditorsUI.getPreferenceStore();
		return new ChainedPreferenceStore(new IPreferenceStore[]{editorsStore, sseStore, baseStore});
	}

	public void editorContextMenuAboutToShow(IMenuManager menu) {
		super.editorContextMenuAboutToShow(menu);
		addPronunciationActions(menu);
	}
	
	//Write adapater to support knowledge of import unknown words
	protected static Class IUnknownWordsPageClass = IUnknownWordsPage.class;
	
	/**
	 * Requests for IUnknownWordsPage get the lazily built page; every other type goes to the
	 * superclass.
	 */
	public Object getAdapter(Class required) {
		if (IUnknownWordsPage.class.equals(required)) {
			return getUnknownWordsPage();
		}
		return super.getAdapter(required);
	}
	
	/**
	 * Same check through the static class field, but any other type gives null instead of
	 * delegating.
	 */
	public Object getUnknownWordAdapter(Class required) {
		if (IUnknownWordsPageClass.equals(required)) {
			return getUnknownWordsPage();
		}
		return null;
	}
	
	protected UnknownWordsSelectionManagerImpl fUnknownWordsSelectionManager = null;
	protected SRGXMLEditorUnknownWordsPage fUnknownWords = null;
	/**
	 * Builds a new page when none exists or when its control has been disposed; a page whose
	 * control is still null counts as live and is returned unchanged.
	 */
	public IUnknownWordsPage getUnknownWordsPage() {
				
		boolean disposed = false;
		if (editorUniqueGetUnknownWords() != null &&
			editorUniqueGetUnknownWords().getControl() != null) {
			if (editorUniqueGetUnknownWords().getControl().isDisposed()) {
				disposed = true;
			}
		}
		
		if (editorUniqueGetUnknownWords() == null || disposed) {

			editorUniqueSetUnknownWords();
			editorUniqueGetUnknownWords().setViewerSelectionManager(getUnknownWordsSelectionManager());
			UnknownWordsSelectionManagerImpl ssm = getUnknownWordsSelectionManager();

			editorUniqueGetUnknownWords().setViewerSelectionManager(ssm);
			// The selection manager is null until a text viewer exists, so the model is handed
			// over only when both are present.
			if (getModel() != null && ssm != null) {
				ssm.setModel(getModel());	
			}	
			// Runs only on the first rebuild, because the action field stays set afterwards.
			verifyPronunciationFirstTime();
		}
		return editorUniqueGetUnknownWords();
	}
	
	public UnknownWordsSelectionManagerImpl getUnknownWordsSelectionManager()
	{
		// Created once, and only after the text viewer exists; until then null is returned and a
		// later call tries again.
		if (fUnknownWordsSelectionManager == null && getTextViewer() != null) {
			fUnknownWordsSelectionManager = new UnknownWordsSelectionManagerImpl(getTextViewer());
		}
		return fUnknownWordsSelectionManager;
	}
	
	/**
	 * Fills the grammar test tool table with the FSG files of this editor's
	 * file when the test tool is running.
	 */
	public void notifyGrammarTestTool() {
		
		System.out.println("toolStarted is:  " + LaunchGrammarTestTool.toolStarted);		 
		// toolStarted is a static flag, so this does nothing unless the test tool was launched.
		if (LaunchGrammarTestTool.toolStarted == true)
		{
			IEditorInput input = this.getEditorInput();
			if(!(input instanceof IFileEditorInput))
			{
				return;
			}
			else
			{
				IFileEditorInput cFileEditorInput = (IFileEditorInput)input;
				IFile cFile = cFileEditorInput.getFile();
				File[] arrFiles = LaunchGrammarTestTool.getFsgFiles(cFile);
				// A null file list leaves the table untouched; otherwise the file's filesystem
				// location is passed along with the files.
				if(arrFiles != null) 				
					GrammarToolView.populateTheTable(arrFiles, cFile.getLocation().toString());
			}
		}
	}		

	protected SRGXMLEditorUnknownWordsPage editorUniqueGetUnknownWords()
	{
		return fUnknownWords;
	}

	protected void editorUniqueSetUnknownWords()
	{
		// Always replaces the previous page with a fresh one bound to this editor.
		fUnknownWords = new SRGXMLEditorUnknownWordsPage(this);
	}	

	SRGXMLPronunciationAction verifyPronunciationFirstTimeAction = null;
	
	/**
	 * Runs the pronunciation verification only the first time it is requested.
	 */
	public void verifyPronunciationFirstTime() {
		
		// The stored action makes the run happen once per editor instance.
		if (verifyPronunciationFirstTimeAction == null)
		{
			verifyPronunciationFirstTimeAction = new SRGXMLPronunciationAction(SRGXMLResourceHandler.getResourceBundle(),"SRGXMLVerifyPronunciationAction.",this,4);		
			verifyPronunciationFirstTimeAction.run();
		}

	}
		
	public void verifyPronunciation() {
		
		SRGXMLPronunciationAction verifyPronunciationAction = null;
		
		if (verifyPronunciationAction == null)
		{
			// A new action is built on each call, and pronunciationAction is called on it directly
			// rather than run.
			verifyPronunciationAction = new SRGXMLPronunciationAction(SRGXMLResourceHandler.getResourceBundle(),"SRGXMLVerifyPronunciationAction.",this,1);		
		}		
		verifyPronunciationAction.pronunciationAction();
		
	}	
	
	protected void editorUniqueContextMenuAboutToShow(IMenuManager menu) {
		addPronunciationActions(menu);
		// The test tool group is inserted after the pronunciation group, so
		// addPronunciationActions must create that group first.
		addGroup(menu, GROUP_VOICEXML_PRONUNCIATION, GROUP_GRAMMAR_TEST_TOOL);
		addAction(menu, GROUP_GRAMMAR_TEST_TOOL, GRAMMAR_TEST_TOOL_ACTION);
		
	}
    
	protected void createTestToolAction() {
		setAction(GRAMMAR_TEST_TOOL_ACTION,new SRGXMLTestToolAction(this));
	}
	
	/**
	 * Each action's resource-bundle prefix is its id followed by a dot; the plain verify action is
	 * registered but addPronunciationActions does not put it in the menu.
	 */
	public void createPronunciationActions()
	{
		setAction("SRGXMLVerifyPronunciationAction", new SRGXMLPronunciationAction(
				SRGXMLResourceHandler.getResourceBundle(), "SRGXMLVerifyPronunciationAction.", this,
				1));
		setAction("SRGXMLVerifyPronunciationActionUserAction", new SRGXMLPronunciationAction(
				SRGXMLResourceHandler.getResourceBundle(), "SRGXMLVerifyPronunciationActionUserAction.",
				this, 3));
		setAction("SRGXMLCreatePronunciationAction", new SRGXMLPronunciationAction(
				SRGXMLResourceHandler.getResourceBundle(), "SRGXMLCreatePronunciationAction.", this,
				2));
		setAction("SRGXMLPlayPronunciationAction", new SRGXMLPronunciationAction(
				SRGXMLResourceHandler.getResourceBundle(), "SRGXMLPlayPronunciationAction.", this,
				5));
	}

	public static final String GROUP_VOICEXML_PRONUNCIATION = "GROUP_VOICEXML_PRONUNCIATION";
	public static final String GROUP_VOICEXML_EDIT = "GROUP_VOICEXML_EDIT";
	/**
	 * Add actions for pronunciation to the context menu
	 */
	public void addPronunciationActions(IMenuManager menu) {
		// The pronunciation group is placed after the standard "group.rest" marker.
		addGroup(menu, "group.rest", GROUP_VOICEXML_PRONUNCIATION);
		addAction(menu, GROUP_VOICEXML_PRONUNCIATION,
							"SRGXMLVerifyPronunciationActionUserAction");
		addAction(menu, GROUP_VOICEXML_PRONUNCIATION,
							"SRGXMLPlayPronunciationAction");
		addAction(menu, GROUP_VOICEXML_PRONUNCIATION,
							"SRGXMLCreatePronunciationAction");
	}			

			
	public void firePropagationMessage(IChangeMessage changeMessage) {
		propagationManager.firePropagationMessage(changeMessage);
	}

	public IChangePropagationManager getPropagationManager() {
		if(null == propagationManager) {
			propagationManager = new ChangePropagationManager();
		}
		return propagationManager;
	}

	public void setPropagationManager(IChangePropagationManager propagationManager) {
		this.propagationManager = propagationManager;

	}

	public String getMessageSourceId() {
		
		// Fixed id that identifies this page as a message source; changeOccurred prints it when a
		// message arrives.
		return "com.ibm.voicetools.grammar.editor.srgxml.editor.StructuredTextEditorSRGXML";
	}

	public void init(Object context) {
		// Sends the creation messages through the message manager created in the constructor.
		messageManager.sendCreationMessages();

	}

	/**
	 * Hands grammar messages to the message manager, guarded by a safe runnable.
	 */
	public void changeOccurred(final IChangeMessage changeMessage) {
		System.out.println("Change propagated to " + this.getMessageSourceId() + " :");
		// Platform.run sends any exception from run to handleException, so a failing message only
		// prints a stack trace and does not reach the sender.
		Platform.run(new MessageSafeRunnable("ERROR WHEN PROCESSING MESSAGE" ,changeMessage) {
			public void run() {
				System.out.println("ABOUT TO PROCESS MESSAGE");
				System.out.println("2.Message Id : " + changeMessage.getId());
				System.out.println("2.Message Label : " + changeMessage.getLabel());
				System.out.println("2.Message Source : " + changeMessage.getSource().getMessageSourceId());
				
				// Only GrammarMessage instances are processed; any other message is logged and
				// dropped.
				if(changeMessage instanceof GrammarMessage) {
					messageManager.processMessage((GrammarMessage) changeMessage);
				} else {
					System.out.println("Unknown message");
				}
				
				System.out.println("COMPLETED PROCESSING MESSAGE");
			}
			
			public void handleException(Throwable throwable) {
				System.out.println("EXCEPTION ERROR PROCESSING MESSAGE");
				throwable.printStackTrace();
			}
		});
	}

	public boolean saveAsFormat(IProgressMonitor progressMonitor, String format, boolean replacePartNumber) {
		// Any format other than "SRGXML" returns false without saving; replacePartNumber is not
		// used.
		if(!format.equals(getDefaultSaveFormat())) {
			return false;
		}
		
		doSave(progressMonitor);
		
		return true;
	}

	public String getDefaultSaveFormat() {
		return "SRGXML";
	}

	public void setMultiPageEditor(MultiPageEditorPart multiPageEditor) {
		cParentMultiPageEditor = multiPageEditor;
		
	}

	
	public MultiPageEditorPart getMultiPageEditor() {
		return cParentMultiPageEditor;
	}

	/**
	 * The workspace file this page edits, or null when the input is not a workspace file.
	 */
	public IFile getFileInEditor() {
		IEditorInput input = getEditorInput();
		return input instanceof IFileEditorInput ? ((IFileEditorInput) input).getFile() : null;
	}

	public String getPageName() {
		return "SRGXML";
	}
	
	public TreeReporter getReporter() {
		// Created once and cached; echoNodes uses its own new TreeReporter rather than this one.
		if( null == reporter ) {
			reporter = new TreeReporter();
		}
		return reporter;
	}
	
	public void echoNodes() {
		Document document = this.getDOMDocument();
		if(null != document) {
			TreeReporter reporter = new TreeReporter();
			try {
				// Walks the DOM from the document root; an IOException only prints its trace.
				reporter.followNode(document);
			} catch (IOException iOException) {
				iOException.printStackTrace();
			}
		}
	}
	
	public void documentChanged(DocumentEvent event) {
		// The superclass handles the edit first, then each change asks for a force-regenerate
		// message.
		super.documentChanged(event);
		if(null != messageManager) {
			messageManager.sendForceRegenerateMessage();
		}
	}
	

	public void sendMessageTo(IChangeMessage changeMessage, IPropagationListener propagationListener) {
		if(null == messageManager) {
			return;
		}
		// Passed straight to the propagation manager, which must already be set.
		propagationManager.sentMessageTo(changeMessage, propagationListener);
	}

	
	public boolean isReFormatOnNextFocus() {
		return reFormatOnNextFocus;
	}

	public void setReFormatOnNextFocus(boolean reFormatOnNextFocus) {
		this.reFormatOnNextFocus = reFormatOnNextFocus;
	}

	public void setFocus() {
		super.setFocus();
		shouldSendForceRegenerate = true;
		// Example: after setReFormatOnNextFocus(true) with the default true, the next focus clears
		// the flag and formats the model, and the focus after that does nothing; with the default
		// false the request stays pending until the default is turned back on.
		if(reFormatOnNextFocus && reFormatOnFocusDefault) {
			// Cleared before the null check, so the request is used up even when no model exists.
			reFormatOnNextFocus = false; 
			if(null != this.getModel() ) {
				FormatProcessorSRGXML formatProcessor = new FormatProcessorSRGXML();
				formatProcessor.formatModel(this.getModel());
			}
		}
	}

	public boolean isReFormatOnFocusDefaultSet() {
		return reFormatOnFocusDefault;
	}

	public void setReFormatOnFocusDefault(boolean reFormatOnFocusDefault) {
		this.reFormatOnFocusDefault = reFormatOnFocusDefault;
	}

	public boolean shouldSendForceRegenerate() {
		return shouldSendForceRegenerate;
	}

	public void setShouldSendForceRegenerate(boolean shouldSendForceRegenerate) {
		this.shouldSendForceRegenerate = shouldSendForceRegenerate;
	}
}
