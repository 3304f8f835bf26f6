/*
 * Collects the words of a grammar document, asks the editor's lexicon manager which of them lack
 * pronunciations, and shows those on the editor's unknown-words page. run() chains getWord (a
 * parser-based scan that maps each word to a Vector of its offsets) into findUnknownWord and then
 * into the page. findWord is a separate character-by-character scan that produces the same kind of
 * map. After addListeners, the presentation listener queues changed regions, the text listener
 * rescans those regions and highlights the unknown words in yellow, and the unknown-word listener
 * highlights words and refreshes a summary task-list marker.
 */
package com.ibm.voicetools.grammar.bnf;

import com.ibm.voicetools.engines.EngineNotFoundException;
import com.ibm.voicetools.grammar.GrammarPlugin;
import com.ibm.voicetools.grammar.editor.GrammarDocumentProvider;
import com.ibm.voicetools.grammar.editor.GrammarEditor;
import com.ibm.voicetools.grammar.bnf.view.SourceEditorUnknownWordsPage;
import com.ibm.voicetools.grammar.jsgf.view.UnknownWordsContent;
import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.ide.VoiceToolkit;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;
import com.ibm.voicetools.lexicon.LexiconManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextListener;
import org.eclipse.jface.text.TextEvent;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;

/**
 * Implementation for verify pronunciation action in source editor (BNF, JSGF and ABNF: the
 * editor sets its own marker type)
 */
public class VerifyPronunciationAction extends Action{

    /* listener which listens to editor text change */
    private ITextListener textListener = new TextListener();

    /* boolean to check if the action started */
    public boolean started = false;
    /**
     * Neither flag has any effect unless started is true: showMessage controls the count
     * confirmation in run and showError controls the engine error dialog.
     */
    public boolean showMessage = true;
    public boolean showError = true;

    /* Source editor on which this action works */
    private GrammarEditor editor = null;

    /* Document Provider for the editor */
    private GrammarDocumentProvider documentProvider = null;

    /**
     * Marker type that addWordToTaskList both clears and creates; setMarkerType replaces it so
     * that other grammar editors use their own marker.
     */
    private String type = "com.ibm.voicetools.grammar.bnf.sef.unknownwordmarker";

    /* delimiters for retrieving the words (with the optional brackets of JSGF and ABNF) */
    public static char delimiters[]={'/','\n','\r', '\t',' ',';','.','|','(',')','{','}',':','<','>','\"','=','?','*','+','\\','[',']'};

    /* the listener which listens to change in unknown words */
    private UnknownWordListener unknownWordListener = new UnknownWordListener();

    /* listener which listens to change in presentation */
    private PresentationListener presentationListener = new PresentationListener();
    
    /* regions whose presentation changed */
    private ArrayList changedRegions = new ArrayList();

    /* parser */
    private IDocParser parser = null;

    /* cached class object used for logging from static methods */
    static Class verifyPronunciationActionClass;

    /**
     * Intializes the action with the specified editor and with a 
     * default label of <tt>VerifyPronunciationAction.label</tt>.
     */
    public VerifyPronunciationAction(GrammarEditor editor) {
		this(editor, GrammarPlugin.getResourceString("VerifyPronunciationAction.label"));
    }

    /**
     * Intializes the action with the specified editor
     * and label <tt>label</tt>.
     */
    protected VerifyPronunciationAction(GrammarEditor editor, String label) {
		super(label);
		this.editor = editor;
		// The editor's provider is cast to GrammarDocumentProvider, so an editor with any other
		// provider type makes construction fail with a ClassCastException.
		documentProvider = (GrammarDocumentProvider)editor.getDocumentProvider();
    }

    /**
     * Intializes the action with the specified editor,
     * label <tt>label</tt>, and image decriptor
     * <tt>descriptor</tt>
     */
    protected VerifyPronunciationAction(GrammarEditor editor, String label, ImageDescriptor descriptor) {
		super(label, descriptor);
		this.editor = editor;
		documentProvider = (GrammarDocumentProvider)editor.getDocumentProvider();
    }

