/*
 * Wizard that shows one creation page and, on finish, checks the name, creates the file, selects
 * it and opens it in an editor. Subclasses supply the page, the window title and the icon path
 * through the editorUnique hooks. init stores the workbench that editorUniqueCreateMainPage passes
 * to the page, and addPages stores the page that performFinish then drives.
 */
package com.ibm.voicetools.editor.vxml.wizards.newfile;

import com.ibm.voicetools.editor.vxml.nls.VoiceXMLResourceHandler;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.wizards.newresource.BasicNewFileResourceWizard;

public class VoiceNewFileResourceWizard extends BasicNewFileResourceWizard  {

	protected VoiceFileCreationPage mainPage;
	
	protected IWorkbench workbench;

    public void addPages() {
        // The page is kept in mainPage so that performFinish can call finish and createNewFile on
        // it.
        mainPage = editorUniqueCreateMainPage();
        addPage(mainPage);
    }
	/**
	 * In the nature of IWizard.
	 * @see org.eclipse.ui.wizards.newresource.BasicNewResourceWizard#init(org.eclipse.ui.IWorkbench,
	 *      org.eclipse.jface.viewers.IStructuredSelection)
	 */
	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
	    super.init(workbench,currentSelection);
		this.workbench = workbench;
		setWindowTitle(editorUniqueGetWindowTitle());
		setNeedsProgressMonitor(true);
	}
	protected void initializeDefaultPageImageDescriptor() {
		try {
           String pluginId = "com.ibm.voicetools.editor.vxml";
	        // The icon path is resolved against the plugin's root entry, so
	        // "icons/VoiceXMLNewFile.gif" names a file inside the bundle; a malformed URL leaves
	        // the default page image unset.
	        URL installURL = Platform.getBundle(pluginId).getEntry("/");
	        URL url;

       url = new URL(installURL, editorUniqueGetIcon());

	        final ImageDescriptor desc1 = ImageDescriptor.createFromURL(url);
	        
	        setDefaultPageImageDescriptor(desc1);
        } catch (MalformedURLException e) {
        }

	}
	
	public boolean performFinish() {
	    // finish either adds the mode's first extension to a name that has none, or shows an error
	    // dialog and returns false, which keeps the wizard open.
	    if (mainPage.finish() == false) return false;
		IFile file = mainPage.createNewFile();
		// null means creating the file or writing its contents failed.
		if (file == null) return false;
		selectAndReveal(file);
		
		IWorkbenchWindow dw = getWorkbench().getActiveWorkbenchWindow();
		try {
			IWorkbenchPage page = dw.getActivePage();
			if (page != null) {
				// With no active page no editor opens; if opening fails, the error is printed and
				// the wizard still closes with true.
				IDE.openEditor(page, file, true);
			}
		} catch (PartInitException e) {
			String message = "Problems Opening Editor\n" + e.getMessage();
			System.err.println(message);
			e.printStackTrace();
		}
		return true;
	}
    
    /**
     * Provides the pluginId for use in creation.
     * 
     * @return The plugin id
     */
    protected String editorUniqueGetPluginId() {
        return "";
    }

    protected VoiceFileCreationPage editorUniqueCreateMainPage() {
       // In VOICEXML_MODE the base page's hooks return empty strings for extensions, messages and
       // contents.
       mainPage = new VoiceFileCreationPage("newFilePage1", workbench, 					//$NON-NLS-1$
                getSelection(),VoiceFileCreationPage.VOICEXML_MODE);
       mainPage.setTitle(VoiceXMLResourceHandler.getString("NewVoiceXMLFileCreationWizard.title")); //$NON-NLS-1$
       mainPage.setDescription(VoiceXMLResourceHandler.getString("NewVoiceXMLFileCreationWizard.description")); //$NON-NLS-1$
       return mainPage;
       }
            
    protected String editorUniqueGetWindowTitle() {
        return "";
}

    protected String editorUniqueGetIcon() {
        return "icons/VoiceXMLNewFile.gif";
    }

}
