/*
 * Provides the Eclipse text editor for ABNF grammars, with coloring, pronunciation checks, pool
 * generation and an unknown-words page. When the class loads, it reads the color preferences once
 * into static fields that every instance shares. initializeEditor connects to the
 * reference-counted GrammarSEFEditorEnvironment and builds the viewer configuration from its
 * shared scanners and color provider; dispose disconnects again. initializeEditor also registers a
 * listener that reconfigures the viewer when preferences change. createSourceViewer keeps the
 * concrete GrammarSourceViewer, and createActions installs the grammar actions that the menu and
 * verifyPronunciation use.
 */
package com.ibm.voicetools.grammar.abnf.srceditor;

import com.ibm.voicetools.grammar.action.CreatePronunciationAction;
import com.ibm.voicetools.grammar.IGrammarDocument;
import com.ibm.voicetools.grammar.IGrammarFormatter;
import com.ibm.voicetools.grammar.bnf.GeneratePoolAction;
import com.ibm.voicetools.grammar.bnf.VerifyPronunciationAction;
import com.ibm.voicetools.grammar.bnf.view.SourceEditorUnknownWordsPage;
import com.ibm.voicetools.grammar.jsgf.srceditor.GrammarSEFSourceViewerConfiguration;
import com.ibm.voicetools.grammar.editor.GrammarEditor;
import com.ibm.voicetools.grammar.jsgf.preferences.JSGFColorManager;
import com.ibm.voicetools.grammar.testtool.GrammarToolView;
import com.ibm.voicetools.grammar.testtool.LaunchGrammarTestTool;
import com.ibm.voicetools.grammar.testtool.action.GrammarTestToolAction;
import com.ibm.voicetools.ide.utilities.ToolsToggleLineNumberAction;
import com.ibm.voicetools.ide.utilities.preferences.IPreferenceChangeListener;
import com.ibm.voicetools.ide.views.unknownwords.IUnknownWordsPage;
import com.ibm.voicetools.ide.views.unknownwords.UnknownWordsPage;

import java.io.File;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.texteditor.DefaultRangeIndicator;

/**
 *  This is the linked editor, GrammarSEFEditor, where grammars can be edited.
 * 
 * <p>Editors are created through the default editor mechanism, with no params.
 */
public class GrammarSEFEditor extends GrammarEditor  implements IGrammarFormatter, IGrammarDocument
{
        public static final String GRAMMAR_ABNF_EDITOR = "com.ibm.voicetools.grammar.doc.grammar_abnf_editor";
    
        /**
         * Lazily created by getUnknownWordsPage and replaced once its control is disposed, so an
         * adapter request made after the view was closed gets a fresh page.
         */
        private SourceEditorUnknownWordsPage unknownWordsPage = null;
    
        // Action id, so the action can have a key association
        public static final String GENERATE_POOL_ACTION_ABNF = "GeneratePoolActionABNF";
        /**
         * Created in createActions and registered under GENERATE_POOL_ACTION_ABNF, which is also
         * how the context menu finds it.
         */
        protected GeneratePoolAction generatePoolAction = null;
    
        protected GrammarSourceViewer fSourceViewer = null; // Store the fSourceViewer var so
                                    // it can be reconfigured when preferences change.
    
        // User color preferences take priority
        private static IPreferenceStore store = null;
    /**
     * Shared by every editor of this class: it holds the six color strings from the store, and
     * they are replaced by RGB values once converted; createConfiguration gets it only when
     * colorExist is true.
     */
    private static Map pref = null;
    private static boolean colorExist = false;
    static {
        // Runs once, when the class loads. An empty comments value is taken to mean no colors were
        // saved, so the map keeps its strings and colorExist stays false, and editors use the
        // color provider defaults.
        store = ((AbstractUIPlugin) ABNFSEFPlugin.getInstance())
                .getPreferenceStore();
        pref = GrammarSEFEditorEnvironment.getColorPreferences(store);
        if(!((String)pref.get("comments")).equals("")) {
            pref = GrammarSEFEditorEnvironment.convertToRGB(pref);
            colorExist = true;
        }
    }