    /**
     * Sets the marker type of the editor's plug-in (default: the BNF one).
     */
    public void setMarkerType(String markerType) {
		this.type = markerType;
    }


    /**
     * Adds the listeners necessary to this action
     */
    public void addListeners() {
        // Without these registrations the queued regions are never rescanned and no highlighting
        // or marker updates happen.
        editor.addTextListener(textListener);
        SourceViewerConfiguration theSourceViewerConfiguration =
                editor.getTheSourceViewerConfiguration();
        // Changed regions are only queued when the configuration is the BNF one or extends it.
        if(theSourceViewerConfiguration instanceof BNFSEFSourceViewerConfiguration)
            ((BNFSEFSourceViewerConfiguration)theSourceViewerConfiguration).addPresentationListener(presentationListener);
        // The unknown-word listener is registered for the document that is current when this is
        // called.
        documentProvider.addUnknowWordListener(unknownWordListener,
                documentProvider.getDocument(editor.getEditorInput()));
    }   

    //will remove markers when no unknown words
    private void addWordToTaskList(HashMap allWords) {
		addWordToTaskList(allWords, documentProvider.getDocument(editor.getEditorInput()));
    }

    private void addWordToTaskList(HashMap allWords, IDocument doc) {
		ArrayList result = null;
		IEditorInput input = editor.getEditorInput();
		// Only file inputs have a resource that can carry markers; for other inputs the markers
		// are left as they are.
		if(!(input instanceof IFileEditorInput)) return;
		IFileEditorInput finput = (IFileEditorInput)input;         
		IResource res = finput.getFile();
		try{
			// Old markers of this type are removed first, so an empty map leaves no marker and
			// otherwise exactly one summary marker exists, e.g. three words give "3 words have
			// missing pronunciations".
			VoiceToolkit.cleanTaskLists(res, type);
			if (allWords.size() == 0) return;
			IMarker marker = res.createMarker(type);
			HashMap attr = new HashMap();
			attr.put(IMarker.SEVERITY, new Integer(IMarker.SEVERITY_WARNING));
			if (allWords.size() == 1)
				attr.put(IMarker.MESSAGE, allWords.size()+" word has a missing pronunciation");
			else
				attr.put(IMarker.MESSAGE, allWords.size()+" words have missing pronunciations");
			marker.setAttributes(attr);
		}catch(CoreException ce) {
		    // A marker failure is only logged and does not stop the listener that called this.
		    Log.log(this, ce);
		}
    }

    /**
     * Returns the subset of allWords that the lexicon manager reports as unknown, keeping each
     * word's occurrence offsets; for file inputs the check is scoped to the file's project.
     */
    private HashMap findUnknownWord(HashMap allWords) throws EngineNotFoundException {
	LexiconManager nada = editor.getLexiconManager();
	ArrayList result = null;
	ArrayList keys = new ArrayList(allWords.keySet());
	IEditorInput input = editor.getEditorInput();
	if(input instanceof IFileEditorInput) {
	    IFileEditorInput finput = (IFileEditorInput)input;
	    result = nada.checkVocabulary(finput.getFile().getProject(), keys );
	}else {
	    result = nada.checkVocabulary(keys);
	}
	// A null answer from the lexicon manager is treated as no unknown words.
	if(result == null)  result = new ArrayList();
	HashMap resultWord = new HashMap();
    
	// Each reported word is mapped to its offsets from allWords, and a reported word that is not a
	// key there is mapped to null.
	for(int i=0; i<result.size();i++) {
	    Object key = result.get(i);
	    resultWord.put(key, allWords.get(key));
	}
	return resultWord;
    }

    public static HashMap findWord(IDocument doc) {
		return findWord(doc, 0);
    }

