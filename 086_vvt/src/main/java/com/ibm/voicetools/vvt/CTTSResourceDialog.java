package com.ibm.voicetools.vvt;

import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.ide.utilities.ToolsResources;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.Iterator;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.dialogs.ContainerGenerator;
import org.eclipse.ui.dialogs.SelectionDialog;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.internal.WorkbenchMessages;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.internal.misc.ResourceAndContainerGroup;

/**
 * Dialog for naming a new workspace file without an extension. OK validates the entries and
 * creates the file, which getFileCreated then returns.
 */
public class CTTSResourceDialog extends SelectionDialog
    implements
        org.eclipse.swt.widgets.Listener
{
	private IStructuredSelection currentSelection;
	private IFile newFile;
	private String initialFileName;
	private IPath initialContainerFullPath;
	private Composite topLevel;
	private ResourceAndContainerGroup resourceGroup;
	Button okButton, cancelButton;
    String title = ToolsResources.getResourceString("ToolsGotoResourceDialog.title");
    /**
     * Filled once by initialPopulateContainerNameField through loadClass, then reused.
     */
    static Class iResourceClass;
    
/**
 * Creates a resizable dialog for choosing a new file in the workspace.
 *
 * @param shell the parent shell
 * @param titleString the dialog title, or <code>null</code> for the default title
 */
public CTTSResourceDialog(Shell shell, String titleString) {
    super(shell);

    if(titleString != null) {
        title = titleString;
    }
    setTitle(title);

	// Added to the inherited style so the shell can be resized.
	setShellStyle(getShellStyle() | SWT.RESIZE);
}/**
 * Creates the file name and container entry area of this dialog.
 *
 * @param parent the parent control
 */
protected Control createDialogArea(Composite parent) {
	Composite superComposite = (Composite)super.createDialogArea(parent);
	topLevel = new Composite(superComposite, SWT.NONE);
	topLevel.setLayout(new GridLayout());
	topLevel.setLayoutData(new GridData(
		GridData.HORIZONTAL_ALIGN_FILL
				| GridData.VERTICAL_ALIGN_FILL));
	
    WorkbenchHelp.setHelp(parent, "com.ibm.voicetools.telephony.doc.cttsapp");
    
	resourceGroup =
		new ResourceAndContainerGroup(
			topLevel,
			this,
			getNewFileLabel(),
			WorkbenchMessages.getString("WizardNewFileCreationPage.file"),
			false);
	// An existing file is therefore reported as a problem by the group, and validatePage decides
	// whether to accept it.
	resourceGroup.setAllowExistingResources(false);
	// A name given to setFileName before this point is applied here. Later calls go to the group
	// directly.
	if (initialFileName != null)
		resourceGroup.setResource(initialFileName);
	if (initialContainerFullPath != null)
		initialPopulateContainerNameField();
	return superComposite;
}

    protected Control createContents(Composite parent)
    {
        Composite top = (Composite)super.createContents(parent);
        return top;
    }
    
    public void okPressed()
    {
        // The dialog stays open when validation fails. validatePage has already shown the
        // messages.
        if(validatePage()) {
            // When validatePage accepted an existing file, this returns that handle without
            // creating anything.
            newFile = createNewFile();
            super.okPressed();
        }
        else {
            newFile = null;
            Log.log(this,"error creating file");
        }
    }
    
    public IFile getFileCreated()
    {
        return newFile;
    }

/**
 * Creates the given file resource with the given contents. An empty stream
 * is used when no contents are given. If the path is already occupied
 * locally, the file is refreshed instead.
 */
protected void createFile(IFile newFileHandle, InputStream contents, 
    IProgressMonitor monitor) throws CoreException
{
    if (contents == null)
    {
        // Null contents give an empty file.
        contents = new ByteArrayInputStream(new byte[0]);
    }
    // Create a new file resource - 
    try {
	    // Create a new file resource
		newFileHandle.create(contents, false, monitor);
	}
    catch (CoreException e) {
		// If the file already existed locally, just refresh to get contents
		if (e.getStatus().getCode() == 374)
			newFileHandle.refreshLocal(IResource.DEPTH_ZERO, null);
		else
			throw e;
	}

	// Checked only after the create call, so a cancelled run may still leave the file on disk.
	if (monitor.isCanceled()) {
		throw new OperationCanceledException();
	}
}
/**
 * Creates a file resource handle for the file with the given workspace path.
 * This method does not create the file resource; this is the responsibility
 * of <code>createFile</code>.
 *
 * @param filePath the path of the file resource to create a handle for
 * @return the new file resource handle
 * @see #createFile
 */
protected IFile createFileHandle(IPath filePath) {
	return ((IContainer) WorkbenchPlugin.getPluginWorkspace().getRoot()).getFile(filePath);
}


/**
 * Creates a new file resource in the selected container and with the selected
 * name. A file created earlier by this dialog is returned as is.
 *
 * @return the created file resource, or <code>null</code> if the file
 *    was not created
 */
public IFile createNewFile() {
	// Repeated calls return the first result. newFile is set only after a successful run, so a
	// failed attempt can be retried.
	if (newFile != null) {
		return newFile;
	}

	final IPath containerFullPath = resourceGroup.getContainerFullPath();
	final IFile file =
		createFileHandle(containerFullPath.append(resourceGroup.getResource()));

	// Get the contents for the new file resource
	final InputStream initialContents = getInitialContents();

	WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
		protected void execute(IProgressMonitor monitor) throws CoreException, InterruptedException {
			try {
				// Split evenly: 1000 units for generating the containers and 1000 for the file.
				// The containers must exist before the file is created.
				int totalWork = 2000;
				
				monitor.beginTask(WorkbenchMessages.getString("WizardNewFileCreationPage.progress"), totalWork);
	
				// Create the containing resources if necessary
				new ContainerGenerator(containerFullPath).generateContainer(new SubProgressMonitor(monitor, 1000));
	
				// Create a new file resource
				createFile(file, initialContents, new SubProgressMonitor(monitor, 1000));
			} finally {
				monitor.done();
			}
		}
	};
	try {
		// Runs without a progress monitor of its own.
		op.run(null);
	} catch (InterruptedException e) {
		// Cancellation yields null and shows no message.
		return null;
	} catch (InvocationTargetException e) {
		// A workspace failure shows its status. Any other failure is logged and reported with its
		// message.
		if (e.getTargetException() instanceof CoreException) {
			ErrorDialog.openError(
				getShell(),
				WorkbenchMessages.getString("WizardNewFileCreationPage.errorTitle"),
				//$NON-NLS-1$
				null,
			// no special message
			((CoreException) e.getTargetException()).getStatus());
		} else {
			WorkbenchPlugin.log(
				MessageFormat.format("Exception in {0}.getNewFile(): {1}", new Object[] { getClass().getName(), e.getTargetException()})); //$NON-NLS-1$
			MessageDialog.openError(
				getShell(),
				WorkbenchMessages.getString("WizardNewFileCreationPage.internalErrorTitle"), //$NON-NLS-1$
				WorkbenchMessages.format(
					"WizardNewFileCreationPage.internalErrorMessage",
					new Object[] { e.getTargetException().getMessage()})); //$NON-NLS-1$
		}
		return null;
	}

	newFile = file;

	return newFile;
	}

    public IPath getContainerFullPath() {
		return resourceGroup.getContainerFullPath();
	}

    public String getFileName() {
        if (resourceGroup == null)
            return initialFileName;
		return resourceGroup.getResource();
	}

