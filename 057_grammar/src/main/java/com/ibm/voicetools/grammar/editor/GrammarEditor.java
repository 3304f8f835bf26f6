/*
 * Base text editor for grammar files whose subclasses supply pronunciation checking and
 * grammar-test-tool notification. When it is opened on a workspace file, init makes sure the
 * project's build spec has a grammar builder and creates a lexicon manager for that project.
 * Saving runs the subclass's pronunciation check and test-tool notification after the normal save.
 * Subclasses fill the protected action fields, and setCommonActions registers them under the id
 * constants that the context menu then looks up in a test-tool group and a pronunciation group.
 */
package com.ibm.voicetools.grammar.editor;

import com.ibm.voicetools.grammar.GrammarPlugin;
import com.ibm.voicetools.grammar.action.PlayPronunciationAction;
import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.lexicon.LexiconManager;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextListener;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.TextOperationAction;

public abstract class GrammarEditor extends TextEditor {
	// builder ids
	public final String BUILDER_ID = "com.ibm.voicetools.grammar.builder.bnf"; //$NON-NLS-1$

/**
 * Second builder id; addToProject adds it only when the first builder is already in the build
 * spec.
 */
public final String BUILDER_ID_MM =
	"com.ibm.evtools.grammars.builder.bnf";


/**
 * Menu group ids and action ids; setCommonActions registers actions under these keys and
 * editorContextMenuAboutToShow finds them by the same keys.
 */
public static final String GROUP_GRAMMAR_TEST_TOOL = "GROUP_GRAMMAR_TEST_TOOL";              //$NON-NLS-1$
public static final String GRAMMAR_TEST_TOOL_ACTION = "GrammarTestToolAction";              //$NON-NLS-1$

public static final String GROUP_PRONUNCIATION = "GROUP_PRONUNCIATION";              //$NON-NLS-1$
public static final String VERIFY_PRONUNCIATION_ACTION = "VerifyPronunciationAction";              //$NON-NLS-1$
public static final String CREATE_PRONUNCIATION_ACTION = "CreatePronunciationAction";              //$NON-NLS-1$
public static final String PLAY_PRONUNCIATION_ACTION = "PlayPronunciationAction";              //$NON-NLS-1$
public static final String CONTENT_FORMAT_ACTION = "ContentFormatProposal";              //$NON-NLS-1$
public static final String TOGGLE_LINE_NUMBER_ACTION = "ToggleLineNumbersAction";              //$NON-NLS-1$
public static final String CONVERT_ACTION = "ConvertAction";

/**
 * Null until a subclass assigns them; setCommonActions registers whatever each field holds when it
 * runs.
 */
protected IAction createPronunciationAction = null;
protected IAction verifyPronunciationAction = null;
protected IAction playPronunciationAction = null;
protected IAction toggleLineNumberAction = null;
protected IAction grammarConvertAction = null;
protected IAction grammarTestToolAction  = null;

/**
 * Stays null when the editor input is not a workspace file.
 */
private LexiconManager lexiconManager = null;

	/**
	 * Delegates to the source viewer, so it works only once the editor's source viewer exists.
	 */
	public void addTextListener(ITextListener listener) {
		getSourceViewer().addTextListener(listener);
	}


public void init(IEditorSite site, IEditorInput input) throws PartInitException {
	super.init(site, input);
	// Only workspace file inputs have a project; other inputs get no builder and no lexicon
	// manager.
	if (input instanceof FileEditorInput) {
		FileEditorInput fileEditorInput = (FileEditorInput)input;
		
		IProject project = fileEditorInput.getFile().getProject();
		
		// A failure to update the build spec is logged and does not stop the editor from opening
		// or the lexicon manager from being created.
		try {
			addToProject(project);
		} catch (CoreException e) {
			Log.log(this, e);
		}
		lexiconManager = new LexiconManager(project);
	}
}

/**
 * Adds at most one builder per call: the first builder id if it is missing, otherwise the second
 * if that is missing. A spec of [javabuilder] becomes [BNF, javabuilder] on this open and [MM,
 * BNF, javabuilder] on a later one.
 */
protected void addToProject(IProject project) throws CoreException {

	boolean found = false;
	boolean mmBuilderPresent = false;
	IProjectDescription description = project.getDescription();
	ICommand[] commands = description.getBuildSpec();
	// Every command is checked so both flags reflect the whole build spec, not just the first
	// match.
	for (int i = 0; i < commands.length; ++i) {
		if (commands[i].getBuilderName().equals(BUILDER_ID)) {
			found = true;
		}
		if (commands[i].getBuilderName().equals(BUILDER_ID_MM)) {
			mmBuilderPresent = true;
		}		
	}
	if (!found) {
		//add builder to project
		ICommand command = description.newCommand();
		command.setBuilderName(BUILDER_ID);
		ICommand[] newCommands = new ICommand[commands.length + 1];
		// Add it before other builders.
		System.arraycopy(commands, 0, newCommands, 1, commands.length);
		newCommands[0] = command;
		description.setBuildSpec(newCommands);
		// The build spec change takes effect only once the description is written back; a null
		// monitor means no progress is reported.
		project.setDescription(description, null);
	}
    else if (!mmBuilderPresent) {
		//add builder to project
		ICommand command = description.newCommand();
		command.setBuilderName(BUILDER_ID_MM);
		ICommand[] newCommands = new ICommand[commands.length + 1];
		// Add it before other builders.
		System.arraycopy(commands, 0, newCommands, 1, commands.length);
		newCommands[0] = command;
		description.setBuildSpec(newCommands);
		project.setDescription(description, null);
    } 
}


public LexiconManager getLexiconManager() {
	return lexiconManager;
}

