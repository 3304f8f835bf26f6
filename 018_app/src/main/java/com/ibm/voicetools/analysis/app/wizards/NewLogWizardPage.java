/*
 * Collects the name and location of a new analysis log file and gives it the starting text
 * "datasources=0". The name starts as the bare default extension, which validatePage rejects until
 * the user types a base name in front of it. finish completes a name that has no extension, reruns
 * validation, and accepts only the ".rla" extension in any letter case.
 */
package com.ibm.voicetools.analysis.app.wizards;

import com.ibm.voicetools.analysis.app.editors.LogEditor;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;
import org.eclipse.ui.help.WorkbenchHelp;

public class NewLogWizardPage extends WizardNewFileCreationPage {

    private IWorkbench workbench;
    
    public NewLogWizardPage(
        String pageName,
        IWorkbench aWorkbench,
        IStructuredSelection selection){
            super(pageName, selection);
            workbench = aWorkbench;
            // This alone is not a valid name, because validatePage rejects any name that begins
            // with a dot.
            super.setFileName(".rla"); // default file extension //$NON-NLS-1$
    }

    /**
     * @see IDialogPage#createControl(Composite)
     */
    public void createControl(Composite parent){
        super.createControl(parent);
        Composite composite = (Composite)getControl();

        // Set title, message, and icon.
        setTitle(LogEditor.getResourceString(
            "newAnalysisWizard.message")); //$NON-NLS-1$
        setMessage(LogEditor.getResourceString(
            "newAnalysisWizard.description")); //$NON-NLS-1$

        setImageDescriptor(
            ImageDescriptor.createFromFile(
                NewLogWizardPage.class,"icons/new_wizard.gif")); //$NON-NLS-1$

        // Help
        WorkbenchHelp.setHelp( // context-sensitive help for this dialog
            composite,"com.ibm.voicetools.analysis.doc.analysis_tool_create"); //$NON-NLS-1$

    }

    public boolean finish(){
         String filename = super.getFileName();
         String extension = null;
         // For example, "trace" has no dot (i = -1) and becomes "trace.rla". "trace.txt" yields
         // ".txt" and gets the error dialog. "my.log.RLA" yields ".RLA" and is accepted.
         int i = filename.lastIndexOf("."); //$NON-NLS-1$
         if (i > 0) {
             extension = filename.substring(i);
         } else {
             // A name such as ".rla", whose only dot is at index 0, also lands here and becomes
             // ".rla.rla", which validation then rejects.
             extension = ".rla"; //$NON-NLS-1$
             // Writing the completed name back into the field makes the later createNewFile call
             // use it.
             super.setFileName(filename + extension);
         }

         // Validation runs after the extension is appended, so it checks the name that will
         // actually be created.
         if (!super.validatePage()) {
             return false;
         }

         if (extension != null && extension.equalsIgnoreCase(".rla")) //$NON-NLS-1$
         	return true;
    	 else {
                MessageDialog.openError(getContainer().getShell(), 
                                        LogEditor.getResourceString("invalidFileTitle"), //$NON-NLS-1$
                                        LogEditor.getResourceString("invalidFileMessage")); //$NON-NLS-1$
             return false;
         }

    }

    protected boolean validatePage(){
     	
        // Because of the trim, a name with leading spaces before the dot is rejected as well.
        if (super.getFileName().trim().startsWith(".")) { //$NON-NLS-1$
            return false;
        }

        return super.validatePage();
    }   

    // initial contents of a new analysis file
    protected InputStream getInitialContents() {
        StringBuffer sb = new StringBuffer();
        sb.append("datasources=0"); //$NON-NLS-1$

        // getBytes uses the platform default charset, which is harmless here because the text is
        // plain ASCII.
        return new ByteArrayInputStream(sb.toString().getBytes());
    }
    
}
