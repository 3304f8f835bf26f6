/*
 * Provides a text editor for JSGF grammars whose viewer configuration is built from the body
 * scanner, header scanner and colour provider shared through GrammarSEFEditorEnvironment, with
 * colours read from the plugin preference store. initializeEditor connects to that environment
 * before building the configuration, and dispose disconnects from it. The static pref and
 * colorExist fields are loaded once when the class is loaded and are rewritten by every editor's
 * preference listener, so all instances share them. The editor also registers pronunciation,
 * verification, conversion, test-tool and pool-generation actions, and serves an unknown-words
 * page through getAdapter.
 */
package com.ibm.voicetools.grammar.jsgf.srceditor;

import com.ibm.voicetools.grammar.action.CreatePronunciationAction;
import com.ibm.voicetools.grammar.IGrammarDocument;
import com.ibm.voicetools.grammar.IGrammarFormatter;
import com.ibm.voicetools.grammar.bnf.GeneratePoolAction;
import com.ibm.voicetools.grammar.bnf.VerifyPronunciationAction;
import com.ibm.voicetools.grammar.bnf.view.SourceEditorUnknownWordsPage;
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
 * Source editor for JSGF grammars.
 */
public class GrammarSEFEditor extends GrammarEditor implements
    IGrammarFormatter, IGrammarDocument {

  /**
   * Help context id set in initializeEditor.
   */
  public static final String GRAMMAR_JSGF_EDITOR = "com.ibm.voicetools.grammar.doc.grammar_jsgf_editor"; //$NON-NLS-1$

  /**
   * Cached page, shared by getAdapter and getUnknownWordsPage and rebuilt by them when its control
   * has been disposed.
   */
  private SourceEditorUnknownWordsPage unknownWordsPage = null;
  /**
   * Static cache of the IUnknownWordsPage class, filled on the first getAdapter call through
   * loadClass.
   */
  static Class unknownWordsPageClass; // Unknown Word Page Object

  /**
   * Id under which createActions registers the pool action and editorContextMenuAboutToShow adds
   * it to the menu.
   */
  public static final String GENERATE_POOL_ACTION_JSGF = "GeneratePoolActionJSGF"; //$NON-NLS-1$

  protected GeneratePoolAction generatePoolAction = null;

  /**
   * Keeps the new viewer in fSourceViewer as well as returning it to the superclass.
   */
  protected ISourceViewer createSourceViewer(Composite parent,
      IVerticalRuler ruler, int styles) {
    fSourceViewer = new GrammarSourceViewer(this, parent, ruler, styles);
    return fSourceViewer;
  }

  public static class GrammarSourceViewer extends SourceViewer {

    private final GrammarSEFEditor editor;

    public GrammarSourceViewer(GrammarSEFEditor editor, Composite composite,
        IVerticalRuler ruler, int styles) {
      super(composite, ruler, styles);
      this.editor = editor;
    }

    // Allow access to protected field
    public IPresentationReconciler getReconciler() {
      return fPresentationReconciler;
    }

  }

  /**
   * The shared JSGF/ABNF viewer configuration with this editor's scanners and colours.
   */
  private GrammarSEFSourceViewerConfiguration createConfiguration(Map colorPref) {
    // The scanners and colour provider are the static ones created by
    // GrammarSEFEditorEnvironment.connect, so they are null unless connect has already run, which
    // initializeEditor ensures.
    return new GrammarSEFSourceViewerConfiguration(this, colorPref,
        GrammarSEFEditorEnvironment.getGrammarSEFBodyScanner(),
        GrammarSEFEditorEnvironment.getGrammarSEFHeaderScanner(),
        GrammarSEFEditorEnvironment.getGrammarSEFColorProvider());
  }

  /**
   * Plugin preference store, read in the static block and again by the preference listener.
   */
  private static IPreferenceStore store = null;

  /**
   * Colour map shared by all editors; it holds RGB values only while colorExist is true.
   */
  private static Map pref = null;

  private static boolean colorExist = false;

  static {
    // Load colors from preference store.
    String key = "comments"; //$NON-NLS-1$
    // Runs once per class load, so later editors reuse these colours until a preference change
    // rewrites them.
    store = ((AbstractUIPlugin) JSGFSEFPlugin.getInstance()).getPreferenceStore();

    pref = GrammarSEFEditorEnvironment.getColorPreferences(store);
    // An empty stored "comments" value is taken to mean no colours were saved, so the raw strings
    // are left unconverted and colorExist stays false.
    if (!((String) pref.get(key)).equals("")) { //$NON-NLS-1$
      pref = GrammarSEFEditorEnvironment.convertToRGB(pref);
      colorExist = true;
    }
  }

  protected GrammarSourceViewer fSourceViewer = null;

  public GrammarSEFEditor() {
    super();
    // The public editorInst field simply points back at this editor.
    editorInst = this;
  }

  public void createPartControl(Composite parent) {
    if (colorExist) {
      System.out.println("In Create Part Control");
      // Sets the configuration again just before super.createPartControl builds the viewer from
      // it, picking up colours changed since initializeEditor.
      setSourceViewerConfiguration(createConfiguration(pref));
    } else {
      setSourceViewerConfiguration(createConfiguration(null));
    }

    super.createPartControl(parent);
  }

  /**
   * @see org.eclipse.ui.texteditor.AbstractTextEditor#createActions()
   */
  protected void createActions() {

    // The superclass actions are created first; the actions below are stored in fields the
    // superclass provides.
    super.createActions();

    createPronunciationAction = new CreatePronunciationAction(this);

    VerifyPronunciationAction verifyAction = new VerifyPronunciationAction(this);
    // Verification markers for this editor use a JSGF-specific marker type.
    verifyAction.setMarkerType("com.ibm.voicetools.grammar.jsgf.sef.unknownwordmarker");
    verifyPronunciationAction = verifyAction;

    toggleLineNumberAction = new ToolsToggleLineNumberAction(this);

    grammarConvertAction = new JSGFConvertAction(this);
    grammarTestToolAction = new GrammarTestToolAction(this);
    setCommonActions();
    generatePoolAction = new GeneratePoolAction(this);
    // Registering under GENERATE_POOL_ACTION_JSGF is what lets editorContextMenuAboutToShow find
    // the action by id.
    this.setAction(GENERATE_POOL_ACTION_JSGF, generatePoolAction);

  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.voicetools.grammar.editor.GrammarEditor#dispose()
   */
  public void dispose() {
    // Decrements the shared reference count; when this is the last editor, the shared colour
    // provider is disposed.
    GrammarSEFEditorEnvironment.disconnect(this);

    // Unregisters the listener that initializeEditor added, so the shared colour manager stops
    // calling into this closed editor.
    colorManager.removePreferenceChangeListener(prefListener);

    super.dispose();
  }

  /**
   * If the grammar test tool is running, fills its table with the FSG files
   * built from the grammar opened in this editor.
   */
  public void notifyGrammarTestTool() {
    System.out.println("toolStarted is:  "
        + LaunchGrammarTestTool.toolStarted);
    // Only acts while the static flag says the test tool has been launched.
    if (LaunchGrammarTestTool.toolStarted) {

      // Only file-backed inputs have an IFile to look FSG files up from.
      if (!(getEditorInput() instanceof IFileEditorInput)) {
        return;
      }
      IFileEditorInput in = (IFileEditorInput) getEditorInput();
      IFile m_loadedGrammarIFile = in.getFile();
      File[] fsgFiles = LaunchGrammarTestTool.getFsgFiles(m_loadedGrammarIFile);
      // When no FSG files are found, the table is left unchanged.
      if (fsgFiles != null) {
        GrammarToolView.populateTheTable(fsgFiles,
            m_loadedGrammarIFile.getLocation().toString());
      }

    }

  }

  /**
   * @see org.eclipse.ui.texteditor.AbstractTextEditor#editorContextMenuAboutToShow(org.eclipse.jface.action.IMenuManager)
   */
  protected void editorContextMenuAboutToShow(IMenuManager menu) {

    super.editorContextMenuAboutToShow(menu);

    // Puts the pool action into the menu's "GROUP_PRONUNCIATION" group.
    addAction(menu, "GROUP_PRONUNCIATION", //$NON-NLS-1$
        GENERATE_POOL_ACTION_JSGF);

  }

  public void formatGrammar() {
    ((SourceViewer) getTheSourceViewer()).doOperation(ISourceViewer.FORMAT);
    // Formats the whole document and then saves it with a null progress monitor.
    doSave(null);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.voicetools.grammar.IGrammarDocument#getDocument()
   */
  public IDocument getDocument() {

    return getSourceViewer().getDocument();

  }

  /**
   * Returns the unknown words page for <code>IUnknownWordsPage</code>,
   * otherwise defers to the superclass.
   */
  public Object getAdapter(Class adapter) {
    // Lazily resolves and caches the interface class by name, then compares it with the requested
    // adapter.
    if ((GrammarSEFEditor.unknownWordsPageClass == null ? (GrammarSEFEditor.unknownWordsPageClass = GrammarSEFEditor.loadClass("com.ibm.voicetools.ide.views.unknownwords.IUnknownWordsPage")) : GrammarSEFEditor.unknownWordsPageClass)
        .equals(adapter)) {
      // The page is built once and reused on later adapter requests until its control is disposed.
      if (unknownWordsPage == null || unknownWordsPage.getControl() != null && unknownWordsPage.getControl().isDisposed()) {
        // Unlike getUnknownWordsPage, this check keeps a page whose control is still null; only a
        // disposed control triggers a rebuild.
        unknownWordsPage = (SourceEditorUnknownWordsPage) getUnknownWordsPage();
      }
      return unknownWordsPage;
    } else {
      return super.getAdapter(adapter);
    }
  }

  /**
   * @return Returns the createPronunciationAction.
   */
  public CreatePronunciationAction getCreatePronunciationAction() {
    // Returns null before createActions has run, or when the field holds some other action type.
    if (createPronunciationAction instanceof CreatePronunciationAction)
      return (CreatePronunciationAction) createPronunciationAction;
    else
      return null;
  }

  /**
   * @return the text widget of the source viewer
   */
  public StyledText getStyledText() {
    ITextViewer itv = (ITextViewer) getSourceViewer();
    StyledText styledText = itv.getTextWidget();

    return styledText;
  }

  /**
   * @return the preference store for this plugin
   */
  protected IPreferenceStore getToolsPreferenceStore() {
    Plugin plugin = JSGFSEFPlugin.getInstance();
    // Each call builds a new PreferenceStore on the file "PrefStore.file" in the plugin state
    // location and installs it as this editor's store before returning it.
    setPreferenceStore(new PreferenceStore(plugin.getStateLocation()
        .toString() + "/PrefStore.file"));
    return getPreferenceStore();
  }

  public IUnknownWordsPage getUnknownWordsPage() {
    // A new page is needed when the cached one has no control yet or its control has been
    // disposed.
    boolean needNewPage = false;

    if (unknownWordsPage != null) {
      if (((UnknownWordsPage) unknownWordsPage).getControl() == null)
        needNewPage = true;
      else if (((UnknownWordsPage) unknownWordsPage).getControl().isDisposed())
        needNewPage = true;
    }

    if (unknownWordsPage == null || needNewPage) {
      unknownWordsPage = new SourceEditorUnknownWordsPage(
          getDocumentProvider(), this);
    }
    return unknownWordsPage;
  }

  protected void initializeEditor() {
    // Must come first, because the first connect creates the scanners and colour provider that
    // createConfiguration reads.
    GrammarSEFEditorEnvironment.connect(this);

    if (colorExist) {
      setSourceViewerConfiguration(createConfiguration(pref));
    } else {
      setSourceViewerConfiguration(createConfiguration(null));
    }
    setRangeIndicator(new DefaultRangeIndicator());
    setHelpContextId(GRAMMAR_JSGF_EDITOR);
    System.out.println("After regular Initialize Editor");

    // The colour manager is obtained through a static factory; the listener added here is removed
    // in dispose.
    colorManager = JSGFColorManager.getJSGFColorManager();

    prefListener = new JSGFPrefListener();
    colorManager.addPreferenceChangeListener(prefListener);

  }

  public void verifyPronunciation() {

    // Runs verification with both message and error display turned off.
    verifyPronunciation(false, false);

  }

  public void verifyPronunciation(boolean showMsg, boolean showErr) {

    if (verifyPronunciationAction != null
        && verifyPronunciationAction instanceof VerifyPronunciationAction) {
      VerifyPronunciationAction vpAction = (VerifyPronunciationAction) verifyPronunciationAction;
      // The display flags are set only for this run and are then put back to true, so other runs
      // of the action show messages and errors again.
      vpAction.showMessage = showMsg;
      vpAction.showError = showErr;
      vpAction.run();
      vpAction.showMessage = true;
      vpAction.showError = true;
    }

  }

  /**
   * Turns a ClassNotFoundException into an unchecked NoClassDefFoundError, so getAdapter needs no
   * checked exception handling.
   */
  static Class loadClass(String className) {

    try {

      return Class.forName(className);

    }
    catch (ClassNotFoundException e) {

      throw new NoClassDefFoundError(e.getMessage());

    }

  }

  /**
   * Inner listener that rebuilds this editor's viewer configuration from the current preference
   * colours.
   */
  class JSGFPrefListener implements IPreferenceChangeListener {

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.voicetools.ide.utilities.preferences.IPreferenceChangeListener#preferencesChanged()
     */
    public void preferencesChanged() {

      try {

        System.out.println("@@@JSGF Pref changed!!");

        // Writes the shared static colors, which also affects editors created afterwards. The
        // flag is set only once the conversion to RGB has succeeded.
        colorExist = false;
        pref = GrammarSEFEditorEnvironment.getColorPreferences(store);
        pref = GrammarSEFEditorEnvironment.convertToRGB(pref);
        colorExist = true;

        // Reads the live viewer from the editor rather than relying on the cached field.
        fSourceViewer = (GrammarSourceViewer) getSourceViewer();

        fSourceViewer.unconfigure(); // JFace 3 configures a viewer only once
        fSourceViewer.configure(createConfiguration(pref));
        IEditorInput input = getEditorInput();

        IAnnotationModel model = getDocumentProvider().getAnnotationModel(input);
        IDocument document = getDocumentProvider().getDocument(input);
        // Puts the same document and annotation model back into the newly configured viewer.
        fSourceViewer.setDocument(document, model);

      }
      catch (Exception x) {

        // Any failure, for example a stored colour string that cannot be parsed, is only printed;
        // if it happens during conversion, colorExist stays false.
        x.printStackTrace();

      }

    }

  };

  /**
   * Set to this editor by the constructor.
   */
  public GrammarSEFEditor editorInst = null;

  /**
   * Created and registered in initializeEditor, removed in dispose.
   */
  private JSGFPrefListener prefListener;

  private JSGFColorManager colorManager;

}
