package com.ibm.voicetools.analysis.app.wizards;

import com.ibm.voicetools.analysis.app.editors.LogEditor;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;
import org.eclipse.ui.help.WorkbenchHelp;

public class NewLogWizardPage extends WizardNewFileCreationPage {
	private IWorkbench workbench;

	/**
	 * Construct the page.
	 */
	public NewLogWizardPage(
		String pageName,
		IWorkbench workbench,
		IStructuredSelection selection) {
		super(pageName, selection);
		this.workbench = workbench;
		// The name starts as just the extension. validatePage rejects a leading dot, so the page
		// stays incomplete until a base name is typed.
		setFileName(".rla");
	}


 	/**
	 * Handle the control creation.
	 */
	public void createControl(Composite parent) {
		super.createControl(parent);
		Composite composite = (Composite) getControl();
		setTitle(
			LogEditor.getResourceString("newAnalysisWizard.message"));
		setMessage(
			LogEditor.getResourceString("newAnalysisWizard.description"));
		setImageDescriptor(
			ImageDescriptor.createFromFile(
				NewLogWizardPage.class, "icons/new_wizard.gif"));
		WorkbenchHelp.setHelp(
			composite,
			"com.ibm.voicetools.analysis.doc.analysis_tool_create");
	
	}

	/**
	 * This method is called when 'Finish' button is pressed in
	 * the wizard. It makes sure the file name carries the .rla
	 * extension before the file is created.
	 */
	public boolean finish() {
		// add .rla extension if there wasn't one
		String filename = getFileName();
		String extension = null;
		int index = filename.lastIndexOf(".");
		// Requiring an index above zero ignores a leading dot: "log" becomes "log.rla", while
		// "log.txt" keeps ".txt" and is refused below.
		if (index > 0) {
			extension = filename.substring(index);
		} else {
			extension = ".rla";
			// The name is rewritten before the inherited check so that check sees the final name.
			// Calling super skips this page's leading-dot rule.
			setFileName(filename + extension);
		}
		
		// validate filename
		if (!super.validatePage())
			return false;
			
		// The comparison ignores case, so ".RLA" is accepted.
		if (extension != null && extension.equalsIgnoreCase(".rla")) {
			return true;
		} else {
			MessageDialog.openError(
				getContainer().getShell(),
				LogEditor.getResourceString("invalidFileTitle"),
				LogEditor.getResourceString("invalidFileMessage"));
			return false;
		}
	}
	
	/**
	 * Rejects file names that start with a dot.
	 */
	protected boolean validatePage() {
		// Trimming first means names like " .rla" are also rejected.
		String inputFileName = getFileName().trim();
		
		if (inputFileName.startsWith("."))
			return false;
		
		return super.validatePage();
	}
	/**
	 * Returns the initial contents of a new log file.
	 */
	protected InputStream getInitialContents() {
		StringBuffer newText = new StringBuffer();
		newText.append("datasources=0");
		
		return new ByteArrayInputStream(newText.toString().getBytes());
	}

}