	/**
	 * gets the editors document
	 */
	public IDocument getDocument() {
		return getSourceViewer().getDocument();
		}
		
	public ISourceViewer getTheSourceViewer(){
		return getSourceViewer();
		}
		
	public SourceViewerConfiguration getTheSourceViewerConfiguration() {
		return getSourceViewerConfiguration();
		}



  
 abstract public void verifyPronunciation();
 
 abstract public void verifyPronunciation(boolean showResults, boolean showPrompt);
 
 abstract public void notifyGrammarTestTool();
	
	/**
	 * Pronunciation is checked without showing results but with a prompt, and the test tool is
	 * notified only after the superclass save has run.
	 */
	public void doSave(IProgressMonitor progressMonitor) {
		super.doSave(progressMonitor);
		verifyPronunciation(false, true);
		notifyGrammarTestTool();
	}

	protected void createActions() {
		super.createActions();
	} 

	/**
	 * The play action and the content-format action are newly created on each call; the other
	 * registered actions come from the protected fields.
	 */
	protected void setCommonActions() {
		setAction(VERIFY_PRONUNCIATION_ACTION, verifyPronunciationAction);
		setAction(CREATE_PRONUNCIATION_ACTION, createPronunciationAction);

		playPronunciationAction = new PlayPronunciationAction(this);
		setAction(PLAY_PRONUNCIATION_ACTION, playPronunciationAction);

		// Labels come from plugin resource bundle keys that start with the given prefix; running
		// the action performs the source viewer's FORMAT operation.
		TextOperationAction contentFormatAction = new TextOperationAction(GrammarPlugin.getResourceBundle(), "ContentFormatProposal.", this, ISourceViewer.FORMAT);
		setAction(CONTENT_FORMAT_ACTION, contentFormatAction);
		setAction(CONVERT_ACTION, grammarConvertAction);
		setAction(GRAMMAR_TEST_TOOL_ACTION, grammarTestToolAction);

		
	}
	


	/**
	 * Both groups are added relative to the standard "group.rest" marker; the format, line-number
	 * and convert actions are added to the menu without a group.
	 */
	protected void editorContextMenuAboutToShow(IMenuManager menu) {
		super.editorContextMenuAboutToShow(menu);
				
		addGroup(menu, "group.rest", GROUP_GRAMMAR_TEST_TOOL);
		addAction(menu, GROUP_GRAMMAR_TEST_TOOL, GRAMMAR_TEST_TOOL_ACTION);
		addGroup(menu, "group.rest", GROUP_PRONUNCIATION); 
		addAction(menu, GROUP_PRONUNCIATION, VERIFY_PRONUNCIATION_ACTION);
		addAction(menu, GROUP_PRONUNCIATION, PLAY_PRONUNCIATION_ACTION);		
		addAction(menu, GROUP_PRONUNCIATION, CREATE_PRONUNCIATION_ACTION);
		addAction(menu, CONTENT_FORMAT_ACTION);
		addAction(menu, TOGGLE_LINE_NUMBER_ACTION);
		addAction(menu, CONVERT_ACTION);

	}

}
