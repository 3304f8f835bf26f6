/*
 * Wraps the workbench's new-file page for ABNF grammar files. The page opens with the name
 * ".gram". validatePage lets names that begin with a dot pass whatever the inherited check says.
 * finish applies a stricter extension rule and may rename the file, but it does not create it;
 * createNewFile only delegates to the superclass.
 */
package com.ibm.voicetools.grammar.abnf.ide;

import com.ibm.voicetools.grammar.abnf.srceditor.ABNFSEFPlugin;

import org.eclipse.core.resources.IFile;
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
 * wizardNewABNFGrammarFileCreationPage
 * <br><br>
 * extends Wizard file creation page to create a grammar file
 * 
 *
 */
public class WizardNewABNFGrammarFileCreationPage extends WizardNewFileCreationPage 
{
	public static final String GRAMMAR_ABNF_CREATE = "com.ibm.voicetools.grammar.doc.grammar_abnf_create"; 

	private IWorkbench workbench;

	public WizardNewABNFGrammarFileCreationPage(String pageName, IWorkbench theworkbench,IStructuredSelection currentSelection) 
	{
		super(pageName, currentSelection);
		workbench = theworkbench;
	}
	
	public void createControl(Composite parent) 
	{
		super.createControl(parent);
		Composite composite = (Composite) getControl();
		GridData data = (GridData) composite.getLayoutData();
		
		// default file name is just the grammar extension
		setFileName(".gram");
		
		// placeholder...
		Label lblPlaceholder = new Label (composite, SWT.NONE);
		
		WorkbenchHelp.setHelp(composite, GRAMMAR_ABNF_CREATE);
		// Because validatePage accepts a name starting with a dot, the default ".gram" marks the
		// page complete here even though finish rejects that same name.
		setPageComplete(validatePage());	
	}
	
	public String filename() 
	{
		String s = null;
		s =  getFileName();
		return s;
	}
	
	public boolean finish() 
	{
		String fn = this.getFileName(); 
		int pos = -1;
		
		// lastIndexOf picks the last dot, so "a.b.gram" gives 3 and the extension ".gram", while
		// "rules" gives -1.
		pos = fn.lastIndexOf(".");
		
		// A name whose only dot is the first character, such as ".gram", is refused with an error
		// dialog.
		if (pos == 0) {
			MessageDialog.openError(this.getContainer().getShell(), ABNFSEFPlugin.getResourceString("NewABNFFileCreationWizard.title"), ABNFSEFPlugin.getResourceString("NewABNFFileCreationWizard.invalidFileName"));
			return false;
		}
		else if (pos > 0) {
			String ext = fn.substring(pos);
			if (ext == null) {
				MessageDialog.openError(this.getContainer().getShell(), ABNFSEFPlugin.getResourceString("NewABNFFileCreationWizard.title"), ABNFSEFPlugin.getResourceString("NewABNFFileCreationWizard.invalidFileName"));
				return false;
			}
			// The extension match ignores case, so ".GRAM" and ".Gra" are accepted, and these
			// branches return true without checking isPageComplete.
			if (ext.equalsIgnoreCase(".gram")) {
				return true;
			}
			else if (ext.equalsIgnoreCase(".gra")) {
				return true;
			}
			else {
				MessageDialog.openError(this.getContainer().getShell(), ABNFSEFPlugin.getResourceString("NewABNFFileCreationWizard.title"), ABNFSEFPlugin.getResourceString("NewABNFFileCreationWizard.invalidFileName"));
				return false;
			}
		}
		else {
			//
			// no extension, add it
			//
			this.setFileName(fn + ".gram");
		}
		
		// Reached only when the name had no dot, so "rules" has become "rules.gram" and the result
		// is the page's current completion state.
		return this.isPageComplete();
	}
	
	/**
	 * create the new file and return it
	 */
	public IFile createNewFile() 
	{
		IFile iFile = super.createNewFile();
		return iFile;
	}

	/**
	 * Method declared on WizardNewFileCreationPage.
	 */
	protected String getNewFileLabel() {
		return ABNFSEFPlugin.getResourceString("NewABNFFileCreationWizard.filenamelabel");
	}
	
	/**
	 * always reports finished
	 */
	protected boolean checkFinsihStatus() {
		return true;
	}
	
	/**
	 * allow a file name that starts with a dot; otherwise use the
	 * default validation
	 * @return boolean
	 */
	protected boolean validatePage() 
	{
		boolean rc = super.validatePage();
		String fn = this.getFileName();
		int pos = -1;
		pos = fn.lastIndexOf(".");
		
		// At position 0 the inherited validation result is discarded, so a failing super check
		// still yields true.
		if (pos == 0) {
			return true;
		}
		
		return rc;
	}
}
