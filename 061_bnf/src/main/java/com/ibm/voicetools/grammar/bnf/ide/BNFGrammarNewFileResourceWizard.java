/*
 * Drives the new BNF grammar file wizard. init records the workbench and sets the window title,
 * and addPages builds one creation page from that workbench and the current selection.
 * performFinish lets that page check or complete the file name, then creates the file, reveals it
 * and opens it in the active page's editor. The default page image is a GIF resolved beside the
 * plugin's install location. init has to run before addPages, because the page is built with the
 * workbench that init stores.
 */
package com.ibm.voicetools.grammar.bnf.ide;

import com.ibm.voicetools.grammar.bnf.BNFSEFPlugin;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.wizards.newresource.BasicNewFileResourceWizard;

public class BNFGrammarNewFileResourceWizard extends BasicNewFileResourceWizard
{

    private IWorkbench workbench;
    private WizardNewBNFGrammarFileCreationPage mainPage;
    
	public BNFGrammarNewFileResourceWizard()
	{
		super();
	}

	public void addPages()
	{
        // Gets the workbench field, which is still null unless init has already run.
        mainPage = new WizardNewBNFGrammarFileCreationPage(
			"newFilePage1", workbench, getSelection());  //$NON-NLS-1$
		mainPage.setTitle(
			BNFSEFPlugin.getResourceString("NewBNFFileCreationWizard.title"));
		mainPage.setDescription(
			BNFSEFPlugin.getResourceString("NewBNFFileCreationWizard.description"));
        addPage(mainPage);
	}

	public void init(IWorkbench aWorkbench, IStructuredSelection currentSelection)
	{
		super.init(aWorkbench, currentSelection);
		workbench = aWorkbench;
	    setWindowTitle(
			BNFSEFPlugin.getResourceString("NewBNFFileCreationWizard.windowtitle"));
	    setNeedsProgressMonitor(true);
	}
	/**
	 * Resolves bnfsefNewFile.gif against the plugin's install URL. If that URL cannot be formed,
	 * the wizard simply has no default page image.
	 */
	protected void initializeDefaultPageImageDescriptor()
      {  
		   try
		   {
       Plugin bnfPlugin = Platform.getPlugin("com.ibm.voicetools.grammar.bnf");
		   IPluginDescriptor bnfPluginDesc = bnfPlugin.getDescriptor();
		   URL iconurl = bnfPluginDesc.getInstallURL();
       URL newurl = new URL(iconurl,"bnfsefNewFile.gif");              
        ImageDescriptor desc = ImageDescriptor.createFromURL(newurl);
        setDefaultPageImageDescriptor(desc);
		}
		 catch (MalformedURLException e)
		   {
		   //no default image; ignore
		   }
      }
  public boolean performFinish()
    {
    	// finish either appends .bnf or rejects a wrong extension with an error dialog. Returning
    	// false keeps the wizard open.
    	if (!mainPage.finish())
    		return false;
    	
        // Creating new file
        IFile newFile = mainPage.createNewFile();
        // A null file means creation failed, so the wizard stays open rather than finishing.
        if (newFile == null)
    		return false;
        selectAndReveal(newFile);
        // Open the new file in an editor
        IWorkbenchWindow dwindow = getWorkbench().getActiveWorkbenchWindow();

        try {
           IWorkbenchPage page = dwindow.getActivePage();
           // With no active page the file is still created and revealed, just not opened in an
           // editor.
           if (page != null) {
               IDE.openEditor(page, newFile);
           }
           return true;
        }
        catch (PartInitException excpt) {
        	// Even if the wizard can't open an editor, it
        	// still created the file, so true is still
        	// returned.
           String msg = "Problems Opening Editor\n" + excpt.getMessage();
           System.err.println(msg);
           excpt.printStackTrace();
        }
        return true;

    }



}
