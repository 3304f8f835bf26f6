package com.ibm.voicetools.grammar.jsgf.ide;

import com.ibm.voicetools.grammar.jsgf.srceditor.JSGFSEFPlugin;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Standard workbench wizard page for creating grammar/jsgf files
 * out of the default grammar/jsgf editor content.  This page augments the new file wizard
 * page provided by the workbench.
 */

public class WizardNewJSGFGrammarFileCreationPage extends WizardNewFileCreationPage {

	public final static String GRAMMAR_JSGF_CREATE = "com.ibm.voicetools.grammar.doc.grammar_jsgf_create" ; //$NON-NLS-1$

	private IWorkbench workbench;
		
	public WizardNewJSGFGrammarFileCreationPage(String pageName, IWorkbench workbench, IStructuredSelection selection) {
		super(pageName, selection);
		this.workbench = workbench;
	}
		
// for the creation page	
	public void createControl(Composite parent) {
		// The base page has to build its controls first, because getControl() is null until it
		// does.
		super.createControl(parent);

		Composite composite = (Composite) getControl();
		GridData data = (GridData)composite.getLayoutData();
		
		// Set the default file name to be .jsgf
		setFileName(".jsgf"); //$NON-NLS-1$
		
		// An empty label is appended to the page composite after the controls built by the
		// workbench page.
		new Label(composite, SWT.NONE);
		WorkbenchHelp.setHelp(composite, GRAMMAR_JSGF_CREATE);
	}
	
	/**
	 * Returns false and shows an error when the name starts with its last dot. For example, the
	 * default ".jsgf" left unchanged is rejected. A name ending in .jsgf or .jsg in any case (for
	 * example "a.JSG") is accepted without checking page completeness. A name with no dot gains
	 * ".jsgf".
	 */
	public boolean finish() {
		// Check the input file name: if the name has an extension, it can only be .jsgf or .jsg.
		// A name without an extension gets the .jsgf extension appended.
		String fileName = getFileName();
		
		// Only the text after the last dot is checked, so "a.b.jsgf" passes and "a.jsgf.txt"
		// fails.
		int idx = fileName.lastIndexOf("."); //$NON-NLS-1$
		if (idx == 0) { // invalid file name
			MessageDialog.openError(getContainer().getShell(),
				JSGFSEFPlugin.getResourceString("NewJSGFFileCreationWizard.title") , //$NON-NLS-1$
				JSGFSEFPlugin.getResourceString("NewJSGFFileCreationWizard.invalidFileName")); //$NON-NLS-1$
			return false;
		} else if (idx > 0) { // file name has a extension: validate it and keep the file name the same
			String extension = fileName.substring(idx);
			if ( (extension != null) && 
				 ((extension.equalsIgnoreCase(".jsgf")) || (extension.equalsIgnoreCase(".jsg")))) //$NON-NLS-1$ //$NON-NLS-2$
				return true;
			else {
				MessageDialog.openError(getContainer().getShell(),
					JSGFSEFPlugin.getResourceString("NewJSGFFileCreationWizard.title") , //$NON-NLS-1$
					JSGFSEFPlugin.getResourceString("NewJSGFFileCreationWizard.invalidFileName")); //$NON-NLS-1$
				return false;
			}
		}
		
		// "menu" becomes "menu.jsgf", and the page completeness decides the result.
		setFileName(fileName + ".jsgf"); //$NON-NLS-1$

		return isPageComplete();
	}
	/**
	 * Returns the label shown for the file name field.
	 */
	
	protected String getNewFileLabel() {
		return JSGFSEFPlugin.getResourceString("NewJSGFFileCreationWizard.filenamelabel"); //$NON-NLS-1$
	}
}
