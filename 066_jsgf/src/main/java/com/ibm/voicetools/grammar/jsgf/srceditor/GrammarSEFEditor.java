/*
 * Provides the JSGF grammar source editor: a static block loads the color preferences once for
 * every instance, and initializeEditor and createPartControl install a viewer configuration built
 * from them. When preferences change, a listener refreshes the shared static colors, reconfigures
 * the viewer and reattaches the document. Pronunciation, conversion, test-tool and pool actions
 * are created in createActions and exposed through menus and helper methods. An unknown-words page
 * is created lazily and handed out through getAdapter.
 */
package com.ibm.voicetools.grammar.jsgf.srceditor;

import com.ibm.voicetools.grammar.IGrammarDocument;
import com.ibm.voicetools.grammar.IGrammarFormatter;
import com.ibm.voicetools.grammar.editor.GrammarEditor;
import com.ibm.voicetools.grammar.jsgf.preferences.JSGFColorManager;
import com.ibm.voicetools.grammar.jsgf.view.SourceEditorUnknownWordsPage;
import com.ibm.voicetools.grammar.testtool.GrammarToolView;
import com.ibm.voicetools.grammar.testtool.LaunchGrammarTestTool;
import com.ibm.voicetools.grammar.testtool.action.GrammarTestToolAction;
import com.ibm.voicetools.ide.utilities.preferences.IPreferenceChangeListener;
import com.ibm.voicetools.ide.views.unknownwords.IUnknownWordsPage;

import java.io.File;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.texteditor.DefaultRangeIndicator;

/**
 * Only jsgf editor for now
 */

