/*
 * An editor action that takes the selected text of a grammar editor, or the word at the caret when
 * nothing is selected, and passes it as a new Lexicon to the editor's lexicon manager to compose a
 * pronunciation. When the input is a workspace file, the project of that file goes with it.
 */
package com.ibm.voicetools.grammar.action;

import com.ibm.voicetools.grammar.GrammarPlugin;
import com.ibm.voicetools.grammar.editor.GrammarEditor;
import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.lexicon.Lexicon;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.DefaultTextDoubleClickStrategy;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;

/**
 * Opens the lexicon's pronunciation composer on the selected word (or the word at the caret) of
 * a grammar editor.
 */
public class CreatePronunciationAction extends Action {
	private GrammarEditor editor;

	public CreatePronunciationAction(GrammarEditor editor) {
		super(GrammarPlugin.getResourceString("CreatePronunciationAction.label"));
		this.editor = editor;
	}

	public void run() {
		ITextViewer viewer = editor.getTheSourceViewer();
		Point range = viewer.getSelectedRange();
		// An empty selection is widened to the word at the caret by the default double-click
		// strategy, just as a double-click would do it.
		if (range.y == 0) {
			new DefaultTextDoubleClickStrategy().doubleClicked(viewer);
			range = viewer.getSelectedRange();
		}
		// Still empty, for example with the caret on white space: an error dialog is shown and the
		// action ends.
		if (range.y == 0) {
			MessageDialog.openError(null, GrammarPlugin.getResourceString("PlayPronunciationAction.error.title"),
					GrammarPlugin.getResourceString("PlayPronunciationAction.empty_selection_error"));
			return;
		}
		try {
			String word = viewer.getDocument().get(range.x, range.y);
			IEditorInput input = editor.getEditorInput();
			// Inputs that are not workspace files give a null project.
			IProject project = input instanceof IFileEditorInput ? ((IFileEditorInput) input).getFile().getProject() : null;
			editor.getLexiconManager().composePronunciation(project, new Lexicon(word), 4112);
		} catch (BadLocationException e) {
			// A selection range outside the document is logged, and nothing is composed.
			Log.log(this, e);
		}
	}
}
