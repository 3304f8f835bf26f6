/*
 * Does the same job for a structured text editor: when run, it passes the workspace file behind
 * the editor's current input to LaunchGrammarTestTool.
 */
package com.ibm.voicetools.grammar.testtool.action;

import com.ibm.sse.editor.StructuredTextEditor;
import com.ibm.voicetools.grammar.testtool.GrammarTestToolPlugin;
import com.ibm.voicetools.grammar.testtool.LaunchGrammarTestTool;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;

 public class SRGXMLTestToolAction extends Action {
    
    
	private StructuredTextEditor strucEditor = null;
	 	
	public SRGXMLTestToolAction(StructuredTextEditor editor)
	{
	 
		// Uses the same label key as GrammarTestToolAction, so both actions show the same text.
		this(editor, GrammarTestToolPlugin.getResourceString("GrammarTestToolAction.label")); //$NON-NLS-1$
	 
	}
	 
	public SRGXMLTestToolAction(StructuredTextEditor strucEditor, String label) {
		super(label);
		this.strucEditor= strucEditor;
	}
	
	public void run() {
		IEditorInput editorInput = strucEditor.getEditorInput();
		
		// A null input or one not backed by a file leaves the action doing nothing.
		if (editorInput instanceof IFileEditorInput) {
			LaunchGrammarTestTool.run(((IFileEditorInput)editorInput).getFile());
		}
	}
}
