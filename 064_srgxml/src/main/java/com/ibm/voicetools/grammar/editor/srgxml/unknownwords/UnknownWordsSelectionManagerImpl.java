package com.ibm.voicetools.grammar.editor.srgxml.unknownwords;

import com.ibm.sse.model.IStructuredModel;

import org.eclipse.jface.text.ITextViewer;

/**
 * Joins the Unknown Words page of an SRGS XML source page to its text viewer and model.
 */
public class UnknownWordsSelectionManagerImpl {

	protected ITextViewer viewer;
	protected IStructuredModel model;

	public UnknownWordsSelectionManagerImpl(ITextViewer viewer) {
		this.viewer = viewer;
	}

	public void setModel(IStructuredModel model) {
		this.model = model;
	}
}
