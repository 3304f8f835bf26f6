/*
 * Base for grammar actions that must stop when the grammar file is unsaved or has compile errors.
 * hasSyntaxErrors first asks to save any dirty editor open on the file, then scans the file's
 * grammar markers for error severity and shows a dialog if one is found; a true result tells the
 * caller not to go on.
 */
package com.ibm.voicetools.grammar.action;

import com.ibm.voicetools.grammar.util.BNFCompilerPlugin;
import com.ibm.voicetools.ide.Log;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public abstract class GrammarGeneratePoolAction extends Action {

	protected GrammarGeneratePoolAction(String text) {
		super(text);
	}

	protected GrammarGeneratePoolAction(String text, ImageDescriptor image) {
		super(text, image);
	}
	/**
	 * True comes both from the user declining to save and from an error marker, so true means
	 * stop; a CoreException while reading markers is logged and yields false, letting the caller
	 * proceed.
	 */
	protected boolean hasSyntaxErrors(IFile file) {
		try {
			boolean noCancel = promptForModifiedFile(file);
			if (noCancel) {
				boolean hasErrors = checkForErrors(file);
				if (hasErrors ) {
					//errors 	
					MessageDialog.openInformation(
						null, 
						BNFCompilerPlugin.getResourceString("GeneratePoolAction.result.title"), 
						BNFCompilerPlugin.getResourceString("GeneratePoolAction.result.syntax_error"));
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		} catch (CoreException e) {
			Log.log(this, e);
			return false;
		}
	}

	public boolean checkForErrors(IFile file) throws CoreException{
		// Only markers of exactly this type on the file itself are read: subtypes are excluded and
		// DEPTH_ZERO skips children. The first error-severity marker ends the scan with true;
		// warnings and infos are passed over.
		IMarker [] markers = file.findMarkers(
		  				"com.ibm.voicetools.grammar.builder.grammarmarker", 
						false, 
						IResource.DEPTH_ZERO);

		if (markers != null) {
			for (int i = 0;  i < markers.length; i++) {
				int sev = ((Integer)markers[i].getAttribute(
					IMarker.SEVERITY)).intValue();
				if (sev == IMarker.SEVERITY_ERROR) {
					return true;
				}
			} //end of for
			return false;
		} else {
			return false;
		}
	}

	private boolean promptForModifiedFile(IFile file) {
		// check (modified content, save)
		// returns true if able to proceed with operation
		// returns false if the edits were not saved.
		IWorkbenchWindow windows[] = 
			PlatformUI.getWorkbench().getWorkbenchWindows();
		// Every editor in every page of every window is checked; the first dirty editor on this
		// file decides the result, while clean matches are passed over, so a clean open file still
		// returns true.
		for (int x = 0; x < windows.length; x++) {
			IWorkbenchPage pages[] = windows[x].getPages();
			for (int y = 0; y < pages.length; y++) {
				IEditorPart parts[] = pages[y].getEditors();
				for (int z = 0; z < parts.length; z++) {
					IEditorInput einput = parts[z].getEditorInput();
					if ((einput instanceof IFileEditorInput)) {
						IFile fileinedit = ((IFileEditorInput)einput).getFile();
						if (fileinedit.equals(file)) {
							// the file is on an edit window
							if (parts[z].isDirty()) {
								// there is modified content
								boolean confirm = 
									MessageDialog.openQuestion(
										null, 
										BNFCompilerPlugin.getResourceString("GeneratePoolAction.result.title"), 
										BNFCompilerPlugin.getResourceString("GeneratePoolAction.result.savemsg"));
								if (confirm) {
									// save the file
									pages[y].saveEditor(parts[z], false);
									return true;
								} else {
									// dont save, dont proceed
									return false;
								}
							}
						}
					}
				}
			}
		}
		return true;
	}

}
