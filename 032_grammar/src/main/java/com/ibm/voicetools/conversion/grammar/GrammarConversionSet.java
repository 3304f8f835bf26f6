package com.ibm.voicetools.conversion.grammar;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

/**
 * This is the class that allows the context menu item to get created.
 */
public class GrammarConversionSet implements IObjectActionDelegate, IWorkbenchWindowActionDelegate {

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

	public void run(IAction action) {
		// Look up the state location
		getPluginHandle();

		// Create the wizard class instance and initialize it
		GrammarConversionWizard converterWizard = new GrammarConversionWizard();
		// From the window's menu no selection is passed: init stores nothing, so the wizard opens
		// on the welcome page. Any other non-structured selection skips init entirely, leaving no
		// window title or default image.
		if (window != null)
			selection = null;
		if (selection instanceof IStructuredSelection || selection == null)
			converterWizard.init(getWorkbench(),
					(IStructuredSelection) selection);

		// The dialog is parented to the active workbench window's shell, not the site of the
		// stored part.
		Window converterDialog = new GrammarConversionWizardDialog(
				getWorkbench().getActiveWorkbenchWindow().getShell(),
				converterWizard);
		converterDialog.open();
	}

	public void selectionChanged(IAction action, ISelection selection) {
		this.selection = selection;
	}

	private IWorkbench getWorkbench() {
		return PlatformUI.getWorkbench();
	}

	// Looks up the state location of this plugin
	public void getPluginHandle() {
		// Only the side effect of the call matters; the returned path is discarded.
		Platform.getPlugin("com.ibm.voicetools.conversion.grammar").getStateLocation();
	}

}
