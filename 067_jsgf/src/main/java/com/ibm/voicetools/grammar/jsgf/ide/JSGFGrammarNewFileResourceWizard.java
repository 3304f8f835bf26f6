/*
 * Runs a new-file wizard for JSGF grammars. init keeps the workbench and sets the window title,
 * and addPages builds the single creation page from that workbench. performFinish then validates
 * the name through that page, creates the file, opens it in an editor and marks it as not yet
 * compiled. The mark is a persistent property keyed by this plugin's unique identifier and
 * compiledGrammarProperty, the same key the grammar property page reads.
 */
package com.ibm.voicetools.grammar.jsgf.ide;

import com.ibm.voicetools.grammar.jsgf.srceditor.JSGFSEFPlugin;
import com.ibm.voicetools.ide.Log;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.wizards.newresource.BasicNewFileResourceWizard;

public class JSGFGrammarNewFileResourceWizard extends BasicNewFileResourceWizard {
	private WizardNewJSGFGrammarFileCreationPage mainPage;
	private IWorkbench workbench;
	

	public void addPages() {      
		mainPage = new WizardNewJSGFGrammarFileCreationPage("newFilePage1", workbench, getSelection());
        mainPage.setTitle(JSGFSEFPlugin.getResourceString("NewJSGFFileCreationWizard.title"));
        mainPage.setDescription(JSGFSEFPlugin.getResourceString("NewJSGFFileCreationWizard.description"));
        addPage(mainPage);       
	}
	
	public void init(IWorkbench workbench,IStructuredSelection currentSelection) {
		super.init(workbench,currentSelection);
		// The workbench is saved here because addPages, which the wizard framework calls after
		// init, passes it to the creation page.
		this.workbench = workbench;
		setWindowTitle(JSGFSEFPlugin.getResourceString("NewJSGFFileCreationWizard.windowtitle"));   // NON-NLS-1
		setNeedsProgressMonitor(true);
	} 
	
	 protected void initializeDefaultPageImageDescriptor() {
     	try {
     		URL installURL = Platform.getPlugin("com.ibm.voicetools.grammar.jsgf").getDescriptor().getInstallURL();
     		// The banner image is resolved relative to the plugin's install location; if the URL
     		// cannot be formed, no default image is set.
     		URL newInstallURL = new URL(installURL,"newFileEditor.gif");
     		System.out.println("****URL" + installURL.toString());
    	
     		setDefaultPageImageDescriptor(ImageDescriptor.createFromURL(newInstallURL));
     	}	
     	catch (MalformedURLException urlException) {} 
	}
	
 
	public boolean performFinish(){
		// The extension check runs first, so a name that is not accepted leaves the wizard open
		// without creating any file.
		if (!mainPage.finish())
			return false;
		IFile newFile = mainPage.createNewFile();
		// A null file means creation failed; returning false keeps the wizard open.
		if (newFile == null) return false;
		
	    // Since the file resource was created fine, open it
		selectAndReveal(newFile);
		IWorkbenchWindow dw = getWorkbench().getActiveWorkbenchWindow();
		// An editor failure is only reported; the file stays created and is still marked below.
		try {
			IWorkbenchPage page = dw.getActivePage();
			if (page != null) {
				IDE.openEditor(page, newFile);
			}
		} catch (PartInitException x) {
			String s = "Problems Opening Editor\n" + x.getMessage();
			System.err.println(s);
			x.printStackTrace();			
		}
	
	   	// Set the newly created grammar file as not yet processed by 
	    // the grammar compiler
	    initializeGrammarFile(newFile);
		
		return true;	    
	}
	public void initializeGrammarFile(IFile file) {
		// get the unique ID of this plugin for the container id	
		JSGFSEFPlugin pluginInstance = JSGFSEFPlugin.getInstance();
		IPluginDescriptor descriptor = pluginInstance.getDescriptor();
		String cid = descriptor.getUniqueIdentifier();	
		
		// This key must match the one JSGFPropertyPage builds for the page to see the value;
		// storing false makes that page select its disable button. Errors are logged, not thrown,
		// so finish still succeeds.
		QualifiedName key = new QualifiedName(cid,"compiledGrammarProperty");
		try {
			file.setPersistentProperty(key,"false");		 // NON-NLS-1				
		} catch (Exception e) {
			Log.log(this,e);
			Log.log(this,"err: couldn't initialize grammar compiler key");
		}				
	}
}
