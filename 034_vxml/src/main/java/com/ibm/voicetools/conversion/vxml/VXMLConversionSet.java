package com.ibm.voicetools.conversion.vxml;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;

public class VXMLConversionSet implements IObjectActionDelegate, IWorkbenchWindowActionDelegate {
	
	/**
	 * Set by setActivePart (pop-up) or init (the window's menu).
	 */
	IWorkbenchPart part;
	IWorkbenchWindow window;
	ISelection selection;

	public void setActivePart(IAction action, IWorkbenchPart part) {
		this.part = part;
	}

	public void init(IWorkbenchWindow window) {
		this.window = window;
	}

	public void dispose() {
	}
	
	/**
	 * Opens the conversion wizard on the current selection.
	 */

	public void run(IAction proxy) {
		// Get plugin handle here
		getPluginHandle();

		// Create and start the wizard
		VXMLConversionWizard wizard = new VXMLConversionWizard();

		// From the window's menu no selection is passed: init then leaves the wizard's selection
		// null, so the wizard opens on its welcome page and its tree chooses the files. A selection
		// of another kind skips init, and the window title is not set.
		if (window != null)
			selection = null;
		if ((selection instanceof IStructuredSelection) || (selection == null))
		    wizard.init(getWorkbench(),(IStructuredSelection)selection);
	    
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
