/*
 * Adapts the shared edit-file action to CCXML documents. It picks the attribute that holds the
 * referenced path from the tag at the cursor, shows each base-class error case in a
 * CCXML-localized dialog, and hands the CCXML plug-in to the base class.
 */
package com.ibm.voicetools.editor.ccxml.actions;

import com.ibm.voicetools.editor.ccxml.CCXMLEditorPlugin;
import com.ibm.voicetools.editor.ccxml.nls.CCXMLResourceHandler;
import com.ibm.voicetools.editor.jsv.actions.ActionSupport;
import com.ibm.voicetools.editor.jsv.actions.EditFileAction;

import java.util.ResourceBundle;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Opens the file that the element at the cursor refers to: dialogstart@src or fetch@next.
 */
public class EditReferencedFileAction extends EditFileAction {

	/**
	 * Kept so the attribute choice can reach the editor's text viewer.
	 */
	private ITextEditor editor;

	public EditReferencedFileAction(ResourceBundle bundle, String prefix, ITextEditor editor) {
		super(bundle, prefix, editor);
		this.editor = editor;
	}

	protected String editorUniqueAttributeToGet() {
		// The editor must be a StructuredTextEditor for this cast. Example: a cursor inside a
		// fetch element gives "next", while a cursor in dialogstart or any other tag gives "src".
		String tag = ActionSupport.currentPosGetTagName(((com.ibm.sse.editor.StructuredTextEditor) editor).getTextViewer());
		return "fetch".equals(tag) ? "next" : "src";
	}

	protected void editorUniqueDisplayAttributeError() {
		CCXMLResourceHandler.displayErrorDialog("EditReferencedFile.ErrorTitle", "EditReferencedFile.AttributeError");
	}

	protected void editorUniqueDisplayPathError() {
		CCXMLResourceHandler.displayErrorDialog("EditReferencedFile.ErrorTitle", "EditReferencedFile.PathError");
	}

	protected void editorUniniqueEditorNotOpen() {
		CCXMLResourceHandler.displayErrorDialog("EditReferencedFile.ErrorTitle", "EditReferencedFile.OpenError");
	}

	protected AbstractUIPlugin editorUniqueGetPlugin() {
		return CCXMLEditorPlugin.getDefault();
	}
}
