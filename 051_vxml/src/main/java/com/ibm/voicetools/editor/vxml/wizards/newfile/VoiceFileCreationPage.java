package com.ibm.voicetools.editor.vxml.wizards.newfile;

import com.ibm.voicetools.editor.vxml.nls.VoiceXMLResourceHandler;
import com.ibm.voicetools.model.vxml.format.FormatProcessorVXML;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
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
 * The superclass for all file creation pages in the VoiceXML wizards. Standard code for
 * checking project roots, checking for extensions and breaking out a new file name go here.
 * Also a standard method for providing a little VoiceXML creation code.
 * @see VoiceXMLFileCreationPage
 * 
 */
public class VoiceFileCreationPage extends WizardNewFileCreationPage
{
	// operation code
	protected int operationCode = 0;

	/**
	 * Stored by both constructors; nothing on this page reads it afterwards.
	 */
	private IWorkbench workbench;


	/**
	 * Stays null unless createFragmentButtonComposite runs. getIsFragmentDesired reports false
	 * while it is null.
	 */
	private Button isFragmentCheckBox = null;

	// prev setting of the checkbox
	static boolean fragmentCheckBoxValue = false;


	/**
	 * Nature IDs checked by preValidateProjectRoot. A project with either nature counts as a web
	 * project.
	 */
	public static String WEBNATURE = "com.ibm.wtp.web.WebNature"; //$NON-NLS-1$
	public static String STATICWEBNATURE = "com.ibm.wtp.web.StaticWebNature";  //$NON-NLS-1$
	/**
	 * Compared as a prefix against the second segment of the container path. For
	 * "/Web/WebContent/vxml" that segment is "WebContent".
	 */
	public static String WEBCONTENT = "WebContent"; //$NON-NLS-1$
	/**
	 * Default constructor
	 * 
	 * @param the name of the main page of the wizard
	 * @param the workbench to bind to
	 * @param the selection in the workbench
	 * 
	 * @see WizardNewFileCreationPage
	 */
	public VoiceFileCreationPage( String pageName, IWorkbench workbench, IStructuredSelection selection) {
		// The superclass keeps the selection and uses it for the initial container of the new
		// file.
		super(pageName, selection);
		this.workbench = workbench;
	}
	/**
	 * Default constructor
	 * 
	 * @see WizardNewFileCreationPage
	 */
	public VoiceFileCreationPage( String pageName, IWorkbench workbench, IStructuredSelection selection, int operationCode) {
		super(pageName, selection);
		this.workbench = workbench;
		// Goes through the overridable setter, so a subclass override sees the mode during
		// construction.
		this.setOperationCode(operationCode);
	}


	/*
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {
		super.createControl(parent);
	
		Composite composite = (Composite) this.getControl();
		GridData cLayout= (GridData)composite.getLayoutData();
	
		// Seeds the name field with the mode's first extension, e.g. ".vxml" in the VoiceXML page.
		// The base default is "".
		setFileName(editorUniqueGetFileExtensions(getOperationCode()));
		// Hook for subclasses. The VoiceXML page adds the fragment checkbox here only in JSP mode.
		editorUnqiueAddFragementComposite(getOperationCode(),composite);
	
		// Empty label that fills one cell of the page composite's grid.
		new Label(composite, SWT.NONE);
		
		// The help context ID is the plugin ID joined with the mode's help suffix, e.g.
		// "com.ibm.voicetools.sed.editor.doc" + ".vxml_create".
		WorkbenchHelp.setHelp(composite, editorUniqueGetHelpPlugin() + editorUniqueGetHelpExtensions(getOperationCode()));
	// validate now every time we go to the page		
		preValidateStatus();

	}
    /*
     * Two entry points for validation (well, three with finish).
     * 1. performFinish()
     * 2. preValidateProjectRoot()
     * 3. validateFileName()
     */

    protected boolean preValidateFailed = false;
    /**
     * Holds a meaningful value only while preValidateFailed is true.
     */
    protected String preValidateErrorMessage;
    
    /**
     * At some point we must detect if the new page is NOT in a Dynamic web content.
     * This doesnt come through on transition into the page since the resources wont have 
     * settled.
     * So we need to catch an event.
     */
    public void handleEvent(Event event) {
	   // Pre-validation must run before super.handleEvent. The superclass handler re-validates the
	   // page, and validatePage reads the flag set here.
	   if (event.type == SWT.Selection)
	   {
		   preValidateStatus();		
	   }
		   
	   super.handleEvent(event);
   }

