package com.ibm.voicetools.analysis.app.wizards;

import com.ibm.voicetools.analysis.app.editors.LogEditor;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.wizards.newresource.BasicNewFileResourceWizard;

public class NewLogWizard extends BasicNewFileResourceWizard
	implements INewWizard {
	NewLogWizardPage mainPage = null;
	private IWorkbench workbench;

	/**
	 * This method is called to finish the creation process.
	 */
	public boolean performFinish() {
		// False keeps the wizard open. finish() has already added the .rla extension and shown any
		// error.
		if (!mainPage.finish()) {
			return false;
		}
		IFile fileHandle = mainPage.createNewFile();
		//In case the wizard is in the process of closing or no
		//new file is to be created there will be no file handle.
		if (fileHandle == null) {
			return false;
		}

		selectAndReveal(fileHandle);

		// open an editor
		IWorkbenchWindow dw = getWorkbench().getActiveWorkbenchWindow();
		try {
			IWorkbenchPage page = dw.getActivePage();
			// With no active page, the file stays created but no editor opens.
			if (page != null)
				IDE.openEditor(page, fileHandle);
		} catch (PartInitException e) {
			String s =
				new StringBuffer().append("Problems Opening Editor\n").append(
					e.getMessage()).toString();
			System.err.println(s);
			e.printStackTrace();
		}
		// The file already exists at this point, so a failure to open the editor still closes the
		// wizard.
		return true;
	}

	/**
	 * We will accept the selection in the workbench to see if we 
	 * can initialize from it.
	 * @see IWorkbenchWizard#init(IWorkbench, IStructuredSelection)
	 */
	public void init(
		IWorkbench workbench,
		IStructuredSelection selection) {
		super.init(workbench, selection);
		this.workbench = workbench;
		setWindowTitle(
			LogEditor.getResourceString("newAnalysisWizard.title"));
	}
	/**
	 * Add the pages to the wizard.
	 */
	public void addPages() {
		// Uses the workbench stored by init, so init must run before the pages are added.
		mainPage =
			new NewLogWizardPage(
				LogEditor.getResourceString("newAnalysisWizard.title"),
				workbench,
				getSelection());
		mainPage.setDescription(
			LogEditor.getResourceString("newAnalysisWizard.description"));
		addPage(mainPage);
	}
}
