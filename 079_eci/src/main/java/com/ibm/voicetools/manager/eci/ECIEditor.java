/*
 * Provides a text editor for exception-dictionary files, where each line holds a spelled word, a
 * part-of-speech token in AP locales, and a pronunciation. Three context-menu actions drive it.
 * Create pronunciation parses the line at the caret into a Lexicon, passes it to
 * LexiconManager.composePronunciation, and writes the returned Pronunciation back through
 * applyLexicon and processLexicon. Play pronunciation parses the line the same way and sends the
 * Lexicon to the manager for playback, while sort reorders every line. The parsed word,
 * pronunciation, pos, separators and line offsets live in instance fields that processAction fills
 * and processLexicon reads, and they are cleared after each action. The manager and writer exist
 * only after init has received a file input.
 */
package com.ibm.voicetools.manager.eci;

import com.ibm.voicetools.engines.EngineInterface;
import com.ibm.voicetools.engines.EngineLocaleListener;
import com.ibm.voicetools.engines.EngineNotFoundException;
import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.lexicon.Lexicon;
import com.ibm.voicetools.lexicon.LexiconListener;
import com.ibm.voicetools.lexicon.LexiconManager;
import com.ibm.voicetools.lexicon.util.Pronunciation;

import java.util.ArrayList;
import java.util.Locale;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.texteditor.ITextEditorActionConstants;

public class ECIEditor extends TextEditor implements LexiconListener, EngineLocaleListener {

	/**
	 * Used only to build the help context id below.
	 */
	private static final String PLUGIN_ID = "com.ibm.voicetools.lexicon.doc";
	
	
	private static final String PREFIX = PLUGIN_ID + ".";
	private static final String EXCEPTION_DICTIONARY = PREFIX + "Exception_Dictionary";
	/**
	 * Context-menu group names: the pronunciation group is placed after the standard rest group,
	 * and the editor group after the pronunciation group.
	 */
	private static final String GROUP_PRONUNCIATION = "Pronunciation";
	private static final String GROUP_EDITOR = "Text Editor";
	

	/**
	 * Set in init from a file input; project and mgr derive from it.
	 */
	private IFile file = null;
	private IProject project = null;
    /**
     * Created per editor for the file's project; it supplies the locale, composition and playback,
     * and reports locale changes back to this editor.
     */
    private LexiconManager mgr = null;
	/**
	 * Viewer and document of the last action; processLexicon falls back to the editor's own source
	 * viewer when no action has set one.
	 */
	private ITextViewer viewer;
	private IDocument doc;
	/**
	 * Adds, detects and removes pronunciation delimiters, and turns part-of-speech codes into
	 * text.
	 */
	private ECIWriter writer = null;
    private Locale locale;
    /**
     * Result of the last composition; processLexicon writes it into the document.
     */
    private Pronunciation outputLexicon;
     
    /**
     * Offset and length of the parsed line; the length comes from IDocument.getLineLength and so
     * includes the line delimiter.
     */
    private int currentLineStart; // line start 
    private int currentLineLength;
	/**
	 * -1 means no parsed line, and processLexicon then targets the last line of the document.
	 */
	private int currentLine = -1;   // current line number
	/**
	 * Every line this editor writes or rebuilds ends with CRLF, whatever delimiters the file
	 * already uses.
	 */
	private static final String NEWLINE = "\r\n";

	/**
	 * Offset for entries that have no source word; it moves past each insertion so successive
	 * results of one composition stack downward.
	 */
	private int newLineStart = 0;
	/**
	 * Values parsed from the current line: the word is null when none was found, pronunciation and
	 * pos default to empty text, and pos is lower-cased.
	 */
	private String currentWord = null;
	private String currentPron = "";
	private String currentPos = "";
	/**
	 * True for AP locales, which add a part-of-speech column between the word and the
	 * pronunciation.
	 */
	private boolean langAP = false;
	
	/**
	 * Whitespace found after the word and after the pos on the parsed line; new entries reuse it
	 * to keep the same layout, with a single space when none was found.
	 */
	private String separator1 = "";
	private String separator2 = "";
	/**
	 * Number of lexicons applied since the current composition started; zero marks the first
	 * result, which decides whether the original line is reused or removed.
	 */
	private int count;

	  
	public ECIEditor() {
	    // connect the editor to its configuration
		ECISEFEditorEnvironment.connect(this);
		setSourceViewerConfiguration(new ECISourceViewerConfiguration(this));
	}
	

    /**
     * Writes the given Pronunciation with the given validation mode, then clears the parsed-line
     * state and counts the result. Any further result therefore no longer compares against the
     * original line. Always returns true.
     */
    public boolean applyLexicon(Pronunciation outputLexicon, int mode) {
        this.outputLexicon = outputLexicon;
        processLexicon(mode);
        this.currentWord = null;
        this.currentPron = "";
        this.currentPos = "";
        this.currentLine = -1;
        count++;
        return true;
    }
    
  

