package com.ibm.voicetools.editor.ccxml.wizards.newfile;

import com.ibm.voicetools.editor.ccxml.nls.CCXMLResourceHandler;
import com.ibm.voicetools.model.ccxml.format.FormatProcessorCCXML;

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
 * Base new-file page. Subclasses supply extensions, messages, help ids and contents through the
 * editorUnique hooks, whose defaults here return "", 1 or false.
 */
public class VoiceFileCreationPage
	extends WizardNewFileCreationPage 
{
	// the mode the page is working in
	protected int operationCode = 0;
	private IWorkbench workbench;
	
	// Fragment checkbox
	private Button isFragmentCheckBox = null;
    /**
     * Static, so the last choice read by getIsFragmentDesired carries over to every later page in
     * the same session.
     */
    static boolean fragmentCheckBoxValue = false;
	
	
	public static String WEBNATURE = "com.ibm.wtp.web.WebNature";
	public static String STATICWEBNATURE = "com.ibm.wtp.web.StaticWebNature";
	public static String WEBCONTENT="WebContent";
	public VoiceFileCreationPage(String pageName,IWorkbench workbench,IStructuredSelection selection) {
		super(pageName,selection);
		this.workbench = workbench;

	}
	public VoiceFileCreationPage(String pageName,IWorkbench workbench,IStructuredSelection selection, int operationCode) {
		super(pageName,selection);
		this.workbench = workbench;
		// Runs before subclass fields are initialized, so an override may only touch
		// operationCode.
		setOperationCode(operationCode);
	}
	public void createControl(Composite parent) {
		super.createControl(parent);
		Composite container = (Composite)getControl();
		GridData gdata2 = (GridData)container.getLayoutData();
		// Seeds the name field with the default extension, ".ccxml" on the CCXML page.
		setFileName(editorUniqueGetFileExtensions(getOperationCode()));
		editorUnqiueAddFragementComposite(getOperationCode(), container);
		Label label = new Label(container, SWT.NONE);
		// Register the help..
		WorkbenchHelp.setHelp(container,editorUniqueGetHelpPlugin()+editorUniqueGetHelpExtensions(getOperationCode()));
		// Runs last, because the check reads the container path from the controls created above.
		preValidateStatus();
	}
	
	public static int CCXML_MODE = 0;
	private static final String[] FILE_TYPE = {"", ""};
	private static final String[][] FILE_EXTENSIONS = {{".ccxml", ".ccxml"}};
	private static final String[] HELP_EXTENSIONS = {".ccxml_create", ".ccxml_create"};

	// Use a setter /getter so that the value can be set prior to actually
	// creating the control
	protected void setOperationCode(int code) {
		operationCode = code;
	}
	protected int getOperationCode() {
		return operationCode;
	}

	// Methods that will be implemented by subclass..	
	// Concrete classes will need to know their specific extension
	protected int editorUniqueGetFileExtensionsQuantity(int operationCode){	return 1;}
	protected String editorUniqueGetFileExtensions(int operationCode, int extensionIndex){	return "";}
	protected String editorUniqueGetFileExtensions(int operationCode){	return "";}
	protected String editorUniqueGetFileTypes(int operationCode) {return "";}
	protected String editorUniqueGetHelpExtensions(int operationCode) {return "";}
	protected String editorUniqueGetHelpPlugin() {return "";}
	protected void editorUnqiueAddFragementComposite(int operationCode, Composite parent) {}
	protected boolean editorUniqueIsPreValidateNeeded(int operationCode){return false;}
	protected String editorUniqueGetFileContents(){return "";}
	protected String editorUniqueGetFullFileContents(int operationCode){return "";}
	protected String editorUniqueGetFragmentFileContents(){return "";}
	protected String editorUniqueGetEnterFileNameMessage(){return "";};
    protected String editorUniqueGetFileExtensionMessage(){return "";};
    protected String editorUniqueGetCreationPageMustBeWebContent(){return "";}
    protected String editorUniqueGetCreationPageNotDynamicWebContent(){return "";}
    protected String editorUniqueGetCreationWizardInvalidFile(){return "";}
    protected String editorUniqueGetCreationWizardInvalidFileNameMissing(){ return "";}
    protected String editorUniqueGetCreationPageFileName(){return "";}
    protected String editorUniqueGetCreationPageCreateFragmentToolTip(){return "";}
    protected String editorUniqueGetCreationPageCreateAsFragment(){return "";}

	
	/**
	 * The CCXML subclass declares private fields with these names, and its own methods use those
	 * instead.
	 */
	protected boolean preValidateFailed = false;
	protected String preValidateErrorMessage;
	public void handleEvent(Event event)
	{
		if (event.type == SWT.Selection)
		{
			// Runs before super.handleEvent, which revalidates the page.
			preValidateStatus();
		}
		super.handleEvent(event);
	}
	
    protected boolean validatePage() {

	    boolean ret = super.validatePage();
		if (preValidateFailed){
				setErrorMessage(preValidateErrorMessage);
				ret = false;
		}
        else if (ret)
        {
    		String msg = validateFileName();
    		if (msg != null) {
    			setErrorMessage(msg);
    			ret = false;
    		}
    	}
		return ret;
    }
    	
	/**
	 * Pre Validates the status of the page
	 * This must be called once the control is created so the controls needed for this validation are created
	 * @return	boolean - true if pre validation is not needed, otherwise true if the pre validation failed.
	 */
	private boolean preValidateStatus() {
		boolean retVal = true;
		boolean isPreValidateNeeded = editorUniqueIsPreValidateNeeded(getOperationCode());
		if (!isPreValidateNeeded)
		{
			retVal = true;
		}
		else
		{
			// Pre-validate the location (i.e., web project)
			preValidateErrorMessage = preValidateProjectRoot();
			if (preValidateErrorMessage != null)
			{
				preValidateFailed = true;
			}
			else 
			{
				preValidateFailed = false;
			}
			retVal = preValidateFailed;
		}
		return retVal;		
	}
	
    /**
     * Outcomes by the last dot: "a.txt" checks ".txt". "call" has no dot and passes; finish adds
     * the extension. ".ccxml" has its dot at 0 and asks for a name. A null name means the page is
     * not shown yet and passes.
     */
    public String validateFileName() {
		String retVal = null;


		String s = getFileName();
		// if s is null then we have not been displayed yet so we won't 
		// display an edit box message
		String n = null;
		if (s != null) {		
			
			// see if the extension is the same
			int ind = s.lastIndexOf(".");
			if (ind == 0) {// the extension is the name??? that won't work...
				// With ind at 0 the substring is the whole name, so this test always holds.
				if (s.substring(ind).compareTo(s) == 0){	
					retVal = editorUniqueGetEnterFileNameMessage();
					return retVal;
				}
			} else if (ind > 0) {
				n = s.substring(ind); 
				retVal = validateFileExtension(n);
				if (retVal != null) return retVal;
			}	
		}
		return retVal;
	}

    /**
     * The argument includes the leading dot. Case is ignored, so ".CCXML" passes. On no match the
     * message ends with the default extension. A null argument passes.
     */
    public String validateFileExtension(String fileToCheck){
    	String retVal = null;
		if (fileToCheck != null) {
    		// validate that the extension is one of the known ones
        	int quantity = editorUniqueGetFileExtensionsQuantity(getOperationCode());
        	boolean noMatch = true;
			for (int i=0;i<quantity;i++){
				String ext = editorUniqueGetFileExtensions(getOperationCode(),i);
				if (fileToCheck.equalsIgnoreCase(ext)){
					noMatch = false;
					break;
				}
			}
			if (noMatch){
                    retVal = editorUniqueGetFileExtensionMessage() + editorUniqueGetFileExtensions(getOperationCode());
                    return retVal;
                }
			}
    	return retVal;    	
    }

    /**
     * 
     * Checks on the Project selected to verify if the project has Dynamic Web Content enabled, and if the folder 
     * where the project will be created is under the WebContent folder.
     * @return String  
     */
	public String preValidateProjectRoot() {
		// We are going to check that the selected folder for creating the ccxml file
		// is in the structure of WebContent folder
        IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
        IPath containerFullPath = null;
        if (getContainerFullPath() == null) {
		// In case there is no selection having a full path, we specify a dummy path
        	// for error reporting purposes.
        	containerFullPath = new Path(""); 
        }
        else
        	containerFullPath = getContainerFullPath();
        // Check we are within a project (1st segment of path is project name)
        String containerFullPathStr = containerFullPath.toString();
        // loop through the projects and see if we are under them
        for (int i = 0; i < projects.length; i++) {
        	
        	String projName = projects[i].getFullPath().toString();
        	// Whole-segment prefix match: "/Proj/WebContent" matches project "/Proj", while an empty
        	// path matches none.
        	if ((projName != null) && (containerFullPathStr.regionMatches(0, projName, 0, projName.length()))
        			&& (containerFullPathStr.length() == projName.length() || containerFullPathStr.charAt(projName.length()) == '/')) {
        		IProject proj = projects[i];
        		// now make sure that the project has the web app enabled
        		try {
					if ((proj.hasNature(WEBNATURE)) || (proj.hasNature(STATICWEBNATURE))) {
						// must be under web content
		        		IPath path = containerFullPath.uptoSegment(2);
		        		// "/Proj/WebContent/calls" becomes "WebContent". A container at the
		        		// project root gives "" and is rejected.
		        		path = path.removeFirstSegments(1);
						String pStr = path.toString();
						if (pStr.regionMatches(0, WEBCONTENT, 0, WEBCONTENT.length())) {
							return null; // path and project are now valid
						} else {
							return editorUniqueGetCreationPageMustBeWebContent();
						}
					} else {// no dynamic web content for project
						return editorUniqueGetCreationPageNotDynamicWebContent(); 
					}
				} catch (CoreException e) {
					e.printStackTrace();
					// hasNature throws CoreException on a closed or missing project, and such a
					// location is accepted.
					return null;
				}
        	}
        	
        }
        return null;
	}
	
    /**
     * Must run before createNewFile. A name without a dot gets the default extension, so "call"
     * becomes "call.ccxml". A leading-dot name or an unknown extension shows an error dialog and
     * returns false.
     */
    public boolean finish() {
        // add the fileextension 
    	String s = getFileName();
        String ext = null;	
		// see if the extenstion is the same
		int ind = s.lastIndexOf(".");
		if (ind == 0) {// the extension is the name??? that won't work...
			// first make the error dialog
			MessageDialog.openError(getContainer().getShell(),
				editorUniqueGetCreationWizardInvalidFile(),
				editorUniqueGetCreationWizardInvalidFileNameMissing());
		    return false;
		} 
		else if (ind > 0) {
			ext = s.substring(ind);
		}
		if (ext == null) {
		    setFileName(s + editorUniqueGetFileExtensions(getOperationCode()));
		    
		    // Returns the page's completion state after the name change.
		    return isPageComplete();
		} else {
			
			// Verify that the extension of the file is a valid one.
			String msg = validateFileExtension(ext);
			if (msg != null) {
				MessageDialog.openError(getContainer().getShell(),
					editorUniqueGetCreationWizardInvalidFile(),
					msg);
				return false;
			}
		    return true;
		}
	}
    
	public IFile createNewFile()
	{
		// must call super to create the file...
		IFile file = super.createNewFile();
		// super returns null when no file was created, and nothing is written then.
		if (file == null){ return file;}
		// first save all of the content to the file, then format it
		String contents = editorUniqueGetFileContents();
		
		try {
			// The file starts with the contents from getInitialContents, which this class leaves
			// as is, so the template is appended. force is true and no local history is kept.
			file.appendContents(new ByteArrayInputStream(contents.getBytes(CCXMLResourceHandler.getEncoding())),true,false,null);
		} catch (CoreException e) {
		} catch (UnsupportedEncodingException e) {
		}

		try {
			FormatProcessorCCXML fpJSPDirective = new FormatProcessorCCXML();
			if (fpJSPDirective != null) // format it
				fpJSPDirective.formatFile(file);
		} catch (IOException e) {
		} catch (CoreException e) {
		}

		return file;
	}
	
	protected String getNewFileLabel() { 
		// Label for the file name field. The base hook gives "".
		return new String(editorUniqueGetFileTypes(getOperationCode())); 
	}

	protected Composite createFragmentButtonComposite (Composite parent) {

		Composite indentIsFragmentSelectionComposite = new Composite(parent,SWT.LEFT);
		GridLayout glayout = new GridLayout();
		glayout.numColumns = 2;
		indentIsFragmentSelectionComposite.setLayout(glayout);
		indentIsFragmentSelectionComposite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING|GridData.GRAB_HORIZONTAL));
		isFragmentCheckBox = new Button(indentIsFragmentSelectionComposite,SWT.CHECK);
		// Starts from the last choice recorded in the static field.
		isFragmentCheckBox.setSelection(fragmentCheckBoxValue);
		isFragmentCheckBox.setToolTipText(editorUniqueGetCreationPageCreateFragmentToolTip());
		isFragmentCheckBox.setText(editorUniqueGetCreationPageCreateAsFragment());
		isFragmentCheckBox.setToolTipText(editorUniqueGetCreationPageCreateFragmentToolTip());
		return indentIsFragmentSelectionComposite;
	}

	public boolean getIsFragmentDesired() {
        // Before the checkbox exists the answer is false, and the stored choice is left unchanged.
        if (isFragmentCheckBox==null){
            return false;
        }
        fragmentCheckBoxValue = isFragmentCheckBox.getSelection();
		return fragmentCheckBoxValue;
	}

}
