/*
 * Stores the editor part that an editor action is bound to and, when it can, the structured text
 * editor behind it, for subclasses' run methods to use. The workbench calls setActiveEditor, which
 * saves the part first. It then finds the text editor: an XML multi-page editor is asked for its
 * inner text editor, and a structured text editor is used directly.
 */
package com.ibm.voicetools.editor.jsv.actions;

import com.ibm.sse.editor.StructuredTextEditor;
import com.ibm.xmleditor.internal.XMLMultiPageEditorPart;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;

/* Base class for the voice tools editor actions */
public abstract class AbstractVoiceToolsActionDelegate implements IEditorActionDelegate {
	
    protected IEditorPart editor;
    /**
     * Stays null until a supported editor is bound; subclasses reach the text viewer through it.
     */
    protected StructuredTextEditor textEditor = null;
    
    /*-----------------------------------------------------------------------------*/
	public void setActiveEditor(IAction action, IEditorPart editor) {
		
        // Must run before the cast below, because that cast reads the stored field, not the
        // parameter.
        setEditor(editor);
		if (editor instanceof XMLMultiPageEditorPart){
			setTextEditor( ((XMLMultiPageEditorPart)this.editor).getTextEditor() );
		}
		else if (editor instanceof StructuredTextEditor) {
			setTextEditor((StructuredTextEditor)editor);
        }
		
	}

	/*-----------------------------------------------------------------------------*/
	public void selectionChanged(IAction action, ISelection selection) {
	}
	
	/*
	 * The following are shared methods for Actions
	 */
	
	/********************************** SETS ***********************/	
	
	/*-----------------------------------------------------------------------------*/
	protected void setEditor(IEditorPart editor) {
		this.editor = editor;
	}
	
    /*-----------------------------------------------------------------------------*/
    protected void setTextEditor(StructuredTextEditor textEditor) {
        this.textEditor = textEditor;
    }
    
}
