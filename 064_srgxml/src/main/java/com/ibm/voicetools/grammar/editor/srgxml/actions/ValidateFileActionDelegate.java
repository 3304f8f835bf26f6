/*
 * Checks that the active editor holds a workspace file with a loaded model. It shows the same
 * validation error dialog whenever the file or the model is missing, and also when there is no
 * text editor; the check runs on the editor's display under a busy cursor.
 */
package com.ibm.voicetools.grammar.editor.srgxml.actions;

import com.ibm.voicetools.grammar.editor.srgxml.nls.SRGXMLResourceHandler;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;

public class ValidateFileActionDelegate extends AbstractVoiceToolsActionDelegate {
	public void run(IAction action){
		if (this.textEditor == null) {
					SRGXMLResourceHandler.displayErrorDialog(
						"ValidateXMLErrorTitle", "ValidateXMLFileErrorEditorNotFound");
					return;
					}
				BusyIndicator.showWhile(this.textEditor.getTextViewer().getControl().getDisplay(), new Runnable() {
				public void run() {
					if (editor != null) {

						IFile file = null;
						IEditorInput editorInput = textEditor.getEditorInput();
						// Only a file-backed editor input yields an IFile; any other input leaves
						// file null and takes the error branch.
						if (editorInput instanceof IFileEditorInput)
						{
							file = ((IFileEditorInput)editorInput).getFile();
						}
						
						if (file != null) {
							// When a model is present, nothing more happens here.
							if(textEditor.getModel() == null) {
								SRGXMLResourceHandler.displayErrorDialog(
										"ValidateXMLErrorTitle", "ValidateXMLFileErrorEditorNotFound");
							}
						} else {
							SRGXMLResourceHandler.displayErrorDialog(
									"ValidateXMLErrorTitle", "ValidateXMLFileErrorEditorNotFound");
							return;
						}
					}
				}
			});
	}
}
