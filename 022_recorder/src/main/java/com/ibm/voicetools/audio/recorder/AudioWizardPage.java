/*
 * Extends the standard new-file page, starting its name as ".wav", with audio-specific checks.
 * validateFileName accepts only .wav or .au (.au is rejected in projects with the multimodal
 * nature), rejects names beginning with the dot, and rejects a file already on disk. A name
 * without an extension is checked as .wav and, when appendExtension is true, renamed to it.
 * validatePage runs these checks without renaming for live feedback, while finish renames, just
 * before the wizard creates the file.
 */
package com.ibm.voicetools.audio.recorder;

import com.ibm.voicetools.ide.Log;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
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

public class AudioWizardPage extends WizardNewFileCreationPage {	
	public AudioWizardPage(String pageName, IStructuredSelection selection) {
		super(pageName, selection);
		this.setTitle(RecorderPlugin.getResourceString("AudioWizardPage.title")); //$NON-NLS-1$
		this.setDescription(
			RecorderPlugin.getResourceString(
				"AudioWizardPage.description")); //$NON-NLS-1$
		this.setImageDescriptor(
			ImageDescriptor.createFromFile(AudioWizardPage.class,
			"images/new_wizard.gif")); //$NON-NLS-1$
	}
	/* (non-Javadoc)
	 * @see org.eclipse.ui.dialogs.WizardNewFileCreationPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {
			super.createControl(parent);
			
			Composite composite = (Composite)getControl();			
    		GridData cdata = (GridData) composite.getLayoutData();
   		    
			String wavExt = ".wav"; //$NON-NLS-1$
			// The initial ".wav" lets the user type in front of the extension; until then it fails
			// validation, because the dot is at index 0.
			setFileName(wavExt);
			
			// Empty label adding a blank row below the parent's controls.
			Label blank = new Label(composite, SWT.NONE);
	
			WorkbenchHelp.setHelp(composite,"com.ibm.voicetools.audio.doc.audio_file_create");	 //$NON-NLS-1$

	}

	
	/**
	 * With no container chosen an error dialog is shown; otherwise the name is validated and, if
	 * extensionless, renamed to end in .wav.
	 */
	public boolean finish() {
		boolean valid = true;
    
		if (getContainerFullPath() == null) {
			MessageDialog.openError(getContainer().getShell(), RecorderPlugin.getResourceString("WizardNewAudioCreationPage.noProjectSelected"),RecorderPlugin.getResourceString("WizardNewAudioCreationPage.noProjectSelectedMsg")); //$NON-NLS-1$ //$NON-NLS-2$
			valid = false;
		}
        else
		if (!validateFileName(true)) {
			valid = false;
		}
		return valid;
	}

	/**
	 * Resolves the chosen container in the workspace and returns its project, or null when the
	 * path matches no resource; the wizard uses this for its TTS availability check.
	 */
	public IProject getProject() {		
		IResource proj = ResourcesPlugin.getWorkspace().getRoot().findMember(getContainerFullPath());
		if (proj != null) {			
			return proj.getProject();			
		}
		return null;
	}	
	
	public boolean isFileInMultimodalProject() {
		IProject project = getProject();
		if (project != null) {
			try {
				// hasNature throws when the project is missing or closed; that case is logged and
				// counted as not multimodal.
				return project.hasNature("com.ibm.voicetools.mmide.MultimodalNature"); //$NON-NLS-1$
			} catch (Exception ex) {
				Log.log(this, ex);
				return false;
			}
		}
		else {
			return false;
		}
	}	
	
	protected boolean validatePage(){
		String fileName = getFileName();
		boolean valid = super.validatePage();
		if (valid)
			valid = validateFileName(false);
	
		// An empty name is invalid even if every other check passed.
		if (fileName.equals(""))  //$NON-NLS-1$
			valid = false;
	
		return valid;
	}

	public boolean validateFileName(boolean appendExtension) {
		String fileName = getFileName();
		boolean valid = true;
		// The check uses the workspace root's location plus the container path, so existence is
		// tested on the file system through java.io.File.
		IPath path = ResourcesPlugin.getWorkspace().getRoot().getLocation().append(getContainerFullPath());
		File file = new File(path.toOSString(), fileName);

		// extensions are compared including the dot: ".wav", ".au"
		String ext = null;
		// The last dot decides, case-insensitively: "a.b.WAV" gives ".WAV", which is accepted, and
		// "song.mp3" gives ".mp3", which is rejected.
		int extLoc = fileName.lastIndexOf("."); //$NON-NLS-1$
			
		if (extLoc>=0) {
			ext = fileName.substring(extLoc);
			if (ext.equalsIgnoreCase(".au")) {  //$NON-NLS-1$
				if (isFileInMultimodalProject()) {			
					setErrorMessage(RecorderPlugin.getResourceString("WizardNewAudioCreationPage.MMauNotSupported")); //$NON-NLS-1$
					valid = false;
				}

			}
			else if (!ext.equalsIgnoreCase(".wav")) { //$NON-NLS-1$
				if (isFileInMultimodalProject()) {
					setErrorMessage(RecorderPlugin.getResourceString("WizardNewAudioCreationPage.MMInvalidFileNameMsg")); //$NON-NLS-1$
				}
				else {				
					setErrorMessage(RecorderPlugin.getResourceString("WizardNewAudioCreationPage.invalidFileNameMsg")); //$NON-NLS-1$
				}
				valid = false;
			}
			if (valid && extLoc == 0) {
				if (isFileInMultimodalProject()) {
					setErrorMessage(RecorderPlugin.getResourceString("WizardNewAudioCreationPage.MMInvalidFileNameMsg")); //$NON-NLS-1$
				}
				else {				
					setErrorMessage(RecorderPlugin.getResourceString("WizardNewAudioCreationPage.invalidFileNameMsg"));  //$NON-NLS-1$
				}
				valid = false;
			}
						
		} 
		else {
			// without an extension the file type cannot be checked; ".wav" is assumed
			ext = ".wav";  //$NON-NLS-1$
			// For "hello" the existence check is made on "hello.wav", and the name is rewritten
			// only when appendExtension is true.
			file = new File(path.toOSString(), getFileName() + ext);
			if (appendExtension)
				setFileName(fileName+ext);
		}
	
		if (valid && file.exists()) {
			setErrorMessage(RecorderPlugin.getResourceString("WizardNewAudioCreationPage.fileExistsMessage")); //$NON-NLS-1$
			valid = false;
		}

		return valid;
	}
	
	
	protected String getNewFileLabel() {
		return RecorderPlugin.getResourceString("WizardNewAudioCreationPage.audioFileNameLabel"); //$NON-NLS-1$
	}
}
