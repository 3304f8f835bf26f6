/*
 * Wizard page for naming a new pool file. It prefills the name field with the .pbs extension and
 * attaches a help context. Its finish method, which the wizard calls before creating the file,
 * checks the extension or adds it.
 */
package com.ibm.voicetools.manager.pool;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;
import org.eclipse.ui.help.WorkbenchHelp;

public class WizardNewPoolFileCreationPage extends WizardNewFileCreationPage {
	
	private static final String PLUGIN_ID = "com.ibm.voicetools.lexicon.doc"; //$NON-NLS-1$

	private static final String PREFIX = PLUGIN_ID + "."; //$NON-NLS-1$

	/**
	 * Help context id attached to the page's control in createControl.
	 */
	private static final String NEW_POOL_FILE= PREFIX + "New_Pool_File"; //$NON-NLS-1$
	
public WizardNewPoolFileCreationPage(String pageName, IStructuredSelection selection) {
	super(pageName, selection);
}	
public void createControl(Composite parent) {
	super.createControl(parent);
	Composite mainComposite = (Composite) getControl();
	GridData gd = (GridData) mainComposite.getLayoutData();
	setFileName(".pbs"); //$NON-NLS-1$
	new Label(mainComposite,SWT.NONE);
	WorkbenchHelp.setHelp(mainComposite,NEW_POOL_FILE);
}
public boolean finish() {
	boolean fileStatus = false;
	String fileName = getFileName();
	String ext = null;
	int pointIndex = fileName.lastIndexOf(".");	//$NON-NLS-1$
	// A dot after the first character marks an extension. For example, menu.PBSP passes because
	// case is ignored, and menu.txt shows an error and returns false. menu has no dot, so it
	// becomes menu.pbs and the result is whatever isPageComplete reports.
	if (pointIndex > 0) {
		ext = fileName.substring(pointIndex);
		if ( ext != null && ( ext.equalsIgnoreCase(".pbs") || ext.equalsIgnoreCase(".pbsp") )) { //$NON-NLS-1$//$NON-NLS-2$
			fileStatus = true;
		} else {
			MessageDialog.openError(getContainer().getShell(),PoolManagerPlugin.getResourceString("PoolEditor.invalidFileTitle"), PoolManagerPlugin.getResourceString("PoolEditor.invalidFileMessage")); //$NON-NLS-1$ //$NON-NLS-2$
		}
	} else {
		fileName = fileName + ".pbs"; //$NON-NLS-1$
		setFileName(fileName);
		fileStatus = isPageComplete();
	}
	return fileStatus;
}

protected String getNewFileLabel() {
	return PoolManagerPlugin.getResourceString("NewPoolFileCreationWizard.filenamelabel"); //$NON-NLS-1$
}
}