/**
 * Returns the initial contents of the new file.
 * <p>
 * Clients may override.  The default implementation returns
 * <code>null</code>, which results in an empty file.
 * </p>
 *
 * @return initial stream contents, or <code>null</code> if none
 */
protected InputStream getInitialContents() {
	return null;
}
/**
 * Returns the label to display in the file name specification visual
 * component group.
 * <p>
 * Subclasses should reimplement this method if they want to change the
 * the default label. 
 * </p>
 *
 * @return the file name label
 */
protected String getNewFileLabel() {
	return VVTToolsPlugin.getResourceString("CTTSApp.newFileLabel");
}
/**
 * Sets the initial contents of the container name entry field, based upon
 * either a previously-specified initial value or the ability to determine
 * such a value.
 */
protected void initialPopulateContainerNameField() {
	if (initialContainerFullPath != null) {
		resourceGroup.setContainerFullPath(initialContainerFullPath);
	}
	else {
		Iterator itt = currentSelection.iterator();
		if(itt.hasNext()) {
			IResource selectedResource = null;
			Object sel = itt.next();
			
			if(sel instanceof IResource) { 
				selectedResource = (IResource)sel;
			} else if(sel instanceof IAdaptable) {
		    	// The IResource class is loaded on first use and cached in iResourceClass.
		    	selectedResource = (IResource) ((IAdaptable)sel).getAdapter(iResourceClass == null ? iResourceClass = loadClass("org.eclipse.core.resources.IResource") : iResourceClass);				
			}
			if (selectedResource != null) {
				// A selected file stands for its parent folder, and only an accessible container
				// is applied.
				if (selectedResource.getType() == IResource.FILE) {
					selectedResource = selectedResource.getParent();
				}
				if (selectedResource.isAccessible())
					resourceGroup.setContainerFullPath(selectedResource.getFullPath());
			}
		}
	}
}

