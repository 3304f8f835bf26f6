/*
 * New-file wizard for pool files. init records the workbench and sets up the window, and addPages
 * builds the creation page from the selection that init stored. performFinish lets that page check
 * the name, then creates the file, reveals it and opens it in an editor.
 */
package com.ibm.voicetools.manager.pool;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.wizards.newresource.BasicNewFileResourceWizard;

public class PoolNewFileResourceWizard extends BasicNewFileResourceWizard {
	
	private WizardNewPoolFileCreationPage mainPage;
  
	private IWorkbench workbench;
	
public void addPages() {
	mainPage = new WizardNewPoolFileCreationPage("newFilePage1", getSelection());	//$NON-NLS-1$
	mainPage.setTitle(PoolManagerPlugin.getResourceString("NewPoolFileCreationWizard.title")); //$NON-NLS-1$
	mainPage.setDescription(PoolManagerPlugin.getResourceString("NewPoolFileCreationWizard.description")); //$NON-NLS-1$
	addPage(mainPage);
}
	
public void init(IWorkbench aWorkbench, IStructuredSelection currentSelection) {
	super.init(aWorkbench, currentSelection);
	workbench = aWorkbench;
	setWindowTitle(PoolManagerPlugin.getResourceString("NewPoolFileCreationWizard.windowtitle")); //$NON-NLS-1$
	setNeedsProgressMonitor(true);
}
protected void initializeDefaultPageImageDescriptor() {
	try {
		// If the image cannot be loaded, the superclass's default image is used instead.
		setDefaultPageImageDescriptor(ImageDescriptor.createFromFile(this.getClass(),"images/poolfile.gif"));		//$NON-NLS-1$
	} catch (Exception e) {
		super.initializeDefaultPageImageDescriptor();
	}
}
public boolean performFinish() {
	// A rejected file name keeps the wizard open by returning false.
	if (!mainPage.finish()) 
		return false;
	IFile file = mainPage.createNewFile();
	if (file == null) 
		return false;
	selectAndReveal(file);
	IWorkbenchWindow dw = getWorkbench().getActiveWorkbenchWindow();
	// An editor that fails to open is only reported on standard error; the file already exists, so
	// the wizard still finishes.
	try {
		IWorkbenchPage page = dw.getActivePage();
		if (page != null) {
			IDE.openEditor(page, file);
		}
	} catch (PartInitException e) {
		String msg = "Problems Opening Editor\n" + e.getMessage(); //$NON-NLS-1$
		System.err.println(msg);
        e.printStackTrace();
	}
	return true;
}
}
