package com.ibm.voicetools.editor.jsv.wizards.newfile;

import com.ibm.sse.model.format.AbstractStructuredFormatProcessor;
import com.ibm.voicetools.editor.vxml.nls.VoiceXMLResourceHandler;
import com.ibm.voicetools.model.jsv.format.FormatProcessorJSV;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Creates a "New Voice File" on disk in the workspace.
 */
public  class VoiceFileCreationPage extends WizardNewFileCreationPage 
{


    /**
     * The workbench this wizard is working in.
     */
    private IWorkbench workbench;

    /**
     * Doubles as the row index into the per-mode arrays: 0 is VOICEXML_MODE and 1 is
     * VOICEXML_JSP_MODE. The three-argument constructor leaves it at 0.
     */
    protected  int operationCode = 0;
    
	private Button isFragmentCheckBox = null; 

	/**
	 * Static, so it is shared by every page instance. A new page's checkbox starts with the last
	 * value read by getIsFragmentDesired.
	 */
	static boolean fragmentCheckBoxValue = false;
	
    /**
     * Creates a new page to create a new Voice File in the given workbench.
     * 
     * @param pageName the name of the page
     * @param workbench the current workbench
     * @param selection the current selection
     */
    public VoiceFileCreationPage(String pageName,
            IWorkbench workbench, IStructuredSelection selection) {
        super(pageName, selection);
        this.workbench = workbench;
    }

    public VoiceFileCreationPage(String pageName,
            IWorkbench workbench, IStructuredSelection selection, int operationCode) {
        super(pageName, selection);
        this.workbench = workbench;
        setOperationCode(operationCode);
    }

    // ====================================

    /**
     * (non-Javadoc) Method declared on IDialogPage.
     */
    public void createControl(Composite parent) {
        super.createControl(parent);
        Composite composite = (Composite) getControl();
		GridData data = (GridData)composite.getLayoutData();
        // Prefills the name field with the default extension only. For example, ".jsv" alone fails
        // validateFileName until a name is typed before it.
        setFileName(editorUniqueGetFileExtensions(getOperationCode()));
        
        editorUnqiueAddFragementComposite(getOperationCode(), composite);

        new Label(composite, SWT.NONE); // vertical spacer

		//-- context help
		WorkbenchHelp.setHelp(composite,
			editorUniqueGetHelpPlugin() + editorUniqueGetHelpExtensions(getOperationCode()));
        // Runs after super.createControl so the initial container selection is checked before any
        // selection event arrives.
        preValidateStatus();
    }

	/**
	 * Written by preValidateStatus and read by validatePage; they stay false and null when no
	 * pre-validation is needed.
	 */
	protected boolean preValidateFailed = false;
	protected String preValidateErrorMessage;
    
	/**
	 * Re-runs the project root pre-validation on selection events before
	 * passing the event on.
	 */
	public void handleEvent(Event event) {
	    // Only selection events re-run the project check. It runs before super.handleEvent so the
	    // page validation that follows sees the new result.
	    if (event.type == SWT.Selection) {
    		preValidateStatus();
	    }
	    super.handleEvent(event);
    }

	/**
	 * Returns whether this page's controls currently all contain valid
	 * values.
	 *
	 * @return <code>true</code> if all controls are valid, and 
	 *   <code>false</code> if at least one is invalid
	 */
	protected boolean validatePage() {
	    // Container and name checks from super come first. A pre-validation error then replaces
	    // super's message, and the extension check runs only when both passed, so only one message
	    // is shown.
	    boolean isOK = super.validatePage();
	    if (preValidateFailed) {
	    	setErrorMessage(preValidateErrorMessage);
	    	isOK = false;
	    }
	    if (isOK) {
		    String errorMessage = validateFileName();
		    if (errorMessage != null) {
		    	setErrorMessage(errorMessage);
		    	isOK = false;
		    }
	    }
	    return isOK; 
	}
	
	/**
	 * Runs the project root check when it is needed and records its result.
	 *
	 * @return true if no check is needed, otherwise whether the check failed
	 */
	private boolean preValidateStatus() {
	    // When no check is needed, the fields keep whatever earlier result they hold; callers
	    // ignore the return value.
	    if (!editorUniqueIsPreValidateNeeded(getOperationCode())) return true;
		preValidateErrorMessage = preValidateProjectRoot();
		if (preValidateErrorMessage != null) {
			preValidateFailed = true;
		}
		else {
			preValidateFailed = false;
		}
		return preValidateFailed;
	}
	