    /**
     * See the validation superclass (or above comment for list) and come here also.
     * 3. validateFileName()
     */
    protected boolean validatePage() {
        // The superclass checks run first. A pre-validation failure then replaces both their
        // result and their error message.
        boolean valid = super.validatePage();
        if (preValidateFailed == true) 
        {
        	setErrorMessage(preValidateErrorMessage);
        	return valid = false;
        }
	    if (valid == true) 
		{
			
			// The name is checked only once the superclass accepts the page.
			String message = validateFileName();
			if (message != null) {
				setErrorMessage(message);
				valid = false;
			}
		}
       return valid;
    }
    

    /**
     * Check that the path for the new file 
     * is acceptable.
	 * 2. preValidateProjectRoot()
     */
    private boolean preValidateStatus()
    {
        // When the mode needs no pre-validation, the flags keep their current values, which start
        // as false.
        if (editorUniqueIsPreValidateNeeded(getOperationCode()) == false)
        	return true;
        // A null message means the container path was accepted.
        preValidateErrorMessage = preValidateProjectRoot();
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
     * Check that the file name provided to us is in our ranks.
     * Call only from validatePage().
     * 
     * @return null if ok, the message to display if a problem
     */
    public String validateFileName() {
        String fileName = this.getFileName();
        if (fileName != null) {
	         // extract any possible file extension
	        String fileExt = null;
	        // The result is -1 for no dot, 0 for a leading dot, and positive when there is an
	        // extension. "menu.vxml" gives 4.
	        int lastDotPosition = fileName.lastIndexOf("."); //$NON-NLS-1$
	        if (lastDotPosition == 0) {
	            // substring(0) equals the whole name, so any name whose only dot is the first
	            // character (e.g. ".vxml") gets the enter-a-name message.
	            if (fileName.substring(lastDotPosition).compareTo(fileName) == 0) {
	                return editorUniqueGetEnterFileNameMessage();
	            }
	        	// otherwise its a name like .hidden file
	        } else if (lastDotPosition > 0) {
	            // The extension keeps its dot. For "a.b.vxml" it is ".vxml".
	            fileExt = fileName.substring(lastDotPosition);
	            String test = validateFileExtension(fileExt);
	            // A name with no dot passes here; finish appends the default extension to it.
	            if (test != null) return test;
	        }
		 }
        return null;
    }
    /**
     * Validate the file extension. Called from above or on button click.
     * 
     * @return null is ok, otherwise the message to display
     */
    public String validateFileExtension(String fileExt) {
        // validate that a file is present.
        if (fileExt != null) {
            // Compared case-insensitively against every extension of the mode, so ".VXML" is
            // accepted.
            int qty = editorUniqueGetFileExtensionsQuantity(getOperationCode());
            // validate extension
            boolean validExt = false;
            for (int ii = 0; ii < qty; ii++) {
                if (fileExt.equalsIgnoreCase(editorUniqueGetFileExtensions(getOperationCode(), ii))) {
                    validExt = true;
                    break;
                }
            }
            if (validExt == false) {
                // The message is followed by the mode's first extension, e.g. the message text +
                // ".vxml".
                return editorUniqueGetFileExtensionMessage() + editorUniqueGetFileExtensions(getOperationCode());
            }
        }
        return null;
    }
    /**
     * Make sure that a resonable path is getting passed in.
     * Also does a couple of rules about the creation code itself!
     * 2. preValidateProjectRoot()
     * @return null is ok, 
     * return a string: it is the message to display as the problem.
     */
    public String preValidateProjectRoot()
    {
        // get the workspace for use
        IWorkspace workspace = ResourcesPlugin.getWorkspace();
        // get the current projects for use
        IWorkspaceRoot root = workspace.getRoot();
        IProject[] projects = root.getProjects();
        // check for and extract the name of the current project as part of the selection
         // if any
        IProject currentProject = null;
        IPath currentPath = getContainerFullPath();
        // With no container, the empty path matches no project, so the path is accepted.
        currentPath = (currentPath == null) ? new Path("") : currentPath;
        
      OUTERFOR : for (int ii = 0; ii < projects.length; ii++) {
            // Segment-wise prefix test against the project's full path. For "/Web/WebContent",
            // project "/Web" matches.
            if (projects[ii].getFullPath().isPrefixOf(currentPath) == false) 
                continue OUTERFOR;
            currentProject = projects[ii];
            try {
                // In this base version, a project without either web nature is rejected.
                if (!(currentProject.hasNature(WEBNATURE) || currentProject.hasNature(STATICWEBNATURE)))
                	return editorUniqueGetCreationPageNotDynamicWebContent();
                // check for path
                IPath projectpath = currentPath.uptoSegment(2).removeFirstSegments(1);
                // uptoSegment(2) then removeFirstSegments(1) leaves only the second segment.
                // "/Web/WebContent/vxml" gives "WebContent", while "/Web" alone gives "" and is
                // rejected.
                if (projectpath.toString().regionMatches(0,WEBCONTENT,0,WEBCONTENT.length()) == false) 
                {
                	// we need to make sure it is valid, the part we are able to validate here
                	// is the containing project folder.
                	return editorUniqueGetCreationPageMustBeWebContent();
                }
            } catch (CoreException e) {
                // hasNature throws for a project that is closed or does not exist. The path is
                // then accepted.
                e.printStackTrace();
                break OUTERFOR;
            }
            // Only the first matching project is examined.
            break OUTERFOR;
        }        
        return null;
    }
	/* 
	 *  Extracted from WizardNewFileCreationPage.
	 *  It is called on ok. But it is also called on transition into the page and
	 * we dont want it to display that over the big box.
	 */
    public boolean finish() {
        // Assumes a non-null name, unlike validateFileName.
        String fileName = this.getFileName();
        String fileExt = null;
        int lastDotPosition = fileName.lastIndexOf("."); //$NON-NLS-1$
        // A name whose only dot comes first is rejected in a dialog.
        if (lastDotPosition == 0) {
          MessageDialog.openError(getContainer().getShell(),
                editorUniqueGetCreationWizardInvalidFile(),
                editorUniqueGetCreationWizardInvalidFileNameMissing());
            return false;
        } else if (lastDotPosition > 0) {
            fileExt = fileName.substring(lastDotPosition);
        }
        if (fileExt == null) {
            // set it now
            this.setFileName(fileName + editorUniqueGetFileExtensions(getOperationCode()));
            return this.isPageComplete();
        } else {
            // validate extension
        	String test = validateFileExtension(fileExt);
            if (test != null) {
                // The dialog shows the extension message from validateFileExtension.
                MessageDialog.openError(getContainer().getShell(),
                        editorUniqueGetCreationWizardInvalidFile(),
                        test);
            	return false;
            }
            // valid                
            return true;
        }
    }
    /**
     * Create the new file and ask the editor to adjust the format to our prefs
     * 
     * @return the file created
     */
	public IFile createNewFile() {
		// must be called first
		IFile file = super.createNewFile();
		// Null from the superclass means no file exists; no contents are written.
		if (file == null) return file; // error occurred
		
		// add the contents
		String contents = editorUniqueGetFileContents();
		try {
			// The text is encoded with the handler's encoding and appended to the newly created
			// file. An encoding or write error leaves the file in place and null is returned.
			ByteArrayInputStream bais = new ByteArrayInputStream(contents.getBytes(VoiceXMLResourceHandler.getEncoding()));
		    file.appendContents(bais, true, false, null);
		} catch (CoreException e) {
			e.printStackTrace();
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
	    }
	    
		// format
		try {
	        FormatProcessorVXML formatProcessorVXML = new FormatProcessorVXML ();
	        
	        if      ( formatProcessorVXML != null ) 
	        {                  
	           // Formatting runs after the contents are written so that it applies to the
	           // generated text.
	           formatProcessorVXML.formatFile(file);
	        }
	    } catch ( IOException ioe ) {
	        // catches formatFile(file)
	    } catch ( CoreException ce ) {
	        // catches formatFile(file)
	    } 				
		
		return file;
	}
    /**
     * @return the file type label for the current mode
     */
	protected String getNewFileLabel() {
		// The page's file label comes from the mode's file type. It is "" in this base class.
		return new String (editorUniqueGetFileTypes(getOperationCode()));
	}    	
    
   // stuff for adding our composite to get in the desired fragment
   /**
    * create the composite, place it into the parent and return it
    * @param parent
    * @return
    */
   protected Composite  createFragmentButtonComposite(Composite parent)
   {
       Composite topComposite = new Composite(parent,SWT.LEFT);
       GridLayout promptsLayout = new GridLayout();
       // Two columns; the checkbox is the only child, so it takes the first cell.
       promptsLayout.numColumns = 2;
       topComposite.setLayout(promptsLayout);
       GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING
               | GridData.GRAB_HORIZONTAL);
       topComposite.setLayoutData(gridData);
       isFragmentCheckBox = new Button(topComposite,SWT.CHECK);
 
       // The static value restores the last choice across page instances.
       isFragmentCheckBox.setSelection(fragmentCheckBoxValue);
       isFragmentCheckBox.setToolTipText(editorUniqueGetCreationPageCreateFragmentToolTip());
       isFragmentCheckBox.setText(editorUniqueGetCreationPageCreateAsFragment());
       isFragmentCheckBox.setToolTipText(editorUniqueGetCreationPageCreateFragmentToolTip());
       return topComposite; 
   }
   /**
    * Reading the choice also saves it as the default for the next page. The checkbox must not be
    * disposed yet when this is called.
    */
   public boolean getIsFragmentDesired()   
   {
       // Modes that never built the checkbox never produce a fragment.
       if (isFragmentCheckBox == null) return false;
       fragmentCheckBoxValue = isFragmentCheckBox.getSelection();
       return fragmentCheckBoxValue; 
   }
   //just default them at first root here
   public static int VOICEXML_MODE = 0;
   /**
    * Mode values, passed to every mode-sensitive hook as the operation code.
    */
   public static int VOICEXML_JSP_MODE = VOICEXML_MODE+1;
   
