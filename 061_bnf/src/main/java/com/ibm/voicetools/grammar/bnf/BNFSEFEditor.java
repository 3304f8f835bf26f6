/*
 * Provides the BNF grammar source editor on top of the shared grammar editor, with pronunciation,
 * conversion, test-tool and pool-generation actions. Syntax colors live in static fields that are
 * loaded from the plugin preference store when the class loads and are shared by every instance.
 * When a stored comment color exists, the colors are converted to RGB and passed to each viewer
 * configuration; otherwise a null map is passed. Each instance connects to the shared editor
 * environment and registers a preference listener in initializeEditor, and undoes both in dispose.
 * On a preference change, the listener rebuilds the colors and reconfigures the live viewer.
 */
package com.ibm.voicetools.grammar.bnf;

import com.ibm.voicetools.grammar.action.CreatePronunciationAction;
import com.ibm.voicetools.grammar.IGrammarDocument;
import com.ibm.voicetools.grammar.IGrammarFormatter;
import com.ibm.voicetools.grammar.bnf.preferences.BNFColorManager;
import com.ibm.voicetools.grammar.bnf.view.SourceEditorUnknownWordsPage;
import com.ibm.voicetools.grammar.editor.GrammarEditor;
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
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.texteditor.DefaultRangeIndicator;
import org.eclipse.ui.texteditor.IDocumentProvider;

