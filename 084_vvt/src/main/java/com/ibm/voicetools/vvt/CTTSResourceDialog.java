package com.ibm.voicetools.vvt;

import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.ide.utilities.ToolsResources;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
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
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.dialogs.ContainerGenerator;
import org.eclipse.ui.dialogs.SelectionDialog;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.internal.ide.IDEWorkbenchMessages;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.internal.ide.misc.ResourceAndContainerGroup;

/**
 * The CTTSResourceDialog is a modal dialog that lets the user choose the
 * container and name of a new file and creates it.
 */

public class CTTSResourceDialog extends SelectionDialog implements
        Listener {

    private IStructuredSelection currentSelection;

    private IFile newFile;

    /** Constructor */
    public CTTSResourceDialog(Shell parentShell, String dialogTitle) {
        super(parentShell);
        if (dialogTitle != null)
            title = dialogTitle;
        setTitle(title);
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }

    /**
     * the dialog title.
     */
    String title = ToolsResources.getResourceString("ToolsGotoResourceDialog.title");

    private String initialFileName;

    private IPath initialContainerFullPath;

    private org.eclipse.swt.widgets.Composite topLevel;

    /** the group for choosing the container and the file name. */
    private ResourceAndContainerGroup resourceGroup;

    Button okButton;

    Button cancelButton;

    protected Control createDialogArea(Composite parent) {
        Composite top = (Composite) super.createDialogArea(parent);
        topLevel = new Composite(top, SWT.NULL);
        topLevel.setLayout(new GridLayout());
        GridData parentData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
                | GridData.VERTICAL_ALIGN_FILL);
        topLevel.setLayoutData(parentData);

        WorkbenchHelp.setHelp(parent, "com.ibm.voicetools.telephony.doc.cttsapp");

        // let the user choose the container
        // and the name of the file.
        resourceGroup = new ResourceAndContainerGroup(topLevel, this,
                getNewFileLabel(),
                IDEWorkbenchMessages.WizardNewFileCreationPage_file,
                false);
        // An existing file is reported as a problem, which validatePage treats as problem type 2
        // and reuses.
        resourceGroup.setAllowExistingResources(false);

        // setup default data.
        if (initialFileName != null) {
            // Applies a name only if setFileName was called before the dialog area was built.
            resourceGroup.setResource(initialFileName);
        }
        if (initialContainerFullPath != null) {
            resourceGroup.setContainerFullPath(initialContainerFullPath);
        }

        return top;
    }

    /** Creates the dialog contents. */
    protected Control createContents(Composite parent) {
        Composite contents = (Composite) super.createContents(parent);
        return contents;
    }

    /**
     * Validates the page, creates the file, then closes the dialog.
     */
    public void okPressed() {
        // validatePage may already point newFile at an existing file. createNewFile then returns
        // it without creating anything. createNewFile returns null on failure and the dialog still
        // closes, so callers must check getFileCreated for null.
        if (validatePage()) {
            newFile = createNewFile();
            super.okPressed();
        } else {
            Log.log(this, "error creating file");
        }
    }

    /**
     * Returns the file created by the dialog, or <code>null</code> if it was
     * canceled.
     * 
     * @return File
     */
    public IFile getFileCreated() {
        return newFile;
    }

    /**
     * Creates the given file with the given contents. If the file already
     * exists locally, it is refreshed instead.
     * 
     * @param newFile
     *            the file handle to create
     * @param contents
     *            the initial contents, or <code>null</code> for an empty file
     * @param monitor
     *            the progress monitor
     */
    protected void createFile(IFile newFile, InputStream contents,
            IProgressMonitor monitor) throws CoreException {
        if (contents == null) {
            // A null stream gives an empty file.
            contents = new java.io.ByteArrayInputStream(new byte[0]);
        }
        try {
            newFile.create(contents, false, monitor);
        } catch (CoreException e) {
            // If the file already existed locally, just refresh to get
            // contents
            if (e.getStatus().getCode() == 374)
                newFile.refreshLocal(IResource.DEPTH_ZERO, null);
            else
                throw e;
        }
        // Cancellation is checked only after the create call has finished.
        if (monitor.isCanceled()) {
            throw new OperationCanceledException();
        }
    }

    /**
     * Returns a new file resource handle for the given path.
     * 
     * @param filePath
     *            the full path to the file
     * @return a new file resource handle
     */
    protected IFile createFileHandle(final IPath filePath) {
        IWorkspace workspace = ResourcesPlugin.getWorkspace();
        return workspace.getRoot().getFile(filePath);
    }

    /**
     * Creates a new file resource in the selected container and with the
     * selected name. Creates any missing resource containers along the path;
     * does nothing if the container resource already exists.
     * <p>
     * If a file has already been created or chosen, that file is returned.
     * </p>
     * 
     * @return the created file resource, or <code>null</code> if the file
     *         was not created
     */
    public IFile createNewFile() {
        // Once newFile is set, every later call returns it unchanged.
        if (newFile != null)
            return newFile;
        final IPath containerFullPath = resourceGroup.getContainerFullPath();
        final IFile file = createFileHandle(containerFullPath.append(resourceGroup.getResource()));
        final InputStream initialContents = getInitialContents();
        WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
            protected void execute(IProgressMonitor monitor)
                    throws CoreException, InterruptedException {
                try {
                    // The 2000 work units are split evenly: 1000 for generating containers and
                    // 1000 for creating the file.
                    monitor.beginTask(IDEWorkbenchMessages.WizardNewFileCreationPage_progress,
                            2000);
                    new ContainerGenerator(containerFullPath).generateContainer(new SubProgressMonitor(
                            monitor, 1000));
                    createFile(file, initialContents, new SubProgressMonitor(monitor,
                            1000));
                } finally {
                    monitor.done();
                }
            }
        };
        try {
            op.run(null);
        } catch (InterruptedException e) {
            // An interrupted operation returns null without showing a message.
            return null;
        } catch (InvocationTargetException e) {
            // A CoreException is shown with its own status. Anything else is logged and shown as
            // an internal error.
            if (e.getTargetException() instanceof CoreException) {
                ErrorDialog.openError(getShell(),
                        IDEWorkbenchMessages.WizardNewFileCreationPage_errorTitle,
                        null, ((CoreException) e.getTargetException()).getStatus());
            } else {
                WorkbenchPlugin.log(MessageFormat.format("Exception in {0}.getNewFile(): {1}",
                        new Object[] { this.getClass().getName(),
                                e.getTargetException() }));
                MessageDialog.openError(getShell(),
                        IDEWorkbenchMessages.WizardNewFileCreationPage_internalErrorTitle,
                        MessageFormat.format(IDEWorkbenchMessages.WizardNewFileCreationPage_internalErrorMessage,
                                new Object[] { e.getTargetException().getMessage() }));
            }
            return null;
        }
        // newFile is set only when the operation finished without an exception.
        newFile = file;
        return newFile;
    }

    /**
     * Returns the path of the currently specified container resource.
     * 
     * @return the container path
     */
    public IPath getContainerFullPath() {
        return resourceGroup.getContainerFullPath();
    }

    /**
     * Returns the currently specified file name.
     * 
     * @return the file name
     */
    public String getFileName() {
        // Before the dialog area exists, this returns the name stored by setFileName, which may be
        // null.
        if (resourceGroup == null)
            return initialFileName;
        else
            return resourceGroup.getResource();
    }

    /**
     * Returns the contents for the file created by this dialog. This
     * implementation returns <code>null</code>, which creates an empty file.
     * <p>
     * This hook method is called when the file is being created. Subclasses may
     * override.
     * </p>
     * 
     * @return a binary stream
     */
    protected InputStream getInitialContents() {
        return null;
    }

    /**
     * Returns the label to display in the file name specification visual group.
     * <p>
     * This hook method is called when the dialog area is being created.
     * Subclasses may override.
     * </p>
     * 
     * @return the label for the file name field
     */
    protected String getNewFileLabel() {
        return VVTToolsPlugin.getResourceString("CTTSApp.newFileLabel");
    }

    /**
     * Sets the initial contents of the container name field, either from the
     * initial container path or from the current selection.
     */
    protected void initialPopulateContainerNameField() {
        if (initialContainerFullPath != null) {
            resourceGroup.setContainerFullPath(initialContainerFullPath);
        } else {
            Iterator it = currentSelection.iterator();
            // Only the first selected element is considered.
            if (it.hasNext()) {
                Object next = it.next();
                IResource selectedResource = null;
                if (next instanceof IResource) {
                    selectedResource = (IResource) next;
                } else if (next instanceof IAdaptable) {
                    // Resolves the IResource interface by name through class$.
                    selectedResource = (IResource) ((IAdaptable) next).getAdapter(class$("org.eclipse.core.resources.IResource"));
                }
                if (selectedResource != null) {
                    // A file cannot be the container, so use its parent.
                    if (selectedResource.getType() == IResource.FILE) {
                        selectedResource = selectedResource.getParent();
                    }
                    // An inaccessible resource leaves the container field as it is.
                    if (selectedResource.isAccessible()) {
                        resourceGroup.setContainerFullPath(selectedResource.getFullPath());
                    }
                }
            }
        }
    }

    /**
     * Sets the path of the container resource to pre-populate the file name
     * field with.
     * 
     * @param path
     *            the full path to the container resource
     */
    public void setContainerFullPath(IPath path) {
        // Before the dialog area exists, the path is kept and applied when the area is built.
        if (resourceGroup == null)
            this.initialContainerFullPath = path;
        else
            resourceGroup.setContainerFullPath(path);
    }

    /**
     * Sets the file name of the file resource to pre-populate the file name
     * field with. By default, if this method is NOT called, the file will have
     * an empty name.
     * 
     * @param fileName
     *            the name of the file.
     */
    public void setFileName(String fileName) {
        if (resourceGroup == null) {
            this.initialFileName = fileName;
            return;
        }
        resourceGroup.setResource(fileName);
    }

    /**
     * Creates the OK and Cancel buttons at the bottom.
     * 
     * @param parent
     */
    protected void createButtonsForButtonBar(Composite parent) {
        // OK is the default button, so pressing Enter triggers okPressed.
        okButton = createButton(parent, IDialogConstants.OK_ID,
                IDialogConstants.OK_LABEL, true);
        cancelButton = createButton(parent, IDialogConstants.CANCEL_ID,
                IDialogConstants.CANCEL_LABEL, false);
    }

    /**
     * Returns whether this dialog's controls currently all contain valid
     * values. Shows an error dialog for each problem found.
     * 
     * @return <code>true</code> if all controls are valid, and
     *         <code>false</code> if at least one is invalid
     */
    protected boolean validatePage() {
        boolean valid = true;
        IWorkspace workspace = ResourcesPlugin.getWorkspace();
        String fileName = getFileName();
        IStatus nameStatus = workspace
                .validateName(fileName, IResource.FILE);
        
        // if validation failed, do not continue.
        if (!nameStatus.isOK()) {
            MessageDialog.openError(getShell(), VVTToolsPlugin
                    .getResourceString("VVTTools.errorTitle"), VVTToolsPlugin
                    .getResourceString("CTTSApp.invalidFilePrefixMsg"));
            return false;
        }

        boolean status_valid = resourceGroup.areAllValuesValid();

        if (!status_valid) {
            // 1: resource name empty, 5: container empty
            if (resourceGroup.getProblemType() == 1
                    || resourceGroup.getProblemType() == 5) {
                MessageDialog.openError(getShell(), VVTToolsPlugin
                        .getResourceString("VVTTools.errorTitle"),
                        resourceGroup.getProblemMessage());
                valid = false;
            } 
            // 2: resource already exists, so use it
            else if (resourceGroup.getProblemType() == 2) {
                // Because existing files are disallowed in the group, an existing file shows up as
                // this problem type. newFile now points at it, so createNewFile returns it without
                // creating.
                newFile = createFileHandle(getContainerFullPath().append(
                        resourceGroup.getResource()));
                valid = true;
            } else {
                MessageDialog.openError(getShell(), VVTToolsPlugin
                        .getResourceString("VVTTools.errorTitle"),
                        resourceGroup.getProblemMessage());
                valid = false;
            }
        }

        // Any dot in the name is rejected, even when the checks above passed. One OK press can
        // therefore show two error dialogs.
        if (fileName.indexOf(".") != -1) {
            MessageDialog.openError(getShell(), VVTToolsPlugin
                    .getResourceString("VVTTools.errorTitle"), VVTToolsPlugin
                    .getResourceString("CTTSApp.invalidFilePrefixMsg2"));
            valid = false;
        }

        if (!valid)
            newFile = null;
        return valid;
    }

    /* (non-Javadoc)
     * Method declared on Listener.
     */
    public void handleEvent(Event event) {
        // Events from the resource group are received but not acted on.
        Widget source = event.widget;

    }

    // Loads a class by name, failing with NoClassDefFoundError if missing.
    static Class class$(String x0) {
        try {
            return Class.forName(x0);
        } catch (ClassNotFoundException x1) {
            // A missing class turns into an Error, which is not a checked exception.
            throw new NoClassDefFoundError(x1.getMessage());
        }
    }
}
