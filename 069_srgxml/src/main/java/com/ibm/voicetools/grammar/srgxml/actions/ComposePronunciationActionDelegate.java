/*
 * Editor action delegate that runs the create-pronunciation action on the grammar text. The
 * workbench calls setActiveEditor first, and it keeps the text page of a multi-page structured
 * editor. run then builds an SRGXMLPronunciationAction with the create-pronunciation key prefix
 * and the integer 2, and runs it under a busy cursor.
 */
package com.ibm.voicetools.grammar.srgxml.actions;

import com.ibm.sed.editor.StructuredTextEditor;
import com.ibm.sed.editor.StructuredTextMultiPageEditorPart;
import com.ibm.voicetools.grammar.srgxml.edit.nls.SRGXMLResourceHandler;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;

/**
 *VoiceXML create pronunciation action
 */

public class ComposePronunciationActionDelegate implements IEditorActionDelegate{

	private IEditorPart editor;

	/**
	 * Stays null unless the active editor is a StructuredTextMultiPageEditorPart, and run uses it
	 * without a check, so such an editor must have been set first.
	 */
	StructuredTextEditor textEditor = null;

	/**
	 * Constructor
	 */
	public ComposePronunciationActionDelegate() {}

	/**
	 * @see IActionDelegate#run(IAction)
	 */
	public void run(IAction action) {
		// BusyIndicator shows the busy cursor on the display of the editor's text widget and runs
		// the action synchronously on the calling thread.
		BusyIndicator.showWhile(((SourceViewer)textEditor.getTextViewer()).getControl().getDisplay(),new Runnable() {
            public void run() {
				// A new action is built on every run; the action name plus DOT forms the key
				// prefix passed with the resource bundle.
				new SRGXMLPronunciationAction(
								SRGXMLResourceHandler.getResourceBundle(),
								ActionSupport.ACTION_NAME_VOICEXML_CREATE_PRONUNCIATION + ActionSupport.DOT,
								textEditor,
								2).pronunciationAction();
            }
        });
	}

	/**
	 * @see IActionDelegate#selectionChanged(IAction, ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
	}
	
	/**
	 * @see IEditorActionDelegate#setActiveEditor(IAction, IEditorPart)
	 */
	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
		editor = targetEditor;

		// Any other editor type leaves the earlier textEditor in place, so run keeps acting on the
		// last structured editor seen.
		if (editor instanceof StructuredTextMultiPageEditorPart) {
			this.textEditor = ((StructuredTextMultiPageEditorPart) editor).getTextEditor();
		}
	}


}
