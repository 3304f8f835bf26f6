/*
 * Plays the pronunciation of the text selected in a grammar editor. run takes the selection, or
 * the word at the caret when nothing is selected, and rejects it by the document partition at its
 * start (rule names, tags, comments, headers and similar). Otherwise it wraps the text in a
 * Lexicon and hands it to the editor's LexiconManager, with the file's project when there is one.
 * checkHeader decides whether a header or default-partition offset is part of a grammar header.
 */
package com.ibm.voicetools.grammar.action;

import com.ibm.voicetools.engines.EngineNotFoundException;
import com.ibm.voicetools.grammar.GrammarPlugin;
import com.ibm.voicetools.grammar.editor.GrammarEditor;
import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.lexicon.Lexicon;
import com.ibm.voicetools.lexicon.LexiconManager;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.DefaultTextDoubleClickStrategy;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;

public class PlayPronunciationAction extends Action {

	/**
	 * Supplies the text viewer, editor input and LexiconManager that run uses; every constructor
	 * sets it.
	 */
	private GrammarEditor editor = null;
	/**
	 * Constructor for PlayPronunciationAction.
	 */
	public PlayPronunciationAction(GrammarEditor editor) {
		this(editor, GrammarPlugin.getResourceString("PlayPronunciationAction.label"));
	}

	/**
	 * Constructor for PlayPronunciationAction.
	 */
	public PlayPronunciationAction(GrammarEditor editor, String str) {
		super(str);
		this.editor = editor;
	}

	/**
	 * Constructor for PlayPronunciationAction.
	 */
	public PlayPronunciationAction(GrammarEditor editor, String str, ImageDescriptor imgDesc) {
		super(str, imgDesc);
		this.editor = editor;
	}
	
	/**
	 * Walks backwards from offset, first out of the __jsgf_header run and then over whitespace,
	 * and returns true on reaching offset 0, a ';', or a __jsgf_comment partition. A header offset
	 * of 0 returns false at once, and a BadLocationException is logged and also yields false.
	 */
	public boolean checkHeader(IDocument document, int offset) {
		try {
			if(document.getContentType(offset).equals("__jsgf_header")){
				if (offset>0){
					while((offset>0)&&(document.getContentType(offset).equals("__jsgf_header"))){
						offset--;

					}	
					while((offset>0)&&(Character.isWhitespace(document.getChar(offset)))){
						offset--;
					}
					
					if (offset==0){//of begining of uttterance
						return true;
					} else if (document.getChar(offset)==';') {//end of grammar line
						return true;
					} else if (document.getContentType(offset).equals("__jsgf_comment")) {//end of grammar line
						return true;
					}
				}
			}else if (document.getContentType(offset).equals("__dftl_partition_content_type")) {
				// Default-partition text is skipped backwards; if a header lies just before it,
				// that header is tested by recursion, which takes the header branch and so goes at
				// most one level deep.
				while((offset>0)&&(document.getContentType(offset).equals("__dftl_partition_content_type"))){
					offset--;
				}
				if (document.getContentType(offset).equals("__jsgf_header")) {
					//then it's either earlier in the string of delimiters, or it's part of a 
					//grammar delcaration
					if (checkHeader(document, offset)) {
						return true;
					}
				}

			}
		} catch (BadLocationException e)
		{
			Log.log(this,e);
		}
		return false;
	}
	
	public void run() {
		ITextViewer sourceviewer = editor.getTheSourceViewer();
		IDocument document = sourceviewer.getDocument();
		Point theSelectedRange = sourceviewer.getSelectedRange();
		int selectionBase = theSelectedRange.x;
		int selectionLength = theSelectedRange.y;
		if (selectionLength == 0) {
			//empty selection -- select the word we're currently on.
			(new DefaultTextDoubleClickStrategy()).doubleClicked(sourceviewer);
			theSelectedRange = sourceviewer.getSelectedRange();
			selectionBase = theSelectedRange.x;
			selectionLength = theSelectedRange.y;
		}	
		
		try {
					// Read before the empty check; a zero-length get returns an empty string
					// rather than throwing.
					String selection = sourceviewer.getDocument().get(selectionBase, selectionLength);		
			if (selectionLength == 0) {
				//empty selection -- Display a message and don't try and do anything
				MessageDialog.openError(null, 
					GrammarPlugin.getResourceString("PlayPronunciationAction.error.title"), 
					GrammarPlugin.getResourceString("PlayPronunciationAction.empty_selection_error"));
				return;
			}

			// Only the partition at the first selected character is tested, so a selection
			// starting in plain text but running into a tag or comment still gets played.
			if (document.getContentType(selectionBase).equals("__non_term") 
					|| document.getContentType(selectionBase).equals("__jsgf_tag")
					|| document.getContentType(selectionBase).equals("__jsgf_comment")
					|| document.getContentType(selectionBase).equals("__java_javadoc")
					|| document.getContentType(selectionBase).equals("__jsgf_pub") 
					|| document.getContentType(selectionBase).equals("__bnf_pubrule") 
					|| document.getContentType(selectionBase).equals("__bnf_comment")
					|| document.getContentType(selectionBase).equals("__bnf_nonterm") 
					|| document.getContentType(selectionBase).equals("__bnf_annotation")
					|| document.getContentType(selectionBase).equals("__bnf_translation")
					|| document.getContentType(selectionBase).equals("__bnf_header")) 
				{
				MessageDialog.openError(null, 
					GrammarPlugin.getResourceString("PlayPronunciationAction.error.title"), 
					GrammarPlugin.getResourceString("PlayPronunciationAction.invalid_selection_error"));
			} else {


				boolean isHeader = false;
				if ((document.getContentType(selectionBase).equals("__jsgf_header"))
					|| (document.getContentType(selectionBase).equals("__dftl_partition_content_type"))){
					// Header and default partitions can hold either header words or plain words,
					// so checkHeader decides by what comes before them.
					isHeader = checkHeader(document, selectionBase);
				}
				if (isHeader) {
					//the selection is part of a grammar header
					MessageDialog.openError(null, 
						GrammarPlugin.getResourceString("PlayPronunciationAction.error.title"), 
						GrammarPlugin.getResourceString("PlayPronunciationAction.invalid_selection_error"));				
				} else {

					LexiconManager theMgr = editor.getLexiconManager();
								
					IEditorInput  input = editor.getEditorInput();
					if (input instanceof IFileEditorInput) {
						IProject project = ((IFileEditorInput)input).getFile().getProject();
						String value = selection ; 
						Lexicon aVocab = new Lexicon(value);
						// The selected text goes to the Lexicon unchanged; with a file input the
						// project is passed along, otherwise the overload without a project is
						// used.
						theMgr.playPronunciation(project, aVocab);
					} else {
						//not a part of a project
						String value = selection ; 
						Lexicon aVocab = new Lexicon(value);
						theMgr.playPronunciation(aVocab);
					}
				}				
			}
		} catch (BadLocationException e) {
			Log.log(this,e);
		} catch (EngineNotFoundException e) {
			// A missing speech engine is shown to the user with the exception's message and
			// logged, whereas a BadLocationException is only logged.
			MessageDialog.openError(
				null, 
				GrammarPlugin.getResourceString("PlayPronunciationAction.error.title"), 
				e.getMessage());
				Log.log(this,e);
		}
	}

}