public class BNFSEFEditor
  extends   GrammarEditor
  implements IGrammarFormatter, IGrammarDocument
{

  /**
   * Help context id set in initializeEditor.
   */
  public static final String GRAMMAR_SRCL_EDITOR = "com.ibm.voicetools.grammar.doc.grammar_srcl_editor"; //$NON-NLS-1$



  /**
   * Unknwon Words Page - do not initialize until needed
   */

   private SourceEditorUnknownWordsPage unknownWordsPage = null;
   /**
    * Action id under which generatePoolAction is registered in createActions and then looked up by
    * id when the context menu is built.
    */
   public static final String GENERATE_POOL_ACTION = "GeneratePoolAction";
   protected GeneratePoolAction generatePoolAction = null;
  
   /**
    * Assigned only by the preference listener, which stores the current viewer here before
    * reconfiguring it.
    */
   protected ISourceViewer fSourceViewer = null;

   /**
    * Static, so one store, color map and flag are shared by all editor instances, and the listener
    * of any instance overwrites them for every instance.
    */
   private static IPreferenceStore store = null;
   
   private static Map pref = null;

   /**
    * True when pref holds RGB values rather than raw strings. It decides whether viewer
    * configurations receive pref or null.
    */
   private static boolean colorExist = false;
   
   private BNFPrefListener prefListener;

   private BNFColorManager colorManager;

   /**
    * The editor itself, kept so the inner listener can hand it to a new viewer configuration.
    */
   private BNFSEFEditor editorInst = null;
   
   public BNFSEFEditor()
  {
    super();
    editorInst = this;
	

  }

  /**
   * Runs once at class load. A blank stored comment color is taken to mean no colors were saved,
   * and then the map stays as raw strings and colorExist stays false.
   */
  static 
  {
    store = ((AbstractUIPlugin) BNFSEFPlugin.getInstance()).getPreferenceStore();
    pref = BNFSEFEditorEnvironment.getColorPreferences(store);
    if (!pref.get("comments").equals(""))
    {
	   pref = BNFSEFEditorEnvironment.convertToRGB(pref);
	   colorExist = true;
    }
 	         	          
  }
  /**
   * Overriden method to customize the source viewer configuration when creating
   * the visual representation of this Presentation. 
   */

   public void createPartControl(Composite parent)
  {
	  // Sets the configuration again before the superclass builds the viewer, because the viewer
	  // is configured from it inside super.createPartControl. This also picks up colors changed
	  // since initializeEditor.
	  if (colorExist)
	  {
		  System.out.println("In Create Part Control");
		  this.setSourceViewerConfiguration(new BNFSEFSourceViewerConfiguration(this,pref));
	  }
	  else
	  {
		  this.setSourceViewerConfiguration(new BNFSEFSourceViewerConfiguration(this,null));
	  }

	   super.createPartControl(parent);
  }

  /**
   * This method is overriden from the parent (TextEditor) and it is called to create
   * all the actions and to link them to their corresponding EditorActionDefinition IDs. This method
   * can be used by subclasses.
   */
  protected void createActions() {
    super.createActions();
    super.createPronunciationAction = new CreatePronunciationAction(this);
    super.verifyPronunciationAction = new VerifyPronunciationAction(this);
    super.toggleLineNumberAction = new ToolsToggleLineNumberAction(this);

    super.grammarConvertAction = new BNFConvertAction(this);
    
    super.grammarTestToolAction = new GrammarTestToolAction(this);
    setCommonActions();
    
    // Registered under GENERATE_POOL_ACTION so that editorContextMenuAboutToShow can add it to the
    // menu by id.
    generatePoolAction = new GeneratePoolAction(this);
    this.setAction(GENERATE_POOL_ACTION, generatePoolAction);
  }

  /**
   * Notify the Grammar Test Tool that the combo contents may require an update
   */
  
  public void notifyGrammarTestTool()
  {
	  
	  
	  System.out.println("toolStarted is:  "+LaunchGrammarTestTool.toolStarted);
	  // Nothing happens unless the test tool is running and the input is a workspace file. The fsg
	  // files found for that file refill the tool's table, keyed by the file's filesystem path.
	  if (LaunchGrammarTestTool.toolStarted )
	  {
		  
    	  
          if (!(getEditorInput() instanceof IFileEditorInput))
          {
            return;
          }
    	  IFile helperFile = ((IFileEditorInput) getEditorInput()).getFile();
    	  File[] fsgFiles = LaunchGrammarTestTool.getFsgFiles(helperFile);
    	  
//    	  Populate the GrammarTestTool with the new file
    	  if (fsgFiles != null)
    	  {
    		  GrammarToolView.populateTheTable(fsgFiles,helperFile.getLocation().toString());
    	  }
	  }
	  
  }
  
  /**
   * This method is called before the context menu is shown. It allows this
   * subclass to add any actions relevant to the specific object selected.
   * @param menu IMenuManager
   */
  protected void editorContextMenuAboutToShow(IMenuManager menu) {
    super.editorContextMenuAboutToShow(menu);

    // put additional bnf context menu items here
    addAction(menu, "GROUP_PRONUNCIATION", GENERATE_POOL_ACTION);
  }

  public void formatGrammar()
  {
    ((SourceViewer)getTheSourceViewer()).doOperation(ISourceViewer.FORMAT);
    // Saves right after formatting with no progress monitor, so formatting always ends in a save.
    this.doSave( null );
  }

  public IDocument getDocument()
  {
    return ((ITextViewer)getSourceViewer()).getDocument();
  }

  static Class unknownWordsPageClass;
  /**
   * Turns a missing class into an unchecked NoClassDefFoundError, so callers need no checked
   * handler.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }  

  /**
   * Returns the unknown words page when asked for IUnknownWordsPage,
   * otherwise defers to the superclass.
   */
  public Object getAdapter(Class required) {
	  // The IUnknownWordsPage class object is looked up by name on first use and cached in a
	  // static field. A page is reused unless none exists or its control has been disposed.
	  if ((unknownWordsPageClass == null
			  ? unknownWordsPageClass = classForName("com.ibm.voicetools.ide.views.unknownwords.IUnknownWordsPage" )
			  : unknownWordsPageClass).equals(required))
	  {
		  if (unknownWordsPage == null || unknownWordsPage.getControl() != null && unknownWordsPage.getControl().isDisposed()) {
			  unknownWordsPage = (SourceEditorUnknownWordsPage)getUnknownWordsPage();
		  }
		  return unknownWordsPage;
	  }
	  return super.getAdapter(required);
  }  

  public CreatePronunciationAction getCreatePronunciationAction() {
    // Returns null when the field holds no CreatePronunciationAction, including before
    // createActions has run.
    if (super.createPronunciationAction instanceof CreatePronunciationAction) return (CreatePronunciationAction)super.createPronunciationAction; else return null;
  }

  //  This is used when the edit menu applet is created for an editor
  public StyledText getStyledText() {
    return ((ITextViewer)getSourceViewer()).getTextWidget();
  }

  protected IPreferenceStore getToolsPreferenceStore() {
    Plugin plugin = BNFSEFPlugin.getInstance();
    // The plugin's state location plus a fixed file name gives the backing file. Each call builds
    // a new store and makes it this editor's preference store.
    String basePath =  plugin.getStateLocation() + "/";
    String prefileName = "PrefStore.file";
    IPreferenceStore prefStore =
      new PreferenceStore(basePath + prefileName);
    setPreferenceStore(prefStore);
    return getPreferenceStore();
  }  

  /**
   * Return the UnknownWordsPage for this editor
   */
  public IUnknownWordsPage getUnknownWordsPage() {
	  // A page is rebuilt when none exists or when its control is null or disposed, so a closed
	  // view gets a fresh page bound to this editor's document provider.
	  boolean createNewPage = false;
	  if (unknownWordsPage != null) {
		  if (((UnknownWordsPage)unknownWordsPage).getControl() == null) {
			  createNewPage = true;
		  } else if (((UnknownWordsPage)unknownWordsPage).getControl().isDisposed()) {
			  createNewPage = true;
		  }
	  }
	  if ((unknownWordsPage == null) || (createNewPage == true)) {
		  unknownWordsPage = new SourceEditorUnknownWordsPage(getDocumentProvider(),this);
	  }
	  return unknownWordsPage;
  }

  /**
   * Does initialization necessary for all editors belonging
   * to the resource editor
   */
  protected void initializeEditor() { 
	  System.out.println("Initialize Editor");
	  // Increments the shared reference count. The first editor to connect creates the shared
	  // document provider, color provider and body scanner.
	  BNFSEFEditorEnvironment.connect(this); 	  
	  if (colorExist)
	  {
		  this.setSourceViewerConfiguration(new BNFSEFSourceViewerConfiguration(this,pref));
	  }
	  else
	  {
		  this.setSourceViewerConfiguration(new BNFSEFSourceViewerConfiguration(this,null));
	  }
	
	  setRangeIndicator(new DefaultRangeIndicator());
	
	  setHelpContextId(GRAMMAR_SRCL_EDITOR);
  
	  System.out.println("After regular Initialize Editor");

//	Listen for changes in the Preferences
  	  colorManager = BNFColorManager.getBNFColorManager();
  	  prefListener = new BNFPrefListener();
  	  colorManager.addPreferenceChangeListener(prefListener);
   }
  
  public void verifyPronunciation()
  {
    // Both flags are false, so the action runs without showing its message or its error.
    verifyPronunciation(false, false);
  }
  
  /**
   * Runs the verify pronunciation action with the given message and error
   * flags, then sets both flags back to true.
   */
  public void verifyPronunciation(boolean showMessage, boolean showError)
  {
	  // The flags are reset to true after the run, so later runs of the same action, such as from
	  // a menu, show messages and errors again.
	  if ( (super.verifyPronunciationAction					!= null) &&
			  (super.verifyPronunciationAction instanceof VerifyPronunciationAction))
	  {
		  ((VerifyPronunciationAction)super.verifyPronunciationAction).showMessage = showMessage;
		  ((VerifyPronunciationAction)super.verifyPronunciationAction).showError = showError;
		  ((VerifyPronunciationAction)super.verifyPronunciationAction).run();
		 ((VerifyPronunciationAction)super.verifyPronunciationAction).showMessage = true;
		 ((VerifyPronunciationAction)super.verifyPronunciationAction).showError = true;
	  }
	  
  }

  public void dispose() {
	  // Decrements the shared count. The last editor to disconnect disposes the shared color
	  // provider.
	  BNFSEFEditorEnvironment.disconnect(this);
	  colorManager.removePreferenceChangeListener(prefListener);
	  super.dispose();
  }

  /**
   * Rebuilds the shared color map from the store and applies it to this editor's live viewer.
   */
  class BNFPrefListener implements IPreferenceChangeListener {
      public void preferencesChanged() {
      	  try {
			System.out.println("SRCL Pref Changed");
      	  	// colorExist is cleared while pref holds raw strings and is set again only after
      	  	// conversion to RGB succeeds. If conversion throws, it stays false and the catch only
      	  	// prints the trace.
      	  	colorExist = false;
      	 	pref = BNFSEFEditorEnvironment.getColorPreferences(store);
      	  	pref = BNFSEFEditorEnvironment.convertToRGB(pref);
      	  	colorExist = true;
      	  	fSourceViewer = (SourceViewer)getSourceViewer();
      	  	((SourceViewer) fSourceViewer).unconfigure(); // JFace 3 configures a viewer only once
      	  	// The new configuration uses the freshly converted colors.
      	  	fSourceViewer.configure(new BNFSEFSourceViewerConfiguration(editorInst,pref));
      	  	IEditorInput input = getEditorInput();
      	  	IDocumentProvider provider = getDocumentProvider();
      	  	IAnnotationModel model = provider.getAnnotationModel(input);
      	  	IDocument doc = provider.getDocument(input);
      	  	// Reattaching the provider's document and annotation model makes the reconfigured
      	  	// viewer show the same content with the new colors.
      	  	fSourceViewer.setDocument(doc,model);
      	  } catch (Exception e) {
      	  	e.printStackTrace();
      	  }
      }
  }
  
  
}