public class GrammarSEFEditor extends GrammarEditor
	implements IGrammarFormatter, IGrammarDocument {
	public static final String GRAMMAR_JSGF_EDITOR =
		"com.ibm.voicetools.grammar.doc.grammar_jsgf_editor"; //$NON-NLS-1$


	/**
	 * Cached unknown-words page; getUnknownWordsPage replaces it once its control is gone or
	 * disposed.
	 */
	private SourceEditorUnknownWordsPage unknownWordsPage = null;

	public static final String GENERATE_POOL_ACTION_JSGF = "GeneratePoolActionJSGF"; //$NON-NLS-1$
	
	protected GeneratePoolAction generatePoolAction = null; 

    
	/**
	 * Set when the viewer is created, and replaced by the preference listener.
	 */
	protected GrammarSourceViewer fSourceViewer = null;
    
	// editor passed to the viewer configuration after a color change
	public GrammarSEFEditor editorInst = null;

	//	fields for preference information
	private static IPreferenceStore store = null;
	/**
	 * Color preferences shared by all editor instances; converted to RGB only when colorExist is
	 * true.
	 */
	private static Map pref = null;
	private static boolean colorExist = false;

	//	initialize preference information before createPartControl method is called.
	static {
		store = JSGFSEFPlugin.getInstance().getPreferenceStore();

		pref = GrammarSEFEditorEnvironment.getColorPreferences(store);
		// Colors are treated as defined only when the "comments" entry is non-empty; otherwise the
		// configuration gets null and colorExist stays false.
		if (!(((String) (pref.get("comments"))).equals(""))) { //$NON-NLS-1$
			pref = GrammarSEFEditorEnvironment.convertToRGB(pref);
			colorExist = true;
		}
	}
	protected ISourceViewer createSourceViewer(Composite parent, IVerticalRuler ruler, int styles) {	
		fSourceViewer = new GrammarSourceViewer(this, parent, ruler, styles);
		return fSourceViewer;
	}
		
	public GrammarSEFEditor() {
		editorInst = this;
	}

	
	/*
	 * @see IWorkbenchPart#createPartControl(Composite)
	 */
	public void createPartControl(Composite parent) {
	
		// This runs again before super creates the viewer, so an editor opened after a preference
		// change picks up the updated static pref.
		if (colorExist) {
			setSourceViewerConfiguration(
				new GrammarSEFSourceViewerConfiguration(this, pref));
		} else {
			setSourceViewerConfiguration(
				new GrammarSEFSourceViewerConfiguration(this, null));
		}

		// The configuration must be set before this call, because the viewer is configured while
		// it is being created.
		super.createPartControl(parent);
	}
	/**
	 * Default implementation of the <code>AbstractTextEditor</code>
	 * method. Creates actions required by the source editor extension.
	 */
	protected void createActions() {
		// The four inherited action fields are filled before setCommonActions runs.
		super.createActions();
		createPronunciationAction = new CreatePronunciationAction(this);
		verifyPronunciationAction = new VerifyPronunciationAction(this);
	  	grammarConvertAction = new JSGFConvertAction(this);
		grammarTestToolAction = new GrammarTestToolAction(this);
		setCommonActions();
		
		generatePoolAction = new GeneratePoolAction(this);
		setAction(GENERATE_POOL_ACTION_JSGF, generatePoolAction);
	}
	 /*
    * @see IEditorPart#dispose()
    */
    public void dispose() {
        // The listener is removed here so the shared color manager stops calling into a disposed
        // editor.
        GrammarSEFEditorEnvironment.disconnect(this);
        colorManager.removePreferenceChangeListener(prefListener);
        super.dispose();
    }

	/**
	 * This method updates the Grammar TestTool table for the file of this editor.
	 */
	
	public void notifyGrammarTestTool() {
		// Does nothing unless the test tool is running and the input is a workspace file.
		if (LaunchGrammarTestTool.toolStarted){
			if(!(this.getEditorInput() instanceof IFileEditorInput))
				return;
			IEditorInput ei = this.getEditorInput();

			IFileEditorInput iin = (IFileEditorInput) ei;
			IFile ifile = iin.getFile();
			
			File[] fileNames = LaunchGrammarTestTool.getFsgFiles(ifile);
			// A null result from getFsgFiles leaves the table unchanged.
			if (fileNames != null) {
				GrammarToolView.populateTheTable(fileNames, ifile.getLocation().toString());
			}
		}
	}

    protected void editorContextMenuAboutToShow(IMenuManager menu) {
		super.editorContextMenuAboutToShow(menu);		
		// Added after super has built the menu, so the pool action lands in the pronunciation
		// group.
		addAction(menu, "GROUP_PRONUNCIATION", GENERATE_POOL_ACTION_JSGF); //$NON-NLS-1$
	}

    /*
     * @see IGrammarFormatter
     */
	public void formatGrammar() {
		((SourceViewer) getTheSourceViewer()).doOperation(
			ISourceViewer.FORMAT);
		// The reformatted text is saved right away with no progress monitor.
		doSave(null);
	}

    /* (non-Javadoc)
     * @see com.ibm.voicetools.grammar.editor.IGrammarDocument#getDocument()
     */
    public IDocument getDocument() {
        return getSourceViewer().getDocument();
    }

	private static Class unknownWordsPageClass; 
	
	/* (non-Javadoc)
     * @see org.eclipse.ui.IWorkbenchPart#getAdapter(java.lang.Class)
     */
    public Object getAdapter(Class key) {
        // The interface is looked up by name once and cached in a static field. An existing page
        // is returned as is, and only a null page goes through getUnknownWordsPage.
        if ((unknownWordsPageClass != null ? unknownWordsPageClass : (unknownWordsPageClass = loadClass("com.ibm.voicetools.ide.views.unknownwords.IUnknownWordsPage"))).equals(key)) { //$NON-NLS-1$
            if (unknownWordsPage == null) 
                unknownWordsPage = (SourceEditorUnknownWordsPage)getUnknownWordsPage();
                
            return unknownWordsPage;
        } else {
            return super.getAdapter(key);
        }
    }

	public CreatePronunciationAction getCreatePronunciationAction() {
		// Returns null when the inherited field holds no CreatePronunciationAction, including when
		// it is null.
		if (createPronunciationAction instanceof CreatePronunciationAction )
			return (CreatePronunciationAction) createPronunciationAction;
		else return null;
	}
	public StyledText getStyledText() {
		return getSourceViewer().getTextWidget();
	}

	protected IPreferenceStore getToolsPreferenceStore() {

		JSGFSEFPlugin jsp = JSGFSEFPlugin.getInstance();

		// Each call builds a new file-backed store under the plugin state location and installs it
		// as the editor's store.
		setPreferenceStore(
			new PreferenceStore(
				jsp.getStateLocation().toString() + "/PrefStore.file" //$NON-NLS-1$
		));
		return getPreferenceStore();
	}
    /**
     * Returns the unknown words page, creating a new one if there is none
     * or if its control is missing or disposed.
     */
    public IUnknownWordsPage getUnknownWordsPage() {
        boolean needToCreate = false;

        if (unknownWordsPage != null) {
            if (unknownWordsPage.getControl() == null) {
                needToCreate = true;
            } else {
                if (unknownWordsPage.getControl().isDisposed())
                    needToCreate = true;
            }
        }
        
        // For example, after the view holding the page closes, its control is disposed and a fresh
        // page is built on the same document provider.
        if ((unknownWordsPage == null) || needToCreate)
			unknownWordsPage = new SourceEditorUnknownWordsPage(getDocumentProvider(), this);
        
		return unknownWordsPage;
    }

	protected void initializeEditor() {
		// The environment is connected here and disconnected in dispose.
		GrammarSEFEditorEnvironment.connect(this);
		if (colorExist) {
			setSourceViewerConfiguration(
				new GrammarSEFSourceViewerConfiguration(this, pref));
		} else {
			setSourceViewerConfiguration(
				new GrammarSEFSourceViewerConfiguration(this, null));
		}

		setRangeIndicator(new DefaultRangeIndicator());
		// The color manager is a shared instance, so the listener registered here must be removed
		// in dispose.
		setHelpContextId(GRAMMAR_JSGF_EDITOR);
		this.colorManager = JSGFColorManager.getJSGFColorManager();
		prefListener = new JSGFPrefListener();
		colorManager.addPreferenceChangeListener(prefListener);
	}

	private JSGFPrefListener prefListener;
    private JSGFColorManager colorManager;

    /**
	 * Verify the pronunciation in the grammar
	 */

	public void verifyPronunciation() {
		// Runs without the message and error dialogs.
		verifyPronunciation(false, false);
	}

	/**
	 * Verify the pronunciation in the grammar
	 */

	public void verifyPronunciation(boolean showMessage, boolean showError) {

		// The flags are set only for this run and then reset to true, so other runs of the same
		// action show both dialogs.
		if (verifyPronunciationAction != null
			&& verifyPronunciationAction instanceof VerifyPronunciationAction) {
			((VerifyPronunciationAction) verifyPronunciationAction).showMessage =
				showMessage;
			((VerifyPronunciationAction) verifyPronunciationAction).showError =
				showError;			
			((VerifyPronunciationAction)verifyPronunciationAction).run();
			((VerifyPronunciationAction) verifyPronunciationAction).showMessage =
				true;
			((VerifyPronunciationAction) verifyPronunciationAction).showError =
				true;			
		}
	}

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException exc) {
            // The checked exception is rethrown as an unchecked error, so callers such as
            // getAdapter need no try block.
            throw new NoClassDefFoundError(exc.getMessage());        
        }
    }
    
    /**
	 * Source viewer that exposes its presentation reconciler.
	 */
	public static class GrammarSourceViewer extends SourceViewer {

		private final GrammarSEFEditor editor;
		
		public GrammarSourceViewer(GrammarSEFEditor editor, Composite parent, IVerticalRuler ruler, int styles) {
			super(parent, ruler, styles);
			this.editor = editor;
		}
		
		public IPresentationReconciler getReconciler () {
			// Exposes the superclass's protected presentation reconciler to code outside the
			// viewer.
			return this.fPresentationReconciler;
		}
					
	}

	/**
	 * Listener for the preference change.
	 */
	class JSGFPrefListener implements IPreferenceChangeListener {
		public void preferencesChanged() {
			try {
				// The static fields are updated, so every open and future editor uses the new
				// colors.
				colorExist = true;
				pref =
					GrammarSEFEditorEnvironment.getColorPreferences(
						store);
				pref =
					GrammarSEFEditorEnvironment.convertToRGB(pref);
				fSourceViewer =
					(GrammarSourceViewer) getSourceViewer();
				// editorInst is used because this inner class has no direct reference to the
				// editor as a GrammarSEFEditor.
				fSourceViewer.configure(
				new GrammarSEFSourceViewerConfiguration(
						editorInst, pref));
				IEditorInput input = getEditorInput();
				IAnnotationModel model = getDocumentProvider().getAnnotationModel(input);
				IDocument document = getDocumentProvider().getDocument(input);
				// The document and annotation model are set again so the new configuration's
				// coloring is applied to the current text.
				fSourceViewer.setDocument(document, model);
			} catch (Exception e) {
				// Failures are only printed, so the editor keeps its previous coloring.
				e.printStackTrace();
			}
		}
	}
	
	 
}