    //**will add anything in include statement to unknow word
    public static HashMap findWord(IDocument doc, int offset) {
		// wordLen counts the characters read since the last delimiter, so when a delimiter is
		// reached the previous wordLen-1 characters form the word; for "hi there" the space at i=2
		// gives wordLen 3, the word get(0,2)="hi" and the index 2-2=0.
		int len = doc.getLength();
		int wordLen = 0;

		String word = null;

		HashMap result = new HashMap();
		for(int i=0;i<len;i++)
		{
			try {
				wordLen++;
				for(int t=0;t<delimiters.length;t++)
				{
					char c = doc.getChar(i);
	    

					if(c == delimiters[t])
					{
						word =doc.get(i-wordLen + 1, wordLen-1); 
						if(word.length()>0)
						{
							int index = i-word.length();
							Vector occurrence = (Vector)result.get(word);
							if(occurrence == null)
								occurrence = new Vector();
							// Adding offset turns positions inside a scanned fragment into
							// positions in the full document.
							occurrence.add(new Integer(index+offset));
							result.put(word, occurrence);                
						}
							// The counter is reset after every delimiter, including consecutive
							// ones that produce an empty word.
							wordLen=0;
					}
		
				}

				//skip the BNF header block
				if( doc.getContentType(i).equals("__bnf_header"))
					{
						// Jumps to the last character of the header partition so that the loop's
						// i++ continues just past it.
						i = i+doc.getPartition(i).getLength() - 1;
						wordLen=0;
					}
				else
			    //ignore rule name
			  //============================================
			  if(doc.getChar(i) == '<')
				{
					// The rule name up to '>' is skipped, so names in angle brackets are never
					// reported.
					while(i<len && doc.getChar(i) != '>')
					{
						i++;
					}
					wordLen=0;
				}
				else if(doc.getChar(i) == '-' && doc.getChar(i+1) == '>')
				{
					// Skips the text after "->", passing over nested parentheses and braces
					// through ignore, until a '.', '|', '}' or ')' ends it.
					i+=2;
					while(i<len)
					{	
						if(doc.getChar(i) == '(')
							i=ignore(i,doc,len, '(' ,')');
						else if(doc.getChar(i) == '{' )
							i = ignore(i, doc, len,'{','}');
						else if(doc.getChar(i) == '.' ||doc.getChar(i) == '|' ||doc.getChar(i)=='}'||doc.getChar(i)==')')
							break;
						i++;
					}
					wordLen=0;
				}
				else if(doc.getChar(i)==':')//translations are never unknow words
				{
					// After ':' the leading whitespace and then one translation token, either
					// quoted or up to a space or quote, are skipped so translations are not
					// reported.
					i++;
					while(i<len)
					{
						
						char c=doc.getChar(i);
						if(Character.isWhitespace(c))
					    	i++;
						else if(doc.getChar(i)== ' ' || doc.getChar(i)== '\n'||doc.getChar(i)== '\r'||doc.getChar(i)== '\t')
						{
							i++;
							while(i<len && doc.getChar(i)!=' '&& doc.getChar(i) != '\"')i++; 
							break;
						}
						else if(doc.getChar(i)=='\"')
						{
							i++;
							while(i< len && doc.getChar(i)!='\"' ) i++;
							break;
						}
						else {
							i++;
							while(i< len && (doc.getChar(i)!=' ' && doc.getChar(i)!='\"')) i++;
							break;
						}
					}
					wordLen=0;
				}
				else if(doc.getChar(i)=='/' && doc.getChar(i+1) == '/')
					{
						/* skip this comment line */
						int     line = doc.getLineOfOffset(i);
						// i is set to the last character before the next line starts (or to len-1
						// on the last line), so the loop's i++ resumes at the start of the next
						// line.
						int     start = line + 1 < doc.getNumberOfLines() ? doc.getLineOffset(line + 1) - 1 : len - 1;          
						i = start  ;
						wordLen = 0;
					}
				else if(doc.getChar(i)=='/' && doc.getChar(i+1) == '*')
					{
				   
						/* skip this block comment up to its end */
						i =i+2;
						while((i<len)&&!(doc.getChar(i)=='*' && doc.getChar(i+1)=='/'))
							i++;
						i++;
						wordLen=0;
					}
				else if((doc.getChar(i)=='+') && (Character.isDigit( doc.getChar(i+1)) || (doc.getChar(i+1)=='.'))
						&& i+2<len && (Character.isDigit(doc.getChar(i+2)) || (doc.getChar(i+2)=='.')))
					{
							/* skip the following digits and dots */
							i =i+3;
							// Skips a weight such as "+0.5": the check covers '+', '0' and '.',
							// i+=3 lands on '5', and the while loop consumes the rest of the
							// digits and dots.
							while((i<len)&&(Character.isDigit(doc.getChar(i)) || (doc.getChar(i)=='.')))
								i++;
							wordLen=0;
					}
			}
			catch (BadLocationException e)
			{
				// Lookups past the end, such as getChar(i+1) on the final character, are logged
				// and the scan continues with the next character; the Class used for the log is
				// cached in the static field the first time.
				Log.log(verifyPronunciationActionClass==null?(verifyPronunciationActionClass=loadClass("com.ibm.voicetools.grammar.bnf.VerifyPronunciationAction")):verifyPronunciationActionClass, e);
			}
		}

		// The keyword of include statements is dropped so it is never reported as a word.
		result.remove("include");
		return result;
    }