	/**
	 * Tests whether the current value for the file name is valid.
	 *
	 * @return null if valid, message if not valid
	 */
	public String validateFileName() {
	    String result = null;
	    String fileExtension = null;
	    
        String fileName = getFileName();
		// A null name passes here; blank names are already rejected by super.validatePage before
		// this is called.
		if (fileName == null) {
			return null;
		}
		// check if there is no ".", "no extension"
		int index = fileName.lastIndexOf(".");
		// A leading dot that is also the last dot means the whole name is extension. For example,
		// ".jsv" gives substring(0) equal to the name, so this case always yields the
		// enter-file-name message. A name with no dot (index -1) passes and gets the default
		// extension in finish.
		if (index == 0) {
		    // if we are starting with a ".", make sure we are not only file
		    // name with no file extension
		    fileExtension = fileName.substring(index);
		    if (fileExtension.compareTo(fileName) == 0) {
		        result = editorUniqueGetEnterFileNameMessage();
		    }
		} else if (index > 0) {
		    // we must have an extension, and it must be valid
            fileExtension = fileName.substring(index);
            // For example, "menu.JSVF" yields ".JSVF", which is compared case-insensitively
            // against the mode's list.
            result = validateFileExtension(fileExtension);
		}
		return result;
	}
	
	/**
	 * Returns null for a null extension or a listed one. The error message names only the default
	 * extension, even when several are accepted.
	 */
	public String validateFileExtension(String fileExtension) {
	    boolean foundExtension = false;
	    if (fileExtension != null) {
			int operationExtensionQuantity = editorUniqueGetFileExtensionsQuantity(getOperationCode());
			for (int i = 0; i < operationExtensionQuantity; i++) {
			    foundExtension = fileExtension.equalsIgnoreCase(editorUniqueGetFileExtensions(getOperationCode(),i));
			    if (foundExtension) break;
			}
			if (!foundExtension) 
				return new StringBuffer().append(editorUniqueGetFileExtensionMessage()).append(editorUniqueGetFileExtensions(getOperationCode())).toString();
	    }
	    return null;
	}

	/**
	 * Nature ids a project must carry, and the folder name the second path segment must start
	 * with.
	 */
	static public String WEBNATURE = "com.ibm.wtp.web.WebNature"; //$NON-NLS-1$
	static public String STATICWEBNATURE = "com.ibm.wtp.web.StaticWebNature"; //$NON-NLS-1$
	static public String WEBCONTENT = "WebContent"; //$NON-NLS-1$
	/**
	 * Tests whether the current root path is valid.
	 * In all cases, we want it to be of a dynamic web content project.
	 *
	 * @return null if valid, message if not valid
	 */
	public String preValidateProjectRoot() {
		// The first project whose full path is a prefix of the container path decides the result.
		// An unset container becomes an empty path, matches no project, and passes.
		IProject[] project = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		IPath fullPath = getContainerFullPath() == null ? new Path("") : getContainerFullPath(); //$NON-NLS-1$
		for (int i=0; i< project.length; i++) {
			if (project[i].getFullPath().isPrefixOf(fullPath)) {
				// pull this project to see if it is OK
				IProject aProject = project[i];
				String webContentFolder = null;
				try {
					if (aProject.hasNature(WEBNATURE) || aProject.hasNature(STATICWEBNATURE)) {
						// For example, "/Proj/WebContent/dir" gives uptoSegment(2)
						// "/Proj/WebContent", and removing the first segment leaves "WebContent".
						// A container at the project root "/Proj" leaves an empty string, which
						// fails the prefix test.
						webContentFolder = fullPath.uptoSegment(2).removeFirstSegments(1).toString();
						if (webContentFolder.regionMatches(0, WEBCONTENT, 0,WEBCONTENT.length())) 
							return null;
						else
							return editorUniqueGetCreationPageMustBeWebContent();
					} else {
						// In this class, a matching project without either web nature is rejected.
						return editorUniqueGetCreationPageNotDynamicWebContent(); 
					}

				} catch (CoreException ce) {
					// hasNature throws for a project that is closed or missing; the check then
					// passes.
					ce.printStackTrace();
					return null;
				}
			}
		}
		
        return null;
	}
	
