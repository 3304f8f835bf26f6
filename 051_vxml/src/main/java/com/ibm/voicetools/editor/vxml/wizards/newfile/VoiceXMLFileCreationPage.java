package com.ibm.voicetools.editor.vxml.wizards.newfile;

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
 * File creation page for VoiceXML and VoiceXML JSP.
 * 
 */
public class VoiceXMLFileCreationPage extends VoiceFileCreationPage {
	/**
	 * Default constructor
	 * 
	 * @see VoiceFileCreationPage
	 */
	public VoiceXMLFileCreationPage(String pageName, IWorkbench workbench,
			IStructuredSelection selection) {
		super(pageName, workbench, selection);
	}
	/**
	 * Default constructor
	 * 
	 * @see VoiceFileCreationPage
	 */
	public VoiceXMLFileCreationPage(String pageName, IWorkbench workbench,
			IStructuredSelection selection,  int op) {
		super(pageName, workbench, selection, op);
	}
		/**
		 * The default encoding to save the file as.
		 * @return
		 */
		protected String editorUniqueGetEncoding()
		{
		    // Encoding taken from the IDE plugin's current setting; it is written into the XML
		    // declaration.
		    return VoiceToolkitPlugin.getDefault().getCurrentEncoding();
		}

    //just default them at first root here
    public static int VOICEXML_MODE = 0;
    /**
     * Each mode value is used directly as an index into FILE_TYPE, FILE_EXTENSIONS and
     * HELP_EXTENSIONS, so each array needs an entry at that index.
     */
    public static int VOICEXML_JSP_MODE = VOICEXML_MODE + 1;

    // the file type shown in the wizard title
    private static final String[] FILE_TYPE = {
    		VoiceXMLResourceHandler.getString("VoiceXMLNewFileWizardTitlePrefix"),
    		VoiceXMLResourceHandler.getString("VoiceXMLJSPNewFileWizardTitlePrefix")
    		
    };

    /// this can't be internationalized
    private static final String[][] FILE_EXTENSIONS = {
        { ".vxml", ".vxml" },
        { ".jsv", ".jsvf" } };

    private static final String[] HELP_EXTENSIONS = {".vxml_create", ".jsv_create"};
/**
     * store our operation code
     * @param operationCode
     */
    protected void setOperationCode(int operationCode) {
        this.operationCode = operationCode;
    }
    /**
     * @return the operation the creation was for
     */
    protected int getOperationCode() {
        return operationCode;
    }
    /**
     * Mode sensitive
     * @return how many extensions there are to check
     */
    protected int editorUniqueGetFileExtensionsQuantity(int mode) {
        // The count is the length of the mode's row, which is 2 for mode 0.
        return FILE_EXTENSIONS[mode].length;
    }
    /**
     * return a particular extension
     * Mode sensitive
     * @param index
     * @return a particular extension
     */
    protected String editorUniqueGetFileExtensions(int mode, int index) {
        return FILE_EXTENSIONS[mode][index];
    }
    /**
     * return the first (probably the only) extension
     * Mode sensitive
     * @return the first extension
     */
    protected String editorUniqueGetFileExtensions(int mode) {
        // The first extension is the default appended by finish and the one shown in the extension
        // message.
        return editorUniqueGetFileExtensions(mode, 0);
    }
    /**
     * return a title string
     * Mode sensitive
     * @return
     */
    protected String editorUniqueGetFileTypes(int mode) {
        return FILE_TYPE[mode];
    }
    /**
     * return help file extension ID 
     * Mode sensitive
     * @return
     */
    protected String editorUniqueGetHelpExtensions(int mode) {
        return HELP_EXTENSIONS[mode];
    }
    /**
     * return the help file plugin id
     * NOT mode sensitive
     * @return help file plugin ID 
     */
    protected String editorUniqueGetHelpPlugin() {
        // Joined with the help suffix to form the help context ID.
        return "com.ibm.voicetools.sed.editor.doc"; //$NON-NLS-1$
    }

