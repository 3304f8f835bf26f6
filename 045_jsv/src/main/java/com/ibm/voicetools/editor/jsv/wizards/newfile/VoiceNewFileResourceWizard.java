package com.ibm.voicetools.editor.jsv.wizards.newfile;

import com.ibm.voicetools.editor.vxml.nls.VoiceXMLResourceHandler;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.wizards.newresource.BasicNewFileResourceWizard;

/**
 * Single-page new-file wizard. Titles, icon and page come from the editorUnique hooks that
 * subclasses override.
 */
public class VoiceNewFileResourceWizard extends BasicNewFileResourceWizard {
  
  protected VoiceFileCreationPage mainPage;
  protected IWorkbench workbench;

  /**
   * Creates a wizard for creating a new Voice file resource in the workspace.
   */
  public VoiceNewFileResourceWizard() {
    super();
  }

  /**
   * Adds pages to this wizard.
   */
  public void addPages() {
    // Relies on init having run first, because the page is built from the workbench and selection
    // stored there.
    mainPage = editorUniqueCreateMainPage();
    addPage(mainPage);
  }

  /**
   * Initializes this wizard with the current workbench.
   * 
   * @param workbench the current workbench
   * @param currentSelection the current object selection
   */
  public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
    super.init(workbench, currentSelection);
    this.workbench = workbench;
    setWindowTitle(editorUniqueGetWindowTitle());
    // Asks the wizard dialog to provide a progress monitor area.
    setNeedsProgressMonitor(true);
  }

  protected void initializeDefaultPageImageDescriptor() {
		try {
	    // The icon path is resolved against this plugin's install location. A malformed URL leaves
	    // the default page image unset.
	    URL installURL = Platform.getBundle("com.ibm.voicetools.editor.jsv").getEntry("/"); //$NON-NLS-1$
        
		URL newFileVoiceXMLIconURL = new URL(installURL, editorUniqueGetIcon());
		setDefaultPageImageDescriptor(ImageDescriptor.createFromURL(newFileVoiceXMLIconURL));
		} catch (MalformedURLException e) {
		    
		}
    }
  
  /* (non-Javadoc)
   * Method declared on IWizard.
   * 
   * Creates a new file resource in the selected container and with the selected name.
   */
  public boolean performFinish() {
    // finish may append the default extension, so it must precede createNewFile, which reads the
    // name.
    if (! mainPage.finish()) {
        return false;
    }
    
    // A null result keeps the wizard open by returning false.
    final IFile newFile = mainPage.createNewFile();
    if (newFile == null)
      return false; // ie.- creation was unsuccessful
    
    // Since the file resource was created fine, open it for editing
      selectAndReveal(newFile);
      IWorkbenchWindow dw = getWorkbench().getActiveWorkbenchWindow();
      try {
        // Failure to open the editor is only logged. The file already exists, so the wizard still
        // closes with true.
        IWorkbenchPage page = dw.getActivePage(); 
        if (page != null) {
          IDE.openEditor(page, newFile, true);
        }
      } catch (PartInitException pie) {
        String message = "Problems Opening Editor" + "\n" + pie.getMessage(); //$NON-NLS-1$
        // log the error
        System.err.println(message);
        pie.printStackTrace();
      }
    
    return true;
  }

  /**
   * Gets the plugin id.
   * @return String
   */
  protected String editorUniqueGetPluginId() {
      return "";
  }
 
  /**
   * Create the main page for this wizard.
   * @return VoiceFileCreationPage
   */
  protected VoiceFileCreationPage editorUniqueCreateMainPage() {
    // The base page is built in VOICEXML_MODE and titled from the VoiceXML resource strings.
    mainPage = 
      new VoiceFileCreationPage(
          "newFilePage1", //$NON-NLS-1$
          workbench,
          getSelection(),
          VoiceFileCreationPage.VOICEXML_MODE);
    mainPage
      .setTitle(VoiceXMLResourceHandler
          .getString("NewVoiceXMLFileCreationWizard.title")); //$NON-NLS-1$
    mainPage.setDescription(VoiceXMLResourceHandler
          .getString("NewVoiceXMLFileCreationWizard.description")); //$NON-NLS-1$
  
    return mainPage;
  }
  
  /**
   * Get's the window name used as the title for the
   * wizard
   * @return String
   */
  protected String editorUniqueGetWindowTitle() {
      return "";
  }
  
  protected String editorUniqueGetIcon()
  {
      // Relative to the plugin install URL used in initializeDefaultPageImageDescriptor.
      return "icons/VoiceXMLNewFile.gif"; //$NON-NLS-1$
  }  
  
}
