package com.ibm.voicetools.editor.ccxml.wizards.newfile;

import com.ibm.voicetools.editor.ccxml.nls.CCXMLResourceHandler;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IWorkbench;

/**
 * CCXML page that fills the hook methods of VoiceFileCreationPage from the one-row tables below.
 * It keeps its own pre-validation state, which is refreshed on selection events.
 */
public class CCXMLFileCreationPage extends VoiceFileCreationPage {
	public CCXMLFileCreationPage(String pageName,IWorkbench workbench,IStructuredSelection selection) {
		super(pageName,workbench,selection);
	}
	public CCXMLFileCreationPage(String pageName,IWorkbench workbench,IStructuredSelection selection, int operationCode) {
		super(pageName,workbench,selection,operationCode);
	}
	protected String editorUniqueGetEncoding(){
		VoiceToolkitPlugin vtp = VoiceToolkitPlugin.getDefault();
		String enc = vtp.getCurrentEncoding();
		return enc;
	}
	
	/**
	 * Used as the row index into FILE_TYPE and FILE_EXTENSIONS. Both have a single row, so any
	 * other code throws ArrayIndexOutOfBoundsException in their getters.
	 */
	public static int CCXML_MODE = 0;


	/**
	 * Evaluated once, when the class is initialized.
	 */
	private static final String[] FILE_TYPE =     {  CCXMLResourceHandler.getString("CCXMLNewFileWizardTitlePrefix")};
																						
	/**
	 * Both entries of the row count, so the quantity is 2. Index 0 is the default added to bare
	 * names.
	 */
	private static final String[][] FILE_EXTENSIONS = {  { ".ccxml",".ccxml"}};
	private static final String[] HELP_EXTENSIONS = {".ccxml_create",".ccxml_create"};
	
	// Use a setter /getter so that the value can be set prior to actually
	// creating the control
	protected void setOperationCode(int code) {
		operationCode = code;
	}
	protected int getOperationCode() {
		return operationCode;
	}

	// number of filetypes
	protected int editorUniqueGetFileExtensionsQuantity(int operationCode){	return FILE_EXTENSIONS[operationCode].length;}
	// the returned extension based on operation type
	protected String editorUniqueGetFileExtensions(int operationCode, int which){	
		String ext = FILE_EXTENSIONS[operationCode][which];
		return ext;
	}
	protected String editorUniqueGetFileExtensions(int operationCode){
		// 0 should be the default
		return editorUniqueGetFileExtensions(operationCode,0);
	}
	protected String editorUniqueGetFileTypes(int operationCode){
		String ft = FILE_TYPE[operationCode];
		return ft;
	}
	protected String editorUniqueGetHelpExtensions(int operationCode){
		String hft = HELP_EXTENSIONS[operationCode];
		return hft;
	}
	protected String editorUniqueGetHelpPlugin(){
		return "com.ibm.voicetools.editor.ccxml.doc";
	}
	
	/**
	 * Returns false in CCXML mode, so the base class pre-validation in createControl does nothing
	 * for this page. Only the selection handling below runs it.
	 */
	protected boolean editorUniqueIsPreValidateNeeded(int operationCode){
		boolean ret = true;
		if (operationCode == CCXML_MODE) ret = false;
		return ret;
	}
	protected String editorUniqueGetFileContents(){
		int code = getOperationCode();
		return editorUniqueGetFullFileContents(code);
	}
	
	/**
	 * The mode argument does not change the output. The sections go in this order: declaration
	 * start, encoding, declaration end, DOCTYPE, start tag, a comment holding the user message,
	 * end tag. The encoding named here comes from the toolkit plugin, while createNewFile encodes
	 * the bytes with CCXMLResourceHandler.getEncoding().
	 */
	protected String editorUniqueGetFullFileContents(int mode){
			String sS = CCXMLResourceHandler.getString("CCXMLProcessingInstructionStart");
			String enc = editorUniqueGetEncoding();
			String eS = CCXMLResourceHandler.getString("CCXMLProcessingInstructionEnd");
			String DOCTYPE = CCXMLResourceHandler.getDoctypeEntry();
			String sT = CCXMLResourceHandler.getString("CCXMLStartTag");
			String userMessage = CCXMLResourceHandler.getString("CCXMLUserMessage");
			String eT = CCXMLResourceHandler.getString("CCXMLEndTag");
		StringBuffer buffer = new StringBuffer();
			buffer.append(sS);
			buffer.append(enc);
			buffer.append(eS);
			buffer.append(DOCTYPE);			
			buffer.append(sT);
			buffer.append("    <!-- ");   // $NON-NLS-1$			
			buffer.append(userMessage);
			buffer.append(" -->\n\n");   // $NON-NLS-1$
			buffer.append(eT);

		return buffer.toString();

			
	}

