package com.ibm.voicetools.grammar.editor.srgxml.unknownwords;

import com.ibm.voicetools.grammar.editor.srgxml.StructuredTextEditorSRGXML;
import com.ibm.voicetools.ide.views.unknownwords.UnknownWordsPage;

/**
 * The Unknown Words page of an SRGS XML source page (the pronunciation actions report unknown
 * words in a dialog).
 */
public class SRGXMLEditorUnknownWordsPage extends UnknownWordsPage {

	protected StructuredTextEditorSRGXML fEditor;
	protected UnknownWordsSelectionManagerImpl selectionManager;

	public SRGXMLEditorUnknownWordsPage(StructuredTextEditorSRGXML editor) {
		fEditor = editor;
	}

	public void setViewerSelectionManager(UnknownWordsSelectionManagerImpl selectionManager) {
		this.selectionManager = selectionManager;
	}

	public void setInput(Object unknownWordsContent) {
		if (getListViewer() != null && getControl() != null && !getControl().isDisposed())
			getListViewer().setInput(unknownWordsContent);
	}
}
