/*
 * Editor action delegate that opens the grammar test tool for the active SRGXML editor.
 * setActiveEditor captures the text editor, and run hands it to a new SRGXMLTestToolAction, which
 * runs under a busy cursor.
 */
package com.ibm.voicetools.grammar.srgxml.actions;

import com.ibm.sed.editor.StructuredTextEditor;
import com.ibm.sed.editor.StructuredTextMultiPageEditorPart;
import com.ibm.voicetools.grammar.testtool.action.SRGXMLTestToolAction;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;

public class SRGXMLTestGrammarActionDelegate implements  IEditorActionDelegate {

	private IEditorPart editor;
	/**
	 * Set only from a StructuredTextMultiPageEditorPart; run needs it for both the display and the
	 * test tool.
	 */
	StructuredTextEditor textEditor = null;

	public void run(IAction action) {		
		SourceViewer textViewer = (SourceViewer) textEditor.getTextViewer();
		Display dd = textViewer.getControl().getDisplay();
		// A new test tool action is created for each run, so nothing carries over from an earlier
		// test.
		BusyIndicator.showWhile(dd, new Runnable() {
					public void run() {
						SRGXMLTestToolAction testToolAction = new SRGXMLTestToolAction(textEditor);							
						testToolAction.run();	
					}
				});
		
		
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void setActiveEditor(IAction action, IEditorPart _editor) {
		this.editor = _editor;
		if (editor instanceof StructuredTextMultiPageEditorPart) {
			textEditor = ((StructuredTextMultiPageEditorPart) editor).getTextEditor();
		}
	}

}