    /**
     * Every recorded offset of a word is coloured over the length of the word itself.
     */
    private void highLightWord(HashMap result, int background) {
		Set entries = result.entrySet();
		Iterator iter = entries.iterator();
		while(iter.hasNext()) {
	    
		    Map.Entry e = (Map.Entry)iter.next();
	    
		    String key = (String) e.getKey();
		    int length = key.length();
		    Vector v = (Vector)e.getValue();
		    for(int i=0;i<v.size(); i++) {
				Integer index = (Integer)v.get(i);
				setStyleRange(index.intValue(), length, background);
		    }
		}
    }

    //skips to the matching right character, including nested pairs
    private static int ignore(int pos, IDocument xdoc, int xlen,char left, char right) throws BadLocationException
    {
		// Returns the index of the matching right character, or xlen if none; for "(a(b)c)"
		// starting at 0, the inner '(' at 2 recurses and returns 4, then the ')' at 6 ends the
		// scan and 6 is returned.
		int i=pos+1;
		while(i<xlen)
		{
			if(xdoc.getChar(i) == right)
				break;
			else if(xdoc.getChar(i)==left)
			{
				//skip the nest
				i=ignore(i,xdoc,xlen,left,right);
			}
    
			i++;
		}
		return i;
    }
    
    public HashMap getWord(IDocument doc) throws BadLocationException {
		return getWord(doc, 0);
    }

    public HashMap getWord(IDocument doc, int offset)
		throws BadLocationException
    {
		HashMap result = new HashMap();
    	
		// The parser is a field shared with skipHeader, so it is replaced on every call and must
		// be set before skipHeader runs.
		parser = new IDocParser(doc);
		parser.setDelimiters(delimiters);
		skipHeader();

		char stopChars[] = {'\n', '|', '(', '[', '.', '/'};

		// Each pass either reads a word, skips a construct or advances one character, so the loop
		// always moves forward until the parser is done.
		while (!parser.done) {
        if (parser.isWordChar(parser.peek()) && !parser.peek("->")) {
					int index = parser.getIndex() + 1;
					String word = parser.getWord();
					// An EXTERN declaration skips the rest of its line so that the names it
					// declares are not counted.
					if ("EXTERN".equals(word) || "extern".equals(word)) {
						parser.skipTo('\n');
					} else if (word != null) {
						Vector occurrence = (Vector)result.get(word);
						if(occurrence == null)
							occurrence = new Vector();
						occurrence.add(new Integer(index + offset));
						result.put(word, occurrence);                
					}

					continue;
        }

        // Rule references in angle brackets are skipped up to '>'.
        if (parser.peek() == '<') {
					parser.skipTo(">");
					continue;
        }

        if (parser.peek("<<")) {
					parser.skipTo(">>");
					continue;
        }

        if (parser.peek("/*")) {
					parser.skipTo("*/");
					continue;
        }

        if (parser.peek("//")) {
					parser.skipTo('\n');
					continue;
        }

        // A '+' weight is skipped up to the next space.
        if (parser.peek("+")) {
					parser.skipTo(' ');
					continue;
        }

        if (parser.peek("EXTERN") || parser.peek("extern")) {
					parser.skipTo('\n');
					continue;
        }

        // Action text after "->" is skipped up to the first newline, '|', '(', '[', '.' or '/'.
        if (parser.peek("->")) {
					parser.skipToFirstOf(stopChars);
					continue;
        }

        parser.next();
		}
        
		return result;        
    }

