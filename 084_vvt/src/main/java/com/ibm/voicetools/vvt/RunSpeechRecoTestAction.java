/*
 * Workbench window action that opens the CTSM selection dialog on the window's shell, with a
 * localized title.
 */
package com.ibm.voicetools.vvt;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class RunSpeechRecoTestAction implements
        IWorkbenchWindowActionDelegate {
    private IWorkbenchWindow myWindow = null;

    public RunSpeechRecoTestAction() {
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
        // Kept for run; until init has been called, run opens nothing.
        myWindow = window;
    }

    /**
     * @see IActionDelegate#run(IAction)
     */
    public void run(IAction action) {
        if (myWindow != null)
            new CTSMSelectionDialog(myWindow.getShell(), VVTToolsPlugin.getResourceString("CTSMApp.ctsmLabel"), null).open(null);
    }

    /**
     * @see IActionDelegate#selectionChanged(IAction, ISelection)
     */
    public void selectionChanged(IAction action, ISelection selection) {
    }
}
