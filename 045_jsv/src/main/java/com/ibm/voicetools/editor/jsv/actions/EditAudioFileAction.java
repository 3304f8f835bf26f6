/*
 * Adapts the shared file-opening action to audio files. It reads the src attribute at the caret
 * and reports each failure in its own dialog under the EditAudioFileErrorTitle key. It takes its
 * workbench from the JSV editor plugin.
 */
package com.ibm.voicetools.editor.jsv.actions;

import com.ibm.voicetools.editor.jsv.JSVEditorPlugin;
import com.ibm.voicetools.editor.vxml.nls.VoiceXMLResourceHandler;

import java.util.ResourceBundle;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.texteditor.ITextEditor;

public class EditAudioFileAction extends EditFileAction {

	/**
	 * Constructor for EditAudioFileAction.
	 * @param textEditor
	 */
	public EditAudioFileAction(ResourceBundle bundle, String prefix, ITextEditor textEditor) {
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
    	// Shown both when the caret node has no non-blank src value and when the resolved file
    	// does not exist in the project.
    	VoiceXMLResourceHandler.displayErrorDialog("EditAudioFileErrorTitle", "EditAudioFileErrorFileNotFound");
	}

    /**
     * @see com.ibm.voicetools.editor.jsv.actions.EditFileAction#editorUniqueDisplayPathError()
     */
    protected void editorUniqueDisplayPathError() {
        // Shown for a src value that starts with a URL scheme such as http: or with a slash, since
        // such values are not resolved against the project.
        VoiceXMLResourceHandler.displayErrorDialog("EditAudioFileErrorTitle", "EditAudioFileErrorPathNotResolved");
    }

    /**
     * @see com.ibm.voicetools.editor.jsv.actions.EditFileAction#editorUniniqueEditorNotOpen()
     */
	protected void editorUniniqueEditorNotOpen() {
		VoiceXMLResourceHandler.displayErrorDialog("EditAudioFileErrorTitle", "EditAudioFileErrorEditorNotOpen");
	}

    /**
     * @see com.ibm.voicetools.editor.jsv.actions.EditFileAction#editorUniqueGetPlugin()
     */
	protected AbstractUIPlugin editorUniqueGetPlugin() {
		return JSVEditorPlugin.getInstance();
	}

}
