/*
 * Wires a grammar editor to a JFace action that, when run, hands the workspace file behind the
 * editor's current input to LaunchGrammarTestTool. The editor is stored at construction but read
 * only inside run, so the file tested is whatever the editor holds when the action fires.
 */
package com.ibm.voicetools.grammar.testtool.action;

import com.ibm.voicetools.grammar.editor.GrammarEditor;
import com.ibm.voicetools.grammar.testtool.GrammarTestToolPlugin;
import com.ibm.voicetools.grammar.testtool.LaunchGrammarTestTool;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;

/**
 *
 * This action will start the Grammar test tool using test tool API.
 */
public class GrammarTestToolAction extends Action
{
    private GrammarEditor editor;

    public GrammarTestToolAction(GrammarEditor editor)
    {
        // The default label is looked up in the plugin's resource strings under the key
        // GrammarTestToolAction.label.
        this(editor, GrammarTestToolPlugin.getResourceString("GrammarTestToolAction.label")); //$NON-NLS-1$

    }

    public GrammarTestToolAction(GrammarEditor editor, String label) {
        super(label);
        this.editor = editor;
    }

    public GrammarTestToolAction(GrammarEditor editor, String label, ImageDescriptor imageDescriptor) {
        super(label, imageDescriptor);
        this.editor = editor;
    }

    public void run() {
        IEditorInput editorInput = this.editor.getEditorInput();

        // An input that is not an IFileEditorInput, including a null input, makes run do nothing,
        // since there is no file to pass on.
        if (editorInput instanceof IFileEditorInput) {
            LaunchGrammarTestTool.run(((IFileEditorInput)editorInput).getFile());
        }
    }
}