   // the file type shown in the wizard title
   private static final String[] FILE_TYPE = {"",""};
   /// this can't be internationalized
   private static final String [][] FILE_EXTENSIONS = {
           {".vxml",".vxml"}           
           };
    private static final String [] HELP_EXTENSIONS = {
            ".vxml_create",	
             };
   
    /**
     * store our operation code
     * @param operationCode
     */
    protected void setOperationCode(int operationCode)
    {
    		// This is the field read by every mode-sensitive call in this class.
    		this.operationCode = operationCode;
    }
    
    /**
     * @return the operation the creation was for
     */
    protected int getOperationCode()
    {
        return operationCode;
    }

    /**
     * default: is to return 1, override if more needed
     * Mode sensitive
     * @return how many extensions there are to check
     */
    protected int editorUniqueGetFileExtensionsQuantity(int mode)
    {
    	// default, is to return just one
        return 1;
    }

    /**
     * return a particular extension
     * Mode sensitive
     * @param index
     * @return a particular extension
     */
    protected String editorUniqueGetFileExtensions(int mode, int index)
    {
        // Base default. With an empty extension, any extension the user types fails
        // validateFileExtension.
        return "";
    }

    /**
     * return the first (probably the only) extension
     * Mode sensitive
     * @return the first extension
     */
    protected String editorUniqueGetFileExtensions(int mode)
    {
        return "";
    }

