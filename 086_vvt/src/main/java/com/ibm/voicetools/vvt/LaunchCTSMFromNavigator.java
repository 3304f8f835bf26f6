/*
 * Acts as a workbench action delegate that opens a CTSMSelectionDialog on a file selected in a
 * navigator view. selectionChanged stores the latest selection and run reads its first element, so
 * run depends on selectionChanged having first supplied a non-empty selection whose first element
 * is an IFile. setInitializationData records the action's id attribute.
 */
package com.ibm.voicetools.vvt;

import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionDelegate;

public class LaunchCTSMFromNavigator implements IActionDelegate, IExecutableExtension {
    private StructuredSelection selection;

    String actionId;

    public void run(IAction action) {
        // Only the first selected element is used, and the cast fails if that element is not an
        // IFile.
        IFile thisFile = (IFile) selection.iterator().next();
        String fileName;
        String fullFilePath;
        fullFilePath = ((IResource) thisFile).getLocation() + "";
        fileName = thisFile.getName();
        Display display = Display.getCurrent();
        Shell shell;
        // Display.getCurrent returns null on a thread without a display, so a new Shell is created
        // as the dialog's parent in that case.
        if (display == null) {
            shell = new Shell();
        } else {
            shell = display.getActiveShell();
        }
        CTSMSelectionDialog dialog = new CTSMSelectionDialog(shell,
                VVTToolsPlugin.getResourceString("CTSMApp.ctsmLabel"), thisFile); //$NON-NLS-1$
        Integer ret = (Integer) ((ToolsBasicDialog) dialog).open(null);
    }

    public void selectionChanged(IAction action, ISelection selection) {
        this.selection = (StructuredSelection) selection;
    }

    public void setInitializationData(IConfigurationElement cfig, String propertyName, Object data)
            throws CoreException {
        actionId = cfig.getAttribute("id"); //$NON-NLS-1$
    }
}