    protected ISourceViewer createSourceViewer(Composite parent, IVerticalRuler ruler, int styles) {

        // Kept in a field so the preference listener can reach the concrete viewer type, which
        // also offers getReconciler.
        fSourceViewer = new GrammarSourceViewer(this, parent, ruler, styles);
        return this.fSourceViewer;
    }

     public GrammarSEFEditor() {
        super();
        this.editorInst = this;
     }

     public GrammarSEFEditor editorInst = null;

    /**
     * The shared JSGF/ABNF viewer configuration with this editor's scanners and colours.
     */
    private GrammarSEFSourceViewerConfiguration createConfiguration(Map colorPref) {
      // The scanners and color provider come from the shared environment, so connect must already
      // have run; a null map selects the default colors.
      return new GrammarSEFSourceViewerConfiguration(this, colorPref,
          GrammarSEFEditorEnvironment.getGrammarSEFBodyScanner(),
          GrammarSEFEditorEnvironment.getGrammarSEFHeaderScanner(),
          GrammarSEFEditorEnvironment.getGrammarSEFColorProvider());
    }

     /* (non-Javadoc)
     * @see org.eclipse.ui.texteditor.AbstractTextEditor#createPartControl(org.eclipse.swt.widgets.Composite)
     */
    public void createPartControl(Composite parent) {
        // The configuration has to be set before super.createPartControl, where the viewer is
        // created and configured. It is rebuilt here so that an editor opened after a preference
        // change uses the current static colors.
        if (colorExist) {
            System.out.println("In Create Part Control");
            setSourceViewerConfiguration(createConfiguration(pref));
        } else  
        {
            setSourceViewerConfiguration(createConfiguration(null));        
        
        }
        super.createPartControl(parent);
    }

    /**
     * Runs the inherited setup first, then fills the inherited action fields with grammar-specific
     * actions before setCommonActions is called. The verify action is told which marker type to
     * use for unknown words.
     */
    protected void createActions() {
        super.createActions();

        // Create the pronunciation, line number and test tool actions
        super.createPronunciationAction = new CreatePronunciationAction(this);
        VerifyPronunciationAction verifyAction = new VerifyPronunciationAction(this);
        verifyAction.setMarkerType("com.ibm.voicetools.grammar.abnf.sef.unknownwordmarker");
        super.verifyPronunciationAction = verifyAction;
        super.toggleLineNumberAction = new ToolsToggleLineNumberAction(this);
        super.grammarTestToolAction = new GrammarTestToolAction(this);
        setCommonActions();

        generatePoolAction = new GeneratePoolAction(this);
        
        // Registered under its id so key bindings and editorContextMenuAboutToShow can look it up.
        setAction(GENERATE_POOL_ACTION_ABNF, generatePoolAction);
    }


    public void dispose() {

        // Releases this editor's share of the environment, so the last editor to close disposes
        // the shared color provider. The listener is removed so preference changes stop reaching a
        // disposed editor.
        GrammarSEFEditorEnvironment.disconnect(this);
        colorManager.removePreferenceChangeListener(prefListener);

        super.dispose();

    }



    public void notifyGrammarTestTool() {
        System.out.println("toolStarted is:  " + LaunchGrammarTestTool.toolStarted);
        // Acts only while the test tool is running and the input is a workspace file. It collects
        // the fsg files for that file and refills the tool view's table with them and the file's
        // local path; a null result leaves the table unchanged.
        if (LaunchGrammarTestTool.toolStarted) {
            if (!(getEditorInput() instanceof IFileEditorInput)) {
                return;
            }

            IFileEditorInput editorInput = (IFileEditorInput) getEditorInput();
            IFile inputFile = editorInput.getFile();

            File[] fsgFiles = LaunchGrammarTestTool.getFsgFiles(inputFile);
            if (fsgFiles != null)
                GrammarToolView.populateTheTable(fsgFiles,inputFile.getLocation().toString());

        }
    }

