/*
 * Adapts the shared file-opening action to grammar files. It reads src at the caret and reports
 * failures in dialogs under the EditGrammarFileErrorTitle key. It keeps the inherited plugin
 * lookup.
 */
package com.ibm.voicetools.editor.jsv.actions;

import com.ibm.voicetools.editor.vxml.nls.VoiceXMLResourceHandler;

import java.util.ResourceBundle;

import org.eclipse.ui.texteditor.ITextEditor;

public class EditGrammarFileAction extends EditFileAction {

	/**
	 * Constructor for EditGrammarFileAction.
	 * @param textEditor
	 */
	public EditGrammarFileAction(ResourceBundle bundle, String prefix, ITextEditor textEditor) {
		super(bundle, prefix, textEditor);
	}

	/**
	 * @see com.ibm.voicetools.editor.jsv.actions.EditFileAction#editorUniqueAttributeToGet()
	 */
	protected String editorUniqueAttributeToGet() {
		return "src";
	}

    /**
     * @see com.ibm.voicetools.editor.jsv.actions.EditFileAction#editorUniqueDisplayAttributeError()
     */
	protected void editorUniqueDisplayAttributeError() {	
        // Used both when no non-blank src value is at the caret and when the resolved file does
        // not exist.
        VoiceXMLResourceHandler.displayErrorDialog("EditGrammarFileErrorTitle", "EditGrammarFileErrorFileNotFound");
	}

    /**
     * @see com.ibm.voicetools.editor.jsv.actions.EditFileAction#editorUniqueDisplayPathError()
     */
    protected void editorUniqueDisplayPathError() {
        // Used when src starts with a scheme such as file: or ftp:, or with a slash or a
        // backslash.
        VoiceXMLResourceHandler.displayErrorDialog("EditGrammarFileErrorTitle", "EditGrammarFileErrorPathNotResolved");
    }

    /**
     * @see com.ibm.voicetools.editor.jsv.actions.EditFileAction#editorUniniqueEditorNotOpen()
     */
	protected void editorUniniqueEditorNotOpen() {
		VoiceXMLResourceHandler.displayErrorDialog("EditGrammarFileErrorTitle", "EditGrammarFileErrorEditorNotOpen");
	}

}
