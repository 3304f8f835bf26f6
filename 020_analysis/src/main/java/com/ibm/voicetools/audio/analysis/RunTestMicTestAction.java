/*
 * Workbench window action that opens microphone signal-to-noise analysis at 8000 Hz on the
 * window's shell. init must run first to store the window; until then, run does nothing.
 */
package com.ibm.voicetools.audio.analysis;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class RunTestMicTestAction implements IWorkbenchWindowActionDelegate {

	private IWorkbenchWindow myWindow = null;

	public RunTestMicTestAction() {
	}

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
		this.myWindow = window;
	}

	public void run(IAction action) {

		if (myWindow != null) {
			// launch microphone analysis dialog
			SNR.LaunchMicAnalysis(myWindow.getShell(), 8000);
		}

	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

}