    /**
     * give the extending class a chance to add fields to the panel
     * @param mode
     * @param parent
     */
    protected void editorUnqiueAddFragementComposite(int mode, Composite parent) {
        // code to add the JSP fragment if desired
        if (mode == VOICEXML_JSP_MODE)  this.createFragmentButtonComposite(parent);
    }
    /**
     * give the extending class a chance to pre validate the browse name
     * @param mode
     * @return
     */
    protected boolean editorUniqueIsPreValidateNeeded(int mode) {
        // needed only for the JSP mode (i.e. web content)
        if (mode == VOICEXML_MODE) return false;
        // JSP files must sit in web content, so only JSP mode asks the base createControl to
        // pre-validate.
        return true;
    }
    

    /**
     * Place any Creation code in here. This will contain the final XML that gets put into the file.
     *@return
     * @see VoiceXMLFileCreationPage
     */
    protected String editorUniqueGetFileContents()
    {
        // Fragment contents are used only when the checkbox exists and is checked.
        if (this.getIsFragmentDesired() == false) {
        
        	return editorUniqueGetFullFileContents(getOperationCode());
        }
        return editorUniqueGetFragmentFileContents();
    }
    /**
     * Build up the XML the wizard now.
     * Called Mode Sensitive
     * 0 is base VoiceXML, 1 is with the JSP statements.
     */
    protected String editorUniqueGetFullFileContents(int mode)
    {
    	String buf ="";
    	String enc = editorUniqueGetEncoding();

    	// Order: XML declaration with the encoding, doctype, then the vxml start tag with version
    	// and xml:lang.
    	buf = VoiceXMLResourceHandler.getString("VoiceEditorXMLProcessingInstructionStart") + enc +
    	VoiceXMLResourceHandler.getString("VoiceEditorXMLProcessingInstructionEnd") +
    	VoiceXMLResourceHandler.getDoctypeEntry() + 
    	VoiceXMLResourceHandler.getString("VoiceXMLStartTag1")+
    	VoiceXMLResourceHandler.getVXMLVersion()+
    	VoiceXMLResourceHandler.getString("VoiceXMLStartTag2") +
    	VoiceXMLResourceHandler.getXmlLang() +
    	VoiceXMLResourceHandler.getString("VoiceXMLStartTagEnd");
    	
    	// JSP mode puts the JSP content-type line before the meta entry.
    	if (getOperationCode() == VOICEXML_JSP_MODE)
    	{
    	    buf += "    "+VoiceXMLResourceHandler.getVoiceXMLJSPContentType()+"\n "+
    	    VoiceXMLResourceHandler.getMetaEntry() +
    		"    <!-- " + 
    		VoiceXMLResourceHandler.getString("VoiceXMLJSPUserMessage") + 
    		" -->\n\n" + 
    		VoiceXMLResourceHandler.getString("VoiceXMLEndTag"); 
    	}
    	else
    	{
            buf += VoiceXMLResourceHandler.getMetaEntry() + 
            "    <!-- " + 
            VoiceXMLResourceHandler.getString("VoiceXMLUserMessage") + 
            " -->\n\n" + 
            VoiceXMLResourceHandler.getString("VoiceXMLEndTag"); 
    	}
    	
    	return buf;
    }

    protected String editorUniqueGetFragmentFileContents()
    {
        // A fragment has no XML declaration, doctype or vxml element; it has only the content
        // type, meta entry and comment.
        return VoiceXMLResourceHandler.getVoiceXMLJSPContentType() + "\n" +
        VoiceXMLResourceHandler.getMetaEntry()+
        "    <!-- " + 
        VoiceXMLResourceHandler.getString("VoiceXMLJSPUserMessage") + 
        " -->";
    }

    /**
     * These fields hide the base fields of the same name. The base createControl sets the base
     * ones, while this class's validatePage reads these, which only this class's handleEvent sets.
     */
    private boolean preValidateFailed = false;
    private String preValidateErrorMessage;
    
    /**
     * At some point we must detect if the new page is NOT in a Dynamic web content.
     * This doesnt come through on transition into the page since the resources wont have 
     * settled.
     * So we need to catch an event.
     */
    public void handleEvent(Event event) {
	   if (event.type == SWT.Selection)
	   {
		   preValidateStatus();		
	   }
		   
	   super.handleEvent(event);
   }

