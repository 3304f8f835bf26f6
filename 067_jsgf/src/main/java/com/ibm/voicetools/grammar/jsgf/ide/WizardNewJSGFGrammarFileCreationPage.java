/*
 * Supplies the wizard page that names a new grammar file. It prefills the name with .jsgf and
 * attaches context help. Its finish method accepts only names ending in .jsgf, .jsg, .gram or
 * .gra, and shows an error dialog for any other name.
 */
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
import org.eclipse.ui.help.DialogPageContextComputer;
import org.eclipse.ui.help.WorkbenchHelp;

public class WizardNewJSGFGrammarFileCreationPage  extends WizardNewFileCreationPage  { 
	public static final String GRAMMAR_JSGF_CREATE = "com.ibm.voicetools.grammar.doc.grammar_jsgf_create"; //NON-NLS-1
	
	private IWorkbench workbench;

public WizardNewJSGFGrammarFileCreationPage(String pageName,IWorkbench workbench, 	IStructuredSelection selection) {
	super(pageName,selection);
	this.workbench = workbench;	
 }
public void createControl(Composite parent) {
	super.createControl(parent);
	Composite rtn = (Composite) getControl();
	GridData gridData = (GridData) rtn.getLayoutData();
	// The prefilled text has no base name, so finish rejects it until the user types something
	// before the dot.
	setFileName(".jsgf");//NON-NLS-1
	new Label(rtn,SWT.NONE);
	WorkbenchHelp.setHelp(rtn, new DialogPageContextComputer(this,GRAMMAR_JSGF_CREATE));
}
public boolean finish(){
	String filename = getFileName();
	
	String extension = null;
	int index = filename.lastIndexOf(".");//NON-NLS-1
	// index > 0 ignores a leading dot. For .jsgf the index is 0, extension stays null and the name
	// is rejected. a.JSG gives .JSG, which is accepted because case is ignored. For
	// grammar.jsgf.bak only .bak is checked.
	if (index > 0) {
		extension = filename.substring(index);
	}
	if (extension != null && (extension.equalsIgnoreCase(".jsgf") || //NON-NLS-1
						extension.equalsIgnoreCase(".jsg") || //NON-NLS-1
						extension.equalsIgnoreCase(".gram") ||  //NON-NLS-1
						extension.equalsIgnoreCase(".gra"))) {  //NON-NLS-1
		return true;
	}
	MessageDialog.openError(
		getContainer().getShell(),
		JSGFSEFPlugin.getResourceString("NewJSGFFileCreationWizard.title"),  // NON-NLS-1
		JSGFSEFPlugin.getResourceString("NewJSGFFileCreationWizard.invalidFileName")
	);
	return false;
}
	protected String getNewFileLabel() {
		return JSGFSEFPlugin.getResourceString("NewJSGFFileCreationWizard.filenamelabel");// NON-NLS-1
	}
}
