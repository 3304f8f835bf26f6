/*
 * Runs a new-file wizard whose main page, title and icon come from editorUnique hooks that
 * subclasses override. init records the workbench before addPages builds the page, so the page
 * factory can pass it on. On finish, the page first checks and completes the file name, then
 * creates and fills the file; the wizard then selects it and opens an editor.
 */
package com.ibm.voicetools.editor.ccxml.wizards.newfile;

import com.ibm.voicetools.editor.ccxml.nls.CCXMLResourceHandler;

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

public class VoiceNewFileResourceWizard extends BasicNewFileResourceWizard {
	protected VoiceFileCreationPage mainPage;
	protected IWorkbench workbench;
	// Create the specific page here
	public void addPages() {
		mainPage = editorUniqueCreateMainPage();
		addPage(mainPage);
	}

	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
		super.init(workbench,currentSelection);
		this.workbench = workbench;
		setWindowTitle(editorUniqueGetWindowTitle());
		// used to display the progress dialog
		setNeedsProgressMonitor(true);
	}

	protected void initializeDefaultPageImageDescriptor() {
		
	    try {

	      // Icon paths from editorUniqueGetIcon are resolved against the root of the ccxml bundle,
	      // so they must be bundle-relative; a malformed URL leaves no default image set.
	      URL installURL = Platform.getBundle("com.ibm.voicetools.editor.ccxml").getEntry("/");
		ImageDescriptor displayImageDescriptor = ImageDescriptor.createFromURL(new URL(installURL, editorUniqueGetIcon()));		
		setDefaultPageImageDescriptor(displayImageDescriptor);
	    } 
	    catch(MalformedURLException ex) {}
	    
	}

	/**
	 * Creates the new file and opens it in an editor.
	 */
	public boolean performFinish() {
		// finish may append the default extension or show an error dialog; returning false keeps
		// the wizard open.
		if (mainPage.finish() == false) return false;
		
		// Null means the superclass could not create the file, so the wizard stays open.
		IFile file = mainPage.createNewFile();
		if (file == null)
			return false;

		selectAndReveal(file);
		// Open editor on new file.
		IWorkbenchWindow dwindow = getWorkbench().getActiveWorkbenchWindow();
		// With no active page no editor opens; an open failure is only logged, and finish still
		// succeeds.
		try {
			IWorkbenchPage page = dwindow.getActivePage();
			if (page != null)
				IDE.openEditor(page, file, true);	

		} catch (PartInitException e) {
			String s = "Problems Opening Editor\n";
			s += e.getMessage();
			System.err.println(s);
			e.printStackTrace();
		}
		return true;
	}
	
	
	protected String editorUniqueGetPluginId(){return "";}
	/**
	 * The default page's hooks return empty strings, so subclasses override this factory.
	 */
	protected VoiceFileCreationPage editorUniqueCreateMainPage(){
		mainPage = new VoiceFileCreationPage("newFilePage1", workbench, getSelection(),VoiceFileCreationPage.CCXML_MODE);
		mainPage.setTitle(CCXMLResourceHandler.getString("NewCCXMLFileCreationWizard.title")); //$NON-NLS-1$
		mainPage.setDescription(CCXMLResourceHandler.getString("NewCCXMLFileCreationWizard.description")); //$NON-NLS-1$
		return mainPage;
	}
	protected String editorUniqueGetWindowTitle(){return "";}
	protected String editorUniqueGetIcon(){return "icons/CCXMLNewFile.gif";}


}
