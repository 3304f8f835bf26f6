/*
 * Lists the unknown words found in a grammar editor's text and keeps their offsets in step with
 * later edits. The page listens to the editor's source viewer for text changes from construction
 * until dispose. textChanged shifts entries that sit after an edit, drops entries the edit
 * touched, and re-sets the list when the count falls. Selecting an entry selects that word in the
 * editor, and focus leaving the list or page clears the highlight. setInput replaces the model but
 * refreshes the list only once its control exists; createControl applies any model stored before
 * then.
 */
package com.ibm.voicetools.grammar.bnf.view;

import com.ibm.voicetools.grammar.bnf.VerifyPronunciationAction;
import com.ibm.voicetools.grammar.GrammarPlugin;
import com.ibm.voicetools.grammar.jsgf.view.UnknownWordEntry;
import com.ibm.voicetools.grammar.jsgf.view.UnknownWordsContent;
import com.ibm.voicetools.grammar.editor.GrammarEditor;
import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.ide.views.unknownwords.ToolsSourceEditorListViewer;
import com.ibm.voicetools.ide.views.unknownwords.UnknownWordsPage;

import java.text.MessageFormat;
import java.util.Vector;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextListener;
import org.eclipse.jface.text.TextEvent;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.ITextEditor;

public class SourceEditorUnknownWordsPage extends UnknownWordsPage implements ITextListener {

	protected UnknownWordsContent fModel = null;

	protected IDocumentProvider documentProvider;

	protected ITextEditor editor;
	// the symbols to stop searching for acceptable characters
	private char delimiters[] = VerifyPronunciationAction.delimiters;

	/**
	 * theEditor must be a GrammarEditor, because the cast below registers this page as a text
	 * listener on its source viewer.
	 */
	public SourceEditorUnknownWordsPage(IDocumentProvider provider, ITextEditor theEditor) {
		super();
		documentProvider = provider;
		editor = theEditor;

		((GrammarEditor)editor).getTheSourceViewer().addTextListener(this);

	}


