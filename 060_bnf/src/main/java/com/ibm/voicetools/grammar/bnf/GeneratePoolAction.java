/*
 * Collects the words of the open grammar and asks the project's lexicon manager to generate a pool
 * for them, reporting the outcome in a dialog. run does nothing when the file has syntax errors;
 * otherwise the keys of the map from VerifyPronunciationAction.getWord become a sorted word list.
 * A zero result from generatePool counts as success and triggers a fresh pronunciation check; any
 * other value is logged and shown as an error.
 */
package com.ibm.voicetools.grammar.bnf;

import com.ibm.voicetools.grammar.action.GrammarGeneratePoolAction;
import com.ibm.voicetools.grammar.editor.GrammarEditor;
import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.lexicon.LexiconManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.part.EditorPart;

/**
 * Action to populate the pool.
 */
public class GeneratePoolAction extends GrammarGeneratePoolAction {

	// BNFSEFEditor instance.
	private BNFSEFEditor editor = null;

	/**
	 * Constructor, create a GeneratePoolAction object.
	 */
	protected GeneratePoolAction(BNFSEFEditor editor) {
		// The label comes from the plugin's resource bundle.
		this(editor, BNFSEFPlugin.getResourceString("GeneratePoolAction.label")); //$NON-NLS-1$
	}

	/**
	 * Constructor, create a GeneratePoolAction object with the given label
	 * string.
	 */
	protected GeneratePoolAction(BNFSEFEditor editor, String label) {
		super(label);

		this.editor = editor;
	}

	/**
	 * Constructor, create a GeneratePoolAction object with the given label
	 * string and image descriptor.
	 */
	protected GeneratePoolAction(BNFSEFEditor editor, String label, ImageDescriptor descriptor) {
		super(label, descriptor);

		this.editor = editor;
	}

	/**
	 * Run the action.
	 */
	public void run() {

		// The editor's input must be a file input, or this cast fails.
		IFile file = ((IFileEditorInput) ((EditorPart) editor).getEditorInput()).getFile();

		VerifyPronunciationAction verifyAction = new VerifyPronunciationAction(editor);

		// If syntax errors, don't generate the pool.
		if (hasSyntaxErrors(file) == false) {
			ArrayList words;
			IDocument document = editor.getDocument();
			HashMap wordmap;
			try {
				wordmap = verifyAction.getWord(document);
			} catch (BadLocationException e) {
				// A location error yields an empty map, which leads to the no-words message rather
				// than an exception.
				wordmap = new HashMap();
			}
			words = new ArrayList(wordmap.keySet());
			if (words.size() > 0) {
				LexiconManager lexMgr = ((GrammarEditor) editor).getLexiconManager();

				// The pool receives the words in their natural sort order.
				Collections.sort(words);

				int result = lexMgr.generatePool(((IFileEditorInput) ((EditorPart) editor).getEditorInput()).getFile().getProject(), null, words);
				if (result == 0) {
					// Pronunciations are rechecked after the pool is built, before the success
					// message is shown.
					editor.verifyPronunciation();
					MessageDialog.openInformation(null,
							BNFSEFPlugin.getResourceString("GeneratePoolAction.result.title"),
							BNFSEFPlugin.getResourceString("GeneratePoolAction.result.success"));
				} else {
					Log.log(this, "ERROR generatePool result=" + result);
					MessageDialog.openError(null,
							BNFSEFPlugin.getResourceString("GeneratePoolAction.result.title"),
							BNFSEFPlugin.getResourceString("GeneratePoolAction.result.unsuccess"));
				}
			} else {
				MessageDialog.openInformation(null,
						BNFSEFPlugin.getResourceString("GeneratePoolAction.result.title"),
						BNFSEFPlugin.getResourceString("GeneratePoolAction.result.nowords"));
			}
		}
	}
}