    /**
     * Checks the file name before the file is created, appending the
     * default extension when none is given.
     *
     * @return true if the file may be created
     */
    public boolean finish() {
        // Must run before createNewFile, because it may change the name that creation uses.
        String fileName = getFileName();
        String fileExtension = null;
        // add fileExtension if we need it
        int index = fileName.lastIndexOf(".");
        // A name such as ".jsv" has no base name and is refused with a dialog.
        if (index == 0) {
            String title = editorUniqueGetCreationWizardInvalidFile();
            String message = editorUniqueGetCreationWizardInvalidFileNameMissing();
            MessageDialog.openError(getContainer().getShell(), title, message);
            return false;
        } else if (index > 0) {
            fileExtension = fileName.substring(index);
        }
        if (fileExtension == null) {
            // A name without a dot gets the default extension, e.g. "menu" becomes "menu.jsv". The
            // page's completion state is returned instead of true.
            setFileName(new StringBuffer(fileName).append(editorUniqueGetFileExtensions(getOperationCode())).toString());
            return isPageComplete();
        } else {
            String result = validateFileExtension(fileExtension);
            if (result != null) {
                MessageDialog.openError(getContainer().getShell(), editorUniqueGetCreationWizardInvalidFile(), result);
                return false;
            }
        }
        return true;
    }
    
    /**
     * (non-Javadoc) Method declared on WizardNewFileCreationPage.
     */
    public IFile createNewFile() {
        // Super creates the file first; the boilerplate is then appended to it. A null result
        // means creation failed, and nothing more is done.
        IFile file = super.createNewFile();

        if (file == null)
            return file;
        
        // add the initial boiler plate file content
        String content = editorUniqueGetFileContents();
        try {
            // The force flag is true and history is not kept. An encoding or append failure
            // leaves the file as super created it and null is returned.
            file.appendContents(new ByteArrayInputStream(content.getBytes(VoiceXMLResourceHandler.getEncoding())),
                                true, false, null);
        } catch (CoreException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        // format the file contents
        try {
            // Formatting runs after the append because it works on the file's stored contents.
            AbstractStructuredFormatProcessor fp = createFormatProcessor();
            if (fp != null) {
                fp.formatFile(file);
            }
        } catch (IOException e2) {
        } catch (CoreException e2) {
        }
        return file;
    }

    /**
     * Returns a format processor used for formatting the newly created
     * voice file.
     */
    protected AbstractStructuredFormatProcessor createFormatProcessor() {
        AbstractStructuredFormatProcessor fp = null;
        // Both modes get the same processor type.
        if (getOperationCode() == VOICEXML_JSP_MODE) {
            fp = new FormatProcessorJSV();
        } else {
            fp = new FormatProcessorJSV();
        }
        return fp;
    }
    

    /**
     * Returns a new string to be added to the label.
     * 
     * @return the new file label
     */
    protected String getNewFileLabel() {
        // Returns a copy of the mode's label string.
        return new String(editorUniqueGetFileTypes(getOperationCode()));
    }

	/**
	 * Creates a composite which is used for fragment button.
	 * @return created composite
	 */
	protected Composite createFragmentButtonComposite(Composite parent) {
		// Two columns are used for the one checkbox. The checkbox starts from the shared static
		// value, so it shows the previous choice.
		Composite result = new Composite(parent, SWT.LEFT);

		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		result.setLayout(layout);
		result.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING));

		this.isFragmentCheckBox = new Button(result, SWT.CHECK);
        this.isFragmentCheckBox.setSelection(fragmentCheckBoxValue);
        this.isFragmentCheckBox.setToolTipText(editorUniqueGetCreationPageCreateFragmentToolTip());
        this.isFragmentCheckBox.setText(editorUniqueGetCreationPageCreateAsFragment());
        this.isFragmentCheckBox.setToolTipText(editorUniqueGetCreationPageCreateFragmentToolTip());

