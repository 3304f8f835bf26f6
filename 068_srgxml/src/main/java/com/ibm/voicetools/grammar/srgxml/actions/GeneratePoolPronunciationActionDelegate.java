/*
 * Editor action delegate that starts pool pronunciation generation for the grammar open in the
 * editor. setActiveEditor records the text editor, and run uses it to reach the display and to
 * construct a fresh SRGXMLPronunciationAction for each invocation.
 */
package com.ibm.voicetools.grammar.srgxml.actions;

import com.ibm.sed.editor.StructuredTextEditor;
import com.ibm.sed.editor.StructuredTextMultiPageEditorPart;
import com.ibm.voicetools.grammar.srgxml.edit.nls.SRGXMLResourceHandler;
import com.ibm.voicetools.sed.actions.PronunciationAction;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;

public class GeneratePoolPronunciationActionDelegate implements  IEditorActionDelegate {

	private IEditorPart editor;
	/**
	 * Filled in by setActiveEditor only for StructuredTextMultiPageEditorPart editors; run relies
	 * on it being set.
	 */
	StructuredTextEditor textEditor = null;


	public void run(IAction action) {
		SourceViewer textViewer = (SourceViewer) textEditor.getTextViewer();
		Display dd = textViewer.getControl().getDisplay();
		// Built with the generate-pool prefix and type code 6, which go to the superclass
		// constructor; the work runs under a busy cursor on the viewer's display.
		BusyIndicator.showWhile(dd, new Runnable() {
					public void run() {
						PronunciationAction pronunciationAction = 
							new SRGXMLPronunciationAction(
									SRGXMLResourceHandler.getResourceBundle(),
									ActionSupport.ACTION_NAME_VOICEXML_GENERATE_POOL_PRONUNCIATION + ActionSupport.DOT,
									textEditor,
									6);
						pronunciationAction.pronunciationAction();
					}
				});
	}


	public void selectionChanged(IAction action, ISelection selection) {
	}


	/**
	 * Other kinds of editor leave textEditor unchanged.
	 */
	public void setActiveEditor(IAction action, IEditorPart _editor) {
		this.editor = _editor;
		if (editor instanceof StructuredTextMultiPageEditorPart) {
			textEditor = ((StructuredTextMultiPageEditorPart) editor).getTextEditor();
		}
	}

}