	/**
	 * Registers the three actions under the ids that editorContextMenuAboutToShow adds to the
	 * menu; each receives this editor, a label from the plug-in resources and the source viewer.
	 */
	protected void createActions() {
		super.createActions();
		String label;
		
		label = ECIManagerPlugin.getResourceString("ECIEditor.ECICreatePronunciationAction");
		setAction(
			"ECICreatePronunciationAction",
			new ECICreatePronunciationAction(this, label, getSourceViewer()));
		
		
		label = ECIManagerPlugin.getResourceString("ECIEditor.ECIPlayPronunciationAction");
		setAction(
			"ECIPlayPronunciationAction",
			new ECIPlayPronunciationAction(this, label, getSourceViewer()));
		
		label = ECIManagerPlugin.getResourceString("ECIEditor.ECISortAction");
		setAction(
			"ECISortAction",
			new ECISortAction(this, label, getSourceViewer()));
		
			
	}
	
	
	/**
	 * @see AbstractTextEditor#dispose()
	 */
	public void dispose() {
		// mgr exists only for file inputs, so a listener is removed only if one was registered.
		if (mgr!=null) {		
			mgr.removeLocaleListener(this);
		}
		super.dispose();
	}

	/**
	 * Adds a Pronunciation group holding create and play after the standard rest group, then a
	 * Text Editor group holding sort after it.
	 */
	public void editorContextMenuAboutToShow(IMenuManager menu) {
		
		super.editorContextMenuAboutToShow(menu);
		addGroup(menu, ITextEditorActionConstants.GROUP_REST, GROUP_PRONUNCIATION);
		
		addAction(menu, GROUP_PRONUNCIATION, "ECICreatePronunciationAction");
		addAction(menu, GROUP_PRONUNCIATION, "ECIPlayPronunciationAction");
				
		addGroup(menu, GROUP_PRONUNCIATION, GROUP_EDITOR);
		addAction(menu, GROUP_EDITOR, "ECISortAction");	
       	
 	}
	
	
	
	/**
	 * Each call creates a new PreferenceStore backed by PrefStore.file in the plug-in's state
	 * location, installs it as this editor's store and returns it.
	 */
	protected IPreferenceStore getToolsPreferenceStore() {
		ECIManagerPlugin instance = ECIManagerPlugin.getInstance();
		IPreferenceStore store = new PreferenceStore(instance.getStateLocation() + "/PrefStore.file");
		setPreferenceStore(store);
		return getPreferenceStore();
	
	}
	
	
	/**
	 * For file inputs, creates the lexicon manager for the file's project and a writer on it,
	 * takes the locale from the manager and listens for its changes; any other input kind leaves
	 * mgr, writer and locale null.
	 */
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		super.init(site, input);
	
