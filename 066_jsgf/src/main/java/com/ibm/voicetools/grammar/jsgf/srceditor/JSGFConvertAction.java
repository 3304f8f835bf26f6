package com.ibm.voicetools.grammar.jsgf.srceditor;

import com.ibm.voicetools.grammar.ConvertAction;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IFileEditorInput;

/**
 * Action that converts the grammar file of the editor.
 */

class JSGFConvertAction extends Action {
	
	private GrammarSEFEditor fTextEditor;
	
	protected JSGFConvertAction(GrammarSEFEditor editor, String message) {
		super(message);
		fTextEditor =  editor;
	}

	protected JSGFConvertAction(GrammarSEFEditor editor, String message, ImageDescriptor image) {
		super(message, image);
		fTextEditor =  editor;
	}

	protected JSGFConvertAction(GrammarSEFEditor editor) {
		// The label comes from the plugin resource bundle.
		this(editor, JSGFSEFPlugin.getResourceString("ConvertAction.label")); //$NON-NLS-1$
	}
	
	public void run() {
		// Only a workspace file input is converted; any other input is skipped. A new
		// ConvertAction is created for every run.
		if (!(fTextEditor.getEditorInput() instanceof IFileEditorInput))
			return;
		IFileEditorInput input = (IFileEditorInput) fTextEditor.getEditorInput();
		IFile sourceFile = input.getFile();
		
		(new ConvertAction()).run(sourceFile);

	}

}
