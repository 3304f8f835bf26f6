/*
 * Navigator menu action that opens CTSMSelectionDialog for the selected file. The workbench calls
 * selectionChanged to store the current selection before run uses it, and setInitializationData
 * records the action's id attribute.
 */
package com.ibm.voicetools.vvt;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionDelegate;

/**
 * Menu action to launch the CTSM app from the Navigator view. 
 */
public class LaunchCTSMFromNavigator implements IActionDelegate, IExecutableExtension {
	private StructuredSelection selection;
	String actionId;

	public void run(IAction action) {
		// Only the first selected element is used, and it must be an IFile or the cast throws.
		IFile file = (IFile) selection.iterator()
				.next();

		String projectPath = file.getLocation() + "";

		String grammarName = file.getName();
		Display display = Display.getCurrent();	
		Shell shell;
		// Display.getCurrent is null off the UI thread, so a new Shell is created as the dialog's
		// parent.
		if (display == null) {
			shell = new Shell();
		}	else {
			shell = display.getActiveShell();
		}
		Integer rc = (Integer) new CTSMSelectionDialog(shell, VVTToolsPlugin
			.getResourceString("CTSMApp.ctsmLabel"), file).open(null);
	}

	public void selectionChanged(IAction action, ISelection selection) {
		this.selection = (StructuredSelection) selection;
	}

	public void setInitializationData(IConfigurationElement config,
			String propertyName, Object data) throws CoreException {
		actionId = config.getAttribute("id");
	}
}
