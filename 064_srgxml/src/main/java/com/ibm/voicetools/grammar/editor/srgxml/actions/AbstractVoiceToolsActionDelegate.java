/*
 * Base for editor action delegates: it keeps the editor part the workbench passes in and the
 * structured text editor behind it, and subclasses' run methods work through that text editor.
 * setActiveEditor must run with a supported editor before any subclass reads textEditor.
 */
package com.ibm.voicetools.grammar.editor.srgxml.actions;

import com.ibm.sse.editor.StructuredTextEditor;
import com.ibm.xmleditor.internal.XMLMultiPageEditorPart;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;

public abstract class AbstractVoiceToolsActionDelegate implements IEditorActionDelegate {
	protected IEditorPart editor;
	protected StructuredTextEditor textEditor = null;

	/**
	 * @see org.eclipse.ui.IEditorActionDelegate#setActiveEditor(IAction, IEditorPart)
	 */
	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
		setEditor(targetEditor);

		// A multi-page XML editor is unwrapped to its text page. Any other editor type leaves
		// textEditor unchanged, which means null if it was never set.
		if (targetEditor instanceof XMLMultiPageEditorPart)
			setTextEditor(((XMLMultiPageEditorPart) editor).getTextEditor());
		else if (targetEditor instanceof StructuredTextEditor)
			setTextEditor((StructuredTextEditor) targetEditor);
	}

	/**
	 * @see IActionDelegate#selectionChanged(IAction, ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		
	}

	protected void setEditor(IEditorPart targetEditor) {
		editor = targetEditor;
	}

	protected void setTextEditor(StructuredTextEditor targetTextEditor) {
		textEditor = targetTextEditor;
	}
}
