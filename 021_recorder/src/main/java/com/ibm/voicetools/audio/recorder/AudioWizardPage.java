/*
 * Lets the user name a new .au or .wav audio file inside a workspace folder. The default name
 * depends on whether the target folder's project has the multimodal nature, which
 * isFileInMultimodalProject checks. The same check feeds validatePage, which enables or blocks the
 * page while typing, and finish, which shows modal error dialogs. finish returns true only when a
 * container is chosen and validateFileName accepts the name.
 */
package com.ibm.voicetools.audio.recorder;

import com.ibm.voicetools.ide.Log;

import java.io.File;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.internal.WorkbenchPlugin;

public class AudioWizardPage extends WizardNewFileCreationPage {

	public AudioWizardPage(String pageName, IStructuredSelection selection) {
		super(pageName, selection);
		// set dialog text
		setTitle(RecorderPlugin.getResourceString("AudioWizardPage.title")); //$NON-NLS-1$
		setDescription(RecorderPlugin.getResourceString("AudioWizardPage.description")); //$NON-NLS-1$
		setImageDescriptor(ImageDescriptor.createFromFile(AudioWizardPage.class, "images/new_wizard.gif")); //$NON-NLS-1$
	}

	public void createControl(Composite parent) {
		super.createControl(parent);
		Composite control = (Composite) this.getControl();
		GridData data = (GridData) control.getLayoutData();
		
		
		// set default file name based on whether the project is multimodal
		if (isFileInMultimodalProject()){
			// Only the extension is filled in, so the user types a base name in front of it. An
			// untouched ".wav" fails validateFileName, because the dot sits at index 0.
			setFileName(".wav");
		} else {
			setFileName(".au");
		}
		
		
		// An empty label that adds a spacer cell below the inherited file creation controls.
		Label labelDummy = new Label(control, SWT.NONE);
	
	// Enables context-sensitive help.
	WorkbenchHelp.setHelp(control, "com.ibm.voicetools.audio.doc.audio_file_create"); //$NON-NLS-1$


	}

	/**
	 * Shows an error and returns false if no project is selected or the file name is invalid.
	 */
	public boolean finish() {
		// true means success: each error branch shows a dialog and sets it to false.
		boolean errorstate = true;
		
		if (getContainerFullPath()==null){
			MessageDialog.openError(getContainer().getShell(),RecorderPlugin.getResourceString("WizardNewAudioCreationPage.noProjectSelected"), RecorderPlugin.getResourceString("WizardNewAudioCreationPage.noProjectSelectedMsg"));
			errorstate = false;
		} else if (!validateFileName()&&isFileInMultimodalProject()) {
			// make sure this is a valid file extension for the type of project
			MessageDialog.openError(getContainer().getShell(),RecorderPlugin.getResourceString("WizardNewAudioCreationPage.invalidFileNameTitle"), RecorderPlugin.getResourceString("WizardNewAudioCreationPage.MMInvalidFileNameMsg"));
			errorstate = false;
		}
		else if (!validateFileName()) {
			// make sure this is a valid file extension for the type of project
			MessageDialog.openError(getContainer().getShell(),RecorderPlugin.getResourceString("WizardNewAudioCreationPage.invalidFileNameTitle"), RecorderPlugin.getResourceString("WizardNewAudioCreationPage.invalidFileNameMsg2"));
		errorstate = false;
		}
		
		return errorstate;
	}

	public boolean isFileInMultimodalProject(){
		   
		   boolean fileHasMMProjNature = false;

		   IWorkspace workspace= WorkbenchPlugin.getPluginWorkspace();

		   IPath workspaceTopPath = (IPath)workspace.getRoot().getLocation();

		   IPath pageLocation = (IPath)workspaceTopPath.append(this.getContainerFullPath());

		 // Resolves the chosen container against the workspace root. If nothing is found there,
		 // the method returns false (not multimodal).
		 IResource mmfolder = ((IContainer)workspace.getRoot()).findMember(this.getContainerFullPath());
		 
		
		 if (mmfolder !=null){
	
			 IProject projObject = mmfolder.getProject();

			 
			try{
				
				   
				   // hasNature can throw, for example when the project is closed. The exception is
				   // logged and the method falls back to false.
				   fileHasMMProjNature = projObject.hasNature("com.ibm.voicetools.mmide.MultimodalNature");
			 }catch(Exception e){
				   Log.log(this,e);
			   }
		}
		return fileHasMMProjNature;
	   }
	
	protected boolean validatePage() {
		String fileName = getFileName();
		// The superclass result is kept unless one of the checks below forces it to false. An
		// empty name clears the result without setting a message of its own.
		boolean result = super.validatePage();
		IWorkspace workspace = WorkbenchPlugin.getPluginWorkspace();
		IPath workspaceTopPath = workspace.getRoot().getLocation();
	
		IPath pageLocation = workspaceTopPath.append(this.getContainerFullPath());		
		File filePare = new File(pageLocation.toOSString());
		File fileEntered = new File(filePare, fileName);	
		// The order decides which message shows: an existing file is reported before any extension
		// problem. For example, "x.au" in a multimodal project gets the unsupported-.au message,
		// while "x.mp3" gets the general invalid-name message.
		if (fileName.equals("")) {
			result = false;
		}  else if (fileEntered.exists()) {
			setErrorMessage(RecorderPlugin.getResourceString("WizardNewAudioCreationPage.fileExistsMessage")); //$NON-NLS-1$
			result = false;
		}  else if(fileName.endsWith(".au")&&isFileInMultimodalProject()) {
			setErrorMessage(RecorderPlugin.getResourceString("WizardNewAudioCreationPage.MMauNotSupported")); //$NON-NLS-1$ 
			result = false;
		}  else if (!(fileName.endsWith(".au") || fileName.endsWith(".wav")) ) { 
			setErrorMessage(RecorderPlugin.getResourceString("WizardNewAudioCreationPage.invalidFileNameMsg")); //$NON-NLS-1$
			result = false;
		} 
		return result;	
	}

	/**
	 * @return boolean, true if we have a valid file name, false if not
	 */
	public boolean validateFileName() {
		
		String newFileName = this.getFileName();
		boolean valid = true;
		
		// Only the suffix and the position of the first dot are checked. For example, "a.wav"
		// passes, ".au" fails because indexOf returns 0, and "noext" fails on its suffix.
		if (newFileName.endsWith(".au")||newFileName.endsWith(".wav")){
			valid = true;
		}else
			valid = false;
		
		// make sure there is at least 1 char in front of the . 
		if(newFileName.indexOf('.')<1)
			valid=false;
		

		return valid;
	}

	/**
	 * Replaces the inherited file name label with this plugin's resource string.
	 */
	protected String getNewFileLabel() {
		return RecorderPlugin.getResourceString("WizardNewAudioCreationPage.audioFileNameLabel");
	}
}
