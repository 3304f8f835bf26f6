package com.ibm.voicetools.grammar.bnf.ide;

import com.ibm.voicetools.grammar.bnf.BNFSEFPlugin;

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
 * Standard main page for a wizard that creates a file resource.
 * <p>
 *
 */
public class WizardNewBNFGrammarFileCreationPage extends WizardNewFileCreationPage
{
	private IWorkbench workbench;
	public static final String 	GRAMMAR_SRCL_CREATE				= "com.ibm.voicetools.grammar.doc.grammar_srcl_create";
	
	
/**
 * Creates a new file creation wizard page.
 *
 * @param pageName the name of this page
 * @param selection the current workbench selection
 */
public WizardNewBNFGrammarFileCreationPage(String pageName, IWorkbench aworkbench, IStructuredSelection selection)
{
	super(pageName, selection);
	this.workbench = aworkbench;
}

public void createControl(Composite parent)
{
	super.createControl(parent);
	Composite composite = (Composite)getControl();
	GridData data = (GridData)composite.getLayoutData();

	// Only the extension is pre-filled. Leaving it as is puts the dot at index 0, which finish
	// rejects.
	this.setFileName(".bnf");
	new Label(composite, SWT.NONE);

	WorkbenchHelp.setHelp(composite, GRAMMAR_SRCL_CREATE);
}

public boolean finish()
{
	String fName;
	String newExtension=null;
		
	fName = getFileName();
	// Only the last dot counts. "a.b.bnf" passes, ".bnf" alone is rejected, and "rules.txt" is
	// rejected.
	int fileNameIndex = fName.lastIndexOf(".");  //$NON-NLS-1$
	if (fileNameIndex == 0)
	{
		MessageDialog.openError(
			getContainer().getShell(), 
			BNFSEFPlugin.getResourceString("NewBNFFileCreationWizard.title"), 
			BNFSEFPlugin.getResourceString("NewBNFFileCreationWizard.invalidFileName"));
		return false;
	}
	else if (fileNameIndex > 0)
	{
		// The comparison ignores case, so "Main.BNF" is accepted unchanged.
		newExtension = fName.substring(fileNameIndex);
		if (!(newExtension != null &&
			  newExtension.equalsIgnoreCase(".bnf")))
		{
			// If an extension was added but not valid, put up an error message.
			MessageDialog.openError(
				getContainer().getShell(), 
				BNFSEFPlugin.getResourceString("NewBNFFileCreationWizard.title"), 
				BNFSEFPlugin.getResourceString("NewBNFFileCreationWizard.invalidFileName"));
			return false;
		}
	}
	else
	{
		// Add a .bnf extension
		String newFileName = fName;
		// "rules" becomes "rules.bnf". The page's completeness check then decides whether
		// finishing proceeds.
		newFileName += ".bnf";
		    	
		setFileName(newFileName);
    	
		// Check to see if the new filename is valid.
		return this.isPageComplete();
	}

	// Reached only when the name already ends in a ".bnf" extension.
	return true;
}

protected String getNewFileLabel()
{
	return BNFSEFPlugin.getResourceString("NewBNFFileCreationWizard.filenamelabel");
}

}
