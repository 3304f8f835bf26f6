package com.ibm.voicetools.grammar.bnf;

import com.ibm.voicetools.grammar.ConvertAction;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IFileEditorInput;

class BNFConvertAction extends Action {
	private BNFSEFEditor editor;

	protected BNFConvertAction(BNFSEFEditor editor, String label) {
		super(label);
		this.editor = editor;
	}

	protected BNFConvertAction(BNFSEFEditor editor, String label, ImageDescriptor imageDescriptor) {
		super(label, imageDescriptor);
		this.editor = editor;
	}

	protected BNFConvertAction(BNFSEFEditor editor) {
		this(editor, BNFSEFPlugin.getResourceString("ConvertAction.label")); //$NON-NLS-1$
	}

	/**
	 * Converts the file currently open in the editor.
	 */
	public void run() {
		// Only a workspace file input is converted; any other input is skipped.
		if (!(editor.getEditorInput() instanceof IFileEditorInput))
			return;
		IFile file=((IFileEditorInput) editor.getEditorInput()).getFile();

		new ConvertAction().run(file);
	}
}