		return result;
	}

	/**
	 * @return returns true if the user desires a fragment.
	 */
	public boolean getIsFragmentDesired() {
		// When the checkbox was never created, as in modes without the fragment composite, the
		// answer is always false. Reading it also stores the choice for the next page.
		if (isFragmentCheckBox == null) return false;
		fragmentCheckBoxValue = this.isFragmentCheckBox.getSelection();
		return fragmentCheckBoxValue;
	}
    
    /**
     * Mode values are indices into the arrays below. Each FILE_EXTENSIONS row lists the accepted
     * extensions with the default first.
     */
    public static int VOICEXML_MODE = 0;
    public static int VOICEXML_JSP_MODE = VOICEXML_MODE + 1;
    private static final String [] FILE_TYPE = {"", ""}; 
    private static final String [][] FILE_EXTENSIONS = {{".jsv", ".jsvf"},{".jsv", ".jsvf"}};
    private static final String [] HELP_EXTENSIONS = {".jsv_create", ".jsv_create"};

    protected void setOperationCode(int operationCode) {
        this.operationCode = operationCode;
    }

    protected int getOperationCode() {
        return this.operationCode;
    }
    
    
	/**
	 * Gets the number of file extensions for the operation.
     * @param operationCode
     * @return int
     */
    protected int editorUniqueGetFileExtensionsQuantity(int operationCode) {
    	// Defaults for subclasses to override; a subclass's override decides what
    	// validateFileExtension accepts.
    	return 1;
    }

    protected String editorUniqueGetFileExtensions(int operationCode, int index) {
        return "";
    }

    protected String editorUniqueGetFileExtensions(int operationCode) {
        return "";
    }
	/**
	 * Gets the fileTypes.
     * @param operationCode
     * @return String
     */
    protected String editorUniqueGetFileTypes(int operationCode) {
        return "";
    }

	/**
	 * Gets the help extensions.
     * @param operationCode
     * @return String
     */
    protected String editorUniqueGetHelpExtensions(int operationCode) {
        return "";
    }

	/**
	 * Gets the help plugin id.
     * @return String
     */
    protected String editorUniqueGetHelpPlugin() {
        return "";
    }

	/**
	 * Add base unique amoung different wizards, to add specific buttons
     * or whatever to get desired fragment button. 
     * @param operationCode
     * @param parent
     */
    protected void editorUnqiueAddFragementComposite(int operationCode, Composite parent) {
    }

    /**
     * Base unique amoung different wizards to let implementation class
     * determine if prevalidate is needed.  Default impl will return false.
     * @return boolean
     */
    protected boolean editorUniqueIsPreValidateNeeded(int operationCode) {
        // With this default, createControl never runs the project check, so preValidateFailed
        // stays false.
        return false;
    }

    /**
     * Gets the initial contents of the new file.
     * @return String
     */
    protected String editorUniqueGetFileContents() {
        return "";
    }
    
    /**
     * Gets the fullFileContents.
     * @param operationCode
     * @return String
     */
    protected String editorUniqueGetFullFileContents(int operationCode) {
        return "";
    }

    /**
     * Gets the fragmentFileContents.
     * @return String
     */
    protected String editorUniqueGetFragmentFileContents() {
        return "";
    }

	/**
	 * Gets the enterFileNameMsg.
     * @return String
     */
    protected String editorUniqueGetEnterFileNameMessage() {
        return "";
    }

	/**
	 * Gets the fileExtensionMessage.
     * @return String
     */
    protected String editorUniqueGetFileExtensionMessage() {
        return "";
    }

	/**
	 * Gets the mustBeWebContent.
     * @return String
     */
    protected String editorUniqueGetCreationPageMustBeWebContent() {
        return "";
    }

	/**
	 * Gets the notDynamicWebContent.
     * @return String
     */
    protected String editorUniqueGetCreationPageNotDynamicWebContent() {
        return "";
    }

	/**
	 * Gets the creationWizardInvalidFile.
     * @return String
     */
    protected String editorUniqueGetCreationWizardInvalidFile() {
        return "";
    }

	/**
	 * Gets the creationWizardInvalidFileNameMissing.
     * @return String
     */
    protected String editorUniqueGetCreationWizardInvalidFileNameMissing() {
        return "";
    }

	/**
	 * Gets the creationPageFileName.
     * @return String
     */
    protected String editorUniqueGetCreationPageFileName() {
        return "";
    }

    protected String editorUniqueGetCreationPageCreateFragmentToolTip() {
        return "";
    }
    protected String editorUniqueGetCreationPageCreateAsFragment() {
        return "";
    }
}