public void setContainerFullPath(IPath fullPath)
{
    // Before the dialog area exists, the path is kept in initialContainerFullPath for
    // initialPopulateContainerNameField.
    if(resourceGroup == null)
        initialContainerFullPath = fullPath;
    else
        resourceGroup.setContainerFullPath(fullPath);
}

public void setFileName(String filename)
{
    // Kept until createDialogArea applies it to the group.
    if(resourceGroup == null)
        initialFileName = filename;
    else
		resourceGroup.setResource(filename);
}
	
/*
*  (non-Javadoc)
*  Method declared on Dialog.
*/
protected void createButtonsForButtonBar(Composite parent) {

	okButton =
		createButton(
		parent,
		IDialogConstants.OK_ID,
		IDialogConstants.OK_LABEL,
		true);



	cancelButton =
		createButton(
		parent,
		IDialogConstants.CANCEL_ID,
		IDialogConstants.CANCEL_LABEL,
		false);
}/**
 * Checks the entered file name and container, showing an error
 * message for each problem found.
 *
 * @return <code>true</code> if the entries can be used
 */
protected boolean validatePage() {
    boolean valid = true;
//  short-circuit at check to see if the filename is valid
    IWorkspace workspace = WorkbenchPlugin.getPluginWorkspace();
    String fileFieldText = getFileName();

    IStatus nameStatus;
    // An invalid name ends validation at once, with a single message.
    nameStatus = workspace.validateName(fileFieldText, IResource.FILE);

    if (!nameStatus.isOK()) {
        MessageDialog.openError(this.getShell(), VVTToolsPlugin.getResourceString("VVTTools.errorTitle"), VVTToolsPlugin.getResourceString("CTTSApp.invalidFilePrefixMsg"));
        return false;
    }
    
    if (!resourceGroup.areAllValuesValid()) {
        // Problem types 1 and 5, and every type not listed, show the group's own message. Only
        // type 2 is accepted.
        if (resourceGroup.getProblemType() == 1 || resourceGroup.getProblemType() == 5) {
        	MessageDialog.openError(this.getShell(), VVTToolsPlugin.getResourceString("VVTTools.errorTitle"), resourceGroup.getProblemMessage());
            valid = false;
        } else if (resourceGroup.getProblemType() == 2) 
        {
        // an already existing file is accepted
            newFile = createFileHandle(getContainerFullPath().append(resourceGroup.getResource()));
            valid = true;
        }
        else
        {
            MessageDialog.openError(this.getShell(), VVTToolsPlugin.getResourceString("VVTTools.errorTitle"), resourceGroup.getProblemMessage());
            valid = false;	
        }
    }

//  -- the name must not contain an extension
   if(fileFieldText.indexOf(".") != -1){
       // Any dot fails, so "prompt.txt" is rejected and "prompt" passes. A problem found above may
       // also have been reported, so two messages can appear.
       MessageDialog.openError(this.getShell(), VVTToolsPlugin.getResourceString("VVTTools.errorTitle"), VVTToolsPlugin.getResourceString("CTTSApp.invalidFilePrefixMsg2"));
       valid = false;   
   }
    
    return valid;
}

  public void handleEvent(Event e)
  {
      // Events from the resource group are ignored. Entries are checked only when OK is pressed.
      Widget source = e.widget;
  }
  
  // ==================================================================================
  // BEGIN UTIL METHOD for special class loading
  // ==================================================================================
  static Class loadClass (String className) {
	try {
		return Class.forName (className);
	} catch (ClassNotFoundException e) {
		// Turns the checked exception into an unchecked error, so callers need no handler.
		throw new NoClassDefFoundError (e.getMessage());
	}
  }
  // ==================================================================================
  // END UTIL METHOD for special class loading
  // ================================================================================== 
}
