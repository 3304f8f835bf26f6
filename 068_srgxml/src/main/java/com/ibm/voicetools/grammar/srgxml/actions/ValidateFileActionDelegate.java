package com.ibm.voicetools.grammar.srgxml.actions;

import com.ibm.etools.xml.common.ui.actions.ValidateXMLAction;
import com.ibm.sed.editor.StructuredTextEditor;
import com.ibm.sed.editor.StructuredTextMultiPageEditorPart;
import com.ibm.sed.model.StructuredModel;
import com.ibm.voicetools.grammar.srgxml.edit.nls.SRGXMLResourceHandler;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.part.EditorPart;

public class ValidateFileActionDelegate implements  IEditorActionDelegate {

	private IEditorPart editor;
	StructuredTextEditor textEditor = null;

	public void run(IAction action) {
		
		// The guard shows the same editor-not-found dialog that is used when no file or model is
		// found.
		if (textEditor == null) {
			SRGXMLResourceHandler.displayErrorDialog("ValidateXMLErrorTitle", "ValidateXMLFileErrorEditorNotFound");
			return;
		}
		
		SourceViewer textViewer = (SourceViewer) textEditor.getTextViewer();
		Display dd = textViewer.getControl().getDisplay();
		BusyIndicator.showWhile(dd, new Runnable() {
			public void run() {
				
				// Nothing happens, and no dialog is shown, when editor is null.
				if (editor != null) {
					IFile file = null;
					IEditorInput input = null;
					
					//first, get the file for the current editor
					//if we can't get the file, we have a big problem, so display the GUI
					//to let the dude know that something is wrong.			
					input = ((EditorPart) textEditor).getEditorInput();				
					// Only workspace file inputs yield a file. Any other input falls through to
					// the error below.
					if (input instanceof IFileEditorInput) {
						file = ((IFileEditorInput) input).getFile();
					}						
					
					if (file == null) {
						//show error dialog - it might be obvious to the dude, but it isn't always
					SRGXMLResourceHandler.displayErrorDialog("ValidateXMLErrorTitle", "ValidateXMLFileErrorEditorNotFound");
						return;
					}
	
					//get the model
					StructuredModel model = textEditor.getModel();					
					// Validation needs both the file and the model. Either one missing shows the
					// same dialog.
					if (model == null) {
					SRGXMLResourceHandler.displayErrorDialog("ValidateXMLErrorTitle", "ValidateXMLFileErrorEditorNotFound");
						return;
					}
					
					//call the action								
					ValidateXMLAction act = new ValidateXMLAction();
									
					act.setInput(file, model, true);
					act.run();										
				}							
			}
		});
		
		
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	/**
	 * Any other editor type leaves textEditor pointing at the previously active structured editor.
	 */
	public void setActiveEditor(IAction action, IEditorPart _editor) {
		this.editor = _editor;
		if (editor instanceof StructuredTextMultiPageEditorPart) {
			textEditor = ((StructuredTextMultiPageEditorPart) editor).getTextEditor();
		}
	}

}
