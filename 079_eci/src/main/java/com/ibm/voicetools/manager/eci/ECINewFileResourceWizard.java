package com.ibm.voicetools.manager.eci;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.wizards.newresource.BasicNewFileResourceWizard;

/** 
  * Wizard that creates a new ECI file and opens it in an editor.
*/
public class ECINewFileResourceWizard
	extends BasicNewFileResourceWizard {
	private WizardNewECIFileCreationPage mainPage;
	private IWorkbench workbench;

	/*
	 * @see Wizard#addPages
	 */
	public void addPages() {
		// The page exists only after addPages has run; performFinish depends on it.
		mainPage =
			new WizardNewECIFileCreationPage("newFilePage1", getSelection()); //$NON-NLS-1$ $NON-NLS-1$ $NON-NLS-1$ $NON-NLS-1$ $NON-NLS-1$ $NON-NLS-1$
		mainPage.setTitle(
			ECIManagerPlugin.getResourceString("NewECIFileCreationWizard.title")); //$NON-NLS-1$ $NON-NLS-1$ $NON-NLS-1$ $NON-NLS-1$
		mainPage.setDescription(
			ECIManagerPlugin.getResourceString(
				"NewECIFileCreationWizard.description")); //$NON-NLS-1$ $NON-NLS-1$ $NON-NLS-1$ $NON-NLS-1$ $NON-NLS-1$ $NON-NLS-1$
		addPage(mainPage);
	}

	/** Initialize the wizard.
	  * @param workbench The IWorkbench object
	  * @param currentSelection The IStructuredSelection object.
	*/

	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
		// super.init stores the selection that getSelection() in addPages later returns.
		super.init(workbench, currentSelection);
		this.workbench = workbench;
		setWindowTitle(
			ECIManagerPlugin.getResourceString(
				"NewECIFileCreationWizard.windowtitle")); //$NON-NLS-1$ $NON-NLS-1$ $NON-NLS-1$ $NON-NLS-1$
		setNeedsProgressMonitor(true);
	}

	/**
	 * Initializes this creation wizard's default page image
	 * descriptor from the ECI file image, falling back to the
	 * inherited default if it cannot be loaded.
	 */
	protected void initializeDefaultPageImageDescriptor() {
		try {
			setDefaultPageImageDescriptor(
				ImageDescriptor.createFromFile(getClass(), "images/ecifile.gif")); //$NON-NLS-1$ $NON-NLS-1$
		} catch (Exception e) {
			super.initializeDefaultPageImageDescriptor();
		}
	}

	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.jface.wizard.IWizard#performFinish()
	 */
	public boolean performFinish() {
		// If the page refuses to finish, returning false keeps the wizard open.
		if (!mainPage.finish()) {
			return false;
		}

		// createNewFile returns null on failure; returning false leaves the wizard open so the
		// user can try again.
		IFile newFile = mainPage.createNewFile();
		if (newFile == null)
			return false; // ie.- creation was unsuccessful
		// Since the file resource was created fine, open it for editing.
		selectAndReveal(newFile);
		IWorkbenchWindow aWorkbenchWindow = getWorkbench().getActiveWorkbenchWindow();

		// An editor that fails to open is only reported on stderr; the file already exists, so
		// finish still returns true.
		try {
			IWorkbenchPage page = aWorkbenchWindow.getActivePage();
			// With no active page the file is created and revealed but not opened.
			if (page != null) {
				IDE.openEditor(page, newFile);
			}
		} catch (PartInitException e) {
			String msg = "Problems Opening Editor\n" + e.getMessage(); //$NON-NLS-1$
			System.err.println(msg);
			e.printStackTrace();
		}
		return true;
	}

}