    /*
     * Check that the path for the new file 
     * is acceptable. Ok if not a dynamic web content project.
	 * 2. preValidateProjectRoot()
     */
      private boolean preValidateStatus()
    {
        // Only modes that need pre-validation check the project root.
        preValidateErrorMessage = editorUniqueIsPreValidateNeeded(getOperationCode()) ? preValidateProjectRoot() : null;
        if (preValidateErrorMessage != null) 
        {
        	preValidateFailed = true;
        } 
    	else
    	{
    		preValidateFailed = false;
    	}
        return preValidateFailed;   
    }

    /**
     * Make sure that a resonable path is getting passed in.
     * 2. preValidateProjectRoot()
     * @return null is ok, 
     * return a string: it is the message to display as the problem.
     */
    public String preValidateProjectRoot()
    {
        IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
        IPath currentPath = getContainerFullPath();
        currentPath = (currentPath == null) ? new Path("") : currentPath;
        for (int ii = 0; ii < projects.length; ii++) {
            // Segment-wise prefix test against the project's full path.
            if (projects[ii].getFullPath().isPrefixOf(currentPath) == false)
                continue;
            IProject currentProject = projects[ii];
            try {
                // only web projects need the file under the web content folder
                if (!currentProject.hasNature(WEBNATURE) && !currentProject.hasNature(STATICWEBNATURE))
                    return null;
                // Only the second path segment is kept: "/Web/WebContent/vxml" gives "WebContent".
                IPath projectpath = currentPath.uptoSegment(2).removeFirstSegments(1);
                if (projectpath.toString().regionMatches(0,WEBCONTENT,0,WEBCONTENT.length()))
                    return null;
                // A web project with a container outside web content is the only rejected case.
                return VoiceXMLResourceHandler.getString("VoiceXMLNewFileCreationPageMustBeWebContent");
            } catch (CoreException e) {
                e.printStackTrace();
                // A closed or missing project leaves the path accepted.
                return null;
            }
        }
        // A path inside no project is accepted.
        return null;
    }
    
    /**
     * See the validation superclass and come here also.
     * 3. validateFileName()
     */
    protected boolean validatePage() {
        // Same flow as the base validatePage, but it reads this class's pre-validation fields.
        boolean valid = super.validatePage();
        if (preValidateFailed == true) 
        {
        	setErrorMessage(preValidateErrorMessage);
        	return valid = false;
        }
	    if (valid == true) 
		{
			
			String message = validateFileName();
			if (message != null) {
				setErrorMessage(message);
				valid = false;
			}
		}
       return valid;
    }
    protected String editorUniqueGetEnterFileNameMessage() {
		String value = VoiceXMLResourceHandler.getString("VoiceXMLNewFileWizardEnterFileName");
		return value;
	}
	protected String editorUniqueGetFileExtensionMessage() {
		   String value = VoiceXMLResourceHandler.getString("VoiceXMLNewFileCreationPageInvalidFileExtension");

		return value;
		   }
    
    protected String editorUniqueGetCreationPageMustBeWebContent() {
        String value = VoiceXMLResourceHandler.getString("VoiceXMLNewFileCreationPageMustBeWebContent");
        return value;
	}

    protected String editorUniqueGetCreationPageNotDynamicWebContent() {
        String value = VoiceXMLResourceHandler.getString("VoiceXMLNewFileCreationPageNotDynamicWebContent");
        return value;
	}
    
    protected String editorUniqueGetCreationWizardInvalidFile() {
			String value = VoiceXMLResourceHandler.getString("VoiceXMLNewFileCreationWizard.InvalidFile");
        return value;
	}
	protected String editorUniqueGetCreationWizardInvalidFileNameMissing() {
  			String value = VoiceXMLResourceHandler.getString("VoiceXMLNewFileCreationWizard.InvalidFileNameMissing");
   			return value;
	}
  
    protected String editorUniqueGetCreationPageFileName() {
			String value = VoiceXMLResourceHandler.getString("VoiceXMLNewFileCreationPageFileName");
   			return value;
	}
    
    protected String editorUniqueGetCreationPageCreateFragmentToolTip() {
        String value = VoiceXMLResourceHandler.getString("VoiceXMLNewFileCreationPageCreateFragmentToolTip");
        return value;
	}
    protected String editorUniqueGetCreationPageCreateAsFragment() {
        String value = VoiceXMLResourceHandler.getString("VoiceXMLNewFileCreationPageCreateAsFragment");
        return value;
	}


}