    private ArrayList getTranslationDelimiters() {
			ArrayList delims = new ArrayList();
			delims.add("|");
			delims.add(new Character('\n'));
			return null;
    }

    /**
     * Consumes leading include statements, line comments, spaces, semicolons, carriage returns,
     * form feeds and newlines, and stops at the first other character so getWord starts at the
     * grammar body.
     */
    private void skipHeader() throws BadLocationException
    {
		while (!parser.done) {
			if (parser.peek("include")) {
				parser.skipTo(";");
				continue;
			}
			else if (parser.peek("//")) {
				parser.skipTo('\n');
				continue;
			}
			else if (parser.peek(" ")) {
				parser.next();
				continue;
			}
			else if (parser.peek(";")) {
				parser.next();
				continue;
			}
			else if (parser.peek() == '\r') {
				parser.next();
				continue;
			}
			else if (parser.peek() == '\f') {
				parser.next();
				continue;
			}
			else if (parser.peek() == '\n') { 
				parser.next();
				continue;
			}
			else
				break;
		}
     }
    
    /**
     * Runs the action: looks up the unknown words of the document
     * and shows them on the unknown words page
     */
    public void run() {
		IEditorInput input = editor.getEditorInput();
		IDocument doc = documentProvider.getDocument(input);
        
		HashMap map = null;
		try {
			// If the scan fails the error is logged and map stays null.
			map = getWord(doc);
		}
		catch(BadLocationException e) {
		    Log.log(this, e);
		}

		// force stays true, so the error dialog is shown, unless the CONFIRM_UNKNOWN preference
		// turns it off.
		boolean force=true;
		boolean engineNotFound=false;
		HashMap result =  null;
		try {
	    	result = findUnknownWord(map);
		}catch(EngineNotFoundException e) {
	    engineNotFound=true;
	    Log.log(this, e);
	   
	    	// the preference allows turning off the warning message
	    	if(VoiceToolkitPlugin.getDefault() != null){
    	    	IPreferenceStore store = VoiceToolkitPlugin.getDefault().getPreferenceStore();
    	    	if (store != null)
    	    	{
    		    	force = store.getBoolean("CONFIRM_UNKNOWN");
    	    	}
	    	}
	    
	    if(started && showError && force)
			MessageDialog.openError(null,
									GrammarPlugin.getResourceString(
						"VerifyPronunciationError.title"),
									e.getMessage());
			    // With the engine missing, an empty map is used so that the page is cleared and
			    // not left with stale words.
			    result = new HashMap();
			}
			// The cast requires the editor's unknown-words page to be a
			// SourceEditorUnknownWordsPage.
			SourceEditorUnknownWordsPage page = (SourceEditorUnknownWordsPage)editor.getUnknownWordsPage();
			UnknownWordsContent content = new UnknownWordsContent(result);
			page.setInput(content);
			//do not show this message when the engine was not found
			if (started && showMessage && !engineNotFound)
				page.confirmMessage(content.toArray().length);
    }