    /**
     * return a title string
     * Mode sensitive
     * @return
     */
    protected String editorUniqueGetFileTypes(int mode)
    {
        return "";
    }

    /**
     * return help file extension ID 
     * Mode sensitive
     * @return
     */
    protected String editorUniqueGetHelpExtensions(int mode)
    {
        return "";
    }

    /**
     * return the help file plugin id
     * NOT mode sensitive
     * @return help file plugin ID 
     */
    protected String editorUniqueGetHelpPlugin()
    {
        return "";
    }

    /**
     * give the extending class a chance to add fields to the panel
     * @param mode
     * @param parent
     */
    protected void editorUnqiueAddFragementComposite(int mode, Composite parent)
    {
        // code to add the JSP fragment if desired
    }
    /**
     * give the extending class a chance to pre validate the browse name
     * @param mode
     * @return
     */
    protected boolean editorUniqueIsPreValidateNeeded(int mode)
    {
       // Base default: no pre-validation, so preValidateFailed stays false.
       return false;
    }
    

    /**
     * Place any Creation code in here. This will contain the final XML that gets put into the file.
     *@return
     * @see VoiceXMLFileCreationPage
     */
    protected String editorUniqueGetFileContents()
    {
    		// Base default: the new file stays empty.
    		return "";        
    }
    protected String editorUniqueGetFullFileContents(int mode)
    {
        return "";        
    }
    protected String editorUniqueGetFragmentFileContents()
    {
    		return "";        
    }
    
     protected String editorUniqueGetEnterFileNameMessage() {
    		return "";
    }

     protected String editorUniqueGetFileExtensionMessage() {
    		   return "";
    }
    
     protected String editorUniqueGetCreationPageMustBeWebContent() {
         return "";
	}
     protected String editorUniqueGetCreationPageNotDynamicWebContent() {
         return "";
 	}

    protected String editorUniqueGetCreationWizardInvalidFile() {
			return "";
	}
    
    protected String editorUniqueGetCreationWizardInvalidFileNameMissing() {
			return "";
	}
  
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
