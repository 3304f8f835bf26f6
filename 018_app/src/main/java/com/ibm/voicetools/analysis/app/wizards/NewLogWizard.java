/*
 * Creates a new analysis log file through a one-page wizard. The workbench saved in init is handed
 * to the page built in addPages, so init has to run first. On Finish, the page checks and
 * completes the file name, the page creates the file, and the new file is selected in the views
 * and then opened in an editor.
 */
package com.ibm.voicetools.analysis.app.wizards;

import com.ibm.voicetools.analysis.app.editors.LogEditor;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;
import org.eclipse.ui.wizards.newresource.BasicNewFileResourceWizard;

public class NewLogWizard extends BasicNewFileResourceWizard implements INewWizard{

    NewLogWizardPage mainPage = null;
   
    private IWorkbench workbench;

    public boolean performFinish(){
        // The page may append the default extension or show an error dialog; returning false keeps
        // the wizard open so the user can correct the name.
        boolean isFinished = mainPage.finish();
        if (!isFinished){
            return false;
        }
        // A null result means the file was not created, so the wizard stays open rather than
        // trying to reveal or open nothing.
        IFile newAnalysis = ((WizardNewFileCreationPage)mainPage).createNewFile();
        if (newAnalysis == null) {
            return false;
        }

        selectAndReveal(newAnalysis);

        IWorkbenchWindow workbenchWindow= getWorkbench().getActiveWorkbenchWindow();

        try {
            // With no active page the editor is simply not opened, and Finish still succeeds.
            IWorkbenchPage page= workbenchWindow.getActivePage();
            if (page != null){
                page.openEditor((IFile)newAnalysis);
            }
        } catch (PartInitException e) {
            String problemsMessage = "Problems Opening Editor\n" //$NON-NLS-1$
                + e.getMessage();
            System.err.println(problemsMessage);
            e.printStackTrace();
        }

        return true;
    }

        public void init(IWorkbench workbench, IStructuredSelection selection) {
        super.init(workbench, selection);
        this.workbench = workbench;
        setWindowTitle(LogEditor.getResourceString("newAnalysisWizard.title")); //$NON-NLS-1$
    }

    public void addPages() {
        mainPage = new NewLogWizardPage(
            LogEditor.getResourceString("newAnalysisWizard.title"), workbench, getSelection()); //$NON-NLS-1$
        mainPage.setDescription((String)LogEditor
                            .getResourceString("newAnalysisWizard.description")); //$NON-NLS-1$
        addPage(mainPage);
    }

    
}