    protected void editorContextMenuAboutToShow(IMenuManager menu) {
        super.editorContextMenuAboutToShow(menu);
        // Add the generate pool action to the pronunciation group of the context menu
        addAction(menu,"GROUP_PRONUNCIATION",GENERATE_POOL_ACTION_ABNF);
    }



    public void formatGrammar() {
            ((SourceViewer)getTheSourceViewer()).doOperation(SourceViewer.FORMAT);
            // Saves right after formatting, passing a null progress monitor.
            this.doSave(null);
    }

    public IDocument getDocument() {
        return ((ITextViewer)getSourceViewer()).getDocument();
    }

    private static Class unknownWordsPageClass;
    
    /**
     * The class object is looked up by name once and cached in a static field. The page is reused
     * until its control is disposed.
     */
    public Object getAdapter(Class key) {
    // Matches on the IUnknownWordsPage interface, loaded by name; classForName turns a missing
    // class into NoClassDefFoundError.
    Class theClass = unknownWordsPageClass;
        if( theClass == null) {
            theClass = classForName("com.ibm.voicetools.ide.views.unknownwords.IUnknownWordsPage"); 
            unknownWordsPageClass = theClass;            
        }
        
        if( key.equals(theClass)){
            // A page whose control is still null is kept here, while getUnknownWordsPage treats a
            // null control and a disposed control alike.
            if( unknownWordsPage == null || unknownWordsPage.getControl() != null && unknownWordsPage.getControl().isDisposed()) {
                unknownWordsPage = (SourceEditorUnknownWordsPage)getUnknownWordsPage();    
            }
            return unknownWordsPage;
        }
            
        return super.getAdapter(key);
    }

    public CreatePronunciationAction getCreatePronunciationAction() {
        // Returns null when the inherited field holds no action of this type, for example before
        // createActions has run.
        if( super.createPronunciationAction instanceof CreatePronunciationAction )
            return (CreatePronunciationAction) super.createPronunciationAction;
        else
            return null;
    }


    public StyledText getStyledText() {
        return ((ITextViewer)getSourceViewer()).getTextWidget();
    }

    // The preference store file is located in the state location of the plugin 
    protected IPreferenceStore getToolsPreferenceStore() {
        Plugin instance = ABNFSEFPlugin.getInstance();
        // Each call builds a new store on that file and installs it as this editor's store before
        // returning it, replacing whatever store was set before.
        setPreferenceStore(new PreferenceStore(instance.getStateLocation().toString()
                + "/PrefStore.file"));
        return getPreferenceStore();
    
    }

    public IUnknownWordsPage getUnknownWordsPage() {
        
        // The page is recreated when it was never made, has no control yet, or has a disposed
        // control; otherwise the same instance is returned.
        boolean recreate = false;
        if( unknownWordsPage != null) {
            if( ((UnknownWordsPage)unknownWordsPage).getControl() == null )
                recreate = true;
            else
                if( ((UnknownWordsPage)unknownWordsPage).getControl().isDisposed())
                    recreate = true;
        }
        
        if( unknownWordsPage == null || recreate ) {
            unknownWordsPage = new SourceEditorUnknownWordsPage(getDocumentProvider(),this);    
        }
                
        return unknownWordsPage;    
    } 

    protected void initializeEditor() {
        // Increments the environment's reference count; for the first editor this builds the
        // document provider, color provider and scanners that createConfiguration reads, so it
        // must come first.
        GrammarSEFEditorEnvironment.connect(this);

            if (colorExist) {
                setSourceViewerConfiguration(createConfiguration(pref));
            } else {
                setSourceViewerConfiguration(createConfiguration(null));    
            }
            setRangeIndicator(new DefaultRangeIndicator());

            // Set the help context id for the editor
            setHelpContextId(GRAMMAR_ABNF_EDITOR);
           
            System.out.println("After regular Initialize Editor");
            // The listener is an inner class, so a change reconfigures this editor's own viewer as
            // well as updating the shared static colors.
            colorManager = JSGFColorManager.getJSGFColorManager();
            prefListener = new ABNFPrefListener();
            colorManager.addPreferenceChangeListener(prefListener);
    }
    private ABNFPrefListener prefListener;

