package com.ibm.voicetools.editor.jsv.wizards.newfile;

import com.ibm.voicetools.editor.vxml.nls.VoiceXMLResourceHandler;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IWorkbench;

/**
 * Creates a "New Voice File" on disk in the workspace.
 */
public class VoiceXMLFileCreationPage extends VoiceFileCreationPage {


    public VoiceXMLFileCreationPage(String pageName, IWorkbench workbench, IStructuredSelection selection)
    {
        super(pageName, workbench, selection);
    }

    public VoiceXMLFileCreationPage(String pageName,
            IWorkbench workbench, IStructuredSelection selection, int operationCode) {
        super(pageName, workbench, selection, operationCode);
    }

    /**
     * Helper method for retrieving current encoding property
     */
    protected String editorUniqueGetEncoding() {
        // Supplies the encoding written into the XML declaration. The bytes themselves are encoded
        // by createNewFile using VoiceXMLResourceHandler.getEncoding(), a separate source.
        VoiceToolkitPlugin html = 
                (VoiceToolkitPlugin) Platform
             .getPlugin("com.ibm.voicetools.ide"); //$NON-NLS-1$
        return html
              .getCurrentEncoding();
    }

    // ====================================

    public static int VOICEXML_MODE = 0;
    /**
     * Same values as the base constants; operationCode is compared against these and used as the
     * array row.
     */
    public static int VOICEXML_JSP_MODE = VOICEXML_MODE + 1;
    /**
     * One entry per mode, loaded from resources when the class initializes.
     */
    private static final String [] FILE_TYPE = {VoiceXMLResourceHandler.getString("VoiceXMLNewFileWizardTitlePrefix"), VoiceXMLResourceHandler.getString("VoiceXMLJSPNewFileWizardTitlePrefix")}; //$NON-NLS-1$ //$NON-NLS-2$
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
    	// operationCode must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
    	// Each mode currently accepts two extensions.
    	return FILE_EXTENSIONS[operationCode].length;
    }

    protected String editorUniqueGetFileExtensions(int operationCode, int index) {
        return FILE_EXTENSIONS[operationCode][index];
    }

    protected String editorUniqueGetFileExtensions(int operationCode) {
        // The first entry is the default, ".jsv". It is used to prefill the name, completed by
        // finish and shown in the extension error.
        return editorUniqueGetFileExtensions(operationCode,0);
    }
	/**
	 * Gets the fileTypes.
     * @param operationCode
     * @return String
     */
    protected String editorUniqueGetFileTypes(int operationCode) {
        return FILE_TYPE[operationCode];
    }

	/**
	 * Gets the help extensions.
     * @param operationCode
     * @return String
     */
    protected String editorUniqueGetHelpExtensions(int operationCode) {
        return HELP_EXTENSIONS[operationCode];
    }

	/**
	 * Gets the help plugin id.
     * @return String
     */
    protected String editorUniqueGetHelpPlugin() {
        // The help context id is this prefix plus the mode's help extension, giving
        // "com.ibm.voicetools.sed.editor.doc.jsv_create".
        return "com.ibm.voicetools.sed.editor.doc";
    }

	/**
	 * Add base unique amoung different wizards, to add specific buttons
     * or whatever to get desired fragment button. 
     * @param operationCode
     * @param parent
     */
    protected void editorUnqiueAddFragementComposite(int operationCode, Composite parent) {
        // Only JSP mode gets the fragment checkbox. In VOICEXML_MODE the checkbox stays null, so
        // full-file contents are always used.
        if (operationCode == VOICEXML_JSP_MODE)
            createFragmentButtonComposite(parent);
    }
    

    /**
     * Base unique amoung different wizards to let implementation class
     * determine if prevalidate is needed.  Not needed in VoiceXML mode.
     * @return boolean
     */
    protected boolean editorUniqueIsPreValidateNeeded(int operationCode) {
        // Consulted only by the base class's check in createControl. This class's handleEvent runs
        // its own check on every selection, whatever the mode.
        if (operationCode == VOICEXML_MODE)
            return false;
        return true;
    }

    /**
     * Gets the fragment or full file contents, depending on the user's choice.
     * @return String
     */
    protected String editorUniqueGetFileContents() {
        String content = null;
        // Also records the choice in the shared static, so the next page's checkbox starts with
        // it.
        if (!getIsFragmentDesired()) {
            content = editorUniqueGetFullFileContents(getOperationCode());
        } else {
            content = editorUniqueGetFragmentFileContents();
        }
        return content;
    }

    /**
     * Gets the fullFileContents.
     * @param operationCode
     * @return String
     */
    protected String editorUniqueGetFullFileContents(int operationCode) {
        // add the initial boiler plate file content
        StringBuffer contentBuffer = new StringBuffer();
        // Order is XML declaration with encoding, doctype, then the vxml start tag with version
        // and xml:lang. The closing tag is appended last in both branches below.
        contentBuffer.append(VoiceXMLResourceHandler.getString("VoiceEditorXMLProcessingInstructionStart")) //$NON-NLS-1$
            .append(editorUniqueGetEncoding())
            .append(VoiceXMLResourceHandler.getString("VoiceEditorXMLProcessingInstructionEnd")) //$NON-NLS-1$
            .append(VoiceXMLResourceHandler.getDoctypeEntry())
            .append(VoiceXMLResourceHandler.getString("VoiceXMLStartTag1")) //$NON-NLS-1$
            .append(VoiceXMLResourceHandler.getVXMLVersion())
            .append(VoiceXMLResourceHandler.getString("VoiceXMLStartTag2")) //$NON-NLS-1$
            .append(VoiceXMLResourceHandler.getXmlLang())
            .append(VoiceXMLResourceHandler.getString("VoiceXMLStartTagEnd")); //$NON-NLS-1$
            
        // JSP mode places the JSP content type line inside the vxml element, ahead of the meta
        // entry.
        if (getOperationCode() == VOICEXML_JSP_MODE) {
            contentBuffer.append("    ") //$NON-NLS-1$
            .append(VoiceXMLResourceHandler.getVoiceXMLJSPContentType())
            .append("\n ") //$NON-NLS-1$
            .append(VoiceXMLResourceHandler.getMetaEntry())
            .append("    <!-- ") //$NON-NLS-1$
            .append(VoiceXMLResourceHandler.getString("VoiceXMLJSPUserMessage")) //$NON-NLS-1$
            .append(" -->\n\n") //$NON-NLS-1$
            .append(VoiceXMLResourceHandler.getString("VoiceXMLEndTag")); //$NON-NLS-1$
        } else {
            contentBuffer
            .append(VoiceXMLResourceHandler.getMetaEntry())
            .append("    <!-- ") //$NON-NLS-1$
            .append(VoiceXMLResourceHandler.getString("VoiceXMLUserMessage")) //$NON-NLS-1$
            .append(" -->\n\n") //$NON-NLS-1$
            .append(VoiceXMLResourceHandler.getString("VoiceXMLEndTag")); //$NON-NLS-1$
        }
        return contentBuffer.toString();
    }

    /**
     * Gets the fragmentFileContents.
     * @return String
     */
    protected String editorUniqueGetFragmentFileContents() {
        // add the initial boiler plate fragment content
        StringBuffer contentBuffer = new StringBuffer();
        // A fragment has no XML declaration, doctype or vxml element: only the content type, meta
        // entry and comment.
        contentBuffer
            .append(VoiceXMLResourceHandler.getVoiceXMLJSPContentType())
            .append("\n") //$NON-NLS-1$
            .append(VoiceXMLResourceHandler.getMetaEntry())
            .append("    <!-- ") //$NON-NLS-1$
            .append(VoiceXMLResourceHandler.getString("VoiceXMLJSPUserMessage")) //$NON-NLS-1$
            .append(" -->\n\n"); //$NON-NLS-1$
        return contentBuffer.toString();
    }

    /**
     * Separate from the base fields of the same name. This class's handleEvent, preValidateStatus
     * and validatePage use these, while the base createControl sets the base copies.
     */
    private boolean preValidateFailed = false;
    private String preValidateErrorMessage;
	/**
	 * Re-runs the project root pre-validation on selection events before
	 * passing the event on.
	 */
	public void handleEvent(Event event) {
	    if (event.type == SWT.Selection) {
    		preValidateStatus();
	    }
	    super.handleEvent(event);
    }

	/**
	 * Runs the project root check and records its result.
	 *
	 * @return true if the check failed
	 */
	private boolean preValidateStatus() {
		// Runs whatever the mode, unlike the base version, which asks
		// editorUniqueIsPreValidateNeeded first.
		preValidateErrorMessage = preValidateProjectRoot();
		if (preValidateErrorMessage != null) {
			preValidateFailed = true;
		} else {
			preValidateFailed = false;
		}
		return preValidateFailed;
	}
	
	/**
	 * Tests whether the current root path is valid.
	 * Projects with a web nature must use their web content folder.
	 *
	 * @return null if valid, message if not valid
	 */
	public String preValidateProjectRoot() {
		IProject[] project = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		IPath fullPath = getContainerFullPath() == null ? new Path("") : getContainerFullPath(); //$NON-NLS-1$
		for (int i = 0; i < project.length; i++) {
			if (project[i].getFullPath().isPrefixOf(fullPath)) {
				// pull this project to see if it is OK
				IProject aProject = project[i];
				String webContentFolder = null;
				try {
					// For example, "/Proj/WebContent/dir" passes, while "/Proj/src" gives "src"
					// and is refused.
					if (aProject.hasNature(WEBNATURE) || aProject.hasNature(STATICWEBNATURE)) {
						webContentFolder = fullPath.uptoSegment(2).removeFirstSegments(1).toString();
						if (webContentFolder.regionMatches(0, WEBCONTENT, 0, WEBCONTENT.length()))
							return null;
						else
							return VoiceXMLResourceHandler.getString("VoiceXMLNewFileCreationPageMustBeWebContent"); //$NON-NLS-1$
					} else {
						// projects without a web nature are accepted
						return null;
					}
				} catch (CoreException ce) {
					// A project whose natures cannot be read, such as a closed one, passes the
					// check.
					ce.printStackTrace();
					return null;
				}
			}
		}

		return null;
	}

	/**
	 * Returns whether this page's controls currently all contain valid
	 * values.
	 *
	 * @return <code>true</code> if all controls are valid, and 
	 *   <code>false</code> if at least one is invalid
	 */
	protected boolean validatePage() {
	    // Same order as the base class: super first, then the pre-validation error, then the
	    // extension check only if still valid.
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

    protected String editorUniqueGetEnterFileNameMessage() {
        return VoiceXMLResourceHandler.getString("VoiceXMLNewFileWizardEnterFileName"); //$NON-NLS-1$
    }

    protected String editorUniqueGetFileExtensionMessage() {
        return VoiceXMLResourceHandler.getString("VoiceXMLNewFileCreationPageInvalidFileExtension"); //$NON-NLS-1$
    }

	/**
	 * Gets the mustBeWebContent.
     * @return String
     */
    protected String editorUniqueGetCreationPageMustBeWebContent() {
        return VoiceXMLResourceHandler.getString("VoiceXMLNewFileCreationPageMustBeWebContent");
    }

	/**
	 * Gets the notDynamicWebContent.
     * @return String
     */
    protected String editorUniqueGetCreationPageNotDynamicWebContent() {
        return VoiceXMLResourceHandler.getString("VoiceXMLNewFileCreationPageNotDynamicWebContent");
    }

	/**
	 * Gets the creationWizardInvalidFile.
     * @return String
     */
    protected String editorUniqueGetCreationWizardInvalidFile() {
        return VoiceXMLResourceHandler.getString("VoiceXMLNewFileCreationWizard.InvalidFile"); //$NON-NLS-1$
    }

	/**
	 * Gets the creationWizardInvalidFileNameMissing.
     * @return String
     */
    protected String editorUniqueGetCreationWizardInvalidFileNameMissing() {
        return VoiceXMLResourceHandler.getString("VoiceXMLNewFileCreationWizard.InvalidFileNameMissing"); //$NON-NLS-1$
    }

	/**
	 * Gets the creationPageFileName.
     * @return String
     */
    protected String editorUniqueGetCreationPageFileName() {
        return VoiceXMLResourceHandler.getString("VoiceXMLNewFileCreationPageFileName"); //$NON-NLS-1$
    }

	/**
	 * Gets the page's CreatePageToolTip.
	 * @return String
	 */
	protected String editorUniqueGetCreationPageCreateFragmentToolTip() {
		return VoiceXMLResourceHandler.getString("VoiceXMLNewFileCreationPageCreateFragmentToolTip");
	}

	/**
	 * Gets the createAsFragment.
	 * @return String
	 */
	protected String editorUniqueGetCreationPageCreateAsFragment() {
		return VoiceXMLResourceHandler.getString("VoiceXMLNewFileCreationPageCreateAsFragment");
	}

    
}
