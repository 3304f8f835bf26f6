package com.ibm.voicetools.conversion.vxml;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;

public class VXMLConversionSet implements IObjectActionDelegate {
	
	/**
	 * Set by setActivePart; run needs it non-null to reach the workbench.
	 */
	IWorkbenchPart part;
	ISelection selection;

	public void setActivePart(IAction action, IWorkbenchPart part) {
		this.part = part;
	}
	
	/**
	 * Opens the conversion wizard on the current selection.
	 */

	public void run(IAction proxy) {
		// Get plugin handle here
		getPluginHandle();

		// Create and start the wizard
		VXMLConversionWizard wizard = new VXMLConversionWizard();

		// A null selection is passed through, and init then leaves the wizard's selection null, so
		// the wizard opens on its welcome page. A selection of another kind skips init, and the
		// window title is not set.
		if ((selection instanceof IStructuredSelection) || (selection == null))
		    wizard.init(part.getSite().getWorkbenchWindow().getWorkbench(),(IStructuredSelection)selection);
	    
		WizardDialog dialog = new VXMLConversionWizardDialog(getWorkbench().getActiveWorkbenchWindow().getShell(),wizard);
		dialog.open();
		
	}

	/**
	 * Remembers the current selection.
	 */

	public void selectionChanged(IAction proxy, ISelection sel) {

		// Only the most recent selection is kept; run uses whatever was last reported.
		selection = sel;
	}

	private IWorkbench getWorkbench() {
		return PlatformUI.getWorkbench();
	}

	public void getPluginHandle() {
		VXMLConversionPlugin.getDefault().getStateLocation();
	}
}