    private JSGFColorManager colorManager;
    /**
     * Same as verify(false,false)
     */
    public void verifyPronunciation() {
        verifyPronunciation(false, false); // don't show message unless error
                                // occurs
    }

    /**
     * Passed in values for showMessage and showError override constructor
     * settings. Call with (false,false) to only show a message when an error
     * occurs.
     * 
     * @param showMessage
     *            if true then show the message niether if false
     * @param showError
     */
    public void verifyPronunciation(boolean showMessage, boolean showError) {
        // The two flags on the shared action are set only for this run and then both reset to
        // true, whatever they were before. Nothing happens if createActions has not installed a
        // VerifyPronunciationAction.
        if (super.verifyPronunciationAction != null
                && super.verifyPronunciationAction instanceof VerifyPronunciationAction) {
            ((VerifyPronunciationAction) super.verifyPronunciationAction).showMessage = showMessage;
            ((VerifyPronunciationAction) super.verifyPronunciationAction).showError = showError;
            ((VerifyPronunciationAction) super.verifyPronunciationAction).run();
            ((VerifyPronunciationAction) super.verifyPronunciationAction).showMessage = true;
            ((VerifyPronunciationAction) super.verifyPronunciationAction).showError = true;
        }
    }

    static Class classForName(String name) {
        // Wraps the checked ClassNotFoundException so that callers such as getAdapter need no try
        // block.
        try { return Class.forName(name); }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    /**
     *  This class is to allow us access to the reconsiler.
     */
    public static class GrammarSourceViewer extends SourceViewer {
        private final GrammarSEFEditor editor;

        public GrammarSourceViewer(GrammarSEFEditor editor, Composite parent,
                                   IVerticalRuler ruler, int styles) {
            super(parent, ruler, styles);
            this.editor = editor;
        }

        /**
         * Gets the reconsiler of this viewer.
         */
        public IPresentationReconciler getReconciler() {
            // Exposes SourceViewer's protected presentation reconciler field, which is null while
            // the viewer is not configured.
            return fPresentationReconciler;
        }

    }

     // This is to listen for changes to preferences to reset color mode
    class ABNFPrefListener implements IPreferenceChangeListener {

        public void preferencesChanged() {
            try {

                System.out.println("@@@ABNF Pref changed!!");
                // Static state, so this affects every open editor and any editor created later.
                // The flag is set only once the conversion to RGB has succeeded.
                colorExist = false;
                // If any of the six stored values is empty, getForeGround finds no token and
                // throws. colorExist then stays false, the viewer keeps its old configuration and
                // the exception is printed below.
                pref = GrammarSEFEditorEnvironment
                        .getColorPreferences(store);
                pref = GrammarSEFEditorEnvironment.convertToRGB(pref);
                colorExist = true;
                
                // A viewer of another type makes this cast throw, and the catch below handles it
                // like any other failure.
                fSourceViewer  = (GrammarSEFEditor.GrammarSourceViewer) getSourceViewer();
                                    
                fSourceViewer.unconfigure(); // JFace 3 configures a viewer only once
                fSourceViewer.configure(createConfiguration(pref));
                IEditorInput editorKey = getEditorInput();
                
                IAnnotationModel model = getDocumentProvider().getAnnotationModel(editorKey);

                IDocument document = getDocumentProvider().getDocument(editorKey);

                // Reattaching the document and annotation model from the provider lets the newly
                // installed reconciler recolor the existing text.
                fSourceViewer.setDocument(document , model);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }


}