	/**
	 * Saves the result of the last pre validation
	 */
	private boolean preValidateFailed = false;
	
	/**
	 * Saves the pre validation error message
	 */
	private String preValidateErrorMessage;
	
	/**
	 * Handles the events of the page; on a selection (for example when a different container is
	 * selected in the tree view) the pre validation is run again.
	 * 
	 * @param event   The event that requires handling
	 */
	public void handleEvent(Event event)
	{
		// Runs before super.handleEvent, which revalidates the page, so validatePage reads the
		// result for the newly selected container.
		if (event.type == SWT.Selection)
		{
			preValidateStatus();
		}
		super.handleEvent(event);
	}
	
	/**
	 * Pre Validates the location of the CCXML File and saves the result.
	 * 
	 * @return	boolean - true if the pre validation failed
	 */
	private boolean preValidateStatus() {
		// Private, so the base class never calls this version. It ignores
		// editorUniqueIsPreValidateNeeded and writes this class's own fields, which hide the base
		// fields of the same names. It returns true when the location is rejected.
		boolean retVal = true;
		// check that the file is being created in a WebContent container of a web enabled project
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
		return retVal;		
	}
	/**
	 * Performs the pre validations needed for the CCXML File creation wizard.
	 * 
	 * If the selected project is web enabled, the file must be created in the web project
	 * folder named WebContent.
	 * @return String - the error message, or null if the location is valid
	 */
	public String preValidateProjectRoot() {
	

        // Also reached from the base class, since it overrides the public base method. Unlike the
        // base version, it accepts a project without a web nature.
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
        	// Segment test: container "/Proj/WebContent" matches project path "/Proj". An
        	// empty container path matches no project. The first match in array order decides.
        	if ((projName != null) && (containerFullPathStr.equals(projName) || containerFullPathStr.startsWith(projName + "/"))) {
        		IProject proj = projects[i];
        		// check whether the project has the web app enabled
        		try {
					// hasNature throws CoreException for a closed or missing project; the catch
					// then accepts the location.
					if ((proj.hasNature(WEBNATURE)) || (proj.hasNature(STATICWEBNATURE))) {
						// must be under web content
		        		IPath path = containerFullPath.uptoSegment(2);
		        		// "/Proj/WebContent/calls" becomes "/Proj/WebContent", then "WebContent".
		        		path = path.removeFirstSegments(1);
						// Case-sensitive name test. A container at the project root yields ""
						// and is rejected.
						if (WEBCONTENT.equals(path.segment(0))) {
							return null; // path and project are now valid
						} else {
							return CCXMLResourceHandler.getString("CCXMLNewFileCreationPageMustBeWebContent");
						}
					} else {// project is not web enabled, nothing more to check
						return null; 
					}
				} catch (CoreException e) {
					e.printStackTrace();
					return null;
				}
        	}
        	
        }
        // A container outside every project is not rejected.
        return null;
	}
	
	/**
	 * This is the method that will validate the form once standard validations passes
	 * super.validatePage() performs standard validations and set an error message which then
	 * this method will gather and return.
	 */
    protected boolean validatePage() {
	    // Standard checks run first. A stored pre-validation failure then replaces their message,
	    // and the file name check runs only when both passed.
	    boolean ret = super.validatePage();
	    // if pre validation failed, we display the message and we mark the page as not completed.
		if (preValidateFailed){
				setErrorMessage(preValidateErrorMessage);
				ret = false;
		}
        else if (ret)
        {
        	// We can validate further now that we know we can validate
    		String msg = validateFileName();
    		if (msg != null) {
    			setErrorMessage(msg);
    			ret = false;
    		}
    	}
		return ret;
    }
    protected String editorUniqueGetEnterFileNameMessage(){return CCXMLResourceHandler.getString("CCXMLNewFileWizardEnterFileName");};
    protected String editorUniqueGetFileExtensionMessage(){return CCXMLResourceHandler.getString("CCXMLNewFileCreationPageInvalidFileExtension");};
    protected String editorUniqueGetCreationPageMustBeWebContent(){return CCXMLResourceHandler.getString("CCXMLNewFileCreationPageMustBeWebContent");}
    protected String editorUniqueGetCreationPageNotDynamicWebContent(){return CCXMLResourceHandler.getString("CCXMLNewFileCreationPageNotDynamicWebContent");}
    protected String editorUniqueGetCreationWizardInvalidFile(){return CCXMLResourceHandler.getString("CCXMLNewFileCreationWizard.InvalidFile");}
    protected String editorUniqueGetCreationWizardInvalidFileNameMissing(){ return CCXMLResourceHandler.getString("CCXMLNewFileCreationWizard.InvalidFileNameMissing");}
    protected String editorUniqueGetCreationPageFileName(){return CCXMLResourceHandler.getString("CCXMLNewFileCreationPageFileName");}
}
