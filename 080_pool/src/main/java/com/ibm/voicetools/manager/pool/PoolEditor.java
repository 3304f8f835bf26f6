/*
 * Provides a text editor for pronunciation pool files, where each line holds a spelled word (plain
 * or single-quoted), optional blanks or vertical bars, and a pronunciation. The create, play, fill
 * and sort actions first store the viewer and document. They then parse a line into a PBSEntry
 * with getEntryFromLine and pass the word to a LexiconManager. processLexicon writes the result
 * back as document lines and appends an entry to the sibling .wrd file. The actions share the
 * fields doc, the static viewer, currentLine, currentWord, currentPron and separator, so a parse
 * must run before processLexicon uses them.
 */
package com.ibm.voicetools.manager.pool;

import com.ibm.voicetools.engines.EngineNotFoundException;
import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;
import com.ibm.voicetools.lexicon.Lexicon;
import com.ibm.voicetools.lexicon.LexiconListener;
import com.ibm.voicetools.lexicon.LexiconManager;
import com.ibm.voicetools.lexicon.util.Pronunciation;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Locale;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.editors.text.TextEditor;

/**
 * Registered as the manager's LexiconListener by processCreatePronunciationAction, so composed
 * results can come back through applyLexicon; processFillPronunciations also calls applyLexicon
 * directly for every guess it gets.
 */