	public void createControl(Composite aParent) {

		fListViewer = new ToolsSourceEditorListViewer(new List(aParent, listStyle));

		super.createControl(aParent);
		
		MenuManager menuMgr = new MenuManager("#popup");
		// With remove-all set, the menu is emptied each time it opens, and the listener adds the
		// three pronunciation actions back.
		menuMgr.setRemoveAllWhenShown(true);
		Menu menu = menuMgr.createContextMenu(fListViewer.getControl());
		fListViewer.getControl().setMenu(menu);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				menuMgr.add(editor.getAction("VerifyPronunciationAction")); //$NON-NLS-1$
				menuMgr.add(editor.getAction("PlayPronunciationAction")); //$NON-NLS-1$
				menuMgr.add(editor.getAction("CreatePronunciationAction")); //$NON-NLS-1$
			}
		});

		// Applies a model that setInput stored before the control existed.
		if (fModel != null) {
			fListViewer.setInput(fModel);
			update();
		}

		getControl().addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
			}

			public void focusLost(FocusEvent e) {
				// Leaving the list always clears the highlight. Otherwise the highlight is cleared
				// only when the editor selection has a first element and the widget losing focus
				// is not the editor's text widget.
				if (e.widget == fListViewer.getControl()) {
					editor.setHighlightRange(0, 0, true);
					editor.resetHighlightRange();
					return;
				}

				// get the current selection in the editor
				ISelection sel = editor.getSelectionProvider().getSelection();
				// The cast requires the editor's selection provider to give a structured
				// selection.
				Object firstElement = ((IStructuredSelection) sel).getFirstElement();
				if (firstElement == null) {
					return;
				}

				// unhighlight the word in the editor if the focus left the editor
				if (e.widget == ((GrammarEditor)editor).getTheSourceViewer().getTextWidget())
					return;

				editor.setHighlightRange(0, 0, true);
				editor.resetHighlightRange();
			}
		});
	}



	public void dispose() {
		super.dispose();
		((GrammarEditor)editor).getTheSourceViewer().removeTextListener(this);
		if (fListViewer != null) {
			fListViewer.removeSelectionChangedListener(this);
		}
	}

	/**
	 * Returns true for a word boundary, meaning whitespace or one of the delimiters. With an empty
	 * delimiter array the loop never runs, so it returns false even for whitespace.
	 */
	private boolean keep(char character) {
		boolean keepit = false;
		for (int i = 0; i < delimiters.length; ++i) {
			if (character == delimiters[i] || Character.isWhitespace(character)) {
				keepit = true;
				break;
			}
		}
		return keepit;
	}


	/**
	 * @see ISelectionChangedListener#selectionChanged(SelectionChangedEvent)
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		super.selectionChanged(event);
		ISelection selection = event.getSelection();
		if (selection.isEmpty()) {
			return;
		}
		Object firstElement = ((IStructuredSelection) selection).getFirstElement();
		if (firstElement instanceof UnknownWordEntry) {
			int offset = ((UnknownWordEntry) firstElement).getOffset();
			String word = ((UnknownWordEntry) firstElement).getUnknownWord().trim();
			int word_length = word.length();

			// Moves the cursor to the word with an empty highlight, then resets the highlight and
			// selects the trimmed word's length.
			editor.setHighlightRange(offset, 0, true);
			editor.resetHighlightRange();
			((GrammarEditor)editor).getTheSourceViewer().setSelectedRange(offset, word_length);
		}
	}


	/**
	 * Sets the unknown words shown by this page.
	 */
	public void setInput(Object updateUnknownWordsContent) {
		if (updateUnknownWordsContent instanceof UnknownWordsContent) {
			fModel = (UnknownWordsContent) updateUnknownWordsContent;
			// Before the control exists only fModel is kept, and createControl applies it later.
			if (getListViewer() != null && getControl() != null && !getControl().isDisposed()) {
				getListViewer().setInput(fModel);
				update();
			}

		}
	}

	/**
	 * Both flags are reset on each text change. updated marks an entry whose offset was rewritten,
	 * and changed marks an entry that was dropped.
	 */
	boolean updated = false;

	private boolean changed = false;

	public void textChanged(TextEvent event) {

		if (fModel == null)
			return;

		Object unknownWordEntryList[] = fModel.toArray();

		Vector newEntries = new Vector();

		int curOffset;

		// An empty model, or one that does not hold UnknownWordEntry items, needs no adjustment.
		if (unknownWordEntryList.length <= 0)
			return;
		if (!(unknownWordEntryList[0] instanceof UnknownWordEntry))
			return;

		DocumentEvent dEvent = event.getDocumentEvent();

		if (dEvent == null)
			return;

		IDocument document = dEvent.getDocument();
		int modificationOffset = event.getOffset();
		// The net length change, e.g. replacing 2 characters with 5 gives +3 and deleting 4 gives
		// -4.
		int modification = event.getText().length() - event.getLength();

		// needed later
		boolean inDefaultPartition = true;
		try {
			// If the partition cannot be read, this stays true. Edits outside the default
			// partition never drop entries directly; they only shift or keep them.
			inDefaultPartition = document.getContentType(modificationOffset).equals(IDocument.DEFAULT_CONTENT_TYPE);
		} catch (BadLocationException e) {
			Log.log(this, e);
		}

		changed = false;
		updated = false;
		for (int i = 0; i < unknownWordEntryList.length; i++) {
			curOffset = ((UnknownWordEntry) unknownWordEntryList[i]).getOffset();
			String userShouldCorrectThisWord = ((UnknownWordEntry) unknownWordEntryList[i]).getUnknownWord();

			// modification inside of this offset??
			if (inDefaultPartition && (modificationOffset > curOffset) &&
						(modificationOffset <= curOffset + userShouldCorrectThisWord.length() - 1)) {
				changed = true;
			} 
			else if (inDefaultPartition && (modification < 0) && (modificationOffset <= curOffset) &&
						(modificationOffset + -1 * modification > curOffset)) {
				changed = true;
			} 
			else {
				// Entries ending before the edit are kept as they are. The others shift by the
				// change only if they start at or after the edit offset.
				if (curOffset + userShouldCorrectThisWord.length() >= modificationOffset) {
					// new offset, shifted only when the word starts at or after the modification
					int NewOffset = curOffset;
					if (curOffset >= modificationOffset)
						NewOffset += modification;

					// log unexpected non-positive offsets
					if (NewOffset <= 0) {
						Log.log(SourceEditorUnknownWordsPage.class, "SOMETHING WRONG unknownWord = " //$NON-NLS-2$ //$NON-NLS-1$
									+ userShouldCorrectThisWord + " entryOffset = " + curOffset); //$NON-NLS-1$
					}
					try {
						// After shifting, the characters just before and just after the word must
						// be boundaries; otherwise the edit ran into the word and the entry is
						// dropped. A BadLocationException at either end of the document skips the
						// check and keeps the entry.
						if (!keep(document.getChar(NewOffset - 1))) { // typed in the middle of a word
							changed = true;
							continue;
						}
						if (!keep(document.getChar(NewOffset + userShouldCorrectThisWord.length()))) { // typed in the middle
																																				// of a word
							changed = true;
							continue;
						}

					} catch (BadLocationException e) {
						// at the start or end of the document
					}

					// Update the entries offset
					((UnknownWordEntry) unknownWordEntryList[i]).setOffset(NewOffset);
					updated = true;
				}
				// Every entry that was not dropped goes into the rebuilt model, including those
				// before the edit.
				newEntries.add(unknownWordEntryList[i]);
			}
		}

		// if there was an update of a location or word was removed
		if (updated || changed) {
			// The model is rebuilt whenever anything shifted or dropped, but the list is re-set
			// only when the entry count differs.
			int uwrdCountBeforeUpdate = fModel.toArray().length;
			fModel = new UnknownWordsContent(newEntries.toArray());
			int uwrdCountAfterUpdate = fModel.toArray().length;

			if (uwrdCountBeforeUpdate != uwrdCountAfterUpdate) {
				setInput(fModel);
			}
		}


	}
	
	





	/**
	 * Tells the user how many unknown words the verification found.
	 */
	public void confirmMessage(int count) {
		// Opens with a null parent shell, and the count is the only argument formatted into the
		// message.
		MessageDialog.openInformation(null, GrammarPlugin.getResourceString("VerifyPronunciationAction.label"),
				MessageFormat.format(GrammarPlugin.getResourceString("VerifyPronunciationAction.unknownWords"),
						new Object[] { new Integer(count) }));
	}
}