		if (input instanceof IFileEditorInput) {
			file = ((IFileEditorInput)input).getFile();
			project = file.getProject();		
			mgr = new LexiconManager(project);
			writer = new ECIWriter(mgr);
			locale = mgr.getLocale();
			mgr.addLocaleListener(this); 	 	
			// Here langAP can only change from false to true; localeChanged recomputes it in both
			// directions.
			if (EngineInterface.isLocaleAP(locale))
				this.langAP = true;
		}
	}
	
	protected void initializeEditor() {
		super.initializeEditor();

		// register the help context of the exception dictionary
		setHelpContextId(EXCEPTION_DICTIONARY);
	}

	
	public boolean isLangAP() {
		return langAP;	
	}

	/**
	 * Engine locale callback: recomputes the AP flag for the new locale, then refreshes the editor
	 * contents.
	 */
	public void localeChanged(Locale l) {
		this.locale = l;
		
		if (EngineInterface.isLocaleAP(l))
			this.langAP = true;
		else
			this.langAP = false;
			 	
		StyledText sd = null;
		
		// keep unsaved changes, otherwise reload the input
		ISourceViewer sv = this.getSourceViewer();		
		if (sv!=null) {
			sd = sv.getTextWidget();
		} 	
		if ((sd!=null) && (this.isDirty())) {
			// Writing the widget's text back to itself keeps unsaved edits; a clean editor instead
			// re-reads its input through setInput.
			sd.setText(sd.getText());
		} else { 	
			IEditorInput input = this.getEditorInput();
			this.setInput(input);
		}
		
	}

	// Lexicon merge (Create Pronunciation) action
	
	public void processAction(ITextViewer viewer) {
		// Create-pronunciation action: parses the line at the selection start, builds a Lexicon,
		// has the manager compose a Pronunciation and applies it. The viewer and document stay in
		// fields for processLexicon.
		this.viewer = viewer;
		this.doc = viewer.getDocument();
		this.currentWord = null;
		this.currentPron = "";
		this.currentPos = "";
		
		try {
		
			// retrieve selection range to find the word to be merged
			Point range = this.viewer.getSelectedRange();
			// A negative offset means there is no selection, and the action ends with the parsed
			// fields already cleared.
			if (range.x < 0) return;
	
			// assume that the line containing selection start will contain the word to be merged
			this.currentLine = this.doc.getLineOfOffset(range.x);
			this.currentLineStart = doc.getLineOffset(this.currentLine);
			this.currentLineLength = this.doc.getLineLength(this.currentLine);
			
			// Parsing walks the document from the line start rather than a copy of the line, so
			// every loop is bounded by the document length, not the line length.
			int index = this.currentLineStart;
			int totalLen = this.doc.getLength();
			int wordIndex = this.currentLineStart;
			int wordLen = 0;
			
						
			// skip heading white spaces
			while (index < totalLen) {
				// Only spaces are skipped. A line starting with a tab yields no word, because the
				// word loop stops at once on whitespace.
				if (this.doc.getChar(index)==' ') {
					index++;
					wordIndex++;			
				} else
					break;
			}
			
	
			// parse spelled word 			
			while (index < totalLen) {
				if (!Character.isWhitespace(this.doc.getChar(index))) {
					index++;
					wordLen++;
				}
				else
					break;		
			}
			if (wordLen > 0) {			
				this.currentWord = this.doc.get(wordIndex, wordLen).trim();
			}
			
			
			// compute the length including the first series of white spaces
			int separateLen;
			separateLen = 0;
			separator1 = "";
			while (index < totalLen) {
				
				// Collects spaces and tabs in order, so the separator can be written back verbatim
				// when the entry is rewritten.
				if ((this.doc.getChar(index)==' ') || (this.doc.getChar(index)=='\t')) {
					separator1 += this.doc.getChar(index);
					index++;             
					separateLen++;
				}
				else 
					break;
			}
	
			
			
			// if AP languages, parse the pos (part of speech) section		
			int posIndex = 0;
			int posLen = 0;
			int separateLen2 = 0;
			separator2 = "";
			// In AP locales the second token is the pos, lower-cased for comparison with the pos
			// names below; otherwise everything after the first separator is pronunciation.
			if (this.langAP) {
				posIndex = index;
				while (index < totalLen) {
					if (!Character.isWhitespace(this.doc.getChar(index))) {
						index++;
						posLen++;  
					}
					else
						break;		
				}
				if (posLen > 0) {
					this.currentPos = this.doc.get(posIndex, posLen).trim().toLowerCase();					
				}
				
				while (index < totalLen) {
					if ((this.doc.getChar(index)==' ') || (this.doc.getChar(index)=='\t')) {
						separator2 += this.doc.getChar(index);
						index++;
						separateLen2++;
					}
					else if ((this.doc.getChar(index)=='\r') || (this.doc.getChar(index)=='\n')){
						break;
					}
					else
						break;
				}
			} 
			
						
			// parse pronunciation
			int start = index;
			int len = 0;
			
			while (index < totalLen) {
				if ((this.doc.getChar(index)!='\r') && (this.doc.getChar(index)!='\n')) {
					index++;
					len++;
				}       
				else
					break;
			}
			// The pronunciation runs to the first CR or LF; trimming drops trailing blanks, so the
			// selection below ends at the last visible character.
			this.currentPron = this.doc.get(start, len).trim();			
					
						
			
			// begin the selection at the beginning of the first word
			int selectionLen = wordLen + separateLen + posLen + separateLen2 + this.currentPron.length();
			
			this.viewer.setSelectedRange(wordIndex, selectionLen);
			this.viewer.revealRange(wordIndex, selectionLen); 
		
				
		} catch (BadLocationException e) {			
			// Parsing errors are only logged; processing continues with whatever fields were
			// already filled.
			Log.log(ECIEditor.class, "BadLocationException is caught" ); 
		} catch (java.lang.StringIndexOutOfBoundsException se) {
			Log.log(ECIEditor.class, "StringIndexOutOfBoundsException" ); 
		}
	

		// determine the phonology of the current pronunciation, stripping delimiters ('..') if present
		int phonology = 32;
		String pron = this.currentPron;		
	    
		if (writer.hasDelimiters(this.currentPron)) {
		    pron = writer.removeDelimiters(this.currentPron);
		} else if ((this.currentPron.length() > 0) && 
		         (this.currentPron.indexOf("'")==-1) &&
			     (this.currentPron.indexOf("[")==-1) && 
			     (this.currentPron.indexOf("]")==-1)) {
		   // Reached only for non-empty text that has no delimiters and contains none of ', [ or
		   // ].
		   phonology = 8;
		} else if (this.currentPron.length() > 0) {
		    // Non-empty text without delimiters that contains one of those characters is rejected
		    // with a message, and nothing is composed.
		    Shell shell = getSite().getShell();
			String title = ECIManagerPlugin.getResourceString("ECIEditor.dialogTitle");
			MessageBox dialog =	new MessageBox(shell, SWT.OK);
	        dialog.setText(title);
			dialog.setMessage(ECIManagerPlugin.getResourceString("ECIEditor.invalidCurrentPronSPR"));
			dialog.open();
			return; 
		}
		
	
		
	    // Category starts from the locale (Japanese 1, Chinese 4, otherwise 0), then the two
	    // recognised pos names override it, so a Chinese entry with pos koyuumeishi gets 2.
	    int category = 0;
		if (EngineInterface.isLocaleJapanese(this.locale)) {
		    category = 1;
		}else if (EngineInterface.isLocaleChinese(this.locale))  {
		    category = 4;  
	    }	   
		
		if (currentPos.equals("koyuumeishi")) {
		    category = 2;
		} else if (currentPos.equals("sahenmeishi")) {
		    category = 3;
		}
		
		
		Lexicon userLexicon = null;
		
		// With no pronunciation on the line, only the spelled word goes into the Lexicon; category
		// and phonology are not passed.
		if (this.currentPron.length() == 0)
           userLexicon = new Lexicon(this.currentWord);          
	    else
           userLexicon = new Lexicon(this.currentWord, pron, category, phonology);


		
		// This editor is registered as lexicon listener before composing, and count restarts at
		// zero so processLexicon can tell the first applied result from later ones.
		mgr.setLexiconListener(this);		

		this.count = 0;
		// The number 8224 is passed as-is; a returned Pronunciation is then applied in mode 0,
		// which asks the user through dialogs.
		this.outputLexicon = mgr.composePronunciation(this.project, userLexicon, 8224);	
		
			// nothing to apply if the Merge Panel was canceled
			if (this.outputLexicon!=null)
				this.applyLexicon(this.outputLexicon, 0);
				
		
		// Clears the parsed state even when composition returned null.
		this.currentWord = null;
		this.currentPron = "";
		this.currentPos = "";
		this.currentLine = -1;
		
	}
	
 
	// apply the output lexicon to the document
	public void processLexicon(int validation) {
		
		// Writes outputLexicon into the document. Validation decides conflicts: 0 asks through
		// dialogs, 2 keeps the existing line and moves to the next, 3 neither replaces nor moves
		// to the next line, and any other value replaces without asking.
		if (this.outputLexicon!=null) {
				
			// retrieve selection range to find the word to be merged
			if (this.viewer == null) {	
				// When called outside an action, the editor's own source viewer is used.
				this.viewer = this.getSourceViewer();
			}
			
		
				
			this.doc = this.viewer.getDocument();
			int totalLines = this.doc.getNumberOfLines();
			
			// assume that the line containing selection start will
			// contain the word to be merged
			if ((this.currentLine<0) || (this.currentLine>=totalLines))
				this.currentLine = totalLines-1; // last line
			
			// retrieve starting line offset in document
			try {
				this.currentLineStart = doc.getLineOffset(this.currentLine);
			} catch (BadLocationException e) {
				// On failure, currentLineStart keeps its earlier value.
				Log.log(this, e.getMessage());
			}
		
					
			int finalCursor = 0;
			
		
			// read existing entries
		
			ECIEntry[] entries = new ECIEntry[totalLines];
			ECIEntry ecis = null;
		
			try {
				for (int currentLine = 0; currentLine<totalLines; currentLine++) {
					int lineoffset = this.doc.getLineOffset(currentLine);
					int linelength =  this.doc.getLineLength(currentLine);
					String line = this.doc.get(lineoffset, linelength);
					
					if (line.length() > 0) {
						String spelledWord = line.trim();
						String phonologyPron = "";
						String pos = "";
						int charindex = 0;
						int wordlength = 0;
						// wordlength counts the leading whitespace plus the word, so substring(0,
						// wordlength) trimmed is the word; "  cat X" gives wordlength 5 and word
						// "cat".
						while (charindex < linelength) {
							if (Character.isWhitespace(line.charAt(charindex))) {
								charindex++;
								wordlength++; 
							} else
								break;  
						}
						while (charindex < linelength) {
							if (!Character.isWhitespace(line.charAt(charindex))) {
								charindex++;
								wordlength++; 
							} else
								break;  
						}
						if (wordlength > 0) {
							spelledWord = line.substring(wordlength -wordlength, wordlength).trim();
						}
					
						// skip spaces
						while (charindex < linelength) {
							if (Character.isWhitespace(line.charAt(charindex))) {
								charindex++;
							} else
								break;  
						}
						
					
						// parse the pos section if the locale is AP
						if (this.langAP) {
							// AP lines split the next token off as pos; the trimmed rest,
							// including any delimiters, becomes the pronunciation.
							int posidx = charindex;
							int poslen = 0;
							while (charindex < linelength) {
								if (!Character.isWhitespace(line.charAt(charindex))) {
									charindex++;
									poslen++;
								} else
									break;  
							}
							if (poslen > 0) {
								pos = line.substring(posidx, posidx + poslen).trim();
							}
							if (charindex < linelength) {
								phonologyPron = line.substring(charindex).trim();  
							}
						} else if (charindex<linelength) {
							phonologyPron = line.substring(charindex).trim();
						} 
					
						// Stored pronunciations keep their delimiters, matching newPron once
						// delimiters are added for phonology 32.
						ecis = new ECIEntry(spelledWord, phonologyPron, pos);
						entries[currentLine] = ecis;
					}
					else
						ecis = null;						
				}
			} catch (BadLocationException e) {
		   			Log.log(this, e.getMessage());
			}
		
			
		
			
			// pick up the Pronunciation output lexicon for update 		
		
			String newWord = this.outputLexicon.getSpelledWord();
			String newPron = this.outputLexicon.getPronunciationString();			
			int phonologyType = this.outputLexicon.getPhonologyType();
			int posType = this.outputLexicon.getPartOfSpeech();		
			String newPos = writer.posToString(posType);
		
		
			Shell shell = getSite().getShell();					
			String title = ECIManagerPlugin.getResourceString("ECIEditor.dialogTitle");
				
			// if developer failed to enter separator, set a default separator
			if (this.separator1.equals("")) {
				this.separator1 = " ";
			}
			
		
			// Phonology 32 is written with delimiters, so later comparisons against file text see
			// the same form.
			if (phonologyType == 32)
				newPron = writer.addDelimiters(newPron);
			
			// Example: word "cat", separator1 of two spaces and pronunciation X give "cat  X";
			// with a pos P and a tab as separator2 the entry becomes "cat  P\tX".
			String newEntry = newWord + this.separator1 + newPron;
			
			if (!newPos.equals("")) {
				// if developer failed to enter separator2, set a default separator2
				if (this.separator2.equals("")) {
					this.separator2 = " ";
				}
				newEntry = newWord + this.separator1 + newPos + this.separator2 + newPron;
			}
		
	    try {		
	   
			// Same word, pos and pronunciation as the current line, ignoring case: nothing is
			// written, and the caret goes to the start of the next line.
			if (newWord.equalsIgnoreCase(this.currentWord) && 
					newPron.equalsIgnoreCase(this.currentPron) &&	
					newPos.equalsIgnoreCase(this.currentPos)) {			
				finalCursor = this.currentLineStart + this.currentLineLength;
						
				// set the cursor to move to the next line down from the currentLine		
				this.viewer.setSelectedRange(finalCursor, 0);
				this.viewer.revealRange(finalCursor, 0);
							
				return;
				 
			}		
			
			// search for same entry at other position   
			boolean sameEntryMatch = false;
			boolean samePosOtherPronMatch = false;
			int samePosOtherPronIndex = 0;
			int samePosOtherPronLen = 0;		
			int sameEntryIndex = 0;
			int sameEntryLen = 0;
		
			// Scans every other line. An exact match stops the scan. A line with the same word and
			// pos but a different, non-empty pronunciation is recorded and the scan goes on, so
			// the last such line wins. An exact match takes precedence in the branches below.
			for (int i=0; i<totalLines; i++) {
				if ((entries[i]!=null) && (entries[i].word!=null)) {
					if (i!=this.currentLine) {
						if (entries[i].word.equalsIgnoreCase(newWord) && 
							entries[i].pronunciation.equalsIgnoreCase(newPron) &&	
							entries[i].pos.equalsIgnoreCase(newPos)) {
								
							sameEntryMatch = true;
							sameEntryIndex = doc.getLineOffset(i);
							sameEntryLen = doc.getLineLength(i);
							break;
						} else if (entries[i].word.equalsIgnoreCase(newWord) && 
								entries[i].pos.equalsIgnoreCase(newPos)
								&&(!entries[i].pronunciation.equalsIgnoreCase(newPron) &&
								(!entries[i].pronunciation.equals("")))) {
								samePosOtherPronMatch = true;
								samePosOtherPronIndex = doc.getLineOffset(i);
								samePosOtherPronLen = doc.getLineLength(i);			
												
							}		
					}		   	
				}
			}
		  
		// the current line holds the same word and pos, and no other line matches
		if ((!sameEntryMatch) && (!samePosOtherPronMatch) && newWord.equals(this.currentWord) && newPos.equals(this.currentPos)) {
			// Word and pos are compared case-sensitively here, unlike the check above. An empty
			// pronunciation on the current line is filled in without asking.
			if ((this.currentPron.equals("")) || (newPron.equalsIgnoreCase(this.currentPron))) {
	
					
				// update the entry
				doc.replace(this.currentLineStart, this.currentLineLength, newEntry + NEWLINE);
					
				// navigate to next line
				finalCursor = this.currentLineStart + newEntry.length() + NEWLINE.length();
					
				
				// newLineStart follows the rewritten line; a line at offset 100 and a 10-character
				// entry give 112.
				this.newLineStart = finalCursor;
                				
			} else {
				
				String[] buttons;
            	String msg;            	
            	int rval = 0;
              
                // Validation presets the answer: 3 gives 2 and 2 gives 1, otherwise 0. Only mode 0
                // opens the dialog, whose return code replaces it (0 for the replace button, 1 for
                // cancel).
                if (validation == 3)
                    rval = 2;
                else if (validation== 2)
                    rval = 1;
                
            	
            	if (validation==0) {	
            		msg = ECIManagerPlugin.getResourceString("ECIEditor.diffPronMessage") +
				 	NEWLINE +
				 	ECIManagerPlugin.getResourceString("ECIEditor.replaceMessage");
        	
            		
            		buttons = new String[] {ECIManagerPlugin.getResourceString("ECIEditor.replaceButtonLabel"),
            	        IDialogConstants.CANCEL_LABEL};
            	
            	    
            		MessageDialog dialog = new MessageDialog(
            				shell, title, null, msg, MessageDialog.QUESTION, buttons, 0);
            		dialog.open();
						
            		rval = dialog.getReturnCode();    
            	}
	             
            	// Any other rval, such as 2, leaves finalCursor at 0, so the caret moves to the
            	// document start.
            	if (rval==0) {
            		doc.replace(this.currentLineStart, this.currentLineLength, newEntry + NEWLINE);	
            		finalCursor = this.currentLineStart + newEntry.length() + NEWLINE.length();       	
            	} else if (rval==1) {       	 
                 	// set the cursor to move to the next line down from the currentLine
                 	finalCursor = this.currentLineStart + this.currentLineLength;
            	}	
            }		
		} else if (sameEntryMatch) {
        	String msg;
			
			// Only mode 0 shows the duplicate message; in every mode the caret goes to the end of
			// the duplicate line, and finalCursor -1 skips the final move.
			if (validation==0) {		
				MessageBox dialog =	new MessageBox(shell, SWT.OK);
				dialog.setText(title);
				msg = ECIManagerPlugin.getResourceString("ECIEditor.duplicateExistsMessage1") + NEWLINE +
				 ECIManagerPlugin.getResourceString("ECIEditor.duplicateExistsMessage2");
				dialog.setMessage(msg);
				dialog.open();
		    }
			finalCursor = sameEntryIndex + sameEntryLen;
            		
			// set the cursor to move to the end of the duplicate entry		
			this.viewer.setSelectedRange(finalCursor, 0);
			this.viewer.revealRange(finalCursor, 0); 
					
			finalCursor = -1;
			
		
				
			// On the first result, a parsed line that held only a word is deleted, since the same
			// entry already exists elsewhere.
			if (this.currentWord!=null) {
				
				if ((this.currentPron.equals("") && (0==this.count))) {
				
					// no pronunciation was merged, drop the current line
        			doc.replace(this.currentLineStart, this.currentLineLength, "");
			
				}
			}
    	} else if (samePosOtherPronMatch) {
			String[] buttons;
			String msg;
			int rval = 0;
			// Same preset mapping as in the current-line branch.
			if (validation==3)
				rval = 2;
			else if (validation==2)
				rval = 1;

			if (validation==0) {
				msg = ECIManagerPlugin.getResourceString("ECIEditor.wordExistsMessage") + NEWLINE + 
					ECIManagerPlugin.getResourceString("ECIEditor.replaceMessage");
	        	
				buttons = new String[] {ECIManagerPlugin.getResourceString("ECIEditor.replaceButtonLabel"), IDialogConstants.CANCEL_LABEL};
            	    
				MessageDialog dialog = new MessageDialog(shell, title, null, msg, MessageDialog.QUESTION, 
				buttons, 0);
				dialog.open();
				rval = dialog.getReturnCode();   
            }
			
			 if (rval==0) {
				// remember the line of the insertion point
				int index = this.doc.getLineOfOffset(this.newLineStart);
				
				// replace the existing entry	
				doc.replace(samePosOtherPronIndex, samePosOtherPronLen, newEntry + NEWLINE);
				
				// navigate to next line
				finalCursor = samePosOtherPronIndex + newEntry.length() + NEWLINE.length();
				this.viewer.setSelectedRange(finalCursor, 0);
				this.viewer.revealRange(finalCursor, 0); 
				
				finalCursor = -1;
				
				if (newWord.equalsIgnoreCase(this.currentWord)) {
					
					// On the first result, a current line with the same word and no pronunciation
					// is removed; its offsets are re-read because the replacement above may have
					// shifted them.
					if ((this.currentPron.equals("") && (0==this.count))) {
						
						this.currentLineStart = doc.getLineOffset(this.currentLine);
						this.currentLineLength = doc.getLineLength(this.currentLine);
						
						doc.replace(this.currentLineStart, this.currentLineLength, "");
				
						
					}
				} 
				// Re-anchors newLineStart to the start of the same line number.
				this.newLineStart = doc.getLineOffset(index);
			 } else if (rval==1) {
				// set the cursor to move to the next line down from the currentLine
				finalCursor = this.currentLineStart + this.currentLineLength;
			 }
	     } else if (this.currentWord == null) {
			// no word on the current line: insert at the insertion point
			if (this.count == 0) {
				// The first result of a composition goes at the current line; later ones go at
				// newLineStart, or at the last line if it was never set.
				this.newLineStart = this.currentLineStart;
			} else if (this.newLineStart == 0) {
				this.newLineStart = doc.getLineOffset(doc.getNumberOfLines() - 1);
			}
			int replaceLen = 0;
			// A line of a single character, such as a lone LF, is overwritten rather than kept.
			if (doc.getLineLength(doc.getLineOfOffset(this.newLineStart)) == 1) {
				replaceLen = 1;
			}
			doc.replace(this.newLineStart, replaceLen, newEntry + NEWLINE);
			finalCursor = this.newLineStart + newEntry.length() + NEWLINE.length();
			this.newLineStart = finalCursor;
	     } else {
			// insert the new entry after the current line
			if (this.currentLine == doc.getNumberOfLines() - 1) {
				newEntry = NEWLINE + newEntry;
			}
			// The entry is inserted right after the current line's delimiter.
			int insertIndex = this.currentLineStart + this.currentLineLength;
			doc.replace(insertIndex, 0, newEntry + NEWLINE);
			finalCursor = insertIndex + newEntry.length() + NEWLINE.length();
			this.newLineStart = finalCursor;
	     }		
		    
	    // -1 marks branches that have already positioned the caret.
	    if (finalCursor!=-1) {
		    // set the cursor to move to the next line down from the currentLine		
		    this.viewer.setSelectedRange(finalCursor, 0);
		    this.viewer.revealRange(finalCursor, 0); 
	    }	
	   } catch (java.lang.StringIndexOutOfBoundsException se) {
			Log.log(this, se.getMessage());
	   } catch (BadLocationException e) {
	   		Log.log(this, e.getMessage());
       }
       
		
		} 
	
	
	}
	
	// play pronunciation action
	
	public void processPlayPronunciationAction(ITextViewer viewer) {
		// Parses the line and builds the Lexicon exactly as processAction does, but plays it
		// through the manager; the document changes only by the selection of the parsed entry.
		this.viewer = viewer;
		this.doc = viewer.getDocument();
		this.currentWord = null;
		this.currentPron = "";
		this.currentPos = "";
		
		try {
		
			// retrieve selection range to find the word to be played
			Point range = this.viewer.getSelectedRange();
			if (range.x < 0) return;
	
			// assume that the line containing selection start will contain the word to be played
			this.currentLine = this.doc.getLineOfOffset(range.x);
			this.currentLineStart = doc.getLineOffset(this.currentLine);
			this.currentLineLength = this.doc.getLineLength(this.currentLine);
			
			int index = this.currentLineStart;
			int totalLen = this.doc.getLength();
			int wordIndex = this.currentLineStart;
			int wordLen = 0;
			
						
			// skip heading white spaces
			while (index < totalLen) {
				if (this.doc.getChar(index)==' ') {
					index++;
					wordIndex++;			
				} else
					break;
			}
			
	
			// parse spelled word 			
			while (index < totalLen) {
				if (!Character.isWhitespace(this.doc.getChar(index))) {
					index++;
					wordLen++;
				}
				else
					break;		
			}
			if (wordLen > 0) {			
				this.currentWord = this.doc.get(wordIndex, wordLen).trim();
			}
			
			
			// compute the length including the first series of white spaces
			int separateLen;
			separateLen = 0;
			separator1 = "";
			while (index < totalLen) {
				
				if ((this.doc.getChar(index)==' ') || (this.doc.getChar(index)=='\t')) {
					separator1 += this.doc.getChar(index);
					index++;             
					separateLen++;
				}
				else 
					break;
			}
	
			
			
			// if AP languages, parse the pos (part of speech) section		
			int posIndex = 0;
			int posLen = 0;
			int separateLen2 = 0;
			separator2 = "";
			if (this.langAP) {
				posIndex = index;
				while (index < totalLen) {
					if (!Character.isWhitespace(this.doc.getChar(index))) {
						index++;
						posLen++;  
					}
					else
						break;		
				}
				if (posLen > 0) {
					this.currentPos = this.doc.get(posIndex, posLen).trim().toLowerCase();					
				}
				
				while (index < totalLen) {
					if ((this.doc.getChar(index)==' ') || (this.doc.getChar(index)=='\t')) {
						separator2 += this.doc.getChar(index);
						index++;
						separateLen2++;
					}
					else if ((this.doc.getChar(index)=='\r') || (this.doc.getChar(index)=='\n')){
						break;
					}
					else
						break;
				}
			} 
			
						
			// parse pronunciation
			int start = index;
			int len = 0;
			
			while (index < totalLen) {
				if ((this.doc.getChar(index)!='\r') && (this.doc.getChar(index)!='\n')) {
					index++;
					len++;
				}       
				else
					break;
			}
			this.currentPron = this.doc.get(start, len).trim();			
					
						
			
			// begin the selection at the beginning of the first word
			int selectionLen = wordLen + separateLen + posLen + separateLen2 + this.currentPron.length();
			
			this.viewer.setSelectedRange(wordIndex, selectionLen);
			this.viewer.revealRange(wordIndex, selectionLen); 
		
				
		} catch (BadLocationException e) {			
			Log.log(ECIEditor.class, "BadLocationException is caught" ); 
		} catch (java.lang.StringIndexOutOfBoundsException se) {
			Log.log(ECIEditor.class, "StringIndexOutOfBoundsException" ); 
		}
	

		// determine the phonology of the current pronunciation, stripping delimiters ('..') if present
		int phonology = 32;
		String pron = this.currentPron;		
	    
		
		// Same phonology rules as create; invalid text shows the message, and nothing is played.
		if (writer.hasDelimiters(this.currentPron)) {
		    pron = writer.removeDelimiters(this.currentPron);
		} else if ((this.currentPron.length() > 0) && 
		        (this.currentPron.indexOf("'")==-1) &&
			    (this.currentPron.indexOf("[")==-1) && 
			    (this.currentPron.indexOf("]")==-1)) {
		   phonology = 8;
		} else if (this.currentPron.length() > 0) {
		    Shell shell = getSite().getShell();
			String title = ECIManagerPlugin.getResourceString("ECIEditor.dialogTitle");
			MessageBox dialog =	new MessageBox(shell, SWT.OK);
	        dialog.setText(title);
			dialog.setMessage(ECIManagerPlugin.getResourceString("ECIEditor.invalidCurrentPronSPR"));
			dialog.open();
			return; 
		}
		
	
		
	    int category = 0;
		if (EngineInterface.isLocaleJapanese(this.locale)) {
		    category = 1;
		}else if (EngineInterface.isLocaleChinese(this.locale))  {
		    category = 4;  
	    }	   
		
		if (currentPos.equals("koyuumeishi")) {
		    category = 2;
		} else if (currentPos.equals("sahenmeishi")) {
		    category = 3;
		}
		
		
		Lexicon userLexicon = null;
		
		// An empty pronunciation sends only the word.
		if (this.currentPron.length() == 0)
           userLexicon = new Lexicon(this.currentWord);          
	    else
           userLexicon = new Lexicon(this.currentWord, pron, category, phonology);


  		
    	// Only a missing engine is reported to the user. Every other exception from playback is
    	// logged.
    	try {		
        	mgr.playPronunciation(this.project, userLexicon);
        	
		} catch (EngineNotFoundException e) {
			Shell shell = getSite().getShell();
			String title = ECIManagerPlugin.getResourceString("ECIEditor.dialogTitle");
			MessageBox dialog =	new MessageBox(shell, SWT.OK);
			dialog.setText(title);
			dialog.setMessage(e.getMessage());
			dialog.open();
		} catch (Exception e1) {
			// other playback failures are logged
			Log.log(this, e1.toString());
		}
		
		// Clears the parsed state so a later processLexicon call does not target this line.
		this.currentWord = null;
		this.currentPron = "";
		this.currentPos = "";
		this.currentLine = -1;
		
			 
	}
	
	
	// perform sort
	
	public void processSortAction(ITextViewer viewer) {
		// Sorts all lines as trimmed strings with String.compareTo, so order follows UTF-16 code
		// units and upper case comes before lower case; blank lines sort first and are dropped. A
		// one-line document is left alone.
		this.viewer = viewer;
		IDocument doc = viewer.getDocument();
		this.doc = doc;
		String line;
				
		int totalLines = doc.getNumberOfLines();
		
		
		
		ArrayList entries = new ArrayList();
		if (totalLines >1) {
			try {		
		    	// start with the first line
				int firstindex = doc.getLineOffset(0);
				line = doc.get(firstindex, doc.getLineLength(0)).trim();
									
				// lastCompare always equals the last and largest list entry, so a line not below
				// it is appended.
				String lastCompare = line;
				entries.add(line);
				
				for (int i=1; i<totalLines; i++) {
					int index = doc.getLineOffset(i);
					
					line = doc.get(index, doc.getLineLength(i)).trim();    
					
					if (line.compareTo(lastCompare) < 0) {							
						// For the first few lines, a linear scan inserts before the first entry
						// that is not smaller.
						if (i <4) {
							boolean found = false;								
							for (int id=0; id<i; id++) {
								if (line.compareTo((String)entries.get(id))<=0) {
									entries.add(id, line);
									found = true;
									break;
								}	
							}	
							if (!found) {
								entries.add(line);
								lastCompare = line;
							}
						} else {
							// binary search for the insertion point
							int top = 0;
							int last = i-1;
							int median = (last - top + 1)/2;
							boolean done =false;
							while (!done) {
								int size = last - top;
								if (size < 2) {
									if (line.compareTo((String)entries.get(top))<=0) {
										entries.add(top, line);
									}
									else {
										entries.add(top+1, line);
									}
									done = true;
								} else {
									
									int result = line.compareTo((String)entries.get(median));
										if (result ==0) {
											// A line equal to the median entry is inserted before
											// it.
											entries.add(median, line);
											done = true;
									} else if (result <0) {
										last = median;
										median = (top + last)/2;							
									} else { //result >0
										top = median +1;									
										median = (top + last)/2;									
									}
								}	
							}						
						}
					}
					else {
						entries.add(line);
						lastCompare = line;
					}						
				}
				
				
				// entries holds exactly totalLines strings, one per line, so every index below
				// exists.
				String newContent = "";
				for (int i=0; i<totalLines; i++) {
					line = (String)entries.get(i);
					if (line.length()>0) {
						newContent += (line + NEWLINE);
					}
				}
				// doc.set replaces the whole text in one change; if reading any line fails, the
				// exception is swallowed and the document stays as it was.
				doc.set(newContent);
				
				
				
			} catch (BadLocationException e) {
			}
		}
	}
	
}