public class PoolEditor extends TextEditor implements
                                          LexiconListener
{

  private static final String PLUGIN_ID = "com.ibm.voicetools.lexicon.doc"; //$NON-NLS-1$
  private static final String PREFIX = PLUGIN_ID + ".";
  /**
   * Help context id, built from the plugin id plus a dot, that initializeEditor assigns to this
   * editor.
   */
  private static final String PRONUNCIATION_POOL_FILE =
    PREFIX + "Pronunciation_Pool_File";

  /**
   * Context menu group names; editorContextMenuAboutToShow places the editor group after the
   * pronunciation group, so the sort entry appears below the three pronunciation entries.
   */
  private static final String GROUP_PRONUNCIATION = "Pronunciation";
  private static final String GROUP_EDITOR = "Text Editor";

  /**
   * Line terminator for every line this editor writes into the document, including the output of
   * the sort action; .wrd file entries are written with println instead.
   */
  private static final String NEWLINE = "\r\n";

  /**
   * Set from the viewer by each process…Action method; getEntryFromLine and processLexicon read it
   * without a null check, so an action must run first.
   */
  private IDocument  doc;

  /**
   * Built in init, or lazily from the editor input wherever it is still null, always together with
   * writer and locale.
   */
  private LexiconManager mgr = null;
  private PoolWriter writer = null;
  /**
   * Holds the lexicon that processLexicon writes next; set either by applyLexicon or from the
   * return value of composePronunciation.
   */
  private Pronunciation  outputLexicon; // Lexicon returned from composer
  /**
   * Offset and length, including the delimiter, of the line last parsed or edited; processLexicon
   * inserts new entries at currentLineStart.
   */
  private int        currentLineStart;
  private int        currentLineLength;
  /**
   * A value of -1 means no cursor line, which makes processLexicon fall back to the last line of
   * the document.
   */
  private int        currentLine = -1;

  /**
   * Static, so every PoolEditor instance and the static getCursorPos/setCursorPos share the viewer
   * most recently stored by createActions or an action.
   */
  private static ITextViewer viewer;
  
  /**
   * Unquoted spelled word from the last parse, or null when the line had none; cleared after every
   * action so stale words are not reused.
   */
  private String     currentWord = null;
  
  private String    currentPron;
  private IFile     file = null;
  private IFile     wrdFile = null;
  private IProject  project = null;
  private Locale    locale = null;
  /**
   * Both are set only in the isLocaleAP branch of getEntryFromLine and reset to empty after each
   * action.
   */
  private String    currentSnlk;
  private String    currentEnginePhon;
  /**
   * The last .wrd editor that saveWrdFile saved successfully.
   */
  private IEditorPart wrdEditorToInit = null;


  /**
   * Exact run of blanks, tabs and vertical bars found between word and pronunciation on the last
   * parsed line; processLexicon reuses it so new entries follow the same layout.
   */
  private String separator = "";

  // set when quoting a word in the document fails
   private boolean error = false;
   /**
    * Incremented by each applyLexicon call and reset to 0 just before composePronunciation is
    * asked for a new result.
    */
   static int count = 0;

  public PoolEditor()
  {
    super();
    // Connects this editor to PBSSEFEditorEnvironment before the source viewer configuration,
    // which also receives this editor, is installed.
    PBSSEFEditorEnvironment.connect(this);
    setSourceViewerConfiguration(new PBSSourceViewerConfiguration(this));
  }

  /* (non-Javadoc)
   * @see com.ibm.voicetools.lexicon.LexiconListener#applyLexicon(com.ibm.voicetools.lexicon.util.Pronunciation, int)
   */
  public boolean applyLexicon(Pronunciation lex, int completion)
  {
    // The result is stored first because processLexicon reads it from the field, not from a
    // parameter; completion is passed on as processLexicon's comp mode, where 0 shows dialogs and
    // 1, 2 and 3 stand for fixed answers.
    outputLexicon = lex;
    boolean processed = processLexicon(completion);

    // Per-entry fields are cleared after processing so the next callback does not pick up this
    // entry's word or pronunciation; the return value is processLexicon's.
    currentWord = null;  

    currentPron = "";
    currentSnlk = "";
    currentEnginePhon = "";
    count++;
    return processed;
  }

  /**
   * @see org.eclipse.ui.texteditor.AbstractTextEditor#createActions()
   */
  protected void createActions()
  {

    // The superclass must create its actions first so the source viewer exists; it is kept in the
    // static viewer so the static cursor helpers work before any action has run.
    super.createActions();
    viewer = getSourceViewer();

    String  actionName = PoolManagerPlugin.getResourceString( 
                             "PoolEditor.PBSCreatePronunciationAction"); //$NON-NLS-1$
    IAction act = new PBSCreatePronunciationAction(this, actionName,
                   getSourceViewer()); 
    // The id passed to setAction must match the id used by addAction in
    // editorContextMenuAboutToShow, or the menu entry does not appear.
    setAction("PBSCreatePronunciationAction", act); //$NON-NLS-1$

    actionName = PoolManagerPlugin.getResourceString(
                             "PoolEditor.PBSPlayPronunciationAction"); //$NON-NLS-1$
    act = new PBSPlayPronunciationAction(this, actionName,
                  getSourceViewer());
    setAction("PBSPlayPronunciationAction", act); //$NON-NLS-1$
    
    actionName = PoolManagerPlugin.getResourceString(
                             "PoolEditor.PBSFillPronunciationAction"); //$NON-NLS-1$
    act = new PBSFillPronunciationAction(this, actionName,
                  getSourceViewer());
    setAction("PBSFillPronunciationAction", act); //$NON-NLS-1$
    
    actionName = PoolManagerPlugin.getResourceString(
                             "PoolEditor.PBSSortAction"); //$NON-NLS-1$
    act = new PBSSortAction(this, actionName,
                  getSourceViewer());
    setAction("PBSSortAction", act); //$NON-NLS-1$
    
  }

  /*
   * Creates the editor's controls in the given parent.
   */
  public void createParentControl(Composite parent)
  {
    // Only delegates to createPartControl of the superclass.
    super.createPartControl(parent);
  }

  /**
   * @see org.eclipse.ui.editors.text.TextEditor#doSetInput(IEditorInput)
   */
  protected void doSetInput(IEditorInput input) throws CoreException
  {
    // Fields are refreshed after super.doSetInput so they follow the new input; the cast throws
    // ClassCastException for inputs that are not files.
    super.doSetInput(input);

    // The fields file, project and wrdFile are updated here.
    file = ((IFileEditorInput) getEditorInput()).getFile();
    project = file.getProject();

    String  wrdName = file.getProjectRelativePath().toOSString();
    // Swaps the extension for .wrd, so for example "pools/names.pool" becomes "pools/names.wrd"; a
    // name without a dot makes lastIndexOf return -1 and substring throw.
    wrdName = wrdName.substring(0, wrdName.lastIndexOf('.')).concat(".wrd"); //$NON-NLS-1$
    wrdFile = project.getFile(wrdName);
  }

  /**
   * @see org.eclipse.ui.texteditor.AbstractDecoratedTextEditor#editorContextMenuAboutToShow(IMenuManager)
   */
  public void editorContextMenuAboutToShow(IMenuManager menu)
  {
    super.editorContextMenuAboutToShow(menu);

    // The pronunciation group goes after the standard "group.rest" group and the editor group
    // after it, which fixes the menu order.
    addGroup(menu, "group.rest", //$NON-NLS-1$
               GROUP_PRONUNCIATION);
    addAction(menu, GROUP_PRONUNCIATION, "PBSCreatePronunciationAction"); //$NON-NLS-1$
    addAction(menu, GROUP_PRONUNCIATION, "PBSPlayPronunciationAction"); //$NON-NLS-1$
    addAction(menu, GROUP_PRONUNCIATION, "PBSFillPronunciationAction"); //$NON-NLS-1$
    addGroup(menu, GROUP_PRONUNCIATION, GROUP_EDITOR);
    addAction(menu, GROUP_EDITOR, "PBSSortAction"); //$NON-NLS-1$
    
  }
  
  /**
   * Returns the start offset of the shared viewer's selection, or 0 when no viewer or selection is
   * available, printing which one was missing.
   */
  public static int getCursorPos()
  {
  	int pos = 0;
    Point displayedPiont;
  	if ( viewer != null )
  	{
  	  displayedPiont = viewer.getSelectedRange();
  	  if ( displayedPiont != null )
  	  {
  	    pos = displayedPiont.x;	
  	  }
  	  else
  	  {
  	  	System.out.println("point == null");
        }
  	}
  	else
  	{
  		System.out.println("viewer == null");
  	}
  	return pos;
  }

  /**
   * Parses one document line into word, separator and pronunciation, storing them in currentWord,
   * currentPron, separator and currentLineStart/Length. It may rewrite the line when its quotes
   * are unbalanced. For example, "  hello | h eh l ow" gives word "hello", separator " | " and
   * pronunciation "h eh l ow" with phonology 16. Returns null for a line with no word. doc must
   * already be set.
   */
  public PBSEntry getEntryFromLine(int line, boolean selectWord)
  {

    currentWord = null; 
    currentPron = "";
    String      pron = "";
    char        ch;
    int         startPos;
    int         endPos;
    int         pos;
    int         wordLen = 0;
    int         sepLen = 0;
    int         pronLen = 0;
    int         phon; // specified phonology type

    try
    {
      // IDocument line lengths include the delimiter, so only a final line without text gives
      // length 0; a blank "\r\n" line gets through and is dropped later as an empty word.
      currentLineStart = doc.getLineOffset(line);
      currentLineLength = doc.getLineLength(line);

      if (currentLineLength == 0) // no text on line
        return null;

      // Exclusive end offset of the line, delimiter included.
      endPos = currentLineStart + currentLineLength;

      pos = currentLineStart;
      // startPos and pos advance together past leading blanks and tabs, so startPos ends at the
      // first character of the word.
      startPos = currentLineStart;

      // skip leading white space to find start of word
      while (pos < endPos && (doc.getChar(pos) == ' '
                            || doc.getChar(pos) == '\t'))
      {
        startPos++;
        pos++;
      }

      // find end of spelled word (either quoted or not)
      int numQuotes = 0;
      // Reads at least one character; an odd quote count keeps the loop going through whitespace,
      // so "'new york' n uw" yields the word "'new york'" and stops at the blank after the closing
      // quote.
      do
      {
        ch = doc.getChar(pos);
        if (ch == '\'')
          numQuotes++;
        wordLen++;
        pos++;
      }
      while ( pos < endPos && 
              (numQuotes % 2 != 0 ||      // inside quoted string, or 
               (numQuotes % 2 == 0 &&     // outside quoted string, and
                !Character.isWhitespace(doc.getChar(pos)))));

      // if we have found the word, get it and unquote it
      if (wordLen > 0)
      {
        // With balanced quotes the raw text is trimmed and unquoted, but the raw form is kept if
        // unquoting gives an empty string; a blank line's lone "\r" trims to empty and takes the
        // else branch.
        if (numQuotes % 2 == 0)
        {
          // Even number of quotes, so the quoting is balanced.
          // Trim whitespace from beginning and end just in case.
          currentWord = doc.get(startPos, wordLen).trim();
          if (currentWord.length() > 0)
          {
            String unquoted = PoolWriter.unquoteString(currentWord);
            if (unquoted.length() > 0)
            {
                currentWord = unquoted;
            } 
          }
          else
          { 
            // Resets so the separator scan starts from the word start and the line is treated as
            // having no word.
            currentWord = null;
            wordLen = 0;
            pos = startPos;
          }
        }
        else
        {
          // Odd number of quotes, so the word is not properly quoted.
          // Take only the first word and replace it with its quoted form.
          String ws = doc.get(startPos, wordLen);
          // With an odd count the scan ran to the line end, so for "don't d ow n t" only "don't"
          // up to the first whitespace is kept and replaced in the document by its quoted form.
          int i = 0;
          while (i < ws.length() && !Character.isWhitespace(ws.charAt(i)))
          {
              i++;
          }
          currentWord = ws.substring(0, i);
          wordLen = currentWord.length();
          final String quoted = PoolWriter.quoteString(currentWord);
          final int start = startPos;
          final int len = wordLen;

          // If we have an unquoted word, replace it with the quoted version.
		  error = false;
		  // Display.getCurrent is null off the UI thread, as when processFillPronunciations runs
		  // inside the progress dialog, so the default display is used instead; syncExec blocks
		  // until the replace has run, which makes reading error afterwards valid.
		  Display display = Display.getCurrent();
          // Called from a non-UI thread
          if(display == null)
          {
	  		display = Display.getDefault();
          }
          display.syncExec(new Runnable(){
          	public void run()
          	{
		  		try
		  		{
                  doc.replace(start, len, quoted);
		  		}
		  		catch ( BadLocationException e )
		  		{
		  			error = true;
		  		}
          	}
          });
          // If the replace failed, parsing resumes just after the raw word; otherwise the word is
          // the unquoted quoted form and pos moves past the inserted quoted text.
          if ( error )
          {
            pos = startPos + i;
          }
          else
          {
            currentWord = PoolWriter.unquoteString(quoted);
            wordLen = quoted.length();
            pos = startPos + wordLen;   
          }
        }
      }
      // skip over white space and vertical bar (consider the vertical
      // bar to be white space here) to find start of sounds-like word
      separator = "";
      while (pos < endPos && (doc.getChar(pos) == ' '
                            || doc.getChar(pos) == '\t'
                            || doc.getChar(pos) == '|'))
      {
        // Each separator character is kept verbatim, so processLexicon can reproduce for example "
        // | " or a tab.
        separator += doc.getChar(pos);
        pos++;
        sepLen++;
      }

      int pronStart = pos;

      // Get rest of line as pronunciation
      while (pos < endPos && doc.getChar(pos) != '\r'
                            && doc.getChar(pos) != '\n')
      {
        // The pronunciation is the rest of the line up to the first carriage return or line feed,
        // trimmed.
        pos++;
        pronLen++;
      }

      pron = doc.get(pronStart, pronLen);

      pron = pron.trim();
      currentPron = pron;

      if (selectWord)
      {
        // The selection covers separator, word and trimmed pronunciation from the word start; the
        // fill path passes false, so the worker thread never moves the selection.
        viewer.setSelectedRange(startPos, 
                                sepLen + wordLen + pron.length()); 
        viewer.revealRange(startPos,
                                   sepLen + wordLen + pron.length());
      }
    }
    catch (BadLocationException e)
    {
      // The class object used as log source is loaded once and cached in poolEditorClass; after
      // either exception, parsing goes on with whatever fields were already set.
      Log.log(poolEditorClass == null ? poolEditorClass = loadClass("com.ibm.voicetools.manager.pool.PoolEditor") : poolEditorClass , "BadLocationException is caught");
    }
    catch (StringIndexOutOfBoundsException e)
    {
      Log.log(poolEditorClass == null ? poolEditorClass = loadClass("com.ibm.voicetools.manager.pool.PoolEditor") : poolEditorClass , e.getMessage());
    }

    // Default phonology for the entry, replaced by 8 only when the .wrd lookup below finds the
    // word.
    phon = 16;

    // Fallbacks for an editor whose init did not see a file input; wrdFile is recomputed on every
    // call from the current file name.
    if (file == null)
    { 
      file = ((IFileEditorInput) getEditorInput()).getFile();
      project = file.getProject();
    }

    if (mgr == null)
    {
      mgr = new LexiconManager(project);
      writer = new PoolWriter(mgr);
      locale = mgr.getLocale();
    }

    String  wrdName = file.getProjectRelativePath().toOSString();
    wrdName = wrdName.substring(0, wrdName.lastIndexOf('.')).concat(".wrd");
    wrdFile = project.getFile(wrdName);

    // swap spelled word and sounds-like word
    if (VoiceToolkitPlugin.isLocaleAP(locale))
    {
      // The quoted word and the line's pronunciation are kept in currentSnlk and currentEnginePhon
      // before the .wrd lookup may swap word and pronunciation.
      if (currentWord != null)
      {
        currentSnlk = PoolWriter.quoteString(currentWord);
        currentEnginePhon = currentPron;
      }

      String  lookupWord = currentWord;
      String  entryStr = null;
      FileReader fileReader = null;
      LineNumberReader lnreader = null;

      // open the .wrd file, if it exists
      try
      {
        // A missing .wrd file leaves fileReader null, which skips the whole lookup.
        fileReader = new FileReader(wrdFile.getLocation().toOSString()); 
      }
      catch (FileNotFoundException e)
      {
      }

      if (fileReader != null)
      {
        lnreader = new LineNumberReader(fileReader);

        String  wrdLine = null;
        int     wnum;
        int     j;
        int     wstart;
        int     wlen;
        char[]  chars;

        // Every .wrd line is scanned to the end of the file, so a later matching line overrides an
        // earlier one.
        do
        {
          boolean same = false;

          // read a line and analyze it
          try
          {
            wrdLine = lnreader.readLine();
          }
          catch (IOException e) {}

          if (wrdLine != null)
          {
            chars = wrdLine.toCharArray();

            j = 0;

            wnum = 0;

            wstart = 0;
            wlen = 0;

            String tword = null;

            // Splits the line into tokens; the first token becomes tword and each later token is
            // compared, ignoring case, with the word parsed from the pool line.
            while (j < chars.length)
            {
              wstart = j;

              // find start of next non-whitespace word
              while (j < chars.length && Character.isWhitespace(chars[j]))
              {
                wstart++;
                j++;
              }

              wlen = 0;

              // quoted word: runs up to a quote followed by white space
              if (wstart < chars.length && chars[wstart] == '\'')
              {
                // A quoted token ends at a quote followed by whitespace: in "'a b' x" the loop
                // stops with wlen 3, and the two extra steps below make the token "'a b'"; "'ab'"
                // at the line end also gives the whole four characters.
                while (j + 2 < chars.length && (chars[j + 1] != '\'' || !Character.isWhitespace(chars[j + 2])))
                {
                  j++;
                  wlen++;
                }

                // Check if chars beyond an detected end of quoted string.
                // Add 2 because we have to include the end chars that were detected.
                if((wlen + 2) <= chars.length)
                {
                  j++;
                  wlen++;

                  j++;
                  wlen++;
                }

                entryStr = wrdLine.substring(wstart, wstart + wlen);
              }
              else if(wstart < chars.length && chars[wstart] != '\'')
              {
                // Perform test for unquoted words.
                while (j < chars.length && !Character.isWhitespace(chars[j]))
                {
                  // An unquoted token runs to the next whitespace.
                  j++;
                  wlen++;
                }
               entryStr = wrdLine.substring(wstart, wstart + wlen);
              }
              wnum++;

              // The first token is only remembered, never compared, so a line matches only through
              // its second or later tokens.
              if (wnum == 1)
              {
                tword = PoolWriter.unquoteString(entryStr);
                continue;
              }

              // equalsIgnoreCase returns false for a null lookupWord, so a line without a word
              // never matches.
              if (PoolWriter.unquoteString(entryStr).equalsIgnoreCase(lookupWord))
                same = true;
            }

            if (same)
            {
              // On a match the pool word becomes the pronunciation and the .wrd line's first token
              // the word; for example the .wrd line "NY 'new york'" turns pool word "new york"
              // into word "NY" with pronunciation "new york" and phonology 8.
              currentPron = lookupWord;
              currentWord = tword;
              phon = 8; // our swap means the original
                        // entry was in OOV format
            }
          }
        }
        while (wrdLine != null);

        // The reader is closed after the last line; close failures are ignored.
        try
        {
          fileReader.close();
        }
        catch (IOException e)
        {
        }
      }
    }

    // Only a non-empty word produces an entry, so empty lines and lines that were only separators
    // return null.
    if (currentWord == null || currentWord.length() <= 0)
      return null;
    else
    {
      return (new PBSEntry(currentWord, currentPron, phon));
    }
  }

  /*
   * Return the lexicon object for the pronunciation that belongs to the current line.
   */
  public Lexicon getPronunciationFromLine()
  {
    Lexicon     lex = null;
    PBSEntry    entry;

    // Parses currentLine and selects it; an entry with an empty pronunciation becomes a word-only
    // Lexicon, otherwise word, pronunciation and phonology are passed on.
    entry = getEntryFromLine(currentLine, true);
    if (entry != null && entry.word != null && entry.word.length() > 0)
    {
      if (entry.pronunciation.length() == 0)
      {
        lex = new Lexicon(entry.word);
      }
      else
      {
        lex = new Lexicon(entry.word, entry.pronunciation, 
                          entry.phonology);
      }
    }
    return lex;
  }

  // Uses a separate preference store for this editor.
  protected IPreferenceStore getToolsPreferenceStore() {

      PoolManagerPlugin plugin = PoolManagerPlugin.getInstance();

      // A new PreferenceStore backed by "PrefStore.file" in the plugin state location is created
      // and installed on every call.
      setPreferenceStore(new PreferenceStore(plugin.getStateLocation()+"/PrefStore.file"));
      return getPreferenceStore();
  }

  /**
   * @see org.eclipse.ui.editors.text.TextEditor#init(IEditorSite, IEditorInput)
   */
  public void init(IEditorSite site, IEditorInput input)
                 throws PartInitException
  {
    super.init(site, input);
    // set file and project objects so we don't have to figure them out later
    if (input instanceof IFileEditorInput)
    {
      // For file inputs the manager is built once here, and its locale decides whether
      // getEntryFromLine does the .wrd lookup; other inputs leave the fields null for the lazy
      // fallbacks.
      file = ((IFileEditorInput) input).getFile();
      project = file.getProject();

      mgr = new LexiconManager(project);
      writer = new PoolWriter(mgr);
      locale = mgr.getLocale();

    }
  }

  /**
   * @see org.eclipse.ui.editors.text.TextEditor#initializeEditor()
   */
  protected void initializeEditor() {

      super.initializeEditor();
      setHelpContextId(PRONUNCIATION_POOL_FILE);
  }

  public void processCreatePronunciationAction(ITextViewer viewer)
  {
    // Assigns the static field, so the viewer is shared with all other editor instances.
    this.viewer = viewer; 
    doc = viewer.getDocument();
    try {
        // A negative selection offset ends the action before any state changes; a
        // BadLocationException leaves currentLine unchanged.
        int selection = viewer.getSelectedRange().x;
        if (selection < 0)
           return;
        currentLine = doc.getLineOfOffset(selection);
    } catch (BadLocationException e) {
        Log.log(poolEditorClass == null ? poolEditorClass = loadClass("com.ibm.voicetools.manager.pool.PoolEditor") : poolEditorClass , "BadLocationException is caught");
    } catch (StringIndexOutOfBoundsException e) {
        Log.log(poolEditorClass == null ? poolEditorClass = loadClass("com.ibm.voicetools.manager.pool.PoolEditor") : poolEditorClass , e.getMessage());
    }

    // Open .wrd editors are saved first so the .wrd lookup and the later append see their
    // contents; if the user cancels a save, nothing is composed.
    if (saveWrdFile())
    {
      Lexicon pron = getPronunciationFromLine();

      if (mgr == null)
      { 
        file = ((IFileEditorInput) getEditorInput()).getFile();
        project = file.getProject();

        mgr = new LexiconManager(project);
        writer = new PoolWriter(mgr);
        locale = mgr.getLocale();
      }

      // Registers this editor as listener and resets count before asking the manager to compose;
      // the returned lexicon is then handled with comp 0, so conflicts open dialogs.
      mgr.setLexiconListener(this);
      // set the count back to zero again.
      count = 0;
      outputLexicon = mgr.composePronunciation(project, pron, 4112);

      processLexicon(0);
    }

    // Clears per-entry state and the cursor line so the next action starts from nothing.
    currentWord = null;  

    currentPron = "";
    currentSnlk = "";
    currentEnginePhon = "";
    currentLine = -1;
  
  }

  public void processFillPronunciationAction(ITextViewer viewer)
  {

    this.viewer = viewer;
    doc = viewer.getDocument();

    int numLines = doc.getNumberOfLines();

    if (numLines > 0)
    {
      int firstLine = 0;
      int lastLine = numLines - 1;

      try {
          Point selectedRange = viewer.getSelectedRange();

          // A selection of positive length narrows the range: selecting offsets 10 to 29 gives x
          // 10 and y 20, and the last line is the one holding offset 29.
          if ((selectedRange.x >= 0) && (selectedRange.y > 0))
          {
              firstLine = doc.getLineOfOffset(selectedRange.x);
              lastLine = doc.getLineOfOffset(selectedRange.x + selectedRange.y - 1);
          }
      } catch (BadLocationException e) {
          Log.log(poolEditorClass == null ? poolEditorClass = loadClass("com.ibm.voicetools.manager.pool.PoolEditor") : poolEditorClass , "BadLocationException is caught");
      } catch (StringIndexOutOfBoundsException e) {
          Log.log(poolEditorClass == null ? poolEditorClass = loadClass("com.ibm.voicetools.manager.pool.PoolEditor") : poolEditorClass , e.getMessage());
      }

      // Carries the viewer and line range to the worker thread that the progress dialog runs.
      class DoFill implements IRunnableWithProgress
      {
         private ITextViewer viewer;
         private int lineFirst;
         private int lineLast;
         
         public DoFill(ITextViewer viewer, int first, int last)
         {
           this.viewer = viewer;
           lineFirst = first;
           lineLast = last;
         }
        
         public void run(IProgressMonitor monitor)
         {
            processFillPronunciations(monitor, viewer, lineFirst, lineLast);
         }
      }
      
      DoFill fill = new DoFill(viewer, firstLine, lastLine);
      
      ProgressMonitorDialog progress = new ProgressMonitorDialog(getSite().getShell());
      try
      {
          // fork true runs the fill off the UI thread and cancelable true enables the Cancel
          // button; failures and interruptions only close the dialog.
          progress.run(true, true, fill);
      }
      catch( InvocationTargetException  e )
      {
          // ignore
      }
      catch( InterruptedException e )
      {
          // ignore
      }

    }
  }
  
  /**
   * Works in two phases: first it collects the words of lines in the range that have no
   * pronunciation. Then it asks the manager for up to numGuesses pronunciations for each and
   * writes each result through applyLexicon with comp 1. Comp 1 never opens a dialog and adds a
   * new line next to the matching entry. The monitor may be null, and a cancel check ends the work
   * at once.
   */
  private void processFillPronunciations(IProgressMonitor monitor, ITextViewer viewer, int firstLine, int lastLine)
  {
      
      PBSEntry entry;
      ArrayList words = new ArrayList();
      
      final int chunkSize = 10;

      if (monitor != null)
      {
          if (monitor.isCanceled()) return;

          monitor.beginTask(
              PoolManagerPlugin.getResourceString("PoolEditor.fillFindWordsTask"), //$NON-NLS-1$
              ( lastLine - firstLine + chunkSize ) / chunkSize );
          monitor.subTask(
              PoolManagerPlugin.getResourceString("PoolEditor.fillFindWordsSubtask")); //$NON-NLS-1$
      }
      for (int i = firstLine; i <= lastLine; i++)
      {
            
         entry =  getEntryFromLine(i, false);
                  
         // A word listed on several empty-pronunciation lines is collected once per line and
         // looked up each time.
         if (entry != null && entry.word != null && entry.word.length() > 0)
         {
            if (entry.pronunciation.length() == 0)
            {
               words.add(entry.word);
            }
         }
        
         if ((monitor != null) && ((i % chunkSize) == 0))
         {
             if (monitor.isCanceled()) return;

             monitor.worked( 1 );
         }
      }
      
      int numGuesses = 16;
      
      final int numWords = words.size();
      if (numWords > 0)
      {
           
          if (monitor != null)
          {
              if (monitor.isCanceled()) return;

              // Restarts the monitor for the second phase with one tick per collected word.
              monitor.beginTask(
                  PoolManagerPlugin.getResourceString("PoolEditor.fillGenerateTask"), //$NON-NLS-1$
                  numWords );
          }
          try
          {
              if (mgr == null)
              { 
              file = ((IFileEditorInput) getEditorInput()).getFile();
              project = file.getProject();

              mgr = new LexiconManager(project);
              writer = new PoolWriter(mgr);
              locale = mgr.getLocale();
              }
           
              // Looked up once, before the loop, for the syncExec calls below.
              Display display = Display.getCurrent();
              // Called from a non-UI thread
              if(display == null)
              {
                 display = Display.getDefault();
              }
              for (int i = 0; i < numWords; i++)
              {
                  String word = (String)words.get(i);
                  if (monitor != null)
                  {
                      if (monitor.isCanceled()) return;

                      monitor.subTask(
                          PoolManagerPlugin.getResourceString("PoolEditor.fillGenerateSubtask") + " " + word); //$NON-NLS-1$ //$NON-NLS-2$
                      monitor.worked( 1 );
                  }
                  Lexicon pron = new Lexicon(word);
                  // An EngineNotFoundException here ends the remaining lookups without any
                  // message.
                  Lexicon[] p = mgr.getPronunciation(pron, numGuesses);
                  if((p != null) && (p.length > 0))
                  {
                      for (int j = 0; j < p.length; j++)
                      {
                        final Lexicon pronunciation = p[j];
                        if (pronunciation != null)
                        {
                           // applyLexicon runs on the UI thread because processLexicon edits the
                           // document and may use the shell; syncExec waits, so guesses are
                           // written in order.
                           display.syncExec(new Runnable()
                           {
                              public void run()
                              {
                                 applyLexicon(pronunciation, 1);
                              }
                           });
                         }
                      }
                  }
              }
          }
          catch(EngineNotFoundException e)
          {
              // do nothing - engine not found
          }
      }

      
      if (monitor != null)
      {
          monitor.done();
      }

  }


  /**
   * Writes outputLexicon into the document and then appends its entry to the .wrd file. comp 0
   * asks the user about conflicts, while 1, 2 and 3 use fixed answers. It returns true when an
   * entry was written or was already present at the cursor line. It returns false on cancel, an
   * exact duplicate elsewhere, or a null lexicon. Lines are matched on origWord, the quoted
   * spelled word, or for phonology 8 the quoted pronunciation.
   */
  public boolean processLexicon(int comp)
  {
    boolean ret = false;
    
    if (outputLexicon != null)
    {
      // The spelled word is quoted so it compares equal with how entries appear on document lines.
      String spelledWord = PoolWriter.quoteString(outputLexicon.
                             getSpelledWord().trim());
      String pron = outputLexicon.getPronunciationString().trim();
      String  snlk = null;  
      String  [] soundsLikeList = null;  
      String  origWord = spelledWord;
      String entryStr = spelledWord;

      // With no separator from the last parse, a single space keeps word and pronunciation apart.
      if (separator == "")
        separator = " ";

      // In this branch the pronunciation text is itself quoted and looked up: document lines are
      // keyed by it, while the .wrd entry joins the spelled word, the separator and that quoted
      // text.
      if (outputLexicon.getPhonologyType() == 8) // sounds-like entry
      {
        if (mgr == null)
        { 
          file = ((IFileEditorInput) getEditorInput()).getFile();
          project = file.getProject();

          mgr = new LexiconManager(project);
          writer = new PoolWriter(mgr);
          locale = mgr.getLocale();
          
        }
 
        snlk = PoolWriter.quoteString(pron);


        // Up to 16 pronunciations derived from the quoted text; each becomes its own document line
        // below.
        soundsLikeList = mgr.getPronunciationsFromSoundsLike
                                     (pron, 16);
        origWord = snlk;
        entryStr = spelledWord + separator + snlk;
        
      }

      // Length of the key that document lines must start with.
      int entryLen = origWord.length();

      Shell shell = getSite().getShell();
      MessageDialog messageDialog = null;
      MessageBox messageBox = null;
      int messageResult;

      String dialogTitle = 
                PoolManagerPlugin.getResourceString("PoolEditor.dialogTitle");

      String  lineStr1;
      String  lineStr2;
      String  lineStrComb;
      String  [] buttons;
      String  oldStr;

      String  origStr = NEWLINE;

      int     check_len;  

      // answer used when no dialog is shown: 0 = add, 1 = replace, 2 = cancel
      int naps = comp == 3 ? 2 : (comp == 2 ? 1 : 0);

      // naps maps comp 1 to add, 2 to replace and 3 to cancel; for example comp 2 gives naps 1,
      // which replaces the cursor line below.
      if (snlk != null)
      {
        // Builds one line per result after a leading NEWLINE: two results give NEWLINE + key +
        // separator + p1 + NEWLINE + key + separator + p2 + NEWLINE.
        if (soundsLikeList != null)
        {
          int total = soundsLikeList.length;
  
          for (int i = 0; i < total; i++)
          {
            origStr += (snlk + separator + soundsLikeList[i] + NEWLINE);
          }
        }  
        else
        {  // if no sounds-like strings found, create entry with blank string 
           // after word

          origStr = snlk + NEWLINE;

          // With no results the entry is the key alone; comp 0 asks whether to add it, and any
          // answer other than add, including comp 2 or 3, ends with false.
          if (comp == 0)
          {
            lineStr1 = PoolManagerPlugin.getResourceString(
                                        "PoolEditor.invalidSoundlike") + NEWLINE;
            lineStr2 = PoolManagerPlugin.getResourceString(
                                        "PoolEditor.addInvalidSoundlike");
            lineStrComb = lineStr1 + lineStr2;

            buttons = new String[2];
            buttons[0] = PoolManagerPlugin.getResourceString("PoolEditor.addButtonLabel");
            buttons[1] = IDialogConstants.CANCEL_LABEL;

            messageDialog = new MessageDialog(shell, dialogTitle, null,
                                     lineStrComb, MessageDialog.QUESTION, buttons, 0);
            messageDialog.open();

            naps = messageDialog.getReturnCode();
          }

          //if cancel, return
          if (naps != 0)
          {
            return false;
          }
        } 
      }
      else
      {
        // A plain entry is a single line: quoted word, separator, pronunciation, terminator.
        origStr = spelledWord + separator + pron + NEWLINE;
      }
      
      // Falls back to this editor's own viewer when no action has stored one.
      if (viewer == null)
        viewer = getSourceViewer();

      doc = viewer.getDocument();

      int totalLines = doc.getNumberOfLines();
      String  oldLine;

      boolean done = false;


      // add a new line onto the end of the document if necessary
      try
      {
        // Ensures the document ends with an empty line: a document holding only "a x" gets "\r\n"
        // appended, so insertions at the last line start on a fresh line.
        if (doc.getLineLength(totalLines-1) > 0)
        {
           int newOffset = doc.getLineOffset(totalLines-1) +
                            doc.getLineLength(totalLines-1);
           doc.replace(newOffset, 0, NEWLINE);
           totalLines = doc.getNumberOfLines();
        }     
        
        // Without a valid cursor line, the empty last line becomes the insertion point.
        if (currentLine < 0 || currentLine >= totalLines)
        {
           currentLine = totalLines-1;
           currentLineStart = doc.getLineOffset(currentLine);
           currentLineLength = doc.getLineLength(currentLine);
        }
        else
        {
          // first check to see if line cursor is on matches spelled word
          currentLineStart = doc.getLineOffset(currentLine);
          currentLineLength = doc.getLineLength(currentLine);

          oldLine = doc.get(currentLineStart, currentLineLength);
          oldLine = oldLine.trim();
          check_len = oldLine.length();

          // The cursor line is tried first; strictly longer than the key means something follows
          // it, and a line equal to the key alone is left to the full scan below.
          if ((check_len > entryLen) && oldLine.startsWith(origWord))
          {
            if (oldLine.length() > origWord.length())
            {     
              // The character after the key must be whitespace so that key "cat" does not match a
              // line starting with "catalog".
              if (Character.isWhitespace(oldLine.charAt(origWord.length())))
              {
                // same spelled word
                // check if sounds-like string
                if (snlk != null)
                {
                  // An existing line for the same quoted text is enough; the document is left as
                  // it is and only the .wrd append follows.
                  done = true;
                }
                else
                {
                  // check for same word  
                  oldStr = oldLine.substring(origWord.length()).trim();
                  // The rest of the line after the key is the existing pronunciation; an identical
                  // one returns true at once with no .wrd append.
                  check_len = oldStr.length();  

                  if (check_len > 0)
                  {
                    if (oldStr.compareTo(pron) == 0)
                    {
                      // done - same word, same pron
                      return true;
                    }

                    // same word - different pron
                    if (comp == 0)
                    {
                      // Asks whether to add, replace or cancel; the dialog's return code is the
                      // index of the chosen button.
                      lineStr1 = PoolManagerPlugin.getResourceString(
                               "PoolEditor.diffPronMessage") + NEWLINE;
                      lineStr2 = PoolManagerPlugin.getResourceString(
                                 "PoolEditor.addOrReplaceMessage");
                      lineStrComb = lineStr1 + lineStr2;

                      buttons = new String[3];
                      buttons[0] = PoolManagerPlugin.getResourceString("PoolEditor.addButtonLabel");
                      buttons[1] = PoolManagerPlugin.getResourceString("PoolEditor.replaceButtonLabel");
                      buttons[2] = IDialogConstants.CANCEL_LABEL;
        
                      messageDialog = new MessageDialog(shell, dialogTitle, null,
                                        lineStrComb, MessageDialog.QUESTION, buttons, 0);
                      messageDialog.open();

                      naps = messageDialog.getReturnCode();
                    }

                    if (naps == 0)
                    {
                      // add line                       
                      if (currentLine == totalLines-1)
                      {
                        // origStr ends with a terminator, but text is inserted after the cursor
                        // line's delimiter; on the last line, which has none, a leading NEWLINE
                        // starts the entry on its own line.
                        doc.replace(currentLineStart + currentLineLength,
                                    0, NEWLINE + origStr);
                      }
                      else
                      {
                        doc.replace(currentLineStart + currentLineLength,
                                    0, origStr);
                       
                      }
                    }
                    else if (naps == 1)
                    {
                      //replace old with new
                      doc.replace(currentLineStart, currentLineLength, origStr);

                      // The old line, delimiter included, is replaced by origStr, which brings its
                      // own terminator, and the caret moves to the line start.
                      viewer.setSelectedRange(currentLineStart, 0); 
                      viewer.revealRange(currentLineStart, 0);                                               
                    }     
                    else
                    {
                      //do nothing -- user has hit Cancel
                      return false;
                    } 
                  }
                  else
                  { // if no sounds-like string was given
                    doc.replace(currentLineStart, currentLineLength, origStr);                          

                    viewer.setSelectedRange(currentLineStart,
                                        0);            
                    viewer.revealRange(currentLineStart,
                                      0);                    
                  }
                  done = true;
                }
              }
            } 
            else // cursor is at end of line -- no snlk or pron in line
            {
              // no spelled word, so replace line with entry
              doc.replace(currentLineStart, currentLineLength, origStr);                          

              viewer.setSelectedRange(currentLineStart,
                                        0);            
              viewer.revealRange(currentLineStart,
                                      0);                    
              done = true;
            }
          }



        }  // end if to check if cursor is on matching line

        int tStart;
        int tLen;
        int bestStart = -1;
        int bestLen = -1;
        int tot_multi = 0;

        // Scans the whole document when the cursor line did not settle the entry, stopping at the
        // first line that does.
        if (!done)
        {
          for (int i = 0; (i < totalLines && !done); i++)
          { 
            tStart = doc.getLineOffset(i);
            tLen = doc.getLineLength(i);

            oldLine = doc.get(tStart, tLen);
            oldLine = oldLine.trim();

            check_len = oldLine.length();

            // check for sw which starts with spelled word

            if ((check_len >= entryLen) && oldLine.startsWith(origWord))
            {
              // A line that is exactly the key, with nothing after it, is replaced by the full
              // entry.
              if (check_len <= entryLen)
              {
                doc.replace(tStart, tLen, origStr);                          
                done = true;
                break;
              }
              // starts with spelled word followed by white space
              if (Character.isWhitespace(oldLine.charAt(origWord.length())))
              {
                // check if sounds-like string
                if (snlk != null)
                {
                  // Same rule as for the cursor line: a line for the same quoted text already
                  // exists, so only the .wrd append follows.
                  done = true;
                  break;    
                }
                else
                {
                  // check for same word
                  oldStr = oldLine.substring(origWord.length()).trim();
                  check_len = oldStr.length();
                 
                  if (check_len <= 0)
                  {
                    // no pronunciation on line - replace it
                    doc.replace(tStart, tLen, origStr);                          
                    done = true;
                    break;
                  }

                  // An exact duplicate anywhere in the document is reported under comp 0 and
                  // always returns false without a .wrd append.
                  if (oldStr.compareTo(pron) == 0)
                  {
                    // done - same word, same pron
                    if (comp == 0)
                    {
                      messageBox = new MessageBox(shell, SWT.OK);
                      messageBox.setText(dialogTitle);
                      messageBox.setMessage(
                       PoolManagerPlugin.getResourceString("PoolEditor.duplicateExistsMessage1")
                       + NEWLINE +
                       PoolManagerPlugin.getResourceString("PoolEditor.duplicateExistsMessage2"));
                      messageBox.open();

                    }

                    return false;
                  }
                  else
                  {
                    // Keeps the last line with the same word but a different pronunciation;
                    // tot_multi counts the extra ones, so three such lines leave bestStart on the
                    // third and tot_multi at 2.
                    if (bestStart >= 0)
                    {
                      tot_multi++;
                    }
                    bestStart = tStart;
                    bestLen = tLen;
                  } 
                }
              }
            }
          }

          if (!done)
          {
            // Enters only with a match, comp not 1, and either a single match or comp not 2: comp
            // 2 with one match replaces it, and comp 2 with several matches or any comp 1 goes to
            // the append branch. comp 3 with a match enters here but writes nothing, so it returns
            // false.
            if (bestStart >= 0 && comp != 1 && (tot_multi == 0 || comp != 2))
            {
               // comp 2 replaces the single matching line without asking.
               if (comp == 2)
               {
                  doc.replace(bestStart, bestLen, origStr);                          
                  done = true;
               }
               else if (comp == 0)
               {
                  // comp 0 with one match offers add, replace or cancel; with several it offers
                  // only add or cancel.
                  if (tot_multi == 0)
                  {
                    lineStr1 = PoolManagerPlugin.getResourceString(
                                 "PoolEditor.wordExistsMessage") + NEWLINE;
                    lineStr2 = PoolManagerPlugin.getResourceString(
                                 "PoolEditor.addOrReplaceMessage");
                    lineStrComb = lineStr1 + lineStr2;

                    buttons = new String[3];
                    buttons[0] = PoolManagerPlugin.getResourceString("PoolEditor.addButtonLabel");
                    buttons[1] = PoolManagerPlugin.getResourceString("PoolEditor.replaceButtonLabel");
                    buttons[2] = IDialogConstants.CANCEL_LABEL;
       
                    messageDialog = new MessageDialog(shell, dialogTitle, null,
                                      lineStrComb, MessageDialog.QUESTION, buttons, 0);
                    messageDialog.open();
                    messageResult = messageDialog.getReturnCode();
                    // Adding inserts at the start of the current line; currentLine then moves down
                    // by one and is clamped to the last line, since inserting on the last line
                    // leaves it as the last line.
                    if (messageResult == 0)
                    {
                      // add line
                      doc.replace(currentLineStart, 0,
                                  origStr);
                      currentLine++;
                      totalLines = doc.getNumberOfLines();
                      if (currentLine > (totalLines-1))
                         currentLine = totalLines-1;
                      currentLineStart = doc.getLineOffset(currentLine);
                      currentLineLength = doc.getLineLength(currentLine);
                      viewer.setSelectedRange(currentLineStart,
                                        0);            
                      viewer.revealRange(currentLineStart,
                                   0);   
                      done = true;       
                    }
                    else if (messageResult == 1)
                    {
                      //replace old with new
                      doc.replace(bestStart, bestLen, origStr);
      
                      viewer.setSelectedRange(bestStart,
                                        0);        
                      viewer.revealRange(bestStart, 0);      
  
                      done = true;
                    }
                  }
                  else
                  {
                    // With several matches, replacing would be ambiguous, so only adding is
                    // offered.
                    lineStr1 = PoolManagerPlugin.getResourceString(
                                 "PoolEditor.multipleWordsExistMessage") + NEWLINE;
                    lineStr2 = PoolManagerPlugin.getResourceString(
                                 "PoolEditor.addMessage");
                    lineStrComb = lineStr1 + lineStr2;

                    buttons = new String[2];
                    buttons[0] = PoolManagerPlugin.getResourceString("PoolEditor.addButtonLabel");
                    buttons[1] = IDialogConstants.CANCEL_LABEL;
                
                    messageDialog = new MessageDialog(shell, dialogTitle, null,
                                      lineStrComb, MessageDialog.QUESTION, buttons, 0);
                    messageDialog.open();
                    messageResult = messageDialog.getReturnCode();
                
                    if (messageResult == 0)
                    {
                      // add line
                      doc.replace(currentLineStart, 0,
                                  origStr);       

                      currentLine++;
                      totalLines = doc.getNumberOfLines();
                      if (currentLine > (totalLines-1))
                         currentLine = totalLines-1;
                      currentLineStart = doc.getLineOffset(currentLine);
                      currentLineLength = doc.getLineLength(currentLine); 
  
                      viewer.setSelectedRange(currentLineStart,
                                            0);            
                      viewer.revealRange(currentLineStart,
                                       0); 
                      
                      done = true;
                    }
                  }
               }
            }
            else
            {
            //add the word and its pron
              if (bestStart < 0)
              {
                //add if not done
                doc.replace(currentLineStart, 0, origStr); 

                // After inserting at the current line start when nothing matched, the current line
                // and its offsets are refreshed as in the dialog branches, and the caret moves
                // there.
                currentLine++;
                totalLines = doc.getNumberOfLines();
                if (currentLine > (totalLines-1))
                   currentLine = totalLines-1;
                currentLineStart = doc.getLineOffset(currentLine);
                currentLineLength = doc.getLineLength(currentLine); 
 
                viewer.setSelectedRange(currentLineStart, 0);            
                viewer.revealRange(currentLineStart, 0); 
              }
              else
              {
                // bestStart + bestLen points past the last matching line's delimiter, so the new
                // entry goes directly below it.
                doc.replace(bestStart + bestLen, 0, origStr);

                viewer.revealRange(bestStart + bestLen, 0); 
           
              }

              
              done = true;
            }
          }
        } 
      }
      catch (BadLocationException e)
      {
		// A position error ends the document edits; whatever done holds by then still decides the
		// .wrd append.
		Log.log(this, e.getMessage());
      }
      
      if (done)
      {
       
        // Stays true unless a .wrd line, trimmed, equals entryStr exactly (case-sensitive); only
        // then is the append skipped.
        boolean found = true;


        ByteArrayInputStream in = new
                   ByteArrayInputStream(new byte[0]);

        PrintWriter        printWriter = null;


        //create the file if it doesn't exist
        saveWrdFile();
        // saveWrdFile above runs first so an open .wrd editor's unsaved text is on disk before the
        // file is created, read or appended to.
        try
        {
          // Creating with an empty stream and force false throws CoreException when the file
          // exists, which sends control to the append-if-missing branch.
          wrdFile.create(in, false, null);

          // append the entry to the new file
          try {
          // Opens in append mode, so the entry goes after the empty content just created.
          printWriter = new PrintWriter(
                             new FileOutputStream(
                                  wrdFile.getLocation().toOSString(), 
                                  true));
          }
          catch (FileNotFoundException e)
          {
          }
          printWriter.println(entryStr);
          printWriter.close();

        }
       
        catch (CoreException e)
        {
          // the file already exists - append the entry unless it is there already
          FileReader fileReader = null;
          try {
            fileReader = new FileReader(wrdFile.getLocation().toOSString());
            LineNumberReader lnreader = null;
          
            if (fileReader != null)
            {
              lnreader = new LineNumberReader(fileReader);
              String line = null;
              do
              {
                line = lnreader.readLine();
                if (line != null && line.length() > 0 )
                {
                line = line.trim();
                // Setting line to null ends the read loop at the first identical entry.
                if (line.compareTo(entryStr) == 0)
                {
                  found = false;
                  line = null;
                }
                }
              } while (line != null);
              fileReader.close();
            }
            
            if (found)
            {
              printWriter = new PrintWriter(
                             new FileOutputStream(
                                  wrdFile.getLocation().toOSString(), 
                                  true));
            
              printWriter.println(entryStr);
              printWriter.close();
            }
          } catch (FileNotFoundException e1)
          {
				Log.log(this, e1);
          } catch (IOException e1)
          {
				Log.log(this, e1);
          }
        }

        // Re-initializes any open .wrd editor so it shows the appended entry.
        refreshWrdFile();
      }
      ret = done;
    }
    return ret;
  }

  /**
   * Finds the cursor line like the create action, then plays its pronunciation through the
   * manager. A line without a word plays nothing, and the shared per-line state is cleared at the
   * end either way.
   */
  public void processPlayPronunciationAction(ITextViewer viewer)
  {
    this.viewer = viewer;
    
    doc = viewer.getDocument();

    try {
        int selection = viewer.getSelectedRange().x;
        if (selection < 0)
           return;
        currentLine = doc.getLineOfOffset(selection);
    } catch (BadLocationException e) {
        Log.log(poolEditorClass == null ? poolEditorClass = loadClass("com.ibm.voicetools.manager.pool.PoolEditor") : poolEditorClass , "BadLocationException is caught");
    } catch (StringIndexOutOfBoundsException e) {
        Log.log(poolEditorClass == null ? poolEditorClass = loadClass("com.ibm.voicetools.manager.pool.PoolEditor") : poolEditorClass , e.getMessage());
    }

    Lexicon pron = getPronunciationFromLine();

    if (pron != null)
    {
      if (mgr == null)
      { 
        file = ((IFileEditorInput) getEditorInput()).getFile();
        project = file.getProject();

        mgr = new LexiconManager(project);
        writer = new PoolWriter(mgr);
        locale = mgr.getLocale();
        
      }
        
      try {
  
      // For phonology type 0 the first of up to 16 results from the manager is played instead of
      // the parsed lexicon; other types are played as parsed.
      if (pron.getPhonologyType() == 0)
      {
        Lexicon[] list = mgr.getPronunciation(project, false, pron,
                             16);
  
        if (list != null && list[0] != null)
          pron = list[0];
      }
  
      mgr.playPronunciation(project, pron);
      
      } 
      catch (EngineNotFoundException e)
      {
        // A missing engine is the only failure shown to the user, with the exception's message;
        // all other playback failures are ignored.
        MessageBox mb = new MessageBox(getSite().getShell(), SWT.OK);
        mb.setText(PoolManagerPlugin.getResourceString("PoolEditor.dialogTitle"));
        mb.setMessage(e.getMessage());
        mb.open();
        
      }
      catch (Exception e)
      {
        // ignore playback failures
      }
         
    }
    
    currentWord = null;  

    currentPron = "";
    currentSnlk = "";
    currentEnginePhon = "";
    currentLine = -1;
    
  
  }

  /**
   * Sorts the document's trimmed lines by String.compareTo, which is case-sensitive so uppercase
   * sorts before lowercase. It builds the sorted list by insertion and replaces the whole text
   * with the non-empty lines, each ending in NEWLINE. Empty lines sort first and are dropped. A
   * single-line document is left unchanged.
   */
  public void processSortAction(ITextViewer viewer) {
      
    this.viewer = viewer;
    
    doc = viewer.getDocument();

    int numberOfLines = doc.getNumberOfLines();
    int offset, length;
    ArrayList sortedLinesList = new ArrayList();
    String str = "";
    
    
    if (numberOfLines > 1)
    {
        try 
        {
            offset = doc.getLineOffset(0);
            length = doc.getLineLength(0);
            str = doc.get(offset, length).trim(); 
            // last always holds the largest line so far, which is the list's last element, so a
            // line not smaller than it is appended directly.
            String last = str;
            sortedLinesList.add(str);
            
            for (int i = 1; i < numberOfLines; i++)
            {
                offset = doc.getLineOffset(i);
                length = doc.getLineLength(i);
                str = doc.get(offset, length).trim();
                
                if (str.compareTo(last) < 0)
                {
                    // While fewer than four lines are in the list, a smaller line is placed by a
                    // linear scan before the first entry it does not exceed.
                    if (i < 4)
                    {  // arraylist sorting - but only for first 4
                      boolean done = false;
                      for (int j = 0; j < i; j++)
                      {
                        if (str.compareTo((String)sortedLinesList.get(j)) <= 0)
                        {
                          sortedLinesList.add(j, str);
                          done = true;
                          break;
                        }
                      }

                      if (!done)
                      {
                        sortedLinesList.add(str);
                        last = str;
                      }  
                    }
                    else
                    {
                    // using binary search now, so get halfway           
                      int lo = 0;
                      // Binary search over the i lines already sorted; for example, inserting "d"
                      // into a, c, e, g goes mid 2 ("e", go left), mid 1 ("c", go right), then
                      // lands at index 2 before "e".
                      int hi = i-1;
                      int mid = ((hi - lo + 1) / 2);
                      
                      int comp = 0;
                      boolean done = false;
                      while (!done)
                      { 
                        // With fewer than three candidates left, the line goes before lo if it
                        // does not exceed that entry, otherwise right after it.
                        if (hi-lo < 2)  
                        {              
                          // executes when search is in last section
                             
                          if (str.compareTo((String)sortedLinesList.get(lo)) <= 0)
                            sortedLinesList.add(lo, str);
                          else       
                             sortedLinesList.add(lo+1, str);
                          done = true;
                        }
                        else
                        {  
                          // An equal entry ends the search at once, and the line is inserted in
                          // front of it.
                          comp = str.compareTo((String)sortedLinesList.get(mid));
                          if (comp == 0)
                          {
                            sortedLinesList.add(mid, str);
                            break;
                          }
                          if (comp < 0)
                          {
                            hi = mid;
                            mid = (hi + lo)/2;
                          }
                          else
                          { // comp > 0
                            lo = mid+1;
                            mid = (hi + lo)/2;
                          }
                        } 
                       } 
                    }
                }  
                else
                {
                   sortedLinesList.add(str);
                   last = str;
                }
                
            }
            
           String newString = "";

            // Every source line was added exactly once, so the list holds numberOfLines entries;
            // the rebuilt text ends with NEWLINE even if the original did not.
            for (int i = 0; i < numberOfLines; i++)
            {
                str = (String)sortedLinesList.get(i);
                if (str.length() > 0)
                {
                    newString += (str + NEWLINE);    
                }
            }
    
            // Replaces the whole document content in one call.
            doc.set(newString);
        }
        catch (BadLocationException e)
        {} // continue   
    }  
  }
    
  public void refreshWrdFile()
  {
    try {

      // Walks every window, page and editor reference; getEditor(false) returns only editors
      // already created, so editors that were never opened are not started.
      IWorkbenchWindow[] workbenches = PlatformUI.getWorkbench().getWorkbenchWindows();
      IWorkbenchPage[] pages;
      IEditorReference[] editors;
      IEditorPart editor;
      IEditorInput input;
   
      for (int i = 0; i < workbenches.length; i++)
      {
         pages = workbenches[i].getPages();
         for (int j = 0; j < pages.length; j++)
         {
            editors = pages[j].getEditorReferences();
            for (int k = 0; k < editors.length; k++)
            {
               editor = editors[k].getEditor(false);
               if (editor != null)
               {
                  input = editor.getEditorInput();
                  if (input instanceof IFileEditorInput)
                  {
                    // Editors are matched on the file-system path of their input, not on the
                    // resource object.
                    if (wrdFile.getLocation().toOSString().equals(((IFileEditorInput) input).getFile().getLocation().toOSString()))
                    {
                      // Calling init again with the same site and input makes the .wrd editor load
                      // the file's current contents.
                      editor.init(editor.getEditorSite(), editor.getEditorInput());
                    } 
                  }
               }
            }             
         }
      }  
    } catch (Exception e)
    {
		// Any failure, for example a missing location, is only logged.
		Log.log(this, e);
    }
  }

  public boolean saveWrdFile()
  {
    boolean result = true;
    // Returns false if the user cancels saving any open editor on the .wrd file; with no such
    // editor it returns true.
    IWorkbenchWindow[] workbenches = PlatformUI.getWorkbench().getWorkbenchWindows();
    IWorkbenchPage[] pages;
    IEditorReference[] editors;
    IEditorPart editor;
    IEditorInput input;
    
    for (int i = 0; i < workbenches.length; i++)
    {
       pages = workbenches[i].getPages();
       for (int j = 0; j < pages.length; j++)
       {
          editors = pages[j].getEditorReferences();
          for (int k = 0; k < editors.length; k++)
          {
             editor = editors[k].getEditor(false);
             if (editor != null)
             {
                input = editor.getEditorInput();
                if (input instanceof IFileEditorInput)
                {
                   if (wrdFile.getLocation().toOSString().equals(
                            ((IFileEditorInput) input).getFile().getLocation().toOSString()))
                    {
                        // With confirm true the user is asked before a dirty editor is saved; a
                        // clean editor counts as saved.
                        if (pages[j].saveEditor(editor, true))
                        {
                          wrdEditorToInit = editor;
                        }
                        else
                        {
                          result = false;
                        }
                    } 
                }
             }
          } 
       }         
    }

    return result;
  }

  /**
   * Collapses the shared viewer's selection to a caret at offset; does nothing before a viewer is
   * stored.
   */
  public static void setCursorPos(int offset)
  {
    if ( viewer != null )
    {
      viewer.setSelectedRange(offset, 0);
    } 
  }
  
  // cached class reference used for logging
  static Class poolEditorClass;
  
  /**
   * Turns ClassNotFoundException into NoClassDefFoundError; the log calls use it once to fill
   * poolEditorClass and then reuse the cached value.
   */
  static Class loadClass(String className)
  {
    try {
    return Class.forName(className);
    } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
