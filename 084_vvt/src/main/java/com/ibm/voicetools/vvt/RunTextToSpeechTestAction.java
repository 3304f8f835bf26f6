/*
 * Workbench window action that opens RunCTTSDialog on the window's shell to run text-to-speech
 * tests.
 */
package com.ibm.voicetools.vvt;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class RunTextToSpeechTestAction implements
        IWorkbenchWindowActionDelegate {
    private IWorkbenchWindow myWindow = null;

    public RunTextToSpeechTestAction() {
        super();
    }

    /*
     * @see IWorkbenchWindowActionDelegate#dispose()
     */
    public void dispose() {
    }

    /*
     * @see IWorkbenchWindowActionDelegate#init(IWorkbenchWindow)
     */
    public void init(IWorkbenchWindow window) {
        // Stored for run; if init was never called, run opens nothing.
        myWindow = window;
    }

    /**
     * @see IActionDelegate#run(IAction)
     */
    public void run(IAction action) {
        if (myWindow != null)
            new RunCTTSDialog(myWindow.getShell()).open();
    }

    /**
     * @see IActionDelegate#selectionChanged(IAction, ISelection)
     */
    public void selectionChanged(IAction action, ISelection selection) {
    }
}