    /**
     * Sets the syle for the specified range
     */
    private void setStyleRange(int start, int length, int color) {
		// An IllegalArgumentException from the styled text, for example a range beyond the current
		// text, is logged and that occurrence stays unhighlighted.
		StyleRange range = new StyleRange();
		range.start=((Integer)start).intValue();
		range.length=length;
		range.background= (Display.getDefault()).getSystemColor(color);;
		try {
	    	editor.getStyledText().setStyleRange(range);
		}catch(IllegalArgumentException e) {
			Log.log(this, e);
		}
    }

    /**
     * Loads the class with the given name
     */
    static Class loadClass(String className) {
		try {
	    	// A missing class is rethrown as NoClassDefFoundError, so callers never receive a
	    	// checked exception.
	    	return Class.forName(className);
		} catch (ClassNotFoundException e) {
	    	throw new NoClassDefFoundError(e.getMessage());
		}
    }
    /**
     * Listener which listens to change in document text
     */

    class TextListener implements ITextListener {

		public void textChanged(TextEvent e) {
	    IDocument doc = null;
	    // A text event without a document event makes getDocumentEvent() return null, and that
	    // case is handled here by returning.
	    try {
				doc = e.getDocumentEvent().getDocument();
	    }catch(NullPointerException ne) {
	        /* IDocumentEvent or DocumentEvent is null */
	        return;
	    }
	    if(doc==null)
				return;

	    // The provider's unknown-word map for the current document acts as the filter for words
	    // found in the changed regions.
	    HashMap hash =
				documentProvider.getUnknownWord((documentProvider.getDocument(editor.getEditorInput())));
	    // A copy is iterated because processed regions are removed from changedRegions inside the
	    // loop.
	    ArrayList all = (ArrayList) changedRegions.clone();
	    for (int i = 0; i < all.size(); i++) {
				IRegion xregion = (IRegion)all.get(i);
				int index = xregion.getOffset();
				String textToInvestigateProtoDocument;
				try {
					// If a region no longer fits the document, the error is logged and the
					// remaining regions are left queued.
					textToInvestigateProtoDocument = doc.get(index, xregion.getLength());
				} catch (BadLocationException e2) {
					Log.log(this, e2);
					return;
				}
				// Only the region text is scanned, with index passed as the offset so that the
				// highlight positions are document positions.
				IDocument textToInvestigateRealDocument = new Document(textToInvestigateProtoDocument);
					
			    try {
						HashMap xhash = getWord(textToInvestigateRealDocument, index);
						//Remove those not in hash list
						Object[] words = xhash.keySet().toArray();
						// Words of the region that the provider does not list as unknown are
						// dropped before highlighting.
						for(int j=0;j<words.length;j++) {
						    if(!hash.containsKey(words[j]))
						        xhash.remove(words[j]);
						}
						highLightWord(xhash, SWT.COLOR_YELLOW);
						// A region is dequeued only after a successful scan; if getWord throws, it
						// stays queued for the next text change.
						changedRegions.remove(xregion);
                    }
                    catch(BadLocationException bx) {
                	/* ignored */
                    }				
			}
		}
    }

    /**
     * The listener which listens to changes in unknown words
     */
    class UnknownWordListener implements GrammarDocumentProvider.UnknownWordListener {

		public void unknownWordChanged(GrammarDocumentProvider.UnknownWordEvent event) {
	    HashMap changedWord = event.getWord();
	    highLightWord(changedWord, SWT.COLOR_YELLOW );
	    // The same changed words also rebuild the summary marker for the file.
	    addWordToTaskList(changedWord);
		}
    }

    //**Listener which listens to presentation changes
    class PresentationListener
		implements BNFSEFSourceViewerConfiguration.PresentationListener {

		public void presentationChanged(BNFSEFSourceViewerConfiguration.PresentationEvent event) {
	    // The region is only queued here; TextListener processes it on the next text change.
	    changedRegions.add(event.getRegion());
		}
    }
}
